/*
 * Reads and writes mood_diaries rows. Each read acquires a query and maps it with a
 * MoodDiaryQueryCallable, whose mode decides whether a list or one row comes back and whether the
 * query is released after the run. Each write opens its own transaction around an adapter call
 * inside CoroutinesRoom's transaction mode.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.MoodDiary
import java.util.concurrent.Callable

/**
 * 心情日记数据访问对象。Reads run through MoodDiaryQueryCallable.
 */
@Suppress("UNCHECKED_CAST")
class MoodDiaryDao(@JvmField val db: WorkWellDatabase_Impl) {
    @JvmField val insertionAdapter = WorkWellInsertAdapter(this, db, 7)
    /**
     * Kind 8 deletes one mood_diaries row by id.
     */
    @JvmField val deletionAdapter = EntityDeleteAdapter(db, 8)
    @JvmField val updateAdapter = WorkWellEntityUpdateAdapter(this, db, 7)

    /** Newest diary date first. */
    suspend fun getAllDiariesSync(): List<MoodDiary> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM mood_diaries ORDER BY date DESC", 0)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(),
            MoodDiaryQueryCallable(this, query, 0)) as List<MoodDiary>
    }

    fun getAllDiaries(): LiveData<List<MoodDiary>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM mood_diaries ORDER BY date DESC", 0)
        // Mode 1 keeps the query alive, because the LiveData runs the same callable again after
        // each change to mood_diaries.
        return db.invalidationTracker.createLiveData(arrayOf("mood_diaries"), false,
            MoodDiaryQueryCallable(this, query, 1)) as LiveData<List<MoodDiary>>
    }

    suspend fun getDiaryById(id: Long): MoodDiary? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM mood_diaries WHERE id = ?", 1)
        query.bindLong(1, id)
        // Mode 2 stops after the first row, so an unknown id yields null.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(),
            MoodDiaryQueryCallable(this, query, 2)) as MoodDiary?
    }

    suspend fun insertDiary(diary: MoodDiary): Long = CoroutinesRoom.execute(db, true, Callable {
        db.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(diary)
            // Marked successful only after the insert returns; if it throws, endTransaction rolls
            // back and the exception reaches the caller.
            db.setTransactionSuccessful()
            id
        } finally {
            db.endTransaction()
        }
    })

    suspend fun updateDiary(diary: MoodDiary) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                // handle returns the count of changed rows, which is dropped, so a diary whose id
                // is not stored updates nothing and raises no error.
                updateAdapter.handle(diary)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    suspend fun deleteDiary(diary: MoodDiary) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                deletionAdapter.handle(diary)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }
}
