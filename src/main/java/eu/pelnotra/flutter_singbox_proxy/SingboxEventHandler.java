package eu.pelnotra.flutter_singbox_proxy;

import eu.pelnotra.flutter_tor.generated.PigeonEventSink;

import io.flutter.plugin.common.EventChannel;

public final class SingboxEventHandler implements EventChannel.StreamHandler {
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

    /** Dart listens: its sink becomes this handler's sink on the streams object. */
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        PigeonEventSink sink = new PigeonEventSink(events);
        if (classId == 1) {
            streams.stateSink = sink;
        } else {
            streams.logSink = sink;
        }
    }

    /** Dart cancels: the sink is cleared. */
    @Override
    public void onCancel(Object arguments) {
        if (classId == 1) {
            streams.stateSink = null;
        } else {
            streams.logSink = null;
        }
    }
}
