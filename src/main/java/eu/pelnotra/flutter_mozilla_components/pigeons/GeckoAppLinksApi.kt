package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkDecider
import eu.pelnotra.flutter_mozilla_components.applinks.decide
import eu.pelnotra.flutter_tor.MergedSuspendBody
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Dart's app-link modes; the native ones follow this order. */
enum class AppLinkPolicyMode { ALWAYS, ASK, NEVER }

/** The runtime's decision for a link: open it in its app, ask first, or stay in the browser. */
enum class AppLinkDecision { OPEN, ASK, STAY }

/** A container context's own mode and rules (by host). */
data class AppLinkContextOverride(val mode: AppLinkPolicyMode, val rules: Map<String, AppLinkPolicyMode>) {
  fun toList() = listOf(mode, rules)

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromList(list: List<Any?>) = AppLinkContextOverride(list[0] as AppLinkPolicyMode, list[1] as Map<String, AppLinkPolicyMode>)
  }
}

/** The app-link policy that Dart sets: the global mode, rules by host, protected and strict contexts, and the rest. */
data class AppLinkPolicySnapshot(
  val globalMode: AppLinkPolicyMode,
  val rules: Map<String, AppLinkPolicyMode>,
  val marketplaceFallbackEnabled: Boolean,
  val protectGeneralContext: Boolean,
  val protectedContextIds: List<String>,
  val strictContextIds: List<String>,
  val protectedTargetPatterns: List<ProtectedTargetPattern>,
  val authExceptionsEnabled: Boolean,
  val blockWhilePrompting: Boolean,
  val contextOverrides: Map<String, AppLinkContextOverride>,
) {
  fun toList() = listOf(globalMode, rules, marketplaceFallbackEnabled, protectGeneralContext, protectedContextIds, strictContextIds,
    protectedTargetPatterns, authExceptionsEnabled, blockWhilePrompting, contextOverrides)

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromList(list: List<Any?>) = AppLinkPolicySnapshot(
      list[0] as AppLinkPolicyMode, list[1] as Map<String, AppLinkPolicyMode>, list[2] as Boolean, list[3] as Boolean,
      list[4] as List<String>, list[5] as List<String>, list[6] as List<ProtectedTargetPattern>, list[7] as Boolean,
      list[8] as Boolean, list[9] as Map<String, AppLinkContextOverride>,
    )
  }
}

/** The codec of the app-link API: the standard types, then its enums and data classes. */
class GeckoAppLinksApiCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    129 -> (readValue(buffer) as Number?)?.let { AppLinkPolicyMode.entries[it.toInt()] }
    130 -> (readValue(buffer) as Number?)?.let { AppLinkDecision.entries[it.toInt()] }
    131 -> ProtectedTargetPattern.fromList(readValue(buffer) as List<Any?>)
    132 -> AppLinkContextOverride.fromList(readValue(buffer) as List<Any?>)
    133 -> AppLinkPolicySnapshot.fromList(readValue(buffer) as List<Any?>)
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, written) = when (value) {
      is AppLinkPolicyMode -> 129 to value.ordinal.toLong()
      is AppLinkDecision -> 130 to value.ordinal.toLong()
      is ProtectedTargetPattern -> 131 to value.toList()
      is AppLinkContextOverride -> 132 to value.toList()
      is AppLinkPolicySnapshot -> 133 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, written)
  }
}

/**
 * The app-link host API that Dart calls: setPolicy [AppLinkPolicySnapshot] stores the policy of the
 * profile that the app runs in; decide [url, contextId?, isSubframe] gives the runtime's decision.
 */
object GeckoAppLinksApi {
  val codec by lazy { GeckoAppLinksApiCodec() }

  fun setUp(binaryMessenger: BinaryMessenger, runtime: AppLinkDecider?) = setUpHostApi(
    binaryMessenger, "GeckoAppLinksApi", "", codec, runtime != null,
    mapOf(
      // Commits the policy to the profile's store, then puts it in force: a failed write keeps the one in force.
      "setPolicy" to { args -> MergedSuspendBody(args[0] as AppLinkPolicySnapshot, null, 1).runNow() },
      "decide" to { args -> runtime!!.decide(args[0] as String, args[1] as String?, args[2] as Boolean) },
    ),
  )
}
