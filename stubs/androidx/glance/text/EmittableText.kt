// Stand-in for Jetpack Glance's text (see androidx/glance/Glance.kt): the text node and its style.
package androidx.glance.text

import androidx.glance.GlanceModifier

class TextStyle

class EmittableText {
    var modifier: GlanceModifier = GlanceModifier
    var text = ""
    var style: TextStyle? = null
    var maxLines = Int.MAX_VALUE
}
