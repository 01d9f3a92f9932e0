package eu.pelnotra.flutter_mozilla_components.applinks;

import android.content.Context;

/** The app-link runtime, made from the application context; it decides links. */
public final class AppLinkDecider {
  public final Context context;

  public AppLinkDecider(Context context) {
    this.context = context;
  }
}
