// Stand-in for Jetpack Glance (its AAR brings Compose and resources that Debian's aapt cannot compile;
// no Compose is served here): the modifier chain, the image node and the image composable, which
// emits its node into the composer through the shrunk build's updaters; a widget's id.
package androidx.glance

import androidx.compose.runtime.GapComposer

interface GlanceModifier {
    /** This modifier followed by the other one. */
    fun then(other: GlanceModifier): GlanceModifier = if (other === GlanceModifier) this else Combined(this, other)

    interface Element : GlanceModifier

    companion object : GlanceModifier {
        override fun then(other: GlanceModifier) = other
    }

    data class Combined(val outer: GlanceModifier, val inner: GlanceModifier) : GlanceModifier
}

/** An image drawn from an Android resource. */
data class AndroidResourceImageProvider(val resId: Int)

class EmittableImage {
    var modifier: GlanceModifier = GlanceModifier
    var provider: AndroidResourceImageProvider? = null
    var contentScale = 0
    var alpha: Float? = null
}

/** The image composable: emits an image node with its provider and modifier. */
@Suppress("UNUSED_PARAMETER")
fun ImageElement_2B5xSZc(
    provider: AndroidResourceImageProvider,
    contentDescription: String?,
    modifier: GlanceModifier,
    composer: GapComposer,
    changed: Int,
) {
    val image = EmittableImage()
    ImageKtExternalSyntheticLambda2(0.toByte())(image, provider)
    ImageKtExternalSyntheticLambda2(9.toByte())(image, modifier)
    composer.nodes += image
}

/** A widget's id. */
interface GlanceId
