package eu.pelnotra.flutter_mozilla_components.startup;

/** There is no readable file. Distinct from corrupt. */
public final class AtomicJsonFile$Read$Absent implements AtomicJsonFile$Read {
    /**
     * Single shared instance; it has no fields, so identity equality suffices.
     */
    public static final AtomicJsonFile$Read$Absent INSTANCE = new AtomicJsonFile$Read$Absent();
}
