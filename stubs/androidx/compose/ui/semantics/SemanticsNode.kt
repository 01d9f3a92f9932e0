// Stand-in for Jetpack Compose's semantics (reached through shrunk names and internals that no artifact exposes).
package androidx.compose.ui.semantics

/** Whether test tags are also given to accessibility services as view resource ids. */
@JvmField
val TestTagsAsResourceId = SemanticsPropertyKey<Boolean>("TestTagsAsResourceId")
