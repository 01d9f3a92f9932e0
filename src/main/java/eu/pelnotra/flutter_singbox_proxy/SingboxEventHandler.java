package eu.pelnotra.flutter_singbox_proxy;

public final class SingboxEventHandler {
    // Tells the handlers apart: 1 for the state handler, 0 for the log handler
    public final byte classId;
    public final SingboxEventStreams streams;

    /**
     * The streams reference leads back to the owner, which holds both sinks.
     */
    public SingboxEventHandler(SingboxEventStreams streams, byte classId) {
        this.classId = classId;
        this.streams = streams;
    }
}
