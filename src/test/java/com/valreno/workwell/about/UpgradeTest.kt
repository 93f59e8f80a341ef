/*
 * Runs the version check against a StandInServer started for each test and follows what the user
 * sees. A newer version code brings up the CommonDialog offer and raises the upgrade_cancel_12200
 * counter. Its OK queues a download, which the test completes itself before checking the installer
 * intent, or checking that none starts after a failure. An equal version code only brings a toast.
 * checkForUpdate must run first in every test, because it assigns server, which stopServer closes.
 */
package com.valreno.workwell.about

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.ui.activity.AboutUsActivity
import com.valreno.workwell.upgrade.UpgradeViewModel
import network.serverBaseUrl
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.dialog.CommonDialog
import java.io.File
import java.net.URL

/**
 * The version check as ProfileFragment's row runs it: UpgradeViewModel.upgradeApp(context, true) from a screen of the
 * app, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private lateinit var server: StandInServer

    @After
    fun stopServer() = server.close()

    private var shownBefore = 0 // how often the offer was shown (the counter that limits automatic checks)

    /**
     * The counter is read before anything runs so the assertions compare against whatever value it
     * already had. Setting network.serverBaseUrl makes the next use of network.retrofit build a
     * client for the new server's URL, and the check then starts from a freshly set-up
     * AboutUsActivity.
     */
    private fun checkForUpdate(serverVersionCode: Int): AboutUsActivity {
        shownBefore = PreferencesHelper.getInt("upgrade_cancel_12200", 0)
        server = StandInServer(serverVersionCode)
        serverBaseUrl = server.baseUrl
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        ViewModelProvider(activity)[UpgradeViewModel::class.java].upgradeApp(activity, true)
        return activity
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        val activity = checkForUpdate(serverVersionCode = 2) // the app is version 1

        val dialog = waitFor { ShadowDialog.getLatestDialog() as? CommonDialog }
        assertEquals("WorkWell 1.1", dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("WorkWell 1.1 is available.", dialog.findViewById<TextView>(R.id.content).text.toString())
        assertEquals(shownBefore + 1, PreferencesHelper.getInt("upgrade_cancel_12200", 0))
        dialog.findViewById<Button>(R.id.ok).performClick()

        // The download service: fetch what was asked for, store it where asked, report it complete.
        val downloads = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The shadow DownloadManager keeps queued requests by id, so the first id from 0 to 3 that
        // has a request is the download the OK click enqueued.
        val id = (0L..3L).first { shadowOf(downloads).getRequest(it) != null }
        val request = shadowOf(shadowOf(downloads).getRequest(id))
        assertEquals(server.baseUrl + "app/package/workwell-1.1.apk", request.uri.toString())
        // The test fetches the file from the server and writes it to the destination the request
        // asked for. It then checks the bytes against the 4096-byte package file the server was
        // given.
        val downloaded = File(request.destination.path!!)
        downloaded.parentFile!!.mkdirs()
        downloaded.writeBytes(URL(request.uri.toString()).readBytes())
        assertArrayEquals(server.packageFile.readBytes(), downloaded.readBytes())
        // With the status set to successful, the completion broadcast carries this id to the
        // DownloadBroadcastReceiver that the OK click registered.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // One pass of the main looper lets the receiver run before the started activities are
        // read.
        waitFor { true }

        // The installer is opened as a view of the package MIME type, through the app's file
        // provider URI, with read permission granted on that URI.
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.valreno.workwell.fileprovider/download/workwell-1.1.apk", install.data.toString())
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun aFailedDownloadIsNotHandedToTheInstaller() {
        val activity = checkForUpdate(serverVersionCode = 2)
        waitFor { ShadowDialog.getLatestDialog() as? CommonDialog }.findViewById<Button>(R.id.ok).performClick()

        val downloads = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = (0L..3L).first { shadowOf(downloads).getRequest(it) != null }
        // The same completion broadcast with a failed status must not start any activity.
        shadowOf(shadowOf(downloads).getRequest(id)).status = DownloadManager.STATUS_FAILED
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        waitFor { true }

        assertNull(shadowOf(activity.application).nextStartedActivity)
    }

    @Test
    fun theSameVersionIsNotOffered() {
        checkForUpdate(serverVersionCode = 1)

        // With no newer version the result is a toast, with no dialog and an unchanged counter.
        val toast = waitFor { ShadowToast.getLatestToast() }
        assertEquals("You are using the latest version", toast.view!!.findViewById<TextView>(R.id.toast_text).text.toString())
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(shownBefore, PreferencesHelper.getInt("upgrade_cancel_12200", 0))
    }
}
