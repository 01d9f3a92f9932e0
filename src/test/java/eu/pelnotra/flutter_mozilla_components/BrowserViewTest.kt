/*
 * Tests how the plugin's native browser view follows tab state and handles back presses, toolbar
 * sizing and dialogs. Each test clears GlobalComponents and builds a new MainActivity. components,
 * store and engineView are getters, so every read goes to the current components rather than a set
 * captured earlier. Asynchronous effects are awaited with until, which advances the main looper in
 * 10 ms steps for up to 5 s.
 */
package eu.pelnotra.flutter_mozilla_components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.browser.engine.gecko.GeckoEngineSession
import mozilla.components.browser.engine.gecko.GeckoEngineView
import mozilla.components.browser.state.action.ReaderAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.feature.downloads.DownloadDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowserViewTest {
    private lateinit var activity: MainActivity
    private lateinit var dart: DartSide
    private val components get() = GlobalComponents.requireComponents
    private val store get() = components.core.store
    private val engineView get() = components.mainBrowserEngineView as GeckoEngineView

    @Before
    fun start() {
        GlobalComponents._components = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    /**
     * Adds a loading tab through the tabs channel and returns the new tab's ID from index 0 of the
     * reply.
     */
    private fun addTab(url: String) =
        (dart.send("$API.GeckoTabsApi.addTab", listOf(AddTabParams(url, true, null, null, null, null, false, null, null))) as List<*>)[0] as String

    /** Runs the main thread until the check holds, or 5 s have passed. */
    private fun until(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        // Rechecks after the loop, so a timeout yields false and the caller's assertTrue fails.
        return check()
    }

    /**
     * The !! makes a missing tab fail the test at once instead of returning null.
     */
    private fun session(tabId: String) = store.state.findTab(tabId)!!.engineState.engineSession as GeckoEngineSession

    @Test
    fun theViewShowsTheSelectedTabAndBackLeavesReaderViewBeforeGoingBack() {
        val first = addTab("https://example.org")
        val second = addTab("https://example.com")
        // The first tab added is the one shown until selectTab switches the view to the second.
        assertTrue(until { engineView.session == session(first) })
        dart.send("$API.GeckoTabsApi.selectTab", listOf(second))
        assertTrue(until { engineView.session == session(second) })

        session(second).loadUrl("https://example.com/next")
        // Idling lets the navigation to /next complete, giving the tab an earlier page for back to
        // return to.
        shadowOf(Looper.getMainLooper()).idle()
        store.dispatch(ReaderAction.UpdateReaderActiveAction(second, true))
        // With reader view active, the first back press only leaves reader view and the URL stays
        // at /next.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(store.state.findTab(second)!!.readerState.active)
        assertEquals("https://example.com/next", store.state.findTab(second)!!.content.url)
        // The second back press navigates back to the previous page.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("https://example.com", store.state.findTab(second)!!.content.url)
    }

    @Test
    fun aHeightSentWithoutAViewIsAppliedWhenTheViewComesAndClippingGoesToTheView() {
        val fragments = activity.supportFragmentManager
        // Removing BrowserFragment leaves no engine view, so the height sent next has nothing to
        // apply to yet.
        fragments.beginTransaction().remove(fragments.fragments.single { it is BrowserFragment }).commitNow()
        assertNull(components.mainBrowserEngineView)
        // The height is accepted with a null reply and held until a view exists.
        assertEquals(listOf(null), dart.send("$API.GeckoViewportApi.setDynamicToolbarMaxHeight", listOf(120L)))

        fragments.beginTransaction().add(android.R.id.content, BrowserFragment()).commitNow()
        // Adding a new fragment applies the held 120 and clears pendingToolbarHeight.
        assertEquals(120, engineView.toolbarMaxHeight)
        assertNull(GlobalComponents.viewportApi!!.pendingToolbarHeight)
        // The clipping value is passed through unchanged, including a negative one.
        dart.send("$API.GeckoViewportApi.setVerticalClipping", listOf(-30L))
        assertEquals(-30, engineView.clipping)
    }

    @Test
    fun readerViewOnAReaderableTabShowsTheAppearanceButtonAndTellsThePageUntilBackClosesIt() {
        // Marks the URL as readerable in the test engine, so the tab's reader state turns true
        // once it loads.
        GeckoEngine.readerablePages.add("https://example.org/article")
        val id = addTab("https://example.org/article")
        assertTrue(until { store.state.findTab(id)!!.readerState.readerable })

        dart.send("$API.ReaderViewEvents.onToggleReaderView", listOf(true))
        assertTrue(until { dart.received(BUTTON).isNotEmpty() })
        // Index 1 of the button event is the visibility, which is true once reader view opens.
        assertEquals(true, (dart.received(BUTTON).single() as List<*>)[1])
        // The page is told that reader view is active, with the appearance setting as JSON.
        assertTrue("pelnotraReaderviewActive: {\"amoled\":false}" in session(id).contentMessages)

        activity.onBackPressedDispatcher.onBackPressed()
        // Closing reader view with back sends a second event, which hides the button.
        assertTrue(until { dart.received(BUTTON).size == 2 })
        assertEquals(false, (dart.received(BUTTON).last() as List<*>)[1])
    }

    @Test
    @Config(qualifiers = "w1000dp-h600dp")
    fun aPromptDialogIsStyledAsABottomSheetAndOtherDialogsAreLeftAlone() {
        val prompt = DownloadDialogFragment()
        prompt.show(activity.supportFragmentManager, "prompt")
        val other = DialogFragment()
        other.show(activity.supportFragmentManager, "other")
        shadowOf(Looper.getMainLooper()).idle()

        val window = prompt.requireDialog().window!!
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, window.attributes.gravity)
        assertEquals(640, window.attributes.width)
        // The window's own background is transparent, while the first child of the content gets a
        // colour background.
        assertEquals(Color.TRANSPARENT, (window.decorView.background as ColorDrawable).color)
        assertTrue(window.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0).background is ColorDrawable)
        // The plain DialogFragment keeps another gravity, so only the prompt dialog is restyled.
        assertFalse(other.requireDialog().window!!.attributes.gravity == Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    companion object {
        /**
         * BUTTON is the reader view button event; its element 1 is the visibility.
         */
        const val API = "dev.flutter.pigeon.flutter_mozilla_components"
        const val BUTTON = "$API.ReaderViewController.appearanceButtonVisibility"
    }
}
