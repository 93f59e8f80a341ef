package com.valreno.workwell.mood

import android.os.Looper
import com.valreno.workwell.MainApplication
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

internal const val DAY_MS = 24 * 60 * 60 * 1000L

internal fun app() = RuntimeEnvironment.getApplication() as MainApplication

internal fun moodDao() = WorkWellDatabase.getDatabase(app()).moodDiaryDao

/** A diary saved straight into the database, daysAgo days before now. */
internal fun saveDiary(mood: MoodType, daysAgo: Int, content: String = "") = runBlocking {
    moodDao().insertDiary(MoodDiary(mood = mood, content = content, date = System.currentTimeMillis() - daysAgo * DAY_MS))
}

internal fun closeDatabase() {
    WorkWellDatabase.INSTANCE?.close()
    WorkWellDatabase.INSTANCE = null
}

/** Runs the main looper until check holds (Room works on its own threads). */
internal fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
