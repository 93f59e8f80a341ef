/*
 * Runs a mood_diaries query on the DAO's database and turns each cursor row into a MoodDiary.
 * Column indexes are looked up by name once before the loop, and nullable columns are checked with
 * isNull before they are read. The mode picked by MoodDiaryDao decides both how many rows are read
 * and when the query is released.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.convert.Converters
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import java.util.concurrent.Callable

/**
 * Maps mood_diaries rows. Mode 0 returns a list and releases the query, mode 1 returns a list and
 * keeps the query for the next LiveData run (finalize releases it), any other mode returns the
 * first row or null and releases the query.
 */
class MoodDiaryQueryCallable(val dao: MoodDiaryDao, val query: RoomSQLiteQuery, val mode: Int) : Callable<Any?> {
    override fun call(): Any? {
        val cursor = query(dao.db, query, false, null)
        try {
            // Throws if the result lacks the column, so a query that leaves out one of these names
            // fails here instead of reading a wrong index.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val moodIndex = getColumnIndexOrThrow(cursor, "mood")
            val secondaryMoodIndex = getColumnIndexOrThrow(cursor, "secondaryMood")
            val contentIndex = getColumnIndexOrThrow(cursor, "content")
            val voicePathIndex = getColumnIndexOrThrow(cursor, "voicePath")
            val rateIndex = getColumnIndexOrThrow(cursor, "taskCompletionRate")
            val dateIndex = getColumnIndexOrThrow(cursor, "date")
            val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(cursor, "updatedAt")
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val syncStatusIndex = getColumnIndexOrThrow(cursor, "syncStatus")
            val diaries = ArrayList<MoodDiary>(cursor.count)
            while (cursor.moveToNext()) {
                // mood must hold a valid MoodType name, since valueOf throws otherwise; a NULL
                // syncStatus becomes LOCAL through parseSyncStatus.
                diaries.add(MoodDiary(
                    id = cursor.getLong(idIndex),
                    mood = MoodType.valueOf(cursor.getString(moodIndex)),
                    secondaryMood = Converters.parseMoodType(if (cursor.isNull(secondaryMoodIndex)) null else cursor.getString(secondaryMoodIndex)),
                    content = cursor.getString(contentIndex),
                    voicePath = if (cursor.isNull(voicePathIndex)) null else cursor.getString(voicePathIndex),
                    taskCompletionRate = cursor.getFloat(rateIndex),
                    date = cursor.getLong(dateIndex),
                    createdAt = cursor.getLong(createdAtIndex),
                    updatedAt = cursor.getLong(updatedAtIndex),
                    userId = if (cursor.isNull(userIdIndex)) null else cursor.getString(userIdIndex),
                    syncStatus = Converters.parseSyncStatus(if (cursor.isNull(syncStatusIndex)) null else cursor.getString(syncStatusIndex))
                ))
                // Single-row modes stop after the first mapped row and leave the rest of the
                // cursor unread.
                if (mode != 0 && mode != 1) break
            }
            // With mode 2 and no rows, the list is empty and firstOrNull gives null.
            return if (mode == 0 || mode == 1) diaries else diaries.firstOrNull()
        } finally {
            // The cursor is closed on every path, including a throw from valueOf.
            cursor.close()
            if (mode != 1) query.release()
        }
    }

    protected fun finalize() {
        if (mode == 1) query.release()
    }
}
