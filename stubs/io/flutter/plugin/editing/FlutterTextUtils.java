// Stand-in: in the shrunk build this name stands for android-components' controller of a Gecko media
// session, which holds GeckoView's MediaSession (in the field the name kept). Flutter's own class
// of this name is not in the build. The toolbar's menu button listener keeps a menu button in it too.
package io.flutter.plugin.editing;

public final class FlutterTextUtils {
    public final Object flutterJNI;

    public FlutterTextUtils(Object flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
