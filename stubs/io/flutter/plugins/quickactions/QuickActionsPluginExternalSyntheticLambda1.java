// Stand-in for a name of the shrunk build: the same outline as QuickActionsPlugin$$ExternalSyntheticLambda1,
// in the form that the Glance image updater calls it: the failure raised for a value it does not take.
package io.flutter.plugins.quickactions;

public final class QuickActionsPluginExternalSyntheticLambda1 {
  private QuickActionsPluginExternalSyntheticLambda1() {
  }

  public static void onUnexpectedValue() {
    throw new IllegalStateException("Unexpected value");
  }
}
