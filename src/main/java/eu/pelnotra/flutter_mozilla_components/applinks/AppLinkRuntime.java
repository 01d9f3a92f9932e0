package eu.pelnotra.flutter_mozilla_components.applinks;

import android.content.Context;

import java.util.Objects;

/**
 * Process-wide holder of the single {@link AppLinkDecider}, created lazily
 * from the application context.
 */
public final class AppLinkRuntime {
  public static volatile AppLinkDecider holder;

  public static final AppLinkRuntime INSTANCE = new AppLinkRuntime();

  /** Default system dependency. */
  public static final LinkHandlerPackages SYSTEM = new LinkHandlerPackages();

  /** Returns the shared instance, creating it on first use. */
  public AppLinkDecider get(Context context) {

    // The volatile read outside the lock skips synchronization once the instance exists. The
    // second read inside the lock makes sure racing first calls create only one AppLinkDecider.
    final AppLinkDecider holder1 = holder;
    if (holder1 != null) {
      return holder1;
    }
    synchronized (this) {
      AppLinkDecider again = holder;
      if (again == null) {
        // The application context is used so that no caller's shorter-lived context ends up in
        // this process-wide instance.
        again = new AppLinkDecider(
            Objects.requireNonNull(context.getApplicationContext()));
        holder = again;
      }
      return again;
    }
  }

}
