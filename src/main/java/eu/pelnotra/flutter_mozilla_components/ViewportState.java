package eu.pelnotra.flutter_mozilla_components;

/**
 * The viewport API's state: the toolbar height that waits for an engine view, and the
 * components, made on first use.
 */
public class ViewportState {
  public Object pendingToolbarHeight;
  public Object components;

  public ViewportState(Object pendingToolbarHeight, Object components) {
    this.pendingToolbarHeight = pendingToolbarHeight;
    this.components = components;
  }
}
