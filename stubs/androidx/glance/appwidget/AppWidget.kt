// Stand-in for Jetpack Glance's app widgets (see androidx/glance/Glance.kt): a widget's session, its
// sized boxes and the modifiers that sizing takes out of a chain.
package androidx.glance.appwidget

import androidx.compose.runtime.GapComposer
import androidx.glance.GlanceModifier

/** The session that composes one widget, by its key. */
class AppWidgetSession(val key: String)

interface SizeMode {
    object Single : SizeMode
}

class EmittableSizeBox {
    var size = 0L
    var sizeMode: SizeMode = SizeMode.Single
}

class CornerRadiusModifier : GlanceModifier.Element

data class ExtractedSizeAndCornerModifiers(
    val sizeAndCornerModifiers: GlanceModifier = GlanceModifier,
    val nonSizeOrCornerModifiers: GlanceModifier = GlanceModifier,
)

/** Composes content whose result is ignored: it emits nothing. */
@Suppress("UNUSED_PARAMETER")
fun IgnoreResult(changed: Int, composer: GapComposer) = Unit
