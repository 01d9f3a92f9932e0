// Stand-in for Jetpack Compose's semantics (no registry reachable here serves it).
package androidx.compose.ui.semantics

/** Whether test tags are also given to accessibility services as view resource ids. */
@JvmField
val TestTagsAsResourceId = SemanticsPropertyKey<Boolean>("TestTagsAsResourceId")
