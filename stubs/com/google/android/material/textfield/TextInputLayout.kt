// Stand-in for Material Components' text field layout (its real class needs Material's themes and
// resources, which Debian's aapt cannot compile): a vertical layout around its text field that shows
// the error text below it.
package com.google.android.material.textfield

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class TextInputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val errorView = TextView(context)

    init {
        orientation = VERTICAL
    }

    /** The error shown below the field; null hides it. */
    var error: CharSequence?
        get() = errorView.text.takeIf { errorView.parent != null }
        set(value) {
            errorView.text = value
            if (value == null) removeView(errorView) else if (errorView.parent == null) addView(errorView)
        }
}
