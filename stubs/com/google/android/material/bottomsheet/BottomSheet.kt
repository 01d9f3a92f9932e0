// Stand-in for Material Components' bottom sheets (Material's resources do not compile with Debian's
// aapt, BUILD-NOTES.md): the dialog, whose sheet is the view design_bottom_sheet, and the sheet's
// behaviour, kept with the sheet's view.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.View
import com.google.android.material.R

open class BottomSheetDialog(context: Context) : Dialog(context)

class BottomSheetBehavior<V : View> {
    var state = STATE_COLLAPSED

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): BottomSheetBehavior<V> =
            view.getTag(R.id.design_bottom_sheet) as BottomSheetBehavior<V>? ?: BottomSheetBehavior<V>().also { view.setTag(R.id.design_bottom_sheet, it) }
    }
}
