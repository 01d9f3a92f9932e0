package io.flutter.plugin.editing;

/**
 * In the shrunk build this Flutter name stands for a merged class of the app: a holder of two
 * values, whose meaning the part that makes it gives. The pointer input router keeps the owner of
 * a hover in it: the view that gets the hover and Dart's hit-test target (null when Flutter owns
 * the hover).
 */
public class ScribePlugin {
  public Object mView;
  public Object mInputMethodManager;

  public ScribePlugin(Object view, Object inputMethodManager) {
    this.mView = view;
    this.mInputMethodManager = inputMethodManager;
  }
}
