/*
 * Watches started dialog fragments and turns download prompts, add-on prompts and
 * DownloadAppChooserDialog into Material 3 bottom sheets: surface-colored content, rounded top
 * corners, bottom gravity, the sheet animation and a capped width. A weak set of styled dialogs
 * makes the restyling run once per dialog, though the start callback fires on every start.
 * capWidth runs once while styling and again from a global layout listener whenever the configured
 * screen size changes. On API 30 and above the window draws edge to edge, and an insets listener
 * pads the sheet by the bars and keyboard and squares its corners when it reaches the status bar.
 */
package eu.pelnotra.flutter_mozilla_components.feature

import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.descendants
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import kotlin.math.roundToInt
import mozilla.components.feature.addons.ui.AddonDialogFragment
import mozilla.components.feature.downloads.DownloadDialogFragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * Restyles the download and add-on prompt dialogs as Material 3 bottom sheets.
 */
object PromptSheet {
    /** Weakly held set of fragment managers. */
    val fragmentManagers =
        Collections.newSetFromMap(WeakHashMap<FragmentManager, Boolean>())

    /** Dialogs already restyled; onFragmentStarted fires on every start, so
     *  each dialog is styled once. */
    val styledDialogs =
        Collections.newSetFromMap(WeakHashMap<Dialog, Boolean>())

    /**
     * Caps the window width at 640dp and at the display width without side
     * insets. Falls back to MATCH_PARENT when the cap reaches the full width.
     */
    fun capWidth(window: Window, density: Float) {
        // total is the full window width in pixels, and dens is the width left once the side
        // insets are removed.
        val total: Int
        val dens: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = window.windowManager.currentWindowMetrics
            val bars = wm.windowInsets.getInsets(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            total = wm.bounds.width()
            // Twice the larger side inset keeps a centered sheet clear on both sides; a 2400px
            // bound with insets 0 and 132 gives 2400 - 264 = 2136.
            dens = total - 2 * maxOf(bars.left, bars.right)
        } else {
            // Below API 30 no insets are read, so dens is the whole configured width converted
            // from dp.
            val screenDp = window.context.resources.configuration.screenWidthDp
            total = (screenDp * density).roundToInt()
            dens = total
        }
        val demandDp = 640
        // At density 2.625, 640dp is 1680px, so with dens 2136 the sheet is 1680px wide; a 411dp
        // phone gives total 1079 and width 1079, which reaches total and becomes MATCH_PARENT.
        var width = minOf(dens, (demandDp * density).roundToInt())
        if (width >= total) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // setLayout is skipped when the width already matches, so repeated calls from the layout
        // listener add no relayout.
        if (window.attributes.width != width) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Turns every started download / add-on prompt dialog into a bottom sheet.
     */
    val callbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f !is DialogFragment) return
                if (f !is DownloadDialogFragment &&
                    f !is AddonDialogFragment &&
                    f !is DownloadAppChooserDialog
                ) return
                // Each missing piece returns before the dialog enters styledDialogs, so a later
                // start can still style it.
                val dialog = f.dialog ?: return
                val window = dialog.window ?: return
                val content = dialog.findViewById<ViewGroup>(android.R.id.content) ?: return
                val view = content.getChildAt(0) ?: return
                // add returns false for a dialog already styled, which ends the repeat calls here.
                if (!styledDialogs.add(dialog)) return

                val context = view.context
                val density = context.resources.displayMetrics.density

                // The theme's window background is read only to find child views that paint it, in
                // the loop below.
                val array = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
                val windowBackground = array.getDrawable(0)
                array.recycle()

                // The surface falls back from colorBackground to white and is replaced by
                // colorSurfaceContainerLow when that lookup returns a color.
                var surface = getColorOrNull(context, android.R.attr.colorBackground) ?: Color.WHITE
                getColorOrNull(context, R.attr.colorSurfaceContainerLow)?.let { surface = it }
                // A surface with luminance above 0.5 counts as light, which asks for dark bar
                // icons further down.
                val lightBars = ColorUtils.calculateLuminance(surface) > 0.5

                view.background = ColorDrawable(surface)
                // Views painted with the theme's window background get the sheet surface instead.
                (view as? ViewGroup)?.descendants?.forEach { child ->
                    val background = child.background
                    // ColorDrawables match by color, and other drawables match only when they
                    // share a non-null constantState.
                    if (background != null && windowBackground != null &&
                        if (background is ColorDrawable && windowBackground is ColorDrawable) {
                            background.color == windowBackground.color
                        } else {
                            background.constantState != null &&
                                background.constantState == windowBackground.constantState
                        }
                    ) {
                        child.background = ColorDrawable(surface)
                    }
                }

                val cornerRadius = 28f * density
                // radius is shared by the outline provider and the insets listener; changing it
                // and invalidating the outline redraws the corners.
                var radius = cornerRadius
                // Only the top corners are rounded; the bottom ones lie below the view.
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(v: View, outline: Outline) {
                        // At density 3 the radius is 84px, so the outline runs 84px below the
                        // view's height.
                        outline.setRoundRect(0, 0, v.width, (v.height + radius).toInt(), radius)
                    }
                }
                view.clipToOutline = true
                // A transparent window background leaves only the clipped, rounded view visible.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                // The width starts at MATCH_PARENT, and capWidth, called next, narrows it only
                // when its cap is smaller than the full width.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setWindowAnimations(R.style.Animation_Material3_BottomSheetDialog)
                capWidth(window, density)

                // Re-cap the width whenever the screen size changes.
                var lastDims = view.resources.configuration.let { it.screenWidthDp to it.screenHeightDp }
                view.viewTreeObserver.addOnGlobalLayoutListener {
                    val now = view.resources.configuration.let { it.screenWidthDp to it.screenHeightDp }
                    // Global layout fires often; comparing screen dp pairs limits capWidth to real
                    // size changes such as rotation.
                    if (now != lastDims) {
                        lastDims = now
                        capWidth(window, density)
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Draw edge to edge and pad the sheet by the insets instead.
                    val attributes = window.attributes
                    // Clearing fitInsetsTypes stops the system from insetting the window, since
                    // the listener pads the view itself.
                    attributes.fitInsetsTypes = 0
                    window.attributes = attributes
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    window.addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    )
                    window.navigationBarColor = Color.TRANSPARENT
                    window.isNavigationBarContrastEnforced = false
                    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = lightBars

                    // The original padding is captured once, so each inset pass adds to it instead
                    // of stacking on earlier passes.
                    val basePadding = intArrayOf(
                        view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
                    )
                    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                        val bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars() or
                                WindowInsetsCompat.Type.displayCutout() or
                                WindowInsetsCompat.Type.systemOverlays()
                        )
                        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                        val padding = intArrayOf(
                            basePadding[0] + bars.left,
                            basePadding[1] + bars.top,
                            basePadding[2] + bars.right,
                            basePadding[3] + maxOf(bars.bottom, ime.bottom),
                        )
                        // The comparison is made before setPadding, so it tells whether this pass
                        // changed anything.
                        val unchanged = padding.contentEquals(
                            intArrayOf(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom)
                        )
                        v.setPadding(padding[0], padding[1], padding[2], padding[3])
                        if (!unchanged) {
                            // The relayout is posted to run later instead of being requested
                            // during inset dispatch, and only after a real change.
                            v.post { v.requestLayout() }
                        }
                        // A sheet that reaches the status bar loses its rounded corners.
                        val reachesTop = bars.top > 0
                        val newRadius = if (reachesTop) 0f else cornerRadius
                        if (newRadius != radius) {
                            radius = newRadius
                            v.invalidateOutline()
                        }
                        if (reachesTop) {
                            // Status bar icon appearance is set only when the sheet lies under the
                            // status bar.
                            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightBars
                        }
                        // The insets are returned unconsumed, so child views still receive them.
                        insets
                    }
                    // Requesting insets now gives the listener its first pass without waiting for
                    // a later inset change.
                    view.requestApplyInsets()
                }
            }
        }
}
