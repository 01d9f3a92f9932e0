package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * The outcome of reading. Absence and corruption are both an ordinary result, never an exception.
 */
public interface AtomicJsonFile$Read {
}
