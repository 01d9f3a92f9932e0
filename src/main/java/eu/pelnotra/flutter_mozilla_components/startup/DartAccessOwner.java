package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * Who currently owns Dart access to a profile.
 */
public interface DartAccessOwner {
}
