package eu.pelnotra.flutter_mozilla_components

import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.pigeons.HistoryState
import eu.pelnotra.flutter_mozilla_components.pigeons.SecurityInfoState
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlutterMozillaComponentsPluginTest {
    private lateinit var dart: DartSide
    private val store get() = GlobalComponents.requireComponents.core.store

    @Before
    fun start() {
        // The components live for the process; each test starts with its own engine and components.
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    private fun addTab(url: String): String {
        val tab = createTab(url)
        store.dispatch(TabListAction.AddTabAction(tab))
        store.dispatch(EngineAction.LoadUrlAction(tab.id, url))
        return tab.id
    }

    /**
     * The values sent to Dart on an event channel, from the one numbered from on, once one of them
     * passes the check (or after 5 s).
     */
    private fun events(method: String, from: Int = 0, check: (List<*>) -> Boolean): List<List<*>> {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            DartSide.idle()
            val values = dart.received(method).drop(from).map { it as List<*> }
            if (values.any(check) || System.currentTimeMillis() > deadline) return values
            Thread.sleep(10)
        }
    }

    @Test
    fun addingLoadingAndSelectingTabsSendsTheStateToDart() {
        val first = addTab("https://example.org")
        val second = addTab("http://example.com/page")
        store.dispatch(TabListAction.SelectTabAction(second))

        val selected = events("$STATE.onSelectedTabChange") { it[1] == second }
        assertEquals(second, selected.last()[1])
        val history = events("$STATE.onHistoryStateChange") { it[1] == first }.first { it[1] == first }[2] as HistoryState
        assertEquals("https://example.org", history.entries.single().uri)
        val security = events("$STATE.onSecurityInfoStateChange") { it[1] == second }
        assertEquals(SecurityInfoState("example.com", "", false), security.first { it[1] == second }[2])
        assertEquals(SecurityInfoState("example.org", "", true), security.first { it[1] == first }[2])
        // Event numbers grow in the order the events are made.
        val numbers = selected.map { it[0] as Long }
        assertEquals(numbers.sorted(), numbers)
        assertTrue(store.state.restoreComplete)
    }

    private companion object {
        const val STATE = "dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents"
    }
}
