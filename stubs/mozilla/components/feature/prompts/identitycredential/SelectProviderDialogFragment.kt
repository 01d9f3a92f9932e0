// Stand-in for mozilla android-components' feature-prompts (not served): the dialog that lets the
// user pick an identity provider, given in its arguments.
package mozilla.components.feature.prompts.identitycredential

import androidx.fragment.app.DialogFragment

class SelectProviderDialogFragment : DialogFragment() {
    @JvmName("getSafeArguments\$3")
    fun safeArguments() = requireArguments()
}
