/*
 * Turns each incoming channel message into a coroutine on the main dispatcher that does the work
 * and replies later. setUp gives each channel an id equal to its position in the method list, and
 * onMessage picks the work by that id. Calls without arguments go to
 * DeleteBrowsingDataControllerReplyTask with a renumbered task id. Calls with arguments unpack
 * them from the message list and pass them, with the reply, to DeleteTabsOfType or
 * CloseSessionTabs. onMessage returns before any reply is sent.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.Features

import io.flutter.plugin.common.BasicMessageChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Routes a channel message to the controller call selected by classId.
class GeckoDeleteBrowsingDataControllerMessageHandler(
    private val features: Features,
    private val classId: Byte,
) : BasicMessageChannel.MessageHandler<Any?> {
  /**
   * Ids without arguments are renumbered densely for the reply task: channel id 4
   * (deleteBrowsingHistory) becomes task id 2, and 8 (deleteDownloads) becomes 6.
   */
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (classId) {
      0.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 0.toByte()).invoke()
        }
      }
      1.toByte() -> {
        // The message is a list of positional arguments: the tab types string first, then the ids
        // to leave out.
        var args = message as List<Any>
        val arg_tabTypes = args[0] as String
        val arg_excludedIds = args[1] as List<String>
        CoroutineScope(Dispatchers.Main).launch(
            block = DeleteTabsOfType(features, arg_tabTypes, arg_excludedIds, reply)
                as suspend CoroutineScope.() -> Unit
        )
      }
      2.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 1.toByte()).invoke()
        }
      }
      3.toByte() -> {
        // Elements may be null here, because the single argument may be a null list of session tab
        // ids.
        var args = message as List<Any?>
        val arg_sessionTabIds = args[0] as List<String>?
        CoroutineScope(Dispatchers.Main).launch(
            block = CloseSessionTabs(features, arg_sessionTabIds, reply, null, 9.toByte())
                as suspend CoroutineScope.() -> Unit
        )
      }
      4.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 2.toByte()).invoke()
        }
      }
      5.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 3.toByte()).invoke()
        }
      }
      6.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 4.toByte()).invoke()
        }
      }
      7.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 5.toByte()).invoke()
        }
      }
      8.toByte() -> {
        CoroutineScope(Dispatchers.Main).launch {
          DeleteBrowsingDataControllerReplyTask(features, reply, 6.toByte()).invoke()
        }
      }
      else -> {
        // Reached for id 9 (deleteSessionTab) and for any id not matched above; its single
        // argument is one session tab id, not a list.
        var args = message as List<Any>
        val arg_sessionTabId = args[0] as String
        CoroutineScope(Dispatchers.Main).launch(
            block = CloseSessionTabs(features, arg_sessionTabId, reply, null, 10.toByte())
                as suspend CoroutineScope.() -> Unit
        )
      }
    }
  }
}
