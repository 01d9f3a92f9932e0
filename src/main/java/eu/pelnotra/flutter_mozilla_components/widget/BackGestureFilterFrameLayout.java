package eu.pelnotra.flutter_mozilla_components.widget;

/**
 * A widget of the browser view; here only with the class-initialisation field that the shrunk
 * build reads (IntentEventsReply) to make sure the class is initialised.
 */
public final class BackGestureFilterFrameLayout {
    public static int $r8$clinit;

    private BackGestureFilterFrameLayout() {
    }
}
