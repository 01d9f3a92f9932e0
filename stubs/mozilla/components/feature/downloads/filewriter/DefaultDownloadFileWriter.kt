// Stand-in for mozilla android-components feature-downloads: writes a download's bytes to its file in
// the download folder, telling the bytes copied so far as it goes.
package mozilla.components.feature.downloads.filewriter

import android.content.Context
import mozilla.components.browser.state.state.DownloadState
import mozilla.components.support.utils.DefaultDownloadFileUtils
import java.io.File
import java.io.InputStream

class DefaultDownloadFileWriter(context: Context, private val downloadFileUtils: DefaultDownloadFileUtils) {
    fun write(download: DownloadState, input: InputStream, onProgress: (Long) -> Unit): File {
        val file = File(downloadFileUtils.downloadLocation(), download.fileName!!)
        file.parentFile?.mkdirs()
        var copied = 0L
        file.outputStream().use { output ->
            val buffer = ByteArray(8192)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                output.write(buffer, 0, count)
                copied += count
                onProgress(copied)
            }
        }
        return file
    }
}
