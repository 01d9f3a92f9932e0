// Stand-in for mozilla android-components' feature-prompts (not served): clears the files that pages
// were given to upload, in the cache folder that its function names.
package mozilla.components.feature.prompts.file

import java.io.File

class FileUploadsDirCleaner(@JvmField val cacheDirectory: () -> File) {
    val cacheDir: File by lazy(cacheDirectory)
}
