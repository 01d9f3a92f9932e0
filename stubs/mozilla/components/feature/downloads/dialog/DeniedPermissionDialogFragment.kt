// Stand-in for mozilla android-components' feature-downloads (not served): the dialog that tells a
// download was denied its permission; the shrunk build reads its arguments from mArguments.
package mozilla.components.feature.downloads.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

class DeniedPermissionDialogFragment : DialogFragment() {
    @JvmField
    var mArguments: Bundle? = null

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        mArguments = args
    }
}
