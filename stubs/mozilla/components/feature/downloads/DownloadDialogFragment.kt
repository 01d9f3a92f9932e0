// Stand-in for mozilla android-components feature-downloads: the dialog that asks whether to
// download a file, here a plain view with a word on it.
package mozilla.components.feature.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

open class DownloadDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = "Download" }
}
