// Stand-in for mozilla android-components' feature-sitepermissions (not served): the dialog that asks
// whether a site may show notifications.
package mozilla.components.feature.sitepermissions

import androidx.fragment.app.DialogFragment

class NotificationPermissionDialogFragment : DialogFragment() {
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) =
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
