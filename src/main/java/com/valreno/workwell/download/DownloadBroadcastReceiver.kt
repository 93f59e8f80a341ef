/*
 * When a download finishes, looks up that download in the supplied DownloadManager and, if it
 * succeeded, opens its file in the package installer through a FileProvider content URI. The
 * cursor is read and closed before the broadcast action is checked.
 */
package com.valreno.workwell.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class DownloadBroadcastReceiver(private val downloadManager: DownloadManager) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {

        // A missing extra gives -1, while downId is null only when intent is null, which leaves
        // the query unfiltered so the first returned row is used.
        val downId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val query = DownloadManager.Query()

        if (downId != null) {
            query.setFilterById(downId)
        }

        val cursor = downloadManager.query(query)

        var localPath = ""
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            }
        }
        cursor.close()
        // Stops here when no row came back or the download did not succeed.
        if (localPath.isEmpty()) return
        when (intent?.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                val filePath = if (localPath.startsWith("file://")) localPath.removePrefix("file://") else localPath
                val apkPath = File(filePath)
                val contentUri = FileProvider.getUriForFile(context, "com.valreno.workwell.fileprovider", apkPath)
                val install = Intent(Intent.ACTION_VIEW)
                install.setDataAndType(contentUri, "application/vnd.android.package-archive")
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed because startActivity is called from a receiver context, not an Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.grantUriPermission(context.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(install)
            }
        }
    }
}
