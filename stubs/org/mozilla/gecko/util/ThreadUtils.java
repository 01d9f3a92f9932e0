// Stand-in for GeckoView's thread helpers (GeckoView is a renderer that no registry serves for this
// host): work handed to the UI thread is posted to the main looper.
package org.mozilla.gecko.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
  private ThreadUtils() {
  }

  public static void runOnUiThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
