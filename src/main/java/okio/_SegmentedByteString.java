package okio;

import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;

/**
 * A name of the shrunk build that stands for several classes: the base of the Pigeon hit results
 * (the byte is the role the shrinker gave it), and the browser state's tab lookup.
 */
public abstract class _SegmentedByteString {
  protected _SegmentedByteString(byte role) {
  }

  /** The tab of the given id in the state, or null. */
  public static TabSessionState findTab(BrowserState state, String tabId) {
    return SelectorsKt.findTab(state, tabId);
  }
}
