package eu.pelnotra.flutter_mozilla_components.pigeons;

/** The state of a download that a history visit records (the states of android-components' downloads). */
public enum DownloadStatus {
    INITIATED,
    DOWNLOADING,
    PAUSED,
    CANCELLED,
    FAILED,
    COMPLETED
}
