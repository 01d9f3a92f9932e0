/*
 * Pigeon bridge for the add-ons host API. Dart sends an argument list on a per-method channel, and
 * the codec turns tagged bytes into the add-on enums and data classes. setUp maps each method name
 * to a suspend handler that calls the implementation. Each message launches a coroutine on the
 * main dispatcher and passes the handler's result to replyWith. The tags 129 to 133 pair each type
 * between writeValue and readValueOfType.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoAddonsApiImpl
import eu.pelnotra.flutter_mozilla_components.api.PagedAddonListings
import eu.pelnotra.flutter_mozilla_components.api.applyAddonAutoUpdateSetting
import eu.pelnotra.flutter_mozilla_components.api.enableAddonInPrivateBrowsing
import eu.pelnotra.flutter_mozilla_components.api.searchAddonListings
import eu.pelnotra.flutter_mozilla_components.api.setAddonAutoUpdateEnabled
import eu.pelnotra.flutter_mozilla_components.api.triggerAllAddonUpdates
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.coroutines.suspendCoroutine

/** The app whose add-ons the store lists. */
enum class AddonStoreApp(val raw: Int) {
  /**
   * The codec writes and reads raw, not the ordinal, so these numbers fix the wire values.
   */
  ANDROID(0),
  FIREFOX(1),
}

/**
 * An add-on as Dart shows it. enabled is whether auto update is in effect for it, installed whether
 * it was installed from a local file (as the API's calls fill them).
 */
data class AddonInfo(
  val id: String,
  val name: String,
  val summary: String?,
  val version: String,
  val iconUrl: String,
  val enabled: Boolean,
  val installed: Boolean,
  val allowedInPrivateBrowsing: Boolean,
  val disabledReason: AddonDisabledReason?,
  val incognito: AddonIncognito,
) {
  fun toList(): List<Any?> =
    listOf(id, name, summary, version, iconUrl, enabled, installed, allowedInPrivateBrowsing, disabledReason, incognito)

  companion object {
    @JvmStatic
    fun fromList(list: List<Any?>) = AddonInfo(
      list[0] as String, list[1] as String, list[2] as String?, list[3] as String, list[4] as String, list[5] as Boolean,
      list[6] as Boolean, list[7] as Boolean, list[8] as AddonDisabledReason?, list[9] as AddonIncognito,
    )
  }
}

/** The codec of the add-ons host API: the standard types, then the add-on types by their ids. */
class GeckoAddonsApiCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    // Looks the store app up by raw value, so an unknown number gives null rather than an error;
    // for example, 1 gives FIREFOX.
    129 -> (readValue(buffer) as Long?)?.let { raw -> AddonStoreApp.entries.firstOrNull { it.raw.toLong() == raw } }
    // Disabled reason and incognito mode go through their own ofRaw lookups after the Long is
    // narrowed to Int.
    130 -> (readValue(buffer) as Long?)?.let { AddonDisabledReason.Companion.ofRaw(it.toInt()) }
    131 -> (readValue(buffer) as Long?)?.let { AddonIncognito.Companion.ofRaw(it.toInt()) }
    // Records arrive in their list form, and a null list yields null without calling fromList.
    132 -> (readValue(buffer) as List<Any?>?)?.let { AddonInfo.fromList(it) }
    133 -> (readValue(buffer) as List<Any?>?)?.let { PagedAddonListings.fromList(it) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    // Enums are written as their raw value widened to Long and records as their toList lists.
    // Anything else goes to the standard codec.
    val (id, content) = when (value) {
      is AddonStoreApp -> 129 to value.raw.toLong()
      is AddonDisabledReason -> 130 to value.raw.toLong()
      is AddonIncognito -> 131 to value.raw.toLong()
      is AddonInfo -> 132 to value.toList()
      is PagedAddonListings -> 133 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    // The tag byte comes first, then the content through writeValue again, so an AddonInfo with a
    // disabled reason writes 132, its list, and inside that 130 with the raw value.
    stream.write(id)
    writeValue(stream, content)
  }
}

/** The add-ons host API that Dart calls; each call runs on the main thread and replies once. */
class GeckoAddonsApi {
  companion object {
    /**
     * Created on first use and shared by every channel registered below.
     */
    val codec: MessageCodec<Any?> by lazy { GeckoAddonsApiCodec() }

    /** Answers each method's channel with api, or stops answering when api is null. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: GeckoAddonsApiImpl?, messageChannelSuffix: String = "") {
      // An empty suffix adds nothing, while a suffix a makes each channel name end in ".a".
      val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Handlers use api!! because they are registered only when api is non-null; the null case
      // unregisters instead.
      val handlers = mapOf<String, suspend (List<Any?>) -> Any?>(
        "setAddonAutoUpdateEnabled" to { args -> api!!.setAddonAutoUpdateEnabled(args[0] as Boolean) },
        "triggerAllAddonUpdates" to { _ -> api!!.triggerAllAddonUpdates() },
        // Replies at once; the update runs 10 s later.
        "updateManagedAddon" to { args -> api!!.scheduleManagedAddonUpdate(args[0] as String) },
        "searchAddonListings" to { args ->
          api!!.searchAddonListings(args[0] as String, args[1] as AddonStoreApp, (args[2] as Number).toLong(), (args[3] as Number).toLong())
        },
        "setAddonAllowedInPrivateBrowsing" to { args ->
          val addon = api!!.installedAddon(args[0] as String)
          // Bridges the callback into the coroutine: resumeWith takes the callback's Result, so a
          // failure is rethrown from suspendCoroutine inside the handler.
          suspendCoroutine { done -> api.enableAddonInPrivateBrowsing(args[1] as Boolean, addon) { done.resumeWith(it) } }
        },
        "setAddonAutoUpdateEnabledForAddon" to { args ->
          val addon = api!!.installedAddon(args[0] as String)
          // The same bridge for the per-add-on auto-update setting. installedAddon runs before the
          // suspension, so an exception from it is thrown before any callback is set up.
          suspendCoroutine { done -> api.applyAddonAutoUpdateSetting(args[1] as Boolean, addon) { done.resumeWith(it) } }
        },
      )
      for ((method, handler) in handlers) {
        val channel = BasicMessageChannel<Any?>(
          binaryMessenger,
          "dev.flutter.pigeon.flutter_mozilla_components.GeckoAddonsApi.$method$suffix",
          codec,
        )
        // A null api clears each channel's handler rather than registering one.
        if (api == null) {
          channel.setMessageHandler(null)
          continue
        }
        // Each message gets its own main-thread coroutine in a fresh scope tied to no lifecycle,
        // so calls may overlap.
        channel.setMessageHandler { message, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            // A missing argument list becomes empty. A Unit result is replaced by null because
            // this codec has no way to write Unit.
            replyWith(reply) { handler((message as List<Any?>?).orEmpty()).takeUnless { it == Unit } }
          }
        }
      }
    }
  }
}
