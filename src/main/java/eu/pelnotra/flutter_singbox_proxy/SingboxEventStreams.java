/*
 * Pairs two stream handlers with the sinks they set: handler 1 fills stateSink, handler 0 fills
 * logSink, and each clears its sink on cancel.
 */
package eu.pelnotra.flutter_singbox_proxy;

import eu.pelnotra.flutter_tor.generated.PigeonEventSink;

public final class SingboxEventStreams {
    public final SingboxEventHandler stateHandler = new SingboxEventHandler(this, (byte) 1);
    public final SingboxEventHandler logHandler = new SingboxEventHandler(this, (byte) 0);
    public PigeonEventSink stateSink;
    public PigeonEventSink logSink;
}
