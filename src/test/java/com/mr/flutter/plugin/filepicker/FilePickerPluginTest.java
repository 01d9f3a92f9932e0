/*
 * Drives the file picker plugin end to end through its method channel. A DartSide calls the
 * channel's pick method, the test answers the document-open intent that the plugin starts, and
 * then it reads what came back on the channel. start builds a new MainActivity for each test,
 * wraps its Dart executor and installs the example documents, so answerPicker only works after it
 * has run. A picked file must come back with its name, URI, size and a readable local copy, and a
 * cancelled pick must come back as a single null.
 */
package com.mr.flutter.plugin.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.example.DartSide;
import eu.pelnotra.example.ExampleDocuments;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilePickerPluginTest {
  private static final String CHANNEL = "miguelruivo.flutter.plugins.filepicker";
  private ShadowActivity activity;
  private DartSide dart;

  @Before
  public void start() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity = shadowOf(main);
    dart = new DartSide(main.getFlutterEngine().getDartExecutor(), s -> { });
    ExampleDocuments.install(main);
  }

  private void answerPicker(int resultCode, Intent data) {
    dart.start(CHANNEL, "pick", null);
    Intent picker = activity.getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
    activity.receiveResult(picker, resultCode, data);
    dart.awaitStarted();
  }

  @Test
  public void thePickedFileIsCopiedAndItsInfoReplied() throws Exception {
    ExampleDocuments.create("r.txt", "numbers");
    // %2F keeps root/r.txt as one encoded document ID segment of the content URI.
    Uri uri = Uri.parse("content://" + ExampleDocuments.AUTHORITY + "/document/root%2Fr.txt");
    // The reply is read only after answerPicker has delivered the result and waited on the Dart
    // side.
    answerPicker(Activity.RESULT_OK, new Intent().setData(uri));
    Map<?, ?> file = (Map<?, ?>) dart.received(CHANNEL).get(0);
    assertEquals("r.txt", file.get("name"));
    assertEquals(uri.toString(), file.get("uri"));
    // "numbers" is seven ASCII bytes, so the reported size is 7.
    assertEquals(7L, ((Number) file.get("size")).longValue());
    assertEquals("numbers", new String(Files.readAllBytes(Paths.get((String) file.get("path")))));
  }

  @Test
  public void aCancelledPickRepliesNull() {
    answerPicker(Activity.RESULT_CANCELED, null);
    assertEquals(Collections.singletonList(null), dart.received(CHANNEL));
  }
}
