// Stand-in for a name of the shrunk build: a shrinker outline merged into a lambda of the quick
// actions Flutter plugin (that plugin is not in the build). m$1 is an iterator's out-of-bounds
// failure; m$2 is the failure raised for a value that a node updater does not take.
package io.flutter.plugins.quickactions;

import java.util.NoSuchElementException;

public final class QuickActionsPlugin$$ExternalSyntheticLambda1 {
  private QuickActionsPlugin$$ExternalSyntheticLambda1() {
  }

  public static void m$1() {
    throw new NoSuchElementException();
  }

  public static void m$2() {
    QuickActionsPluginExternalSyntheticLambda1.onUnexpectedValue();
  }
}
