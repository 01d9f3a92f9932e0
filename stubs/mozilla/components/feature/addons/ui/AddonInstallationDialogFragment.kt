// Stand-in for mozilla android-components' feature-addons (not served): the dialog shown once an
// add-on is installed, with a link to its settings.
package mozilla.components.feature.addons.ui

import androidx.fragment.app.DialogFragment
import mozilla.components.feature.addons.Addon

class AddonInstallationDialogFragment(@get:JvmName("getAddon\$feature_addons") val addon: Addon) : DialogFragment() {
    /** Runs when the settings link is clicked; optional. */
    @JvmField
    var onExtensionSettingsLinkClicked: ((Addon) -> Unit)? = null

    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) =
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
