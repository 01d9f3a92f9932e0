// Stand-in for mozilla android-components browser-state: lookups in the browser state.
package mozilla.components.browser.state.selector

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState

val BrowserState.selectedTab: TabSessionState?
    get() = selectedTabId?.let { findTab(it) }

val BrowserState.allTabs: List<SessionState>
    get() = tabs + customTabs

fun BrowserState.findTab(tabId: String): TabSessionState? = tabs.firstOrNull { it.id == tabId }

fun BrowserState.findCustomTab(tabId: String): CustomTabSessionState? = customTabs.firstOrNull { it.id == tabId }

fun BrowserState.findTabOrCustomTab(tabId: String): SessionState? = findTab(tabId) ?: findCustomTab(tabId)

fun BrowserState.getNormalOrPrivateTabs(private: Boolean): List<TabSessionState> =
    tabs.filter { it.content.private == private }
