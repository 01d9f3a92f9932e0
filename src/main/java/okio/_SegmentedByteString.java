package okio;

import android.os.Bundle;

import androidx.core.os.BundleCompat;

import java.util.ArrayList;

import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;

/**
 * A name of the shrunk build that stands for several classes: the base of the Pigeon hit results
 * (the byte is the role the shrinker gave it), the browser state's tab lookup, and the typed reads of a
 * bundle's parcelables.
 */
public abstract class _SegmentedByteString {
  protected _SegmentedByteString(byte role) {
  }

  /** The tab of the given id in the state, or null. */
  public static TabSessionState findTab(BrowserState state, String tabId) {
    return SelectorsKt.findTab(state, tabId);
  }

  /** The bundle's parcelable under the key if it is of that class, else null. */
  public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> type) {
    return BundleCompat.getParcelable(bundle, key, type);
  }

  /** The bundle's list of parcelables of that class under the key, or null. */
  public static <T> ArrayList<T> getParcelableArrayListCompat(Bundle bundle, String key, Class<T> type) {
    return BundleCompat.getParcelableArrayList(bundle, key, type);
  }
}
