// Stand-in for mozilla android-components feature-downloads: the service that fetches the downloads
// that the store holds. Each start names a download; the service fetches it with the HTTP client into
// the download folder, reports its state to the store and its progress in a notification, and stops
// once its last download is done.
package mozilla.components.feature.downloads

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import android.text.format.Formatter
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Request
import mozilla.components.feature.downloads.filewriter.DefaultDownloadFileWriter
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.Store
import mozilla.components.support.base.android.NotificationsDelegate
import mozilla.components.support.utils.DefaultDownloadFileUtils
import java.io.IOException

/**
 * Fetches each download that the store holds into the download folder, reporting its state to the
 * store and its progress in a notification. Unlike the android-components service, this stub puts
 * no pause, resume or cancel action on that notification.
 */
abstract class AbstractFetchDownloadService : Service() {
    abstract val store: BrowserStore
    abstract val httpClient: Client
    abstract val notificationsDelegate: NotificationsDelegate
    abstract val fileSizeFormatter: DefaultFileSizeFormatter
    abstract val downloadEstimator: DownloadEstimator
    abstract val downloadFileWriter: DefaultDownloadFileWriter
    abstract val downloadFileUtils: DefaultDownloadFileUtils

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val download = intent?.getStringExtra(EXTRA_DOWNLOAD_ID)?.let { store.state.downloads[it] }
        if (download == null) {
            stopSelf(startId)
        } else {
            scope.launch {
                fetch(download)
                stopSelf(startId)
            }
        }
        return START_REDELIVER_INTENT
    }

    private fun fetch(initiated: DownloadState) {
        // Each run writes the file from its first byte, unlike the android-components service,
        // which resumes a partly fetched file with a Range request.
        var download = initiated.copy(status = DownloadState.Status.DOWNLOADING, directoryPath = downloadFileUtils.downloadLocation())
        store.dispatch(DownloadAction.UpdateDownloadAction(download))
        val started = SystemClock.elapsedRealtime()
        val status = try {
            httpClient.fetch(Request(download.url)).use { response ->
                if (!response.isSuccess) return@use DownloadState.Status.FAILED
                val contentType = response.headers["content-type"]
                download = download.copy(
                    fileName = download.fileName ?: downloadFileUtils.guessFileName(response.headers["content-disposition"], download.url, contentType),
                    contentLength = response.headers["content-length"]?.toLongOrNull(),
                )
                downloadFileWriter.write(download, response.body) { copied ->
                    download = download.copy(currentBytesCopied = copied)
                    notify(download, downloadEstimator.estimatedRemainingTime(started, copied, download.contentLength))
                }
                DownloadState.Status.COMPLETED
            }
        } catch (e: IOException) {
            DownloadState.Status.FAILED
        }
        download = download.copy(status = status)
        store.dispatch(DownloadAction.UpdateDownloadAction(download))
        notify(download, null)
    }

    private fun notify(download: DownloadState, remainingMs: Long?) {
        val text = when {
            download.status != DownloadState.Status.DOWNLOADING -> download.status.name.lowercase()
            remainingMs == null -> fileSizeFormatter.formatSizeInBytes(download.currentBytesCopied)
            else -> "${fileSizeFormatter.formatSizeInBytes(download.currentBytesCopied)}, ${remainingMs / 1000} s left"
        }
        notificationsDelegate.notify(
            download.id.hashCode(),
            NotificationCompat.Builder(this, notificationsDelegate.ensureChannel(CHANNEL, "Downloads"))
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(download.fileName).setContentText(text).build(),
        )
    }

    companion object {
        const val EXTRA_DOWNLOAD_ID = "extra_download_id"
        private const val CHANNEL = "mozac.feature.downloads.generic"
    }
}

/** Starts the download service for each download that the store is given. */
class DownloadMiddleware(private val applicationContext: Context, private val downloadServiceClass: Class<*>) :
    Middleware<BrowserState, BrowserAction> {
    override fun invoke(store: Store<BrowserState, BrowserAction>, next: (BrowserAction) -> Unit, action: BrowserAction) {
        next(action)
        // This stub only starts the service, unlike the android-components middleware, which also
        // keeps downloads in its download storage.
        if (action is DownloadAction.AddDownloadAction) {
            applicationContext.startService(Intent(applicationContext, downloadServiceClass).putExtra(AbstractFetchDownloadService.EXTRA_DOWNLOAD_ID, action.download.id))
        }
    }
}

/** Sizes as the user reads them ("1.2 MB"). */
class DefaultFileSizeFormatter(private val context: Context) {
    fun formatSizeInBytes(sizeInBytes: Long): String = Formatter.formatFileSize(context, sizeInBytes)
}

/** The time a download still needs at the rate it had so far; null while that is unknown. */
class DownloadEstimator {
    fun estimatedRemainingTime(startTime: Long, bytesDownloaded: Long, totalBytes: Long?): Long? {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        if (totalBytes == null || bytesDownloaded <= 0 || elapsed <= 0) return null
        return (totalBytes - bytesDownloaded) * elapsed / bytesDownloaded
    }
}

/** The app's package name, for the notification of a finished download. */
class DefaultPackageNameProvider(context: Context)
