/*
 * Checks MenuView and two bodies of MenuViewExternalSyntheticLambda0. The menu shows candidates in
 * order, stacked from the end, runs a clicked candidate's action and dismisses itself. One lambda
 * body uses history storage and fails before its connection is initialised. Another forwards to
 * the login bar's manage-options listener.
 */
package mozilla.components.browser.menu2.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mozilla.components.browser.menu2.R
import mozilla.components.browser.menu2.adapter.MenuCandidateListAdapter
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.concept.menu.Side
import mozilla.components.concept.menu.candidate.TextMenuCandidate
import mozilla.components.feature.prompts.concept.SelectablePromptView
import mozilla.components.feature.prompts.login.LoginSelectBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuViewTest {
    @Test
    fun showsTwoCandidatesFromTheEndSideAndDismissesOnClick() {
        val view = MenuView(RuntimeEnvironment.getApplication())
        val clicked = mutableListOf<String>()
        var dismissed = 0
        view.onDismiss = { dismissed++ }
        // Showing from the end side sets stackFromEnd on the list's layout manager, which is
        // checked below.
        view.setVisibleSide(Side.END)
        val list = view.findViewById<RecyclerView>(R.id.mozac_browser_menu_recyclerView)
        (list.adapter as MenuCandidateListAdapter).submitList(listOf(TextMenuCandidate("Share") { clicked += "Share" }, TextMenuCandidate("Settings")))
        // An exact 600 by 600 measure and layout make the RecyclerView create its item views;
        // without them childCount would be zero.
        val spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 600, 600)

        assertTrue((list.layoutManager as LinearLayoutManager).stackFromEnd)
        assertEquals(listOf("Share", "Settings"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        // Clicking Share runs its action and calls onDismiss once. Settings was given no action.
        list.getChildAt(0).performClick()
        assertEquals(listOf("Share"), clicked)
        assertEquals(1, dismissed)
    }

    @Test
    fun aPlacesReaderNeedsTheConnectionInitialisedFirst() {
        val storage = PlacesHistoryStorage(RuntimeEnvironment.getApplication())
        // With the byte 2, the lambda uses the storage, which was never initialised, so it throws
        // with exactly this message.
        val error = assertThrows(IllegalStateException::class.java) { MenuViewExternalSyntheticLambda0(storage, 2.toByte()).invoke() }
        assertEquals("must call init first", error.message)
    }

    @Test
    fun theLoginBarTellsItsListenerToManageTheLogins() {
        var managed = 0
        val bar = LoginSelectBar()
        bar.selectablePromptListener = object : SelectablePromptView.Listener {
            override fun onManageOptions() { managed++ }
        }
        // With the byte 24, the lambda calls the bar's listener exactly once.
        MenuViewExternalSyntheticLambda0(bar, 24.toByte()).invoke()
        assertEquals(1, managed)
    }
}
