package eu.pelnotra.browser;

import io.flutter.embedding.android.FlutterFragmentActivity;

/** The app's activity: it hosts the Flutter engine, which attaches the app's plugins. */
public class MainActivity extends FlutterFragmentActivity {
}
