// Stand-in for android-components' download app chooser dialog, which in the shrunk build stands
// in this package (no member is called here).
package eu.pelnotra.flutter_mozilla_components.feature

import androidx.fragment.app.DialogFragment

open class DownloadAppChooserDialog : DialogFragment()
