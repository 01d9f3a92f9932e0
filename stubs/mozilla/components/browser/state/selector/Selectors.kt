// Stand-in for mozilla android-components browser-state: lookups in the browser state.
package mozilla.components.browser.state.selector

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.concept.engine.mediasession.MediaSession

val BrowserState.selectedTab: TabSessionState?
    get() = selectedTabId?.let { findTab(it) }

val BrowserState.allTabs: List<SessionState>
    get() = tabs + customTabs

fun BrowserState.findTab(tabId: String): TabSessionState? = tabs.firstOrNull { it.id == tabId }

fun BrowserState.findCustomTab(tabId: String): CustomTabSessionState? = customTabs.firstOrNull { it.id == tabId }

fun BrowserState.findTabOrCustomTab(tabId: String): SessionState? = findTab(tabId) ?: findCustomTab(tabId)

fun BrowserState.getNormalOrPrivateTabs(private: Boolean): List<TabSessionState> =
    tabs.filter { it.content.private == private }

val BrowserState.privateTabs: List<TabSessionState>
    get() = getNormalOrPrivateTabs(private = true)

/** The tab whose media plays, else one whose media is paused. */
fun BrowserState.findActiveMediaTab(): TabSessionState? =
    tabs.firstOrNull { it.mediaSessionState?.playbackState == MediaSession.PlaybackState.PLAYING }
        ?: tabs.firstOrNull { it.mediaSessionState?.playbackState == MediaSession.PlaybackState.PAUSED }
