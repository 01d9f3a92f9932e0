/*
 * Runnable that posts one suggestion result to the Dart side on the onSuggestionResult Pigeon
 * channel of the API's suggestion events object. It builds a fresh BasicMessageChannel on each
 * run, sends a three-element message and ignores the answer.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import eu.pelnotra.flutter_mozilla_components.api.GeckoSuggestionApiImpl
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionType
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Sends suggestion results tagged with the sequence number passed in. This does not take a new
 * value from the counter.
 */
class SuggestionResultRunnable(
    private val api: GeckoSuggestionApiImpl,
    private val sequence: Long,
    private val type: GeckoSuggestionType,
    private val suggestions: ArrayList<*>,
) : Runnable {
    override fun run() {
        val suggestionEvents = api.suggestionEvents
        val messageChannelSuffix = suggestionEvents.messageChannelSuffix
        // An empty suffix leaves the name ending at onSuggestionResult, while a suffix p1 makes it
        // end in ".p1".
        val channelName = "dev.flutter.pigeon.flutter_mozilla_components.GeckoSuggestionEvents.onSuggestionResult" +
            (if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else "")
        BasicMessageChannel(suggestionEvents.binaryMessenger, channelName, GeckoSuggestionEvents.codec)
            .send(listOf(sequence, type, suggestions)) { _ -> }
    }
}
