// A shrinker outline under a name of Flutter's quick_actions plugin (not in the build): m$1 is an
// iterator's out-of-bounds failure.
package io.flutter.plugins.quickactions;

import java.util.NoSuchElementException;

public final class QuickActionsPlugin$$ExternalSyntheticLambda1 {
  private QuickActionsPlugin$$ExternalSyntheticLambda1() {
  }

  public static void m$1() {
    throw new NoSuchElementException();
  }
}
