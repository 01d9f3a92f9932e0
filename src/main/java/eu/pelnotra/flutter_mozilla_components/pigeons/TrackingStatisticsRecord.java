/*
 * Holds one statistics entry: a TrackingStatisticsType, a count, and a date kept as a string.
 * equals, hashCode, toString and toList all use the fields in the order type, count, date.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TrackingStatisticsRecord {
    public final TrackingStatisticsType type;
    public final long count;
    public final String date;

    public TrackingStatisticsRecord(TrackingStatisticsType type, long count, String date) {
        super();

        this.type = type;
        this.count = count;
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackingStatisticsRecord that = (TrackingStatisticsRecord) o;
        return PigeonUtils.deepEquals(type, that.type) &&
                count == that.count &&
                PigeonUtils.deepEquals(date, that.date);
    }

    @Override
    public int hashCode() {

        int result = TrackingStatisticsRecord.class.hashCode() * 31;
        result = (PigeonUtils.deepHash(type) + result) * 31;
        result = TableInfo$$ExternalSyntheticOutline0.m(count, result, 31);
        return PigeonUtils.deepHash(date) + result;
    }

    public List toList() {
        // The long count is boxed to Long in the Object array, so the list holds type at index 0,
        // a Long at index 1 and the date string at index 2.
        return CollectionsKt.listOf(new Object[]{
                type,
count,
date
        });
    }

    @Override
    public String toString() {
        return "TrackingStatisticsRecord(type=" + type + ", count=" + count + ", date=" + date + ")";
    }
}
