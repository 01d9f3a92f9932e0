// Stand-in for Jetpack Glance's layout (see androidx/glance/Glance.kt): rows, their alignments, and the
// size modifiers.
package androidx.glance.layout

import androidx.glance.GlanceModifier

class Alignment {
    data class Vertical(val value: Int)
    data class Horizontal(val value: Int)
}

data class ContentScale(val value: Int)

class EmittableRow {
    var modifier: GlanceModifier = GlanceModifier
    var verticalAlignment = 0
    var horizontalAlignment = 0
}

class WidthModifier : GlanceModifier.Element

class HeightModifier : GlanceModifier.Element
