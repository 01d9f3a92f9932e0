package io.flutter.plugin.editing;

import kotlin.Lazy;

/**
 * In the shrunk build this name stands for several of the app's own classes, one role each (see
 * the project's guide, "Names that stand for something else").
 *
 * <p>Viewport (J19): what the viewport API and the browser fragment share. mInputMethodManager is
 * the components, made on first use; mView is a toolbar height that came while there was no
 * engine view, kept until one takes it.
 */
public final class ScribePlugin {
    public Object mInputMethodManager;
    public volatile Object mView;

    /** The viewport role, over the components made on first use. */
    public ScribePlugin(Lazy<?> components) {
        this.mInputMethodManager = components;
    }
}
