/*
 * Tests the on-device ML channel and the suggestion channels against the test engine and a local
 * search-suggestion server. Each test clears GlobalComponents and builds a new MainActivity with a
 * DartSide on its executor. Suggestions come back in two ways: requestSuggestions replies at once
 * and then sends one result event for each requested type, while querySuggestions returns the
 * merged list in its reply.
 */
package eu.pelnotra.flutter_mozilla_components

import android.os.Looper
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.example.ExampleInput
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestion
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionType
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionType.HISTORY
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionType.SEARCH
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionType.TABS
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MlAndSuggestionApiTest {
    private lateinit var activity: MainActivity
    private lateinit var dart: DartSide

    @Before
    fun start() {
        GlobalComponents._components = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    @Test
    fun theEngineGivesTheDocumentsTopicAndEmbeddings() {
        // A mixed list: one map with a title and a URL, and two plain strings.
        val documents = listOf(mapOf("title" to "Pasta recipes", "url" to "https://example.org"), "Quick pasta dinners", "Pizza")
        // The reply list holds just the topic.
        assertEquals(listOf("pasta"), dart.send("$ML.predictDocumentTopic", listOf(documents)))

        // Index 0 of the reply is the list of vectors.
        val embeddings = (dart.send("$ML.generateDocumentEmbeddings", listOf(listOf("Pasta recipes", "recipes pasta", "Train times"))) as List<*>)[0] as List<List<Double>>
        // One vector a document, in their order.
        assertEquals(3, embeddings.size)
    }

    @Test
    fun aQueryIsAnsweredFromHistoryTabsAndTheSearchEngineOneEventAType() {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = ExampleInput.searchServer(activity, listOf("pasta recipes", "pizza"))
        try {
            val params = AddTabParams("https://example.org/pasta", true, null, null, null, null, false, null, null)
            val tab = (dart.send("$TABS_API.addTab", listOf(params)) as List<*>)[0]
            // Waits until the visit is recorded, so the history lookup can find the page.
            await { dart.received("dev.flutter.pigeon.flutter_mozilla_components.GeckoHistoryEvents.onVisitRecorded").isNotEmpty() }

            // requestSuggestions replies null at once, and the results follow as events.
            assertEquals(listOf(null), dart.send("$SUGGESTIONS.requestSuggestions", listOf("pasta", listOf(HISTORY, TABS, SEARCH))))
            await { dart.received(RESULTS).size == 3 }
            // Each result event is keyed by its type at index 1, with the sequence number at 0 and
            // the suggestions at 2.
            val results: Map<GeckoSuggestionType, List<*>> = dart.received(RESULTS).map { it as List<*> }.associateBy { it[1] as GeckoSuggestionType }
            assertEquals(listOf(GeckoSuggestion(HISTORY, "https://example.org/pasta", "https://example.org/pasta", null)), results[HISTORY]!![2])
            // A tab suggestion carries the tab's ID in its last field.
            assertEquals(listOf(GeckoSuggestion(TABS, "https://example.org/pasta", "https://example.org/pasta", tab.toString())), results[TABS]!![2])
            // Of the server's two phrases, only "pasta recipes" comes back.
            assertEquals(listOf(GeckoSuggestion(SEARCH, "pasta recipes", null, null)), results[SEARCH]!![2])
            // Each type's lookup has its own sequence number.
            assertEquals(3, results.values.map { it[0] }.toSet().size)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aSearchEngineThatFailsGivesNoSearchSuggestions() {
        // Stopping the server at once leaves the configured search engine unreachable.
        ExampleInput.searchServer(activity, listOf("pasta")).stop(0)
        dart.send("$TABS_API.addTab", listOf(AddTabParams("https://example.org/pasta", false, null, null, null, null, false, null, null)))

        val suggestions = (dart.send("$SUGGESTIONS.querySuggestions", listOf("pasta")) as List<*>)[0] as List<GeckoSuggestion>
        // The search fails and the unloaded tab adds no history, so only the tab suggestion
        // remains.
        assertEquals(listOf(TABS), suggestions.map { it.type })
    }

    /**
     * Returns nothing, so a timeout shows up as a failed assertion after the call.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private companion object {
        const val ML = "dev.flutter.pigeon.flutter_mozilla_components.GeckoMlApi"
        const val TABS_API = "dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi"
        const val SUGGESTIONS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoSuggestionApi"
        const val RESULTS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoSuggestionEvents.onSuggestionResult"
    }
}
