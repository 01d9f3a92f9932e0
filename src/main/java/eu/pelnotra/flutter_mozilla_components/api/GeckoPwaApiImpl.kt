package eu.pelnotra.flutter_mozilla_components.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.components.pwaManifestOf
import eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoPwaApi
import eu.pelnotra.flutter_mozilla_components.pigeons.PwaManifest
import eu.pelnotra.flutter_mozilla_components.startup.StartupArbiter
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.support.base.log.logger.Logger
import java.nio.ByteBuffer

/**
 * The web apps host API's work: pins a tab's page to the home screen, as a web app when the page
 * has a web app manifest (kept then as an installed web app, in the preferences file
 * installed_web_apps), else as a plain shortcut. A shortcut opens the app on its URL, with the
 * profile and the container (contextId) as the extras StartupArbiter.PROFILE_EXTRA and context_id.
 */
class GeckoPwaApiImpl(private val components: Components) {
    val logger = Logger("GeckoPwaApiImpl")
    private val context: Context get() = components.context
    private val installed get() = context.getSharedPreferences("installed_web_apps", Context.MODE_PRIVATE)

    /** True when the launcher took the pin request. */
    fun installWebApp(tabId: String?, overrideAppName: String?, profileUuid: String, contextId: String?): Boolean {
        val tab = pageTab(tabId)
        val manifest = tab.content.webAppManifest
            ?: throw FlutterError("no-manifest", "The page of tab ${tab.id} has no web app manifest")
        val label = overrideAppName ?: manifest.shortName ?: manifest.name ?: tab.content.title
        val pinned = pin(manifest.startUrl, label, profileUuid, contextId)
        if (pinned) {
            // Kept in the encoding that Dart gets it in, by start URL: installing again replaces it.
            val bytes = GeckoPwaApi.codec.encodeMessage(pwaManifestOf(manifest, tab.content.url))!!
            val text = Base64.encodeToString(ByteArray(bytes.remaining()).also { bytes.get(it) }, Base64.NO_WRAP)
            installed.edit().putString(manifest.startUrl, text).apply()
        }
        return pinned
    }

    fun installBasicShortcut(tabId: String?, overrideAppName: String?, profileUuid: String, contextId: String?): Boolean {
        val tab = pageTab(tabId)
        return pin(tab.content.url, overrideAppName ?: tab.content.title, profileUuid, contextId)
    }

    fun getInstalledWebApps(): List<PwaManifest> = installed.all.values.map {
        GeckoPwaApi.codec.decodeMessage(ByteBuffer.wrap(Base64.decode(it as String, Base64.NO_WRAP))) as PwaManifest
    }

    /** The tab (the selected one when no id is given), if it shows a page. */
    private fun pageTab(tabId: String?): TabSessionState {
        val state = components.core.store.state
        val tab = if (tabId == null) state.selectedTab else state.findTab(tabId)
        return tab?.takeUnless { it.content.url.isBlank() || it.content.url == "about:blank" }
            ?: throw FlutterError("no-page", "Tab ${tabId ?: "(selected)"} shows no page")
    }

    /** Asks the launcher to pin a shortcut that opens url, under the label (the URL when blank). */
    private fun pin(url: String, label: String, profileUuid: String, contextId: String?): Boolean {
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent().setPackage(context.packageName))
            .setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse(url))
            .putExtra(StartupArbiter.PROFILE_EXTRA, profileUuid)
            .putExtra("context_id", contextId)
        val shortcut = ShortcutInfoCompat.Builder(context, url)
            .setShortLabel(label.ifBlank { url })
            .setIntent(intent)
            .build()
        logger.debug("Pinning $url as \"${label.ifBlank { url }}\"")
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }
}
