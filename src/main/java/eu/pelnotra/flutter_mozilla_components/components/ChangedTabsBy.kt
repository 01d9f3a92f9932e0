package eu.pelnotra.flutter_mozilla_components.components

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState

/**
 * The tabs whose selected value changed, once the tab list has been still for debounceMs: a tab
 * is passed on when it is new or its value differs (==) from the last one seen for it. Tabs that
 * are gone are forgotten.
 */
fun Flow<BrowserState>.changedTabsBy(debounceMs: Long, selector: (TabSessionState) -> Any?): Flow<TabSessionState> = flow {
    var last = emptyMap<String, Any?>()
    map { it.tabs }.debounce(debounceMs).collect { tabs ->
        val values = tabs.associate { it.id to selector(it) }
        tabs.filter { !last.containsKey(it.id) || last[it.id] != values[it.id] }.forEach { emit(it) }
        last = values
    }
}
