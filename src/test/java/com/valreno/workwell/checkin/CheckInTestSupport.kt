package com.valreno.workwell.checkin

import android.os.Looper
import com.valreno.workwell.MainApplication
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

private fun database() = WorkWellDatabase.getDatabase(RuntimeEnvironment.getApplication() as MainApplication)

internal fun savedItems(): List<CheckInItem> = runBlocking { database().checkInItemDao.getAllItems() }

internal fun savedRecords(): List<CheckInRecord> = runBlocking {
    database().checkInRecordDao.getRecordsByDateRange(0, Long.MAX_VALUE)
}

internal fun saveItem(item: CheckInItem): Long = runBlocking { database().checkInItemDao.insertItem(item) }

internal fun closeCheckInDatabase() {
    WorkWellDatabase.INSTANCE?.close()
    WorkWellDatabase.INSTANCE = null
}

/** Runs the main looper until check holds (Room and the calendar work run on other threads). */
internal fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
