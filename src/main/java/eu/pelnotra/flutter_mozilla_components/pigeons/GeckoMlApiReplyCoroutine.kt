/*
 * Runs one ML request for a documents list and sends its outcome back over the channel as a list:
 * one element holding the result on success, or three elements (code, message, details) on
 * failure. For topics execute calls the api directly; for embeddings it suspends until the engine
 * feature's consumer answers, then replies.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log
import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImplLambda2
import eu.pelnotra.flutter_mozilla_components.feature.AwaitResultConsumer
import eu.pelnotra.flutter_mozilla_components.feature.MLEngineFeature
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.suspendCancellableCoroutine

// classId 0 predicts document topics, any other value generates document embeddings
class GeckoMlApiReplyCoroutine(
    private val api: GeckoMlApiImpl,
    private val documentsArg: List<Any>,
    private val reply: BasicMessageChannel.Reply<Any?>,
    private val classId: Byte
) {
    suspend fun execute() {
        val wrapped: List<Any?> = when (classId) {
            (0).toByte() -> {
                try {
                    listOf(api.predictDocumentTopic(documentsArg))
                } catch (exception: Throwable) {
                    errorList(exception)
                }
            }
            else -> {
                try {
                    // Suspends until the consumer resumes cont; the documents are sent to the
                    // engine as JSON under the request name generateDocumentEmbeddings, and a
                    // failure or cancellation lands in the catch below.
                    listOf(suspendCancellableCoroutine<Any?> { cont ->
                        MLEngineFeature.scheduleRequest(
                            "generateDocumentEmbeddings",
                            GeckoMlApiImpl.toJson(documentsArg),
                            AwaitResultConsumer(cont, GeckoMlApiImplLambda2(0))
                        )
                    })
                } catch (exception: Throwable) {
                    errorList(exception)
                }
            }
        }
        reply.reply(wrapped)
    }

    /**
     * A FlutterError keeps its own code, message and details; any other throwable gets its class
     * name, its string form and a details text with cause and stack trace.
     */
    private fun errorList(exception: Throwable): List<Any?> {
        return if (exception is FlutterError) {
            listOf<Any?>(
                exception.code,
                exception.message,
                exception.details
            )
        } else {
            listOf<Any?>(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
            )
        }
    }
}
