// Stand-in for media3's HLS playlist (androidx.media3, not in the build): the fields of a segment
// that the segment iterator reads.
package androidx.media3.exoplayer.hls.playlist;

public final class HlsMediaPlaylist {
  public static class SegmentBase {
    public final long relativeStartTimeUs;
    public final long durationUs;

    public SegmentBase(long relativeStartTimeUs, long durationUs) {
      this.relativeStartTimeUs = relativeStartTimeUs;
      this.durationUs = durationUs;
    }
  }
}
