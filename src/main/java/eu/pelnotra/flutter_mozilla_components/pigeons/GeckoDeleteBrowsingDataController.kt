package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.Features
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import mozilla.components.concept.engine.Engine

interface GeckoDeleteBrowsingDataController {
  companion object {
    /** The codec used by GeckoDeleteBrowsingDataController, created on first use. */
    val codec: MessageCodec<Any?> by lazy {
      // By default, lazy is synchronized, so concurrent first reads still build only one codec.
      PigeonCodecFactory(11.toByte()).invoke() as MessageCodec<Any?>
    }

    /** The calls, in the order of the handler's ids (0-9). */
    private val methods = listOf(
      "deleteTabs", "deleteTabsOfType", "getSessionTabIds", "deleteSessionTabs", "deleteBrowsingHistory",
      "deleteCookiesAndSiteData", "deleteCachedFiles", "deleteSitePermissions", "deleteDownloads", "deleteSessionTab",
    )

    /** Answers each call's channel through features, or stops answering when features is null. */
    fun setUp(binaryMessenger: BinaryMessenger, features: Features?) {
      methods.forEachIndexed { id, method ->
        BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoDeleteBrowsingDataController.$method", codec)
          .setMessageHandler(features?.let { GeckoDeleteBrowsingDataControllerMessageHandler(it, id.toByte()) })
      }
    }
  }
}

/** Runs a call and replies once: with its result in a one-item list, or with the three-item error list. */
suspend fun replyWith(reply: BasicMessageChannel.Reply<Any?>, call: suspend () -> Any?) {
  val wrapped = try {
    listOf(call())
  } catch (exception: Throwable) {
    exception.toPigeonError()
  }
  reply.reply(wrapped)
}

/** Has the engine delete the given kinds of data (Engine.BrowsingData types) and waits until it has. */
suspend fun clearEngineData(engine: Engine, vararg types: Int) = suspendCancellableCoroutine { continuation ->
  engine.clearData(Engine.BrowsingData.select(*types), null, { continuation.resume(Unit) }, { continuation.resumeWithException(it) })
}
