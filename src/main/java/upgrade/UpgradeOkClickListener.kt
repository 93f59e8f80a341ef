package upgrade

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.valreno.workwell.download.DownloadBroadcastReceiver
import com.valreno.workwell.model.UpgradeModel
import com.valreno.workwell.upgrade.UpgradeViewModel

/**
 * OK of the upgrade dialog (UpgradeCallback): downloads the offered package through DownloadManager into
 * the app's external Download folder, and registers DownloadBroadcastReceiver, which hands the finished
 * file to the installer.
 */
class UpgradeOkClickListener(
    val viewModel: UpgradeViewModel,
    val context: Context,
    val data: UpgradeModel
) : () -> Unit {

    override fun invoke() {
        val appContext = context.applicationContext
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(data.url)
        val request = DownloadManager.Request(uri)
            .setTitle(data.title)
            .setMimeType(PACKAGE_MIME_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment)

        // The completion broadcast comes from the download service, another app: the receiver is exported.
        val receiver = DownloadBroadcastReceiver(downloadManager)
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }
        downloadManager.enqueue(request)
    }

    companion object {
        const val PACKAGE_MIME_TYPE = "application/vnd.android.package-archive"
    }
}
