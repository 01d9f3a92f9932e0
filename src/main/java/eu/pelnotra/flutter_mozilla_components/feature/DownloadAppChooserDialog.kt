package eu.pelnotra.flutter_mozilla_components.feature

import androidx.fragment.app.DialogFragment

/**
 * The app's download app chooser dialog (R's dialog_download_app_chooser, apps_list, always_use).
 * Nothing in the files creates or shows it, so the prompt sheet never styles one.
 */
open class DownloadAppChooserDialog : DialogFragment()
