/*
 * Holds a ceiling, a start mark, a stage object and a stage time. The two-long constructor starts
 * a cycle at stage NONE, with the stage time equal to the start. The list constructor uses
 * startedAtMs as a segment index that runs from -1 up to ceilingMs. It uses stage as the segment
 * list and stageReachedAtMs as a base added to each segment's relative start.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Tracks a bootstrap cycle's current stage and when it was reached, bounded by a ceiling. The same
 * fields also back iteration over a list of HLS segments.
 */
public final class BootstrapPatience implements MediaChunkIterator {
    public final long ceilingMs;
    public long startedAtMs;
    public Object stage;
    public long stageReachedAtMs;

    public BootstrapPatience(long stageReachedAtMs, List stage) {
        // Last valid index: a 3-element list gives 2. An empty list gives -1, so the first next()
        // already returns false.
        ceilingMs = stage.size() - 1;
        // Before the first next() no segment is current, so both time getters throw.
        startedAtMs = -1L;
        this.stageReachedAtMs = stageReachedAtMs;
        this.stage = stage;
    }

    @Override
    public long getChunkEndTimeUs() {
        long startedAtMs = this.startedAtMs;
        if (startedAtMs >= 0L && startedAtMs <= ceilingMs) {
            HlsMediaPlaylist.SegmentBase segment = (HlsMediaPlaylist.SegmentBase) ((List) stage).get((int) startedAtMs);
            // Example: a base of 1000 and a segment at 500 lasting 200 give an end time of 1700,
            // and a start time of 1500 from the other getter.
            return stageReachedAtMs + segment.relativeStartTimeUs + segment.durationUs;
        }
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkStartTimeUs() {
        long startedAtMs = this.startedAtMs;
        if (startedAtMs >= 0L && startedAtMs <= ceilingMs) {
            return stageReachedAtMs
                    + ((HlsMediaPlaylist.SegmentBase) ((List) stage).get((int) startedAtMs)).relativeStartTimeUs;
        }
        throw new NoSuchElementException();
    }

    @Override
    public boolean next() {
        // Each call advances one index. Once the index passes ceilingMs, both getters throw.
        startedAtMs += 1L;
        return startedAtMs <= ceilingMs;
    }

    public BootstrapPatience(long ceilingMs, long startedAtMs) {
        this.ceilingMs = ceilingMs;
        this.startedAtMs = startedAtMs;
        stage = BootstrapStage.NONE;
        stageReachedAtMs = startedAtMs;
    }
}
