package eu.pelnotra.flutter_mozilla_components.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.middleware.SuggestionResultRunnable
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestion
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import mozilla.components.support.base.log.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.net.URL

/**
 * The suggestions for what is typed: visited pages (places history), open tabs (the store) and the
 * search engine's suggestions, fetched from the URL template in the settings ("{searchTerms}"
 * stands for the query; the answer is OpenSearch's JSON, [query, [suggestion, ...]]).
 */
class GeckoSuggestionApiImpl(private val components: Components) {
    val suggestionEvents = GeckoSuggestionEvents(components.binaryMessenger)
    private val logger = Logger("GeckoSuggestionApi")
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Looks up one type's suggestions and sends them to Dart on the main thread, numbered with sequence. */
    suspend fun handleSuggestionType(type: GeckoSuggestionType, query: String, sequence: Long) {
        val suggestions = suggestions(type, query)
        mainHandler.post(SuggestionResultRunnable(this, sequence, type, ArrayList(suggestions)))
    }

    suspend fun suggestions(type: GeckoSuggestionType, query: String): List<GeckoSuggestion> = when (type) {
        GeckoSuggestionType.HISTORY -> components.core.historyDelegate.getSuggestions(query, LIMIT)
            .map { GeckoSuggestion(type, it.title ?: it.url, it.url, null) }
        GeckoSuggestionType.TABS -> components.core.store.state.tabs
            .filter { it.content.url.contains(query, true) || it.content.title.contains(query, true) }
            .take(LIMIT)
            .map { GeckoSuggestion(type, it.content.title.ifEmpty { it.content.url }, it.content.url, it.id) }
        GeckoSuggestionType.SEARCH -> searchSuggestions(query).map { GeckoSuggestion(type, it, null, null) }
    }

    /** The search engine's suggestions; none without a URL in the settings, or when the fetch fails. */
    private suspend fun searchSuggestions(query: String): List<String> = withContext(Dispatchers.IO) {
        val template = components.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(SEARCH_SUGGEST_URL, null) ?: return@withContext emptyList()
        try {
            val body = URL(template.replace("{searchTerms}", Uri.encode(query))).readText()
            val suggestions = JSONArray(body).getJSONArray(1)
            List(minOf(suggestions.length(), LIMIT)) { suggestions.getString(it) }
        } catch (e: IOException) {
            logger.warn("Search suggestions failed", e)
            emptyList()
        } catch (e: JSONException) {
            logger.warn("Search suggestions unreadable", e)
            emptyList()
        }
    }

    companion object {
        const val PREFERENCES = "gecko_suggestions"
        const val SEARCH_SUGGEST_URL = "search_suggest_url"
        private const val LIMIT = 10

        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
