/*
 * Answers IntentHost channel messages using the plugin's gate state. Id 0 marks buildCalled as
 * true, then returns and empties the queued gate.flags entries. Any other id sets buildCalled back
 * to false. Replies use the same one-element success and three-element error lists as the
 * gatekeeper handler.
 */
package eu.pelnotra.simple_intent_receiver.pigeons

import android.util.Log

import eu.pelnotra.simple_intent_receiver.SimpleIntentReceiverPlugin

import io.flutter.plugin.common.BasicMessageChannel

import kotlin.collections.ArrayDeque

class IntentHostMessageHandler(private val host: `IntentHost`?, private val classId: Byte) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when(classId.toInt()) {

      0 -> run {
        val wrapped: List<Any?> = try {
          val gate = (host as SimpleIntentReceiverPlugin).gate
          // The flag is set before the queue is drained, while the reply is still being built.
          gate.buildCalled = true
          val flags = gate.flags as ArrayDeque<Any?>
          // A copy is taken before clear(), so the list in the reply is not emptied along with the
          // queue.
          val pending = flags.toList()
          // After draining, a second call returns only entries queued after the first one.
          flags.clear()
          listOf(pending)
        } catch (exception: Throwable) {
          wrapError(exception)
        }
        reply.reply(wrapped)
      }

      else -> { // 1
        val wrapped: List<Any?> = try {
          (host as SimpleIntentReceiverPlugin).gate.buildCalled = false
          listOf(null)
        } catch (exception: Throwable) {
          wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}

/**
 * This is a file-private twin of the gatekeeper's wrapError and produces the same three-element
 * layout.
 */
private fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}
