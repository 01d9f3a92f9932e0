// Stand-in for Jetpack Compose's semantics (reached through shrunk names and internals that no artifact exposes): the properties that
// a node tells accessibility services and tests, by key.
package androidx.compose.ui.semantics

class SemanticsPropertyKey<T>(val name: String)

open class SemanticsPropertyReceiver {
    val values = mutableMapOf<SemanticsPropertyKey<*>, Any?>()

    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        values[key] = value
    }
}

object SemanticsProperties {
    @JvmField
    val TestTag = SemanticsPropertyKey<String>("TestTag")
}
