/*
 * Bundles a list of TrackingStatisticsRecord entries with an optional earliest-record time in
 * milliseconds. Equality and hashing cover both fields, and toList returns the pair with
 * earliestRecordMillis first.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TrackingStatistics {
    /**
     * This is a boxed Long, so it can hold null, and toString then prints
     * earliestRecordMillis=null.
     */
    public final Long earliestRecordMillis;
    public final List<TrackingStatisticsRecord> records;

    public TrackingStatistics(Long earliestRecordMillis, List<TrackingStatisticsRecord> records) {
        super();

        this.earliestRecordMillis = earliestRecordMillis;
        this.records = records;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackingStatistics that = (TrackingStatistics) o;
        return PigeonUtils.deepEquals(earliestRecordMillis, that.earliestRecordMillis) &&
                PigeonUtils.deepEquals(records, that.records);
    }

    @Override
    public int hashCode() {

        int result = TrackingStatistics.class.hashCode() * 31;
        result = TableInfo$$ExternalSyntheticOutline0.m(earliestRecordMillis, result, 31);
        // records is the last field, so its hash is added without another multiplication by 31,
        // like the last-field step in the other classes here.
        return PigeonUtils.deepHash(records) + result;
    }

    public List toList() {
        return CollectionsKt.listOf(earliestRecordMillis, records);
    }

    @Override
    public String toString() {
        return "TrackingStatistics(earliestRecordMillis=" + earliestRecordMillis + ", records=" + records + ")";
    }
}
