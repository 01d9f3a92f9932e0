/*
 * Handles both suggestion channels with one class and picks its behaviour by the classId given at
 * setUp. For id 0, it reads a query and replies once, inside a main-thread coroutine, with all
 * types' suggestions through collectSuggestions. For any other id, it reads a query and a list of
 * types. It then starts one coroutine per type on GeckoSuggestionApiImpl's scope and replies at
 * once with null, so results arrive afterwards through the event path.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log
import eu.pelnotra.flutter_mozilla_components.api.GeckoSuggestionApiImpl
import eu.pelnotra.flutter_mozilla_components.ext.EventSequence
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Wraps an exception into the list layout the Dart side expects for errors. */
private fun wrapError(exception: Throwable): List<Any?> {
    // The FlutterError fields pass through unchanged; other throwables are described by class
    // name, text and stack trace.
    return if (exception is FlutterError) {
        listOf(exception.code, exception.message, exception.details)
    } else {
        listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
    }
}

class GeckoSuggestionMessageHandler(
    private val impl: GeckoSuggestionApiImpl,
    private val classId: Byte
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (classId) {
            0.toByte() -> {
                val args = message as List<Any?>
                val query = args[0] as String
                CoroutineScope(Dispatchers.Main).launch {collectSuggestions(impl, query, reply)}
            }
            else -> {
                val args = message as List<Any?>
                val query = args[0] as String
                // The types come back already decoded to GeckoSuggestionType, because the codec
                // maps type id 129 to that enum.
                val suggestionTypes = args[1] as List<GeckoSuggestionType>
                val wrapped: List<Any?> = try {
                    for (suggestionType in suggestionTypes) {
                        // Each type takes a fresh number from the shared counter. For example, if
                        // the counter is at 7, [HISTORY, SEARCH] get 8 and 9, which tells their
                        // results apart.
                        val eventId = EventSequence.counter.incrementAndGet()
                        GeckoSuggestionApiImpl.coroutineScope.launch {
                            impl.handleSuggestionType(suggestionType, query, eventId)
                        }
                    }
                    // The reply does not wait for the launched work; only an exception raised
                    // while starting the loop produces an error reply.
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}

/** Answers a query with the suggestions of every type, in type order, or with the error. */
suspend fun collectSuggestions(impl: GeckoSuggestionApiImpl, query: String, reply: BasicMessageChannel.Reply<Any?>) =
    replyWith(reply) { GeckoSuggestionType.entries.flatMap { impl.suggestions(it, query) } }
