package eu.pelnotra.flutter_mozilla_components.applinks

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.ProfileContext
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkDecision
import eu.pelnotra.flutter_mozilla_components.startup.objects
import eu.pelnotra.flutter_mozilla_components.startup.strings
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import mozilla.components.service.fxa.FxaDeviceSettingsCache
import mozilla.components.support.base.log.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Whether a link opens its app: always, after asking, or never. */
enum class AppLinkMode { ALWAYS, ASK, NEVER }

/** A container context's own mode and rules (by host). */
data class ContextAppLinkPolicy(val mode: AppLinkMode, val rules: Map<String, AppLinkMode>)

/** A target kept from apps: its scheme, its host (or host suffix, with subdomains) and its port (any when null). */
data class ProtectedTargetPattern(val scheme: String, val hostOrSuffix: String, val includeSubdomains: Boolean, val port: Int?) {
    fun matches(uri: Uri): Boolean {
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        val suffix = hostOrSuffix.lowercase(Locale.ROOT)
        val linkPort = if (uri.port != -1) uri.port else mapOf("http" to 80, "https" to 443)[AppLinkSchemes.normalize(uri.scheme)]
        return AppLinkSchemes.normalize(uri.scheme) == AppLinkSchemes.normalize(scheme) &&
            (host == suffix || includeSubdomains && host.endsWith(".$suffix")) && (port == null || port == linkPort)
    }
}

/** A profile's app-link policy: committed to its preferences under "snapshot", and the one in force in [reference]. */
class AppLinkPolicyStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_link_policy", Context.MODE_PRIVATE)
    val logger = Logger("AppLinkPolicyStore")

    /** The policy last committed (a damaged one is left out), else the safe default. */
    val reference = AtomicReference(
        prefs.getString("snapshot", null)?.let { text ->
            try {
                decode(text)
            } catch (e: JSONException) {
                logger.error("damaged app-link policy; using the safe default", e)
                null
            }
        } ?: AppLinkPolicy.SAFE_DEFAULT,
    )

    companion object {
        @JvmStatic
        fun encode(policy: AppLinkPolicy): String {
            fun modes(rules: Map<*, *>) = JSONObject(rules.entries.associate { (host, mode) -> host as String to (mode as AppLinkMode).name })
            val patterns = policy.protectedTargetPatterns.map {
                it as ProtectedTargetPattern
                JSONObject().put("scheme", it.scheme).put("hostOrSuffix", it.hostOrSuffix).put("includeSubdomains", it.includeSubdomains).put("port", it.port ?: JSONObject.NULL)
            }
            val overrides = (policy.contextOverrides as Map<*, *>).entries.associate { (id, entry) ->
                entry as ContextAppLinkPolicy
                id as String to JSONObject().put("mode", entry.mode.name).put("rules", modes(entry.rules))
            }
            return JSONObject().put("globalMode", policy.globalMode.name).put("rules", modes(policy.rules))
                .put("marketplaceFallbackEnabled", policy.marketplaceFallbackEnabled).put("protectGeneralContext", policy.protectGeneralContext)
                .put("protectedContextIds", JSONArray(policy.protectedContextIds)).put("strictContextIds", JSONArray(policy.strictContextIds))
                .put("protectedTargetPatterns", JSONArray(patterns)).put("authExceptionsEnabled", policy.authExceptionsEnabled)
                .put("blockWhilePrompting", policy.blockWhilePrompting).put("contextOverrides", JSONObject(overrides as Map<*, *>))
                .toString()
        }

        fun decode(text: String): AppLinkPolicy {
            val json = JSONObject(text)
            fun JSONObject.modes() = keys().asSequence().associateWith { AppLinkMode.valueOf(getString(it)) }
            val patterns = json.getJSONArray("protectedTargetPatterns").objects().map {
                ProtectedTargetPattern(it.getString("scheme"), it.getString("hostOrSuffix"), it.getBoolean("includeSubdomains"), if (it.isNull("port")) null else it.getInt("port"))
            }
            val overrides = json.getJSONObject("contextOverrides").let { all ->
                all.keys().asSequence().associateWith { all.getJSONObject(it).let { entry -> ContextAppLinkPolicy(AppLinkMode.valueOf(entry.getString("mode")), entry.getJSONObject("rules").modes()) } }
            }
            return AppLinkPolicy(
                AppLinkMode.valueOf(json.getString("globalMode")), json.getJSONObject("rules").modes(), json.getBoolean("marketplaceFallbackEnabled"),
                json.getBoolean("protectGeneralContext"), json.getJSONArray("protectedContextIds").strings().toSet(), json.getJSONArray("strictContextIds").strings().toSet(),
                patterns, json.getBoolean("authExceptionsEnabled"), json.getBoolean("blockWhilePrompting"), overrides,
            )
        }
    }
}

/** One policy store a profile, by the profile's relative path. */
object AppLinkPolicyStores {
    val stores = ConcurrentHashMap<String, AppLinkPolicyStore>()

    fun of(profileContext: ProfileContext) = stores.getOrPut(profileContext.relativePath) { AppLinkPolicyStore(profileContext) }
}

/**
 * The app-link runtime's decision for a link that a page opens (from a sub-frame or not) in a
 * container context (null: the general one), by the policy of the profile that the app runs in. It
 * stays for a scheme that never leaves, a sub-frame's link (but for the schemes let through there)
 * or a link that no other app but a browser takes. Else the context's own policy (its rule for the link's host,
 * else its mode) or the global one (likewise) decides, where a strict context keeps the link and a
 * protected context or target asks first, unless the link is a wallet's and auth exceptions are on.
 */
fun AppLinkDecider.decide(url: String, contextId: String?, subframe: Boolean): AppLinkDecision {
    val uri = Uri.parse(url)
    val scheme = AppLinkSchemes.normalize(uri.scheme)
    if (scheme == null || scheme in AppLinkSchemes.ALWAYS_DENIED || subframe && scheme !in AppLinkSchemes.SUBFRAME_ALLOWED ||
        AppLinkRuntime.SYSTEM.invoke(context, uri).all { FxaDeviceSettingsCache(context, 1).isInstalledBrowser(it) }
    ) {
        return AppLinkDecision.STAY
    }
    val policy = AppLinkPolicyStores.of(GlobalComponents.ensureExternalComponents(context).profileApplicationContext).reference.get()
    val override = policy.contextOverrides[contextId] as ContextAppLinkPolicy?
    val mode = if (override != null) override.rules[uri.host] ?: override.mode else policy.rules[uri.host] as AppLinkMode? ?: policy.globalMode
    val exempt = policy.authExceptionsEnabled && scheme in AppLinkSchemes.WALLET
    val protected = (if (contextId == null) policy.protectGeneralContext else contextId in policy.protectedContextIds) ||
        policy.protectedTargetPatterns.any { (it as ProtectedTargetPattern).matches(uri) }
    return when {
        mode == AppLinkMode.NEVER || contextId in policy.strictContextIds && !exempt -> AppLinkDecision.STAY
        mode == AppLinkMode.ASK || protected && !exempt -> AppLinkDecision.ASK
        else -> AppLinkDecision.OPEN
    }
}
