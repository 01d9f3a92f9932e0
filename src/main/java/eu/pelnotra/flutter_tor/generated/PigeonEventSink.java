package eu.pelnotra.flutter_tor.generated;

import io.flutter.plugin.common.EventChannel;

/** Pigeon's sink of an event channel: what the platform sends to Dart's listener of one stream. */
public final class PigeonEventSink {
    private final EventChannel.EventSink sink;

    public PigeonEventSink(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void success(Object value) {
        sink.success(value);
    }

    public void error(String errorCode, String errorMessage, Object errorDetails) {
        sink.error(errorCode, errorMessage, errorDetails);
    }

    public void endOfStream() {
        sink.endOfStream();
    }
}
