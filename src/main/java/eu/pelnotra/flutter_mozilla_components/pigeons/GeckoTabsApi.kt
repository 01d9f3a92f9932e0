package eu.pelnotra.flutter_mozilla_components.pigeons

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
    fun setUp(binaryMessenger: BinaryMessenger, api: GeckoTabsApi?, messageChannelSuffix: String = "") =
      setUpHostApi(binaryMessenger, "GeckoTabsApi", messageChannelSuffix, GeckoStateEvents.codec, api != null, mapOf(
        "addTab" to { args -> api!!.addTab(args[0] as AddTabParams) },
        "selectTab" to { args -> api!!.selectTab(args[0] as String) },
        "removeTab" to { args -> api!!.removeTab(args[0] as String) },
        "syncEvents" to { _ -> api!!.syncEvents() },
      ))
  }
}
