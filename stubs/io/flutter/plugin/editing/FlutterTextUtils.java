// Stand-in for the Flutter embedding's text helper (no registry serves the embedding). In the shrunk
// build the name also serves as a holder: its flutterJNI field carries the object that a caller keeps
// in it (a menu button, a media session).
package io.flutter.plugin.editing;

public final class FlutterTextUtils {
  public final Object flutterJNI;

  public FlutterTextUtils(Object flutterJNI) {
    this.flutterJNI = flutterJNI;
  }
}
