/*
 * Drives the saf_util method channel from a test Dart side against example documents. It checks
 * existence, file descriptors, deletion, creating and finding nested folders, and the error reply.
 * Each reply is read straight from invoke, which throws FlutterException when the reply is an
 * error.
 */
package com.eldara.saf_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.example.DartSide;
import eu.pelnotra.example.ExampleDocuments;
import io.flutter.plugin.common.FlutterException;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafUtilPluginTest {
  private static final String CHANNEL = "saf_util";
  private DartSide dart;
  private String tree;

  @Before
  public void start() {
    // setup() takes the activity through create to resume, so its Flutter engine exists before the
    // Dart side attaches to that engine's executor.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = new DartSide(activity.getFlutterEngine().getDartExecutor(), s -> { });
    // The tree URI, kept as a string, is the root that mkdirp and child resolve their names under.
    tree = ExampleDocuments.install(activity).toString();
  }

  @Test
  public void existsFdAndDelete() throws Exception {
    Uri document = ExampleDocuments.create("a.txt", "abc");
    Map<String, Object> args = Map.of("uri", document.toString());
    assertEquals(true, dart.invoke(CHANNEL, "exists", args));
    // Descriptors 0 to 2 are the standard streams, so a value above 2 shows a newly opened
    // descriptor.
    assertTrue((Integer) dart.invoke(CHANNEL, "openFd", Map.of("uri", document.toString(), "mode", "r")) > 2);
    assertEquals(true, dart.invoke(CHANNEL, "delete", args));
    assertEquals(false, dart.invoke(CHANNEL, "exists", args));
    // a failed delete replies false, not an error
    assertEquals(false, dart.invoke(CHANNEL, "delete", args));
  }

  @Test
  public void mkdirpMakesTheFoldersThatChildFinds() {
    Map<?, ?> made = (Map<?, ?>) dart.invoke(CHANNEL, "mkdirp", Map.of("uri", tree, "names", Arrays.asList("x", "y")));
    assertEquals("y", made.get("name"));
    assertEquals(true, made.get("isDir"));
    // child must find the same folder that mkdirp made, down to every entry of its map.
    assertEquals(made, dart.invoke(CHANNEL, "child", Map.of("uri", tree, "names", Arrays.asList("x", "y"))));
    assertNull(dart.invoke(CHANNEL, "child", Map.of("uri", tree, "names", Arrays.asList("x", "z"))));
  }

  @Test
  public void aUriOutsideATreeIsAnErrorReply() {
    FlutterException e = assertThrows(FlutterException.class,
        () -> dart.invoke(CHANNEL, "exists", Map.of("uri", "content://" + ExampleDocuments.AUTHORITY + "/document/root")));
    assertEquals("saf_util", e.code);
  }
}
