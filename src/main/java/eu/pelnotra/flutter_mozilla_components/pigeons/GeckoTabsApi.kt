package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/** The tabs host API that Dart calls. */
interface GeckoTabsApi {
  /** Adds a tab and gives its id. */
  fun addTab(params: AddTabParams): String

  fun selectTab(tabId: String)

  fun removeTab(tabId: String)

  /** Sends the icon and thumbnail of every tab again. */
  fun syncEvents()

  companion object {
    /** Answers each method's channel with api, or stops answering when api is null. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: GeckoTabsApi?, messageChannelSuffix: String = "") {
      val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val handlers = mapOf<String, (List<Any?>) -> Any?>(
        "addTab" to { args -> api!!.addTab(args[0] as AddTabParams) },
        "selectTab" to { args -> api!!.selectTab(args[0] as String) },
        "removeTab" to { args -> api!!.removeTab(args[0] as String) },
        "syncEvents" to { _ -> api!!.syncEvents() },
      )
      for ((method, handler) in handlers) {
        val channel = BasicMessageChannel<Any?>(
          binaryMessenger,
          "dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi.$method$suffix",
          GeckoStateEvents.codec,
        )
        if (api == null) {
          channel.setMessageHandler(null)
          continue
        }
        channel.setMessageHandler { message, reply ->
          val wrapped = try {
            val result = handler((message as List<Any?>?).orEmpty())
            listOf(if (result == Unit) null else result)
          } catch (exception: Throwable) {
            if (exception is FlutterError) {
              listOf(exception.code, exception.message, exception.details)
            } else {
              listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
            }
          }
          reply.reply(wrapped)
        }
      }
    }
  }
}
