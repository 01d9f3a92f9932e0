// Stand-in for Jetpack Compose's text styles (reached through shrunk names and internals that no artifact exposes): the style
// values that a saved-instance state keeps, and the savers that turn them into plain values.
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.style.TextMotion
import androidx.glance.ImageKtExternalSyntheticLambda2

/** A style of a span of text: here only its colour (ARGB). */
data class SpanStyle(val color: Int)

class TextLinkStyles(
    val style: SpanStyle? = null,
    val focusedStyle: SpanStyle? = null,
    val hoveredStyle: SpanStyle? = null,
    val pressedStyle: SpanStyle? = null,
)

/** How emoji are drawn, by its int value. */
data class EmojiSupportMatch(val value: Int)

class PlatformParagraphStyle(val includeFontPadding: Boolean, val emojiSupportMatch: Int)

val SpanStyleSaver = Saver<SpanStyle, Int>({ it.color })

@Suppress("UNCHECKED_CAST")
val emojiSupportMatchSaver = Saver<EmojiSupportMatch, Any>(
    ImageKtExternalSyntheticLambda2(3.toByte()) as SaveableHolder.(EmojiSupportMatch) -> Any?,
)

@Suppress("UNCHECKED_CAST")
val TextMotionLinearitySaver = Saver<TextMotion.Linearity, Any>(
    ImageKtExternalSyntheticLambda2(6.toByte()) as SaveableHolder.(TextMotion.Linearity) -> Any?,
)

/** The value in its saver's form; a null value is kept as false, which a saved state can hold. */
fun <Original, Saveable : Any> save(value: Original?, saver: Saver<Original, Saveable>, holder: SaveableHolder): Any =
    value?.let { saver.save(holder, it) } ?: false
