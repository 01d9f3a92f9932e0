// Stand-in for mozilla android-components' feature-prompts (not served): the dialog that offers to
// save a credit card, given in its arguments.
package mozilla.components.feature.prompts.creditcard

import androidx.fragment.app.DialogFragment

class CreditCardSaveDialogFragment : DialogFragment() {
    @JvmName("getSafeArguments\$3")
    fun safeArguments() = requireArguments()
}
