/*
 * Subscribes to browser state for one kind of event and passes its changes into a
 * FlutterEventCollector. Most branches narrow the state, drop unchanged values and debounce before
 * collecting. run suspends as long as the flow keeps emitting.
 */
package eu.pelnotra.flutter_mozilla_components.components

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifAnyChanged

/**
 * Register kinds and collector kinds line up up to 5. Kind 6 also uses collector 5 for icons, and
 * kinds 7, 8 and any other use collectors 6, 7 and 8.
 */
class RegisterFlowEvents(private val events: Events, private val kind: Int) {
    suspend fun run(arg: Flow<BrowserState>) {
        when (kind) {
            0 -> {
                arg.map { it.selectedTabId }
                    .distinctUntilChanged()
                    .debounce { tabId -> if (tabId == null) 50L else 0L }
                    .collect(FlutterEventCollector(events, 0))
            }

            1 -> {
                // Only engine support and the language lists count as a change; other fields of
                // the engine state do not trigger an event.
                arg.map { it.translationEngine }
                    .distinctUntilChanged { old, new ->
                        old.isEngineSupported == new.isEngineSupported &&
                            old.supportedLanguages == new.supportedLanguages
                    }
                    .debounce(50)
                    .collect(FlutterEventCollector(events, 1))
            }

            2 -> {
                arg.changedTabsBy(25) { it.translationsState }
                    .collect(FlutterEventCollector(events, 2))
            }

            3 -> {
                // Without a selected tab there is no manifest to send.
                arg.mapNotNull { it.selectedTab }
                    .ifAnyChanged { tab ->
                        arrayOf(tab?.content?.webAppManifest, tab?.content?.url)
                    }.collect(FlutterEventCollector(events, 3))
            }

            4 -> {
                arg.map { it.restoreComplete }
                    .distinctUntilChanged()
                    .collect(FlutterEventCollector(events, 4))
            }

            5 -> {
                // This set is local to each run call. It holds the ids of tabs that already had an
                // icon in the last list.
                var downloadedIcons = emptySet<String>()
                arg.map { it.tabs }
                    .distinctUntilChanged()
                    .debounce { tabs -> if (tabs.isEmpty()) 0L else 50L }
                    .collect { tabs ->
                        // Only report icons of tabs that had none reported before
                        tabs.filter { tab -> tab.content.icon != null && tab.id !in downloadedIcons }
                            .forEach { tab -> FlutterEventCollector(events, 5).emit(tab) }

                        // The set is replaced rather than merged. A closed tab drops out, and a
                        // tab whose icon becomes null and then returns is reported again.
                        downloadedIcons = tabs.filter { tab -> tab.content.icon != null }
                            .mapTo(HashSet()) { tab -> tab.id }
                    }
            }

            6 -> {
                // Icon changes on tabs already open go to the same icon collector as the set-based
                // branch above.
                arg.changedTabsBy(15) { it.content.icon }
                    .collect(FlutterEventCollector(events, 5))
            }

            7 -> {
                arg.changedTabsBy(15) { it.content.securityInfo }
                    .collect(FlutterEventCollector(events, 6))
            }

            8 -> {
                arg.changedTabsBy(25) { it.readerState }
                    .collect(FlutterEventCollector(events, 7))

            }

            else -> {
                arg.changedTabsBy(15) { it.content.history }
                    .collect(FlutterEventCollector(events, 8))
            }
        }
    }
}
