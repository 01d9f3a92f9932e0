/*
 * Exercises the locale resolver's channel from a simulated Dart end attached to a real activity's
 * Flutter engine. It checks three things: resolving tags to names in their own language, the error
 * reply for a missing argument, and a codec round trip.
 */
package eu.pelnotra.locale_resolver;

import static org.junit.Assert.assertEquals;

import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.example.DartSide;
import eu.pelnotra.locale_resolver.pigeons.LocaleResolverPigeonCodec;
import eu.pelnotra.locale_resolver.pigeons.LocalizedResult;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleResolverPluginTest {
  private static final String RESOLVE = "dev.flutter.pigeon.locale_resolver.LocaleResolver.resolve";
  private DartSide dart;

  @Before
  public void start() {
    // setup() takes the activity through its start-up so that the Flutter engine and its executor
    // exist before the channel is used.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = new DartSide(activity.getFlutterEngine().getDartExecutor(), line -> { });
  }

  @Test
  public void resolvesLanguageAndCountryInTheLocalesOwnLanguage() {
    // Each reply wraps the result in a one-element list. A tag that cannot be parsed gives an
    // empty name and country rather than an error.
    assertEquals(Collections.singletonList(new LocalizedResult("Deutsch", "Deutschland")),
        dart.send(RESOLVE, Collections.singletonList("de-DE")));
    assertEquals(Collections.singletonList(new LocalizedResult("português", "Brasil")),
        dart.send(RESOLVE, Collections.singletonList("pt-BR")));
    assertEquals(Collections.singletonList(new LocalizedResult("", "")),
        dart.send(RESOLVE, Collections.singletonList("not a tag")));
  }

  @Test
  public void aCallWithoutATagRepliesWithTheError() {
    // With an empty argument list, reading the tag fails. The error comes back as a three-entry
    // list whose first entry is the exception's class name.
    List<?> reply = (List<?>) dart.send(RESOLVE, Collections.emptyList());
    assertEquals(3, reply.size());
    assertEquals("IndexOutOfBoundsException", reply.get(0));
  }

  @Test
  public void codecCarriesLocalizedResult() {
    LocaleResolverPigeonCodec codec = new LocaleResolverPigeonCodec();
    // The null field checks that the codec keeps nulls inside the custom type, and the trailing
    // string checks that plain values pass beside it.
    List<Object> message = Arrays.asList(new LocalizedResult("Deutsch", null), "x");
    assertEquals(message, codec.decodeMessage(codec.encodeMessage(message)));
  }
}
