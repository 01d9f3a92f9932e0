// Stand-in for mozilla android-components support-ktx: counts a page's JavaScript dialogs, so that a
// page showing many in a short time can be told to stop.
package mozilla.components.support.ktx.util

class PromptAbuserDetector {
    var jsAlertCount = 0
        private set
    var lastDialogShownAt = 0L
        private set

    /** A dialog was shown now. */
    fun updateJSDialogAbusedState() {
        jsAlertCount++
        lastDialogShownAt = System.currentTimeMillis()
    }
}
