package mozilla.components.browser.menu2.view;

/** A value that a menu lambda captured: a lazy's context, or a web app manifest storage's lambda. */
public final class CapturedValue {
  public final Object value;

  public CapturedValue(Object value) {
    this.value = value;
  }
}
