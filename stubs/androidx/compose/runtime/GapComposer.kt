// Stand-in for Jetpack Compose's runtime (reached through shrunk names and internals that no artifact exposes): the composer that
// composable functions and their restart lambdas are handed. Nothing is drawn: it keeps the nodes
// that composables emit.
package androidx.compose.runtime

class GapComposer {
    /** True while unchanged groups may be skipped (a recomposition). */
    var skipping = false

    /** The nodes emitted into this composition, in order. */
    val nodes = mutableListOf<Any>()

    /** Skips the rest of the current group: nothing of it is emitted. */
    fun skipToGroupEnd() = Unit

    /** A group runs when forced (bit 0 of its flags), when an argument changed, or when not skipping. */
    fun shouldExecute(forced: Int, argumentsChanged: Boolean) = forced != 0 || argumentsChanged || !skipping
}

object Updater {
    /**
     * The changed flags that a restarted composable is called with. Each argument has three bits
     * after bit 0: two for how it compares (uncertain 00, same 01, different 10, static 11) and one
     * for stability. On a restart the captured arguments are the ones last used, so "different"
     * becomes "same"; the rest stay.
     */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int {
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        return (flags and (0x12492492 or 0x24924924).inv()) or low or (high shr 1) or ((low shl 1) and high)
    }
}
