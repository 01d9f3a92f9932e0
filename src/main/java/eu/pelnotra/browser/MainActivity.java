package eu.pelnotra.browser;

import android.content.Intent;
import android.os.Bundle;
import eu.pelnotra.flutter_mozilla_components.lock.ExternalWindowLock;
import eu.pelnotra.flutter_mozilla_components.startup.AppHalfBootstrap;
import io.flutter.embedding.android.FlutterFragmentActivity;

/**
 * The app's activity: it hosts the Flutter engine, which attaches the app's plugins. Each launch and
 * new intent is routed first (AppHalfBootstrap): its intent is queued for Dart, or handed off.
 * External content of a locked profile is shown behind the profile's lock (ExternalWindowLock).
 */
public class MainActivity extends FlutterFragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      AppHalfBootstrap.INSTANCE.route(this, getIntent());
    }
    super.onCreate(savedInstanceState);
    ExternalWindowLock.showIfLocked(this, getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    AppHalfBootstrap.INSTANCE.route(this, intent);
    super.onNewIntent(intent);
    ExternalWindowLock.showIfLocked(this, intent);
  }
}
