// Stand-in for mozilla android-components' feature-prompts (not served): prompt dialogs, which read
// what they show from their arguments.
package mozilla.components.feature.prompts.dialog

import androidx.fragment.app.DialogFragment

abstract class AbstractPromptTextDialogFragment : DialogFragment() {
    @JvmName("getSafeArguments\$3")
    fun safeArguments() = requireArguments()
}

class AuthenticationDialogFragment : DialogFragment() {
    @JvmName("getSafeArguments\$3")
    fun safeArguments() = requireArguments()
}
