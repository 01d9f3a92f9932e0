/*
 * Builds the menu's frame by inflating a card that holds a vertical list and handing the list an
 * adapter. The adapter's dismiss and reopen callbacks forward to the onDismiss and onReopenMenu
 * properties, and setVisibleSide changes which end of the list the items stack from.
 */
package mozilla.components.browser.menu2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mozilla.components.browser.menu2.R
import mozilla.components.browser.menu2.adapter.MenuCandidateListAdapter
import mozilla.components.concept.menu.MenuStyle
import mozilla.components.concept.menu.Side

/**
 * A layout holding the menu card and the list of menu items.
 */
internal class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Kept as a field so that setVisibleSide can change stacking on the same manager that init
     * attaches to the list.
     */
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Called when the menu should be dismissed.
     */
    var onDismiss = {}

    /**
     * Called when the menu should be reopened.
     */
    var onReopenMenu: (Any?) -> Unit = {}

    init {
        val inflater = LayoutInflater.from(context)

        // The adapter gets wrappers that read onDismiss and onReopenMenu when they are called, so
        // handlers assigned after construction still take effect.
        val adapter = MenuCandidateListAdapter(
            inflater,
            { onDismiss() },
            { onReopenMenu(it) },
        )

        View.inflate(context, R.layout.mozac_browser_menu2_view, this).run {
            findViewById<CardView>(R.id.mozac_browser_menu_cardView)

            findViewById<RecyclerView>(R.id.mozac_browser_menu_recyclerView)
                .apply {
                    layoutManager = this@MenuView.layoutManager
                    setAdapter(adapter)
                }
        }
    }

    fun setVisibleSide(visibleSide: Side) {
        // Only Side.END stacks the vertical list from its bottom; every other side leaves the
        // items stacked from the top.
        val rightAlignVertical = visibleSide == Side.END
        layoutManager.stackFromEnd = rightAlignVertical
    }

    fun setStyle(style: MenuStyle) {
        throw NullPointerException()
    }
}
