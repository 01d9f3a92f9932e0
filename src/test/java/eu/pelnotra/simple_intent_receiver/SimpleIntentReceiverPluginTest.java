/*
 * Drives the intent receiver's channels from a simulated Dart end. View intents are pushed to Dart
 * as events while delivery is open, and are queued for takePendingIntents after release or when no
 * listener answers. The gatekeeper's settings and pending always-allow list are read and written
 * through shared preferences. Each test starts a fresh activity, whose launch intent is already
 * waiting in the queue.
 */
package eu.pelnotra.simple_intent_receiver;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;
import androidx.test.platform.app.InstrumentationRegistry;
import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.example.DartSide;
import eu.pelnotra.simple_intent_receiver.pigeons.Intent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleIntentReceiverPluginTest {
  private static final String HOST = "dev.flutter.pigeon.simple_intent_receiver.IntentHost.";
  private static final String GATEKEEPER = "dev.flutter.pigeon.simple_intent_receiver.IntentGatekeeperHostApi.";
  private static final String EVENT = "dev.flutter.pigeon.simple_intent_receiver.IntentEvents.onIntentReceived";
  private MainActivity activity;
  private DartSide dart;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = new DartSide(activity.getFlutterEngine().getDartExecutor(), line -> { });
  }

  /**
   * Hands the activity a new ACTION_VIEW intent, as a relaunch would, then runs the posted work so
   * the plugin's delivery finishes before anything is asserted.
   */
  private void open(String url) {
    InstrumentationRegistry.getInstrumentation()
        .callActivityOnNewIntent(activity, new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
    DartSide.idle();
  }

  /** The data of each intent that takePendingIntents hands over. */
  private List<Object> take() {
    // The reply's first entry is the list of queued intents. Taking them empties the queue, as the
    // second, empty take in the first test shows.
    List<?> pending = (List<?>) ((List<?>) dart.send(HOST + "takePendingIntents", null)).get(0);
    List<Object> data = new ArrayList<>();
    for (Object intent : pending) {
      data.add(((Intent) intent).data);
    }
    return data;
  }

  @Test
  public void intentsGoToDartWhileDeliveryIsOpenAndWaitAfterRelease() {
    assertEquals(singletonList(null), take()); // the launch intent
    open("https://example.org");
    List<Object> events = dart.received(EVENT);
    // While delivery is open, the intent goes straight to Dart as one event whose first argument
    // is the intent itself.
    assertEquals(1, events.size());
    Intent sent = (Intent) ((List<?>) events.get(0)).get(0);
    assertEquals(android.content.Intent.ACTION_VIEW, sent.action);
    assertEquals("https://example.org", sent.data);

    // After delivery is released, the event count stays at one. The second intent is queued
    // instead, handed over once, and then the queue is empty.
    dart.send(HOST + "releaseDelivery", null);
    open("https://example.org/second");
    assertEquals(1, dart.received(EVENT).size());
    assertEquals(singletonList("https://example.org/second"), take());
    assertEquals(emptyList(), take());
  }

  @Test
  public void intentThatDartDoesNotTakeWaitsInTheQueue() {
    // Draining the launch intent first leaves only the intent opened below in the queue.
    take();
    activity.getFlutterEngine().getDartExecutor().setDartSide(null); // no Dart listener: channel-error
    open("https://example.org");
    // A new simulated Dart end is attached so takePendingIntents can be answered; the intent that
    // failed to deliver is still waiting.
    new DartSide(activity.getFlutterEngine().getDartExecutor(), line -> { });
    assertEquals(singletonList("https://example.org"), take());
  }

  @Test
  public void gatekeeperSettingsAreStoredAndPendingAlwaysAllowsAcked() {
    SharedPreferences preferences = activity.getSharedPreferences("pelnotra_intent_gatekeeper", 0);
    // setConfig takes the enabled flag and the blocked packages. They are stored under enabled and
    // blocked_packages in the gatekeeper's preferences file.
    dart.send(GATEKEEPER + "setConfig", asList(true, asList("com.example.blocked")));
    assertTrue(preferences.getBoolean("enabled", false));
    assertEquals(new HashSet<>(asList("com.example.blocked")), preferences.getStringSet("blocked_packages", null));
    // The label lookup returns the app's label for its own package and a null result for a package
    // that is not installed.
    assertEquals(singletonList("Browser"),
        dart.send(GATEKEEPER + "resolvePackageLabel", singletonList(activity.getPackageName())));
    assertEquals(singletonList(null), dart.send(GATEKEEPER + "resolvePackageLabel", singletonList("no.such.package")));

    // commit() writes synchronously, so the plugin reads the seeded set. Acknowledging com.a
    // leaves only com.b pending.
    preferences.edit().putStringSet("pending_always_allow", new HashSet<>(asList("com.a", "com.b"))).commit();
    dart.send(GATEKEEPER + "ackPendingAlwaysAllows", singletonList(singletonList("com.a")));
    assertEquals(singletonList(singletonList("com.b")), dart.send(GATEKEEPER + "getPendingAlwaysAllows", null));
  }
}
