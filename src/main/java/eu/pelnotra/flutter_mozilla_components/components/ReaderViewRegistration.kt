/*
 * Runs one long reader view task chosen by kind, suspending until its flow completes or its scope
 * is cancelled. Kinds 0 and 2 feed browser state into the shared ReaderViewCollector instances.
 * Kind 1 loops once per frame. Any other kind hands its argument to GlanceStarter on the Default
 * dispatcher.
 */
package eu.pelnotra.flutter_mozilla_components.components

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.support.ktx.kotlinx.coroutines.flow.filterChanged

class ReaderViewRegistration(private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(arg: Any) {
        when (kind) {
            // Each emission holds only tabs whose reader active flag differs from before, so the
            // collector sees each switch once.
            0 -> {
                (arg as Flow<BrowserState>).map { it.tabs }
                    .filterChanged { it.readerState.active }
                    .collect(ReaderViewCollector.active)
            }

            1 -> {
                arg as CoroutineScope

                // Runs once per frame for as long as the scope is active
                while (arg.isActive) {
                    // withFrameNanos needs a MonotonicFrameClock in the calling coroutine context.
                    // The loop re-checks that the scope is active after each frame.
                    withFrameNanos {
                        updateReaderContentAppearance()
                    }
                }
            }

            // A missing selected tab or reader state counts as false. distinctUntilChanged passes
            // only the switches, so for example true, true, false sends true and then false.
            2 -> {
                (arg as Flow<BrowserState>).map { it.selectedTab?.readerState?.active == true }
                    .distinctUntilChanged()
                    .collect(ReaderViewCollector.visibility)
            }

            else -> {
                withContext(Dispatchers.Default) {
                    GlanceStarter.runGlance(arg)
                }
            }
        }
    }
}
