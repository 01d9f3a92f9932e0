// Stand-in for media3's HLS playlist segment (androidx.media3, not in the build), under the shrunk
// build's name: the fields that the segment iterator reads.
package androidx.media3.exoplayer.hls.playlist;

public class HlsMediaPlaylist$SegmentBase {
  public final long relativeStartTimeUs;
  public final long durationUs;

  public HlsMediaPlaylist$SegmentBase(long relativeStartTimeUs, long durationUs) {
    this.relativeStartTimeUs = relativeStartTimeUs;
    this.durationUs = durationUs;
  }
}
