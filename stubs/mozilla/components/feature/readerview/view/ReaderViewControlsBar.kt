// Stand-in for mozilla android-components feature-readerview: the bar of reader view appearance
// controls (font, size, colours), here a plain bar with no controls of its own.
package mozilla.components.feature.readerview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ReaderViewControlsBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
