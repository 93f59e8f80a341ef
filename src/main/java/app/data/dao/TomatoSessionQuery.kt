/*
 * Runs a Room query as a Callable and maps cursor rows into TomatoSession objects. Mode 0 reads at
 * most the first row and returns one session, or null when the query yields nothing. Any other
 * mode returns a list built from every row. Both branches map columns the same way, close the
 * cursor in finally and leave the RoomSQLiteQuery unreleased, so it can run again until finalize
 * releases it.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valreno.workwell.data.model.SessionStatus
import com.valreno.workwell.data.model.TomatoSession
import java.util.concurrent.Callable

class TomatoSessionQuery(val dao: TomatoSessionDao, val query: RoomSQLiteQuery, val mode: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                val _db = dao.database
                // The cursor is opened without copying and without a cancellation signal, and it
                // is closed in finally even when a row fails to map.
                val _cursor = query(_db, query, false, null)
                try {
                    // Each column index is found by name once. If the query lacks any of these
                    // nine columns, IllegalArgumentException is thrown before anything is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfTaskId = getColumnIndexOrThrow(_cursor, "taskId")
                    val _cursorIndexOfFocusDuration = getColumnIndexOrThrow(_cursor, "focusDuration")
                    val _cursorIndexOfRestDuration = getColumnIndexOrThrow(_cursor, "restDuration")
                    val _cursorIndexOfStartTime = getColumnIndexOrThrow(_cursor, "startTime")
                    val _cursorIndexOfEndTime = getColumnIndexOrThrow(_cursor, "endTime")
                    val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfCompleted = getColumnIndexOrThrow(_cursor, "completed")
                    val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                    val _result: TomatoSession?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        // taskId, endTime and userId are nullable, so isNull is checked first,
                        // because getLong or getString alone could not yield a Kotlin null for a
                        // NULL column.
                        val _tmpTaskId: Long?
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null
                        } else {
                            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId)
                        }
                        val _tmpFocusDuration: Int
                        _tmpFocusDuration = _cursor.getInt(_cursorIndexOfFocusDuration)
                        val _tmpRestDuration: Int
                        _tmpRestDuration = _cursor.getInt(_cursorIndexOfRestDuration)
                        val _tmpStartTime: Long
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                        val _tmpEndTime: Long?
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
                        }
                        val _tmpStatus: SessionStatus
                        val _tmp: String
                        // status is stored as the enum constant's name, and valueOf needs an
                        // exact, case-sensitive match. Any other text, or a NULL column assigned
                        // to this non-null String, throws and aborts the call.
                        _tmp = _cursor.getString(_cursorIndexOfStatus)
                        _tmpStatus = SessionStatus.valueOf(_tmp)
                        val _tmpCompleted: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted)
                        // SQLite has no boolean type, so any non-zero integer counts as true: 1
                        // and 2 give true, and 0 gives false.
                        _tmpCompleted = _tmp_1 != 0
                        val _tmpUserId: String?
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                        }
                        _result = TomatoSession(
                            id = _tmpId,
                            taskId = _tmpTaskId,
                            focusDuration = _tmpFocusDuration,
                            restDuration = _tmpRestDuration,
                            startTime = _tmpStartTime,
                            endTime = _tmpEndTime,
                            status = _tmpStatus,
                            completed = _tmpCompleted,
                            userId = _tmpUserId,
                        )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _cursor.close()
                }
            }
            else -> {
                val _db = dao.database
                val _cursor = query(_db, query, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfTaskId = getColumnIndexOrThrow(_cursor, "taskId")
                    val _cursorIndexOfFocusDuration = getColumnIndexOrThrow(_cursor, "focusDuration")
                    val _cursorIndexOfRestDuration = getColumnIndexOrThrow(_cursor, "restDuration")
                    val _cursorIndexOfStartTime = getColumnIndexOrThrow(_cursor, "startTime")
                    val _cursorIndexOfEndTime = getColumnIndexOrThrow(_cursor, "endTime")
                    val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfCompleted = getColumnIndexOrThrow(_cursor, "completed")
                    val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                    // The list branch sizes the list from the row count, and the result is empty,
                    // not null, when no row comes back.
                    val _result = ArrayList<TomatoSession>(_cursor.count)
                    // Rows are mapped in cursor order with the same column rules as the single-row
                    // branch.
                    while (_cursor.moveToNext()) {
                        val _item: TomatoSession
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpTaskId: Long?
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null
                        } else {
                            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId)
                        }
                        val _tmpFocusDuration: Int
                        _tmpFocusDuration = _cursor.getInt(_cursorIndexOfFocusDuration)
                        val _tmpRestDuration: Int
                        _tmpRestDuration = _cursor.getInt(_cursorIndexOfRestDuration)
                        val _tmpStartTime: Long
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                        val _tmpEndTime: Long?
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
                        }
                        val _tmpStatus: SessionStatus
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfStatus)
                        // A single row with an unknown status name makes valueOf throw, so the
                        // whole list is lost, not just that row.
                        _tmpStatus = SessionStatus.valueOf(_tmp)
                        val _tmpCompleted: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted)
                        _tmpCompleted = _tmp_1 != 0
                        val _tmpUserId: String?
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                        }
                        _item = TomatoSession(
                            id = _tmpId,
                            taskId = _tmpTaskId,
                            focusDuration = _tmpFocusDuration,
                            restDuration = _tmpRestDuration,
                            startTime = _tmpStartTime,
                            endTime = _tmpEndTime,
                            status = _tmpStatus,
                            completed = _tmpCompleted,
                            userId = _tmpUserId,
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _cursor.close()
                }
            }
        }
    }

    /**
     * This is the only place this class releases the query, and it runs whenever the object is
     * collected. Neither branch of call() releases it, so repeated calls reuse the same query
     * until then.
     */
    protected fun finalize() {
        query.release()
    }
}
