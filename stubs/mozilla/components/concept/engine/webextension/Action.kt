// Stand-in for mozilla android-components concept-engine: a web extension's browser or page action.
package mozilla.components.concept.engine.webextension

import android.graphics.Bitmap

data class Action(
    /** Loads the action's icon at the given size in pixels. */
    val loadIcon: (suspend (Int) -> Bitmap?)? = null,
)
