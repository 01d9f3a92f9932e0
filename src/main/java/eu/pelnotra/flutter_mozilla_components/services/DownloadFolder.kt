package eu.pelnotra.flutter_mozilla_components.services

import android.content.Context
import android.os.Environment

/** The folder that downloads go to: the device's shared Downloads folder. */
fun downloadFolderPath(context: Context): String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
