// Stand-in for a name of the shrunk build (WebRTC is not in the build): a holder; the menu lambdas
// keep a web app manifest storage's lambda in it.
package org.webrtc;

public final class YuvConverter {
  public final Object i420TextureFrameBuffer;

  public YuvConverter(Object i420TextureFrameBuffer) {
    this.i420TextureFrameBuffer = i420TextureFrameBuffer;
  }
}
