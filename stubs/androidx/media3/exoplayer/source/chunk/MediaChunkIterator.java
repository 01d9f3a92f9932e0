// Stand-in for media3's chunk iterator (androidx.media3, not in the build), with the members that
// the shrunk build kept: the bootstrap's patience class implements it as an HLS segment iterator.
package androidx.media3.exoplayer.source.chunk;

public interface MediaChunkIterator {
  long getChunkEndTimeUs();

  long getChunkStartTimeUs();

  boolean next();
}
