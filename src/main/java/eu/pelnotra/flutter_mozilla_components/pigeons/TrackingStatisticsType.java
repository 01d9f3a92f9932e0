/*
 * Eight statistic categories, each with a raw byte that matches its declaration position, from
 * OTHER_COOKIES at 0 to BOUNCE_TRACKERS at 7.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum TrackingStatisticsType {
    OTHER_COOKIES(0),
    TRACKERS(1),
    TRACKING_COOKIES(2),
    CRYPTOMINERS(3),
    FINGERPRINTERS(4),
    SOCIAL(5),
    SUSPICIOUS_FINGERPRINTERS(6),
    BOUNCE_TRACKERS(7);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 3);

    public final byte raw;

    TrackingStatisticsType(int raw) {
        this.raw = (byte) raw;
    }
}
