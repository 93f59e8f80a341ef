package com.valreno.workwell.garden

import android.os.Looper
import android.widget.TextView
import com.valreno.workwell.R
import com.valreno.workwell.MainApplication
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.repository.DigitalGardenRepository
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

internal val app get() = RuntimeEnvironment.getApplication() as MainApplication

internal fun database() = WorkWellDatabase.getDatabase(app)

internal fun gardenRepository() = database().let {
    DigitalGardenRepository(it.plantDao, it.digitalGardenDao, it.actionRecordDao, it.taskDao, it.moodDiaryDao,
        it.tomatoSessionDao, it.flagDao, app)
}

internal fun closeGardenDatabase() {
    WorkWellDatabase.INSTANCE?.close()
    WorkWellDatabase.INSTANCE = null
}

/** Lets the main looper's clock run on by [millis] (click animations, the watering animation). */
internal fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until check holds (Room works on its own threads). */
internal fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The text of the last toast (ToastUtils shows it in the app's own toast layout). */
internal fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()
