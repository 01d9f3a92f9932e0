// Stand-in for Jetpack Compose's text styles (reached through shrunk names and internals that no artifact exposes).
package androidx.compose.ui.text.style

/** Line breaking: strategy, strictness and word break packed in one int. */
data class LineBreak(val mask: Int)

/** How text moves when animated: its linearity and whether glyphs sit on subpixels. */
data class TextMotion(val linearity: Int, val subpixelTextPositioning: Boolean) {
    data class Linearity(val value: Int)
}
