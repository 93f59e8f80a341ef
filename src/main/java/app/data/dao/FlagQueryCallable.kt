/*
 * Turns rows of the flags table into Flag objects for FlagDao, which runs it once through
 * CoroutinesRoom or repeatedly as the body of a LiveData. call() opens a cursor on dao.__db with
 * the stored query, looks up every column index by name, maps each row field by field into a Flag,
 * and closes the cursor whatever happens. Its result is returned as Any?, so each FlagDao method
 * casts to the shape its chosen mode gives: Flag? for a single read and List<Flag> otherwise.
 * Whether the pooled query is freed inside call() or later in finalize() depends on the mode,
 * which is what lets one statement serve many LiveData runs.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import app.data.convert.Converters
import java.util.concurrent.Callable

// Mode 0 reads a single flag, every other mode reads a list of flags.
// Modes 0 and 2 release the query once read; the others leave it to finalize().
public class FlagQueryCallable(
    public val dao: FlagDao,
    public val query: RoomSQLiteQuery,
    public val mode: Int,
) : Callable<Any?> {
    /**
     * Each branch returns from inside try, and its finally still closes the cursor. A row that
     * fails to map, such as one with a NULL title or an unknown status name, therefore passes its
     * exception to the caller without leaving the cursor open.
     */
    public override fun call(): Any? {
        when (mode) {
            // FlagDao.getFlagById uses this branch, and its cast to Flag? holds because this
            // branch never builds a list.
            0 -> {
                // The two id-list columns are parsed through this dao's converter instance. Sync
                // status is parsed through Converters itself instead.
                val __converters: Converters = dao.__converters
                // The indices are declared before try and assigned inside it, so a failing lookup
                // still reaches the finally that closes the cursor.
                val _cursorIndexOfId: Int
                val _cursorIndexOfTitle: Int
                val _cursorIndexOfDescription: Int
                val _cursorIndexOfStartDate: Int
                val _cursorIndexOfEndDate: Int
                val _cursorIndexOfStatus: Int
                val _cursorIndexOfCompletedAt: Int
                val _cursorIndexOfAbandonedAt: Int
                val _cursorIndexOfLinkedStudyPlanIds: Int
                val _cursorIndexOfLinkedTaskListIds: Int
                val _cursorIndexOfCreatedAt: Int
                val _cursorIndexOfUpdatedAt: Int
                val _cursorIndexOfUserId: Int
                val _cursorIndexOfSyncStatus: Int
                val _result: Flag?
                val _cursor: Cursor = query(dao.__db, query, false, null)
                try {
                    // Indices are looked up by name once, before any row is read, so the column
                    // order that SELECT * returns does not matter. getColumnIndexOrThrow throws
                    // IllegalArgumentException when a column is absent, for example when the table
                    // lacks one that Flag expects.
                    _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                    _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                    _cursorIndexOfStartDate = getColumnIndexOrThrow(_cursor, "startDate")
                    _cursorIndexOfEndDate = getColumnIndexOrThrow(_cursor, "endDate")
                    _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
                    _cursorIndexOfAbandonedAt = getColumnIndexOrThrow(_cursor, "abandonedAt")
                    _cursorIndexOfLinkedStudyPlanIds = getColumnIndexOrThrow(_cursor,
                            "linkedStudyPlanIds")
                    _cursorIndexOfLinkedTaskListIds = getColumnIndexOrThrow(_cursor,
                            "linkedTaskListIds")
                    _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
                    _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                    _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                    _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
                    // moveToFirst is false on an empty result, giving null; getFlagById for an id
                    // with no row ends here. With several rows, only the first is mapped.
                    if (_cursor.moveToFirst()) {
                        // title, description and status go through isNull and then !!, so a NULL
                        // in any of them throws NullPointerException, and a status string that is
                        // not a FlagStatus constant name makes valueOf throw
                        // IllegalArgumentException. id and the four timestamp columns are read
                        // with getLong and no null check. completedAt, abandonedAt and userId
                        // become null for a NULL column, and the converters receive null to handle
                        // for the id lists and sync status.
                        _result = Flag(
                            id = _cursor.getLong(_cursorIndexOfId),
                            title = (if (_cursor.isNull(_cursorIndexOfTitle)) null else
                                    _cursor.getString(_cursorIndexOfTitle))!!,
                            description = (if (_cursor.isNull(_cursorIndexOfDescription)) null else
                                    _cursor.getString(_cursorIndexOfDescription))!!,
                            startDate = _cursor.getLong(_cursorIndexOfStartDate),
                            endDate = _cursor.getLong(_cursorIndexOfEndDate),
                            status = FlagStatus.valueOf((if (_cursor.isNull(_cursorIndexOfStatus)) null else
                                    _cursor.getString(_cursorIndexOfStatus))!!),
                            completedAt = if (_cursor.isNull(_cursorIndexOfCompletedAt)) null else
                                    _cursor.getLong(_cursorIndexOfCompletedAt),
                            abandonedAt = if (_cursor.isNull(_cursorIndexOfAbandonedAt)) null else
                                    _cursor.getLong(_cursorIndexOfAbandonedAt),
                            linkedStudyPlanIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedStudyPlanIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedStudyPlanIds)),
                            linkedTaskListIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedTaskListIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedTaskListIds)),
                            createdAt = _cursor.getLong(_cursorIndexOfCreatedAt),
                            updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt),
                            userId = if (_cursor.isNull(_cursorIndexOfUserId)) null else
                                    _cursor.getString(_cursorIndexOfUserId),
                            syncStatus =
                                    Converters.parseSyncStatus(if (_cursor.isNull(_cursorIndexOfSyncStatus)) null else
                                    _cursor.getString(_cursorIndexOfSyncStatus)),
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Releasing here hands the pooled statement back to Room after this one read,
                    // which is why getFlagById acquires a fresh statement on every call.
                    _cursor.close()
                    query.release()
                }
            }
            // This branch reads every row the same way the list branches below do, but the query
            // stays acquired after call() returns.
            1 -> {
                // Each branch copies dao.__converters into a local once, so every row in one run
                // is parsed with the same instance.
                val __converters: Converters = dao.__converters
                val _cursorIndexOfId: Int
                val _cursorIndexOfTitle: Int
                val _cursorIndexOfDescription: Int
                val _cursorIndexOfStartDate: Int
                val _cursorIndexOfEndDate: Int
                val _cursorIndexOfStatus: Int
                val _cursorIndexOfCompletedAt: Int
                val _cursorIndexOfAbandonedAt: Int
                val _cursorIndexOfLinkedStudyPlanIds: Int
                val _cursorIndexOfLinkedTaskListIds: Int
                val _cursorIndexOfCreatedAt: Int
                val _cursorIndexOfUpdatedAt: Int
                val _cursorIndexOfUserId: Int
                val _cursorIndexOfSyncStatus: Int
                val _result: ArrayList<Flag>
                val _cursor: Cursor = query(dao.__db, query, false, null)
                try {
                    _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                    _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                    _cursorIndexOfStartDate = getColumnIndexOrThrow(_cursor, "startDate")
                    _cursorIndexOfEndDate = getColumnIndexOrThrow(_cursor, "endDate")
                    _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
                    _cursorIndexOfAbandonedAt = getColumnIndexOrThrow(_cursor, "abandonedAt")
                    _cursorIndexOfLinkedStudyPlanIds = getColumnIndexOrThrow(_cursor,
                            "linkedStudyPlanIds")
                    _cursorIndexOfLinkedTaskListIds = getColumnIndexOrThrow(_cursor,
                            "linkedTaskListIds")
                    _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
                    _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                    _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                    _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
                    // getCount sizes the list to the row count up front, so 12 matching rows give
                    // capacity 12 and no regrowth. moveToNext starts before the first row, so an
                    // empty result skips the loop and returns an empty list, not null.
                    _result = ArrayList<Flag>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        // The same column-to-field mapping is repeated in every branch, so a
                        // column added to or removed from Flag has to be changed in all four
                        // copies.
                        val _item: Flag = Flag(
                            id = _cursor.getLong(_cursorIndexOfId),
                            title = (if (_cursor.isNull(_cursorIndexOfTitle)) null else
                                    _cursor.getString(_cursorIndexOfTitle))!!,
                            description = (if (_cursor.isNull(_cursorIndexOfDescription)) null else
                                    _cursor.getString(_cursorIndexOfDescription))!!,
                            startDate = _cursor.getLong(_cursorIndexOfStartDate),
                            endDate = _cursor.getLong(_cursorIndexOfEndDate),
                            status = FlagStatus.valueOf((if (_cursor.isNull(_cursorIndexOfStatus)) null else
                                    _cursor.getString(_cursorIndexOfStatus))!!),
                            completedAt = if (_cursor.isNull(_cursorIndexOfCompletedAt)) null else
                                    _cursor.getLong(_cursorIndexOfCompletedAt),
                            abandonedAt = if (_cursor.isNull(_cursorIndexOfAbandonedAt)) null else
                                    _cursor.getLong(_cursorIndexOfAbandonedAt),
                            linkedStudyPlanIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedStudyPlanIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedStudyPlanIds)),
                            linkedTaskListIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedTaskListIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedTaskListIds)),
                            createdAt = _cursor.getLong(_cursorIndexOfCreatedAt),
                            updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt),
                            userId = if (_cursor.isNull(_cursorIndexOfUserId)) null else
                                    _cursor.getString(_cursorIndexOfUserId),
                            syncStatus =
                                    Converters.parseSyncStatus(if (_cursor.isNull(_cursorIndexOfSyncStatus)) null else
                                    _cursor.getString(_cursorIndexOfSyncStatus)),
                        )
                        _result.add(_item)
                    }
                    // The ArrayList itself is returned, and FlagDao's cast to List<Flag> relies on
                    // it.
                    return _result
                } finally {
                    _cursor.close()
                }
            }
            // FlagDao.getFlagsByStatus uses this branch: one list read, then the statement goes
            // back to the pool in finally, which suits a statement acquired fresh for each call.
            2 -> {
                val __converters: Converters = dao.__converters
                val _cursorIndexOfId: Int
                val _cursorIndexOfTitle: Int
                val _cursorIndexOfDescription: Int
                val _cursorIndexOfStartDate: Int
                val _cursorIndexOfEndDate: Int
                val _cursorIndexOfStatus: Int
                val _cursorIndexOfCompletedAt: Int
                val _cursorIndexOfAbandonedAt: Int
                val _cursorIndexOfLinkedStudyPlanIds: Int
                val _cursorIndexOfLinkedTaskListIds: Int
                val _cursorIndexOfCreatedAt: Int
                val _cursorIndexOfUpdatedAt: Int
                val _cursorIndexOfUserId: Int
                val _cursorIndexOfSyncStatus: Int
                val _result: ArrayList<Flag>
                val _cursor: Cursor = query(dao.__db, query, false, null)
                try {
                    _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                    _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                    _cursorIndexOfStartDate = getColumnIndexOrThrow(_cursor, "startDate")
                    _cursorIndexOfEndDate = getColumnIndexOrThrow(_cursor, "endDate")
                    _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
                    _cursorIndexOfAbandonedAt = getColumnIndexOrThrow(_cursor, "abandonedAt")
                    _cursorIndexOfLinkedStudyPlanIds = getColumnIndexOrThrow(_cursor,
                            "linkedStudyPlanIds")
                    _cursorIndexOfLinkedTaskListIds = getColumnIndexOrThrow(_cursor,
                            "linkedTaskListIds")
                    _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
                    _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                    _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                    _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
                    _result = ArrayList<Flag>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: Flag = Flag(
                            id = _cursor.getLong(_cursorIndexOfId),
                            title = (if (_cursor.isNull(_cursorIndexOfTitle)) null else
                                    _cursor.getString(_cursorIndexOfTitle))!!,
                            description = (if (_cursor.isNull(_cursorIndexOfDescription)) null else
                                    _cursor.getString(_cursorIndexOfDescription))!!,
                            startDate = _cursor.getLong(_cursorIndexOfStartDate),
                            endDate = _cursor.getLong(_cursorIndexOfEndDate),
                            status = FlagStatus.valueOf((if (_cursor.isNull(_cursorIndexOfStatus)) null else
                                    _cursor.getString(_cursorIndexOfStatus))!!),
                            completedAt = if (_cursor.isNull(_cursorIndexOfCompletedAt)) null else
                                    _cursor.getLong(_cursorIndexOfCompletedAt),
                            abandonedAt = if (_cursor.isNull(_cursorIndexOfAbandonedAt)) null else
                                    _cursor.getLong(_cursorIndexOfAbandonedAt),
                            linkedStudyPlanIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedStudyPlanIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedStudyPlanIds)),
                            linkedTaskListIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedTaskListIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedTaskListIds)),
                            createdAt = _cursor.getLong(_cursorIndexOfCreatedAt),
                            updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt),
                            userId = if (_cursor.isNull(_cursorIndexOfUserId)) null else
                                    _cursor.getString(_cursorIndexOfUserId),
                            syncStatus =
                                    Converters.parseSyncStatus(if (_cursor.isNull(_cursorIndexOfSyncStatus)) null else
                                    _cursor.getString(_cursorIndexOfSyncStatus)),
                        )
                        _result.add(_item)
                    }
                    // The list is complete before finally runs, and it holds built Flag values
                    // rather than cursor rows, so releasing the statement afterwards does not
                    // affect what the caller receives.
                    return _result
                } finally {
                    _cursor.close()
                    query.release()
                }
            }
            else -> {
                // Mode 3, used by getAllFlags, lands here. The query is kept after call() because
                // the LiveData re-runs this same callable, and so this same statement, each time
                // flags is invalidated. Releasing it here would return a pooled statement to Room
                // while later runs still read it.
                val __converters: Converters = dao.__converters
                val _cursorIndexOfId: Int
                val _cursorIndexOfTitle: Int
                val _cursorIndexOfDescription: Int
                val _cursorIndexOfStartDate: Int
                val _cursorIndexOfEndDate: Int
                val _cursorIndexOfStatus: Int
                val _cursorIndexOfCompletedAt: Int
                val _cursorIndexOfAbandonedAt: Int
                val _cursorIndexOfLinkedStudyPlanIds: Int
                val _cursorIndexOfLinkedTaskListIds: Int
                val _cursorIndexOfCreatedAt: Int
                val _cursorIndexOfUpdatedAt: Int
                val _cursorIndexOfUserId: Int
                val _cursorIndexOfSyncStatus: Int
                val _result: ArrayList<Flag>
                val _cursor: Cursor = query(dao.__db, query, false, null)
                try {
                    _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                    _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                    _cursorIndexOfStartDate = getColumnIndexOrThrow(_cursor, "startDate")
                    _cursorIndexOfEndDate = getColumnIndexOrThrow(_cursor, "endDate")
                    _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
                    _cursorIndexOfAbandonedAt = getColumnIndexOrThrow(_cursor, "abandonedAt")
                    _cursorIndexOfLinkedStudyPlanIds = getColumnIndexOrThrow(_cursor,
                            "linkedStudyPlanIds")
                    _cursorIndexOfLinkedTaskListIds = getColumnIndexOrThrow(_cursor,
                            "linkedTaskListIds")
                    _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
                    _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                    _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                    _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
                    _result = ArrayList<Flag>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: Flag = Flag(
                            id = _cursor.getLong(_cursorIndexOfId),
                            title = (if (_cursor.isNull(_cursorIndexOfTitle)) null else
                                    _cursor.getString(_cursorIndexOfTitle))!!,
                            description = (if (_cursor.isNull(_cursorIndexOfDescription)) null else
                                    _cursor.getString(_cursorIndexOfDescription))!!,
                            startDate = _cursor.getLong(_cursorIndexOfStartDate),
                            endDate = _cursor.getLong(_cursorIndexOfEndDate),
                            status = FlagStatus.valueOf((if (_cursor.isNull(_cursorIndexOfStatus)) null else
                                    _cursor.getString(_cursorIndexOfStatus))!!),
                            completedAt = if (_cursor.isNull(_cursorIndexOfCompletedAt)) null else
                                    _cursor.getLong(_cursorIndexOfCompletedAt),
                            abandonedAt = if (_cursor.isNull(_cursorIndexOfAbandonedAt)) null else
                                    _cursor.getLong(_cursorIndexOfAbandonedAt),
                            linkedStudyPlanIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedStudyPlanIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedStudyPlanIds)),
                            linkedTaskListIds =
                                    __converters.parseIdList(if (_cursor.isNull(_cursorIndexOfLinkedTaskListIds)) null else
                                    _cursor.getString(_cursorIndexOfLinkedTaskListIds)),
                            createdAt = _cursor.getLong(_cursorIndexOfCreatedAt),
                            updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt),
                            userId = if (_cursor.isNull(_cursorIndexOfUserId)) null else
                                    _cursor.getString(_cursorIndexOfUserId),
                            syncStatus =
                                    Converters.parseSyncStatus(if (_cursor.isNull(_cursorIndexOfSyncStatus)) null else
                                    _cursor.getString(_cursorIndexOfSyncStatus)),
                        )
                        _result.add(_item)
                    }
                    // Each run builds a new ArrayList, so a LiveData observer receives a fresh
                    // list on every invalidation rather than a changed copy of the previous one.
                    return _result
                } finally {
                    _cursor.close()
                }
            }
        }
    }

    // Modes 1 and 3 do not release the query after reading, so it is released here.
    public fun finalize() {
        // A parameterless function named finalize is the JVM finalizer, so it runs only when the
        // garbage collector reclaims this callable, such as after the LiveData from getAllFlags
        // and its callable become unreachable. Until then the statement stays out of Room's pool.
        // Modes 0 and 2 fall to the empty branch because call() has already released their query.
        when (mode) {
            1 -> query.release()
            3 -> query.release()
            else -> {}
        }
    }
}
