/*
 * Reads and writes tomato_sessions. Both reads return LiveData from the invalidation tracker, so
 * each query is bound once and re-run with the same values on every change to the table. Insert
 * and update run as write work in an explicit transaction, through the adapters made in the
 * constructor, and mark success only after the adapter returns.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.TomatoSession
import java.util.concurrent.Callable

/**
 * 番茄钟会话数据访问对象。Reads run through TomatoSessionQuery (mode 0 one session, other modes a
 * list); both keep their query for the LiveData they feed.
 */
@Suppress("UNCHECKED_CAST")
class TomatoSessionDao(@JvmField val database: WorkWellDatabase_Impl) {
    @JvmField val converters = Converters(8)
    @JvmField val insertionAdapter = WorkWellInsertAdapter(this, database, 13)
    @JvmField val updateAdapter = WorkWellEntityUpdateAdapter(this, database, 12)

    /** The latest session that has not ended, or null. */
    fun getCurrentSession(): LiveData<TomatoSession?> {
        // With two sessions lacking an endTime, only the one with the later startTime is returned;
        // with none, the value is null.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM tomato_sessions WHERE endTime IS NULL ORDER BY startTime DESC LIMIT 1", 0)
        return database.invalidationTracker.createLiveData(arrayOf("tomato_sessions"), false,
            TomatoSessionQuery(this, query, 0)) as LiveData<TomatoSession?>
    }

    /** Sessions started in [dayStart, dayEnd], newest first. */
    fun getSessionsBetween(dayStart: Long, dayEnd: Long): LiveData<List<TomatoSession>> {
        // Example: dayStart 0 and dayEnd 999 include a session starting at 999 but not one
        // starting at 1000; a new range needs a new LiveData.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM tomato_sessions WHERE startTime >= ? AND startTime <= ? ORDER BY startTime DESC", 2)
        query.bindLong(1, dayStart)
        query.bindLong(2, dayEnd)
        return database.invalidationTracker.createLiveData(arrayOf("tomato_sessions"), false,
            TomatoSessionQuery(this, query, 1)) as LiveData<List<TomatoSession>>
    }

    /**
     * The adapter's row id is the result; a throw before setTransactionSuccessful rolls the insert
     * back.
     */
    suspend fun insertSession(session: TomatoSession): Long = CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(session)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
    })

    suspend fun updateSession(session: TomatoSession) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                updateAdapter.handle(session)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
