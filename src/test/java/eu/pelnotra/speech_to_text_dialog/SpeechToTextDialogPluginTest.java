/*
 * Checks the speech-to-text dialog plugin: showDialog from Dart starts the platform recognizer for
 * a result, and the activity's result is sent back to Dart as a text event. The helper must run
 * first in each test, since the result is answered against the intent it started.
 */
package eu.pelnotra.speech_to_text_dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.example.DartSide;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SpeechToTextDialogPluginTest {
  private static final String SHOW = "dev.flutter.pigeon.speech_to_text_dialog.SpeechToTextApi.showDialog";
  private static final String TEXT = "dev.flutter.pigeon.speech_to_text_dialog.SpeechToTextEvents.onTextReceived";
  private MainActivity activity;
  private DartSide dart;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = new DartSide(activity.getFlutterEngine().getDartExecutor(), line -> { });
  }

  private Intent showDialog() {
    // A successful call with no return value replies with a list holding one null.
    assertEquals(Collections.singletonList(null), dart.send(SHOW, null));
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
    // receiveResult finds the pending request by the started intent, so the helper returns that
    // intent for the tests to answer.
    assertEquals(120752, started.requestCode);
    return started.intent;
  }

  @Test
  public void recognizedTextReachesDart() {
    Intent started = showDialog();
    Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
        new ArrayList<>(Arrays.asList("hello world", "yellow world")));
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    assertEquals(Collections.singletonList(Collections.singletonList("hello world")), dart.received(TEXT));
  }

  @Test
  public void cancelledDialogSendsEmptyText() {
    // A cancelled result with no data still sends an event, with an empty string as the text.
    shadowOf(activity).receiveResult(showDialog(), Activity.RESULT_CANCELED, null);
    assertEquals(Collections.singletonList(Collections.singletonList("")), dart.received(TEXT));
  }
}
