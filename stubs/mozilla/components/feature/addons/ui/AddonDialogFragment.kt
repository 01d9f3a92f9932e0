// Stand-in for mozilla android-components feature-addons: the base of the add-on prompt dialogs
// (no member is called here).
package mozilla.components.feature.addons.ui

import androidx.fragment.app.DialogFragment

open class AddonDialogFragment : DialogFragment()
