/*
 * Maps rows of tomato_tasks to TomatoTask objects for TomatoTaskDao_Impl, which passes in itself,
 * a bound RoomSQLiteQuery and a mode. call() opens a cursor on the DAO's database and looks up
 * each of the 16 columns by name once. It then builds a TomatoTask from each row, turning integer
 * flags into booleans and stored strings into enums through the DAO's Converters. Modes 0 and 1
 * collect every row into a list, and any other mode maps only the first row. The cursor is closed
 * in every branch, and the pooled query is released by call() for modes other than 0 and by
 * finalize() for mode 0.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.BackgroundMusicType
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import java.util.concurrent.Callable

/**
 * tomato_tasks 查询：mode 0 和 1 返回任务列表，其他 mode 返回单个任务或 null。
 * mode 0 的查询在 finalize 中释放，其他 mode 在查询结束后释放。
 */
class TomatoTaskQuery : Callable<Any?> {
    /**
     * Kept only to read its __db and __converters each time call() runs.
     */
    val dao: TomatoTaskDao_Impl

    /**
     * Bound by the DAO before construction. In mode 0 the LiveData runs it again at every refresh,
     * so it must stay unreleased until finalize.
     */
    val query: RoomSQLiteQuery

    /**
     * 0 means a reusable list, 1 a one-shot list, and any other value a one-shot single row. The
     * value also decides which method releases query.
     */
    val mode: Int

    public constructor(
        dao: TomatoTaskDao_Impl,
        query: RoomSQLiteQuery,
        mode: Int
    ) {
        this.dao = dao
        this.query = query
        this.mode = mode
    }

    /**
     * Returns Any? so one class can serve list and single-row reads. The DAO casts the result to
     * List<TomatoTask> for modes 0 and 1 and to TomatoTask? otherwise.
     */
    public override fun call(): Any? {
        when (mode) {
            // Reusable list branch. Its finally block closes only the cursor, leaving query bound
            // so the next table change can run the same SQL again.
            0 -> {
                val _converters: Converters = this@TomatoTaskQuery.dao.__converters
                val _db: WorkWellDatabase_Impl = this@TomatoTaskQuery.dao.__db
                // false turns off Room's cursor copying, and null means no cancellation signal is
                // used during the read.
                val _cursor: Cursor = query(_db, this@TomatoTaskQuery.query, false,
                        null)
                try {
                    // Indices are looked up once by name, so the mapping does not depend on the
                    // column order SELECT * returns. A missing column throws
                    // IllegalArgumentException before any row is read.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfFocusDuration: Int =
                            getColumnIndexOrThrow(_cursor, "focusDuration")
                    val _cursorIndexOfShortRestDuration: Int =
                            getColumnIndexOrThrow(_cursor, "shortRestDuration")
                    val _cursorIndexOfLongRestDuration: Int =
                            getColumnIndexOrThrow(_cursor, "longRestDuration")
                    val _cursorIndexOfLongRestInterval: Int =
                            getColumnIndexOrThrow(_cursor, "longRestInterval")
                    val _cursorIndexOfAutoNextStage: Int =
                            getColumnIndexOrThrow(_cursor, "autoNextStage")
                    val _cursorIndexOfBackgroundMusic: Int =
                            getColumnIndexOrThrow(_cursor, "backgroundMusic")
                    val _cursorIndexOfReminderType: Int =
                            getColumnIndexOrThrow(_cursor, "reminderType")
                    val _cursorIndexOfCompletedCount: Int =
                            getColumnIndexOrThrow(_cursor, "completedCount")
                    val _cursorIndexOfTotalCount: Int =
                            getColumnIndexOrThrow(_cursor, "totalCount")
                    val _cursorIndexOfCreatedAt: Int =
                            getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfUpdatedAt: Int =
                            getColumnIndexOrThrow(_cursor, "updatedAt")
                    val _cursorIndexOfIsDefault: Int =
                            getColumnIndexOrThrow(_cursor, "isDefault")
                    val _cursorIndexOfTaskType: Int =
                            getColumnIndexOrThrow(_cursor, "taskType")
                    val _cursorIndexOfAllowBackgroundTimer: Int =
                            getColumnIndexOrThrow(_cursor, "allowBackgroundTimer")
                    // Sized to the row count so the list never has to grow. An empty table gives
                    // an empty list, not null.
                    val _result: MutableList<TomatoTask> = ArrayList<TomatoTask>(_cursor.getCount())
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop stops after the last row.
                    while (_cursor.moveToNext()) {
                        val _item: TomatoTask
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        val _tmpFocusDuration: Int
                        _tmpFocusDuration = _cursor.getInt(_cursorIndexOfFocusDuration)
                        val _tmpShortRestDuration: Int
                        _tmpShortRestDuration = _cursor.getInt(_cursorIndexOfShortRestDuration)
                        val _tmpLongRestDuration: Int
                        _tmpLongRestDuration = _cursor.getInt(_cursorIndexOfLongRestDuration)
                        val _tmpLongRestInterval: Int
                        _tmpLongRestInterval = _cursor.getInt(_cursorIndexOfLongRestInterval)
                        val _tmpAutoNextStage: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfAutoNextStage)
                        // Flags are stored as integers: 0 reads as false, and any other value,
                        // such as 1 or 2, reads as true.
                        _tmpAutoNextStage = _tmp != 0
                        val _tmpBackgroundMusic: BackgroundMusicType
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfBackgroundMusic)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundMusic)
                        }
                        // A NULL backgroundMusic throws at !! before the converter runs. Any other
                        // text is passed to the converter unchanged.
                        _tmpBackgroundMusic = _converters.toBackgroundMusicType(_tmp_1!!)
                        val _tmpReminderType: ReminderType
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfReminderType)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfReminderType)
                        }
                        // Same rule as backgroundMusic: NULL throws, and text goes unchanged to
                        // the converter.
                        _tmpReminderType = _converters.toReminderType(_tmp_2!!)
                        val _tmpCompletedCount: Int
                        _tmpCompletedCount = _cursor.getInt(_cursorIndexOfCompletedCount)
                        val _tmpTotalCount: Int
                        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                        val _tmpCreatedAt: Long
                        // getLong keeps stored values beyond the Int range intact, which getInt
                        // would not.
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                        val _tmpIsDefault: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault)
                        _tmpIsDefault = _tmp_3 != 0
                        val _tmpTaskType: TomatoTaskType
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfTaskType)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfTaskType)
                        }
                        // taskType follows the same NULL rule as the other enum columns.
                        _tmpTaskType = _converters.toTomatoTaskType(_tmp_4!!)
                        val _tmpAllowBackgroundTimer: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _cursor.getInt(_cursorIndexOfAllowBackgroundTimer)
                        _tmpAllowBackgroundTimer = _tmp_5 != 0
                        // Arguments are positional, so their order must follow the TomatoTask
                        // constructor. For example, swapping completedCount and totalCount would
                        // still compile but would fill each field with the other's value.
                        _item =
                                TomatoTask(_tmpId,_tmpName!!,_tmpFocusDuration,_tmpShortRestDuration,_tmpLongRestDuration,_tmpLongRestInterval,_tmpAutoNextStage,_tmpBackgroundMusic,_tmpReminderType,_tmpCompletedCount,_tmpTotalCount,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsDefault,_tmpTaskType,_tmpAllowBackgroundTimer)
                        _result.add(_item)
                    }
                    // A return inside try still runs finally, so the cursor is closed before the
                    // list reaches Room.
                    return _result
                } finally {
                    // Only the cursor is closed here, and query stays bound for finalize() to
                    // release.
                    _cursor.close()
                }
            }
            // One-shot list branch, reached from getAllOnce and getTomatoTasksByIds. Its row
            // mapping is the same as in mode 0, and only its finally block differs.
            1 -> {
                val _converters_1: Converters = this@TomatoTaskQuery.dao.__converters
                val _db_1: WorkWellDatabase_Impl = this@TomatoTaskQuery.dao.__db
                // The query was bound by the DAO before this callable was built, so the cursor
                // reflects exactly those arguments.
                val _cursor_1: Cursor = query(_db_1, this@TomatoTaskQuery.query, false,
                        null)
                try {
                    val _cursorIndexOfId_1: Int = getColumnIndexOrThrow(_cursor_1, "id")
                    val _cursorIndexOfName_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "name")
                    val _cursorIndexOfFocusDuration_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "focusDuration")
                    val _cursorIndexOfShortRestDuration_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "shortRestDuration")
                    val _cursorIndexOfLongRestDuration_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "longRestDuration")
                    val _cursorIndexOfLongRestInterval_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "longRestInterval")
                    val _cursorIndexOfAutoNextStage_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "autoNextStage")
                    val _cursorIndexOfBackgroundMusic_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "backgroundMusic")
                    val _cursorIndexOfReminderType_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "reminderType")
                    val _cursorIndexOfCompletedCount_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "completedCount")
                    val _cursorIndexOfTotalCount_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "totalCount")
                    val _cursorIndexOfCreatedAt_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "createdAt")
                    val _cursorIndexOfUpdatedAt_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "updatedAt")
                    val _cursorIndexOfIsDefault_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "isDefault")
                    val _cursorIndexOfTaskType_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "taskType")
                    val _cursorIndexOfAllowBackgroundTimer_1: Int =
                            getColumnIndexOrThrow(_cursor_1, "allowBackgroundTimer")
                    val _result_1: MutableList<TomatoTask> =
                            ArrayList<TomatoTask>(_cursor_1.getCount())
                    // For getTomatoTasksByIds, an id listed twice, as in [4, 4], still yields one
                    // TomatoTask, because IN matches each row only once.
                    while (_cursor_1.moveToNext()) {
                        val _item_1: TomatoTask
                        val _tmpId_1: Long
                        _tmpId_1 = _cursor_1.getLong(_cursorIndexOfId_1)
                        val _tmpName_1: String?
                        if (_cursor_1.isNull(_cursorIndexOfName_1)) {
                            _tmpName_1 = null
                        } else {
                            _tmpName_1 = _cursor_1.getString(_cursorIndexOfName_1)
                        }
                        val _tmpFocusDuration_1: Int
                        _tmpFocusDuration_1 = _cursor_1.getInt(_cursorIndexOfFocusDuration_1)
                        val _tmpShortRestDuration_1: Int
                        _tmpShortRestDuration_1 = _cursor_1.getInt(_cursorIndexOfShortRestDuration_1)
                        val _tmpLongRestDuration_1: Int
                        _tmpLongRestDuration_1 = _cursor_1.getInt(_cursorIndexOfLongRestDuration_1)
                        val _tmpLongRestInterval_1: Int
                        _tmpLongRestInterval_1 = _cursor_1.getInt(_cursorIndexOfLongRestInterval_1)
                        val _tmpAutoNextStage_1: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _cursor_1.getInt(_cursorIndexOfAutoNextStage_1)
                        _tmpAutoNextStage_1 = _tmp_6 != 0
                        val _tmpBackgroundMusic_1: BackgroundMusicType
                        val _tmp_7: String?
                        if (_cursor_1.isNull(_cursorIndexOfBackgroundMusic_1)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _cursor_1.getString(_cursorIndexOfBackgroundMusic_1)
                        }
                        // As in mode 0, a NULL in this column or in reminderType, taskType or name
                        // makes the whole call throw.
                        _tmpBackgroundMusic_1 = _converters_1.toBackgroundMusicType(_tmp_7!!)
                        val _tmpReminderType_1: ReminderType
                        val _tmp_8: String?
                        if (_cursor_1.isNull(_cursorIndexOfReminderType_1)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _cursor_1.getString(_cursorIndexOfReminderType_1)
                        }
                        _tmpReminderType_1 = _converters_1.toReminderType(_tmp_8!!)
                        val _tmpCompletedCount_1: Int
                        _tmpCompletedCount_1 = _cursor_1.getInt(_cursorIndexOfCompletedCount_1)
                        val _tmpTotalCount_1: Int
                        _tmpTotalCount_1 = _cursor_1.getInt(_cursorIndexOfTotalCount_1)
                        val _tmpCreatedAt_1: Long
                        _tmpCreatedAt_1 = _cursor_1.getLong(_cursorIndexOfCreatedAt_1)
                        val _tmpUpdatedAt_1: Long
                        _tmpUpdatedAt_1 = _cursor_1.getLong(_cursorIndexOfUpdatedAt_1)
                        val _tmpIsDefault_1: Boolean
                        val _tmp_9: Int
                        _tmp_9 = _cursor_1.getInt(_cursorIndexOfIsDefault_1)
                        _tmpIsDefault_1 = _tmp_9 != 0
                        val _tmpTaskType_1: TomatoTaskType
                        val _tmp_10: String?
                        if (_cursor_1.isNull(_cursorIndexOfTaskType_1)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = _cursor_1.getString(_cursorIndexOfTaskType_1)
                        }
                        _tmpTaskType_1 = _converters_1.toTomatoTaskType(_tmp_10!!)
                        val _tmpAllowBackgroundTimer_1: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _cursor_1.getInt(_cursorIndexOfAllowBackgroundTimer_1)
                        _tmpAllowBackgroundTimer_1 = _tmp_11 != 0
                        // Uses the same positional order as mode 0. A change to TomatoTask's
                        // constructor must be made in all three branches.
                        _item_1 =
                                TomatoTask(_tmpId_1,_tmpName_1!!,_tmpFocusDuration_1,_tmpShortRestDuration_1,_tmpLongRestDuration_1,_tmpLongRestInterval_1,_tmpAutoNextStage_1,_tmpBackgroundMusic_1,_tmpReminderType_1,_tmpCompletedCount_1,_tmpTotalCount_1,_tmpCreatedAt_1,_tmpUpdatedAt_1,_tmpIsDefault_1,_tmpTaskType_1,_tmpAllowBackgroundTimer_1)
                        _result_1.add(_item_1)
                    }
                    return _result_1
                } finally {
                    // Closing the cursor first means the query is released only after nothing
                    // reads through it any more.
                    _cursor_1.close()
                    // Returns the pooled query for reuse, so this callable must not be run again.
                    // It also runs when mapping throws, for example on a NULL name.
                    this@TomatoTaskQuery.query.release()
                }
            }
            else -> {
                // Single-row branch, reached with mode 2 from getTomatoTaskById and by any mode
                // other than 0 or 1.
                val _converters_2: Converters = this@TomatoTaskQuery.dao.__converters
                val _db_2: WorkWellDatabase_Impl = this@TomatoTaskQuery.dao.__db
                val _cursor_2: Cursor = query(_db_2, this@TomatoTaskQuery.query, false,
                        null)
                try {
                    val _cursorIndexOfId_2: Int = getColumnIndexOrThrow(_cursor_2, "id")
                    val _cursorIndexOfName_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "name")
                    val _cursorIndexOfFocusDuration_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "focusDuration")
                    val _cursorIndexOfShortRestDuration_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "shortRestDuration")
                    val _cursorIndexOfLongRestDuration_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "longRestDuration")
                    val _cursorIndexOfLongRestInterval_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "longRestInterval")
                    val _cursorIndexOfAutoNextStage_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "autoNextStage")
                    val _cursorIndexOfBackgroundMusic_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "backgroundMusic")
                    val _cursorIndexOfReminderType_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "reminderType")
                    val _cursorIndexOfCompletedCount_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "completedCount")
                    val _cursorIndexOfTotalCount_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "totalCount")
                    val _cursorIndexOfCreatedAt_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "createdAt")
                    val _cursorIndexOfUpdatedAt_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "updatedAt")
                    val _cursorIndexOfIsDefault_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "isDefault")
                    val _cursorIndexOfTaskType_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "taskType")
                    val _cursorIndexOfAllowBackgroundTimer_2: Int =
                            getColumnIndexOrThrow(_cursor_2, "allowBackgroundTimer")
                    // Declared before the branch so that the found path and the not-found path
                    // each assign it exactly once.
                    val _result_2: TomatoTask?
                    if (_cursor_2.moveToFirst()) {
                        val _tmpId_2: Long
                        _tmpId_2 = _cursor_2.getLong(_cursorIndexOfId_2)
                        val _tmpName_2: String?
                        if (_cursor_2.isNull(_cursorIndexOfName_2)) {
                            _tmpName_2 = null
                        } else {
                            _tmpName_2 = _cursor_2.getString(_cursorIndexOfName_2)
                        }
                        val _tmpFocusDuration_2: Int
                        _tmpFocusDuration_2 = _cursor_2.getInt(_cursorIndexOfFocusDuration_2)
                        val _tmpShortRestDuration_2: Int
                        _tmpShortRestDuration_2 = _cursor_2.getInt(_cursorIndexOfShortRestDuration_2)
                        val _tmpLongRestDuration_2: Int
                        _tmpLongRestDuration_2 = _cursor_2.getInt(_cursorIndexOfLongRestDuration_2)
                        val _tmpLongRestInterval_2: Int
                        _tmpLongRestInterval_2 = _cursor_2.getInt(_cursorIndexOfLongRestInterval_2)
                        val _tmpAutoNextStage_2: Boolean
                        val _tmp_12: Int
                        _tmp_12 = _cursor_2.getInt(_cursorIndexOfAutoNextStage_2)
                        _tmpAutoNextStage_2 = _tmp_12 != 0
                        val _tmpBackgroundMusic_2: BackgroundMusicType
                        val _tmp_13: String?
                        if (_cursor_2.isNull(_cursorIndexOfBackgroundMusic_2)) {
                            _tmp_13 = null
                        } else {
                            _tmp_13 = _cursor_2.getString(_cursorIndexOfBackgroundMusic_2)
                        }
                        // A NULL in any of the four nullable-read columns throws instead of
                        // returning null, so a null result here always means that no row matched.
                        _tmpBackgroundMusic_2 = _converters_2.toBackgroundMusicType(_tmp_13!!)
                        val _tmpReminderType_2: ReminderType
                        val _tmp_14: String?
                        if (_cursor_2.isNull(_cursorIndexOfReminderType_2)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = _cursor_2.getString(_cursorIndexOfReminderType_2)
                        }
                        _tmpReminderType_2 = _converters_2.toReminderType(_tmp_14!!)
                        val _tmpCompletedCount_2: Int
                        _tmpCompletedCount_2 = _cursor_2.getInt(_cursorIndexOfCompletedCount_2)
                        val _tmpTotalCount_2: Int
                        _tmpTotalCount_2 = _cursor_2.getInt(_cursorIndexOfTotalCount_2)
                        val _tmpCreatedAt_2: Long
                        _tmpCreatedAt_2 = _cursor_2.getLong(_cursorIndexOfCreatedAt_2)
                        val _tmpUpdatedAt_2: Long
                        _tmpUpdatedAt_2 = _cursor_2.getLong(_cursorIndexOfUpdatedAt_2)
                        val _tmpIsDefault_2: Boolean
                        val _tmp_15: Int
                        _tmp_15 = _cursor_2.getInt(_cursorIndexOfIsDefault_2)
                        _tmpIsDefault_2 = _tmp_15 != 0
                        val _tmpTaskType_2: TomatoTaskType
                        val _tmp_16: String?
                        if (_cursor_2.isNull(_cursorIndexOfTaskType_2)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = _cursor_2.getString(_cursorIndexOfTaskType_2)
                        }
                        _tmpTaskType_2 = _converters_2.toTomatoTaskType(_tmp_16!!)
                        val _tmpAllowBackgroundTimer_2: Boolean
                        val _tmp_17: Int
                        _tmp_17 = _cursor_2.getInt(_cursorIndexOfAllowBackgroundTimer_2)
                        _tmpAllowBackgroundTimer_2 = _tmp_17 != 0
                        // Same constructor order as the list branches.
                        _result_2 =
                                TomatoTask(_tmpId_2,_tmpName_2!!,_tmpFocusDuration_2,_tmpShortRestDuration_2,_tmpLongRestDuration_2,_tmpLongRestInterval_2,_tmpAutoNextStage_2,_tmpBackgroundMusic_2,_tmpReminderType_2,_tmpCompletedCount_2,_tmpTotalCount_2,_tmpCreatedAt_2,_tmpUpdatedAt_2,_tmpIsDefault_2,_tmpTaskType_2,_tmpAllowBackgroundTimer_2)
                    } else {
                        _result_2 = null
                    }
                    // Returned as TomatoTask? inside Any?, which getTomatoTaskById casts back.
                    return _result_2
                } finally {
                    _cursor_2.close()
                    // Runs whether a row was found, none was found or mapping threw, so the pooled
                    // query is always returned.
                    this@TomatoTaskQuery.query.release()
                }
            }
        }
    }

    /**
     * The JVM calls this when the callable is garbage-collected, at a time it chooses and possibly
     * never. For mode 0 the callable becomes unreachable only once the LiveData holding it is
     * gone, so no further run can need the query.
     */
    fun finalize() {
        when (mode) {
            // The other modes already released query inside call(), and releasing it again here
            // would return it to the pool twice.
            0 -> query.release()
            else -> {}
        }
    }
}
