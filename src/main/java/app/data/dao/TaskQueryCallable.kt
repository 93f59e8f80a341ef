/*
 * Runs one prepared Room query against the DAO's database and maps the result rows into Task
 * objects, with an integer mode choosing which of five private mapping methods call() runs. Each
 * mapping method opens a cursor through Room's query helper, resolves every column index by name,
 * reads each row with an explicit NULL check per nullable column, passes the serialized columns to
 * Converters, and builds a Task. The DAO, query and mode are fixed at construction and shared by
 * every call(). The instance owns the query: it goes back to Room's query pool either in a finally
 * block after one run or from finalize(). Callers cast the Any? result according to the mode they
 * chose.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.SyncStatus
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TaskType
import java.util.concurrent.Callable

/**
 * Wraps a single RoomSQLiteQuery so that anything able to run a Callable can execute it. taskDao
 * supplies both the database (__db) and the instance converters, query carries the SQL with its
 * bound arguments, and mode is read on every call() and again by finalize(). All filtering and
 * ordering come from the SQL in query, because every mapping method reads the same eighteen
 * columns in the same way.
 */
class TaskQueryCallable(
    val taskDao: TaskDaoImpl,
    val query: RoomSQLiteQuery,
    val mode: Int,
) : Callable<Any?> {

    // mode 0: a single task or null; every other mode: a list of tasks.
    // Modes 1 and 4 do not release the query after running; finalize() does.

    override fun call(): Any? =
        when (mode) {
            // Mode 0 is the only branch that returns a single Task?. Values outside 0 to 3 all
            // fall into the else branch, so 4, 7 and -1 each run queryTodayTasks and yield a
            // List<Task>.
            0 -> queryTaskById()
            1 -> queryPinnedTasks()
            2 -> queryActiveReminderTasksSync()
            3 -> queryAllTasksSync()
            else -> queryTodayTasks()
        }

    /**
     * Declared protected without override, this is the Kotlin form that overrides Object.finalize.
     * The JVM calls it when the garbage collector reclaims the instance, at no fixed time and
     * possibly never. Modes 0, 2 and 3 take the no-op branch because their mapping methods already
     * released the query in their finally blocks.
     */
    protected fun finalize() {
        when (mode) {
            1 -> query.release()
            4 -> query.release()
            else -> Unit
        }
    }

    /**
     * Backs mode 0: runs the query once and maps at most one row into a Task, returning null when
     * the cursor is empty. It releases the query in finally whether it returns or throws, so an
     * instance in this mode should not be called a second time.
     */
    private fun queryTaskById(): Task? {
        // The instance converters parse the tag, subtask and linked-id text columns, while sync
        // status and task type go through functions called on the Converters type itself.
        val converters = taskDao.converters

        // Room's query helper runs the statement on taskDao.__db. Passing false asks it not to
        // copy the result into an in-memory cursor, and null passes no cancellation signal, so the
        // cursor stays backed by the database until it is closed in finally.
        val _cursor = query(taskDao.__db, query, false, null)
        // Everything that can throw here sits inside this try: a missing column, an unknown enum
        // name, or a NULL title. The cursor is therefore closed and the query released on failure
        // as well as on success.
        try {
            // Indices are looked up by column name, so the order of columns in the SELECT does not
            // matter. A result lacking any of these eighteen names throws before any row is read.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfReminderTime = getColumnIndexOrThrow(_cursor, "reminderTime")
            val _cursorIndexOfSubtasksJson = getColumnIndexOrThrow(_cursor, "subtasks")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _cursorIndexOfProjectId = getColumnIndexOrThrow(_cursor, "projectId")
            val _cursorIndexOfColor = getColumnIndexOrThrow(_cursor, "color")
            val _cursorIndexOfTaskType = getColumnIndexOrThrow(_cursor, "taskType")
            val _cursorIndexOfIsPinned = getColumnIndexOrThrow(_cursor, "isPinned")
            val _cursorIndexOfLinkedTomatoTaskIds = getColumnIndexOrThrow(_cursor, "linkedTomatoTaskIds")

            // Declared without a value and assigned in exactly one of the two branches below,
            // which lets it stay a val.
            val _result: Task?
            if (_cursor.moveToFirst()) {
                // Reached only when moveToFirst finds a row. No later row is ever read, so a query
                // matching several rows yields whichever comes first in the cursor's order.
                val _tmpId = _cursor.getLong(_cursorIndexOfId)
                // Text columns that may be NULL are tested with isNull first and become a Kotlin
                // null, instead of going through getString.
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription = if (_cursor.isNull(_cursorIndexOfDescription)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfDescription)
                }
                // valueOf needs the stored text to equal a constant's name exactly, case included.
                // Any other text throws IllegalArgumentException and aborts the whole read.
                val _tmpPriority = Priority.valueOf(_cursor.getString(_cursorIndexOfPriority))
                val _tmpStatus = TaskStatus.valueOf(_cursor.getString(_cursorIndexOfStatus))
                // parseTagList receives null for a NULL column. The list methods declare its
                // result as a non-null List<String>, so a Task always gets a tag list.
                val _tmpTags = converters.parseTagList(
                    if (_cursor.isNull(_cursorIndexOfTags)) null else _cursor.getString(_cursorIndexOfTags),
                )
                // A NULL reminderTime stays null instead of being read as 0, which keeps "no
                // reminder" distinct from a stored value of 0.
                val _tmpReminderTime = if (_cursor.isNull(_cursorIndexOfReminderTime)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfReminderTime)
                }
                val _tmpSubTasks = converters.parseItemList(
                    if (_cursor.isNull(_cursorIndexOfSubtasksJson)) null else _cursor.getString(_cursorIndexOfSubtasksJson),
                )
                // createdAt and updatedAt are read without a NULL check, since they are held as
                // non-null Long values.
                val _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpCompletedAt = if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfCompletedAt)
                }
                val _tmpUserId = if (_cursor.isNull(_cursorIndexOfUserId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfUserId)
                }
                // This is called on the Converters type rather than on the instance held in
                // converters. The result is a non-null SyncStatus even when the column is NULL.
                val _tmpSyncStatus = Converters.parseSyncStatus(
                    if (_cursor.isNull(_cursorIndexOfSyncStatus)) null else _cursor.getString(_cursorIndexOfSyncStatus),
                )
                val _tmpProjectId = if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfProjectId)
                }
                val _tmpColor = if (_cursor.isNull(_cursorIndexOfColor)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfColor)
                }
                val _tmpTaskType = Converters.parseTaskType(
                    if (_cursor.isNull(_cursorIndexOfTaskType)) null else _cursor.getString(_cursorIndexOfTaskType),
                )
                // Any nonzero integer counts as pinned: 1 or 2 gives true, and 0 gives false.
                val _tmpIsPinned = _cursor.getInt(_cursorIndexOfIsPinned) != 0
                val _tmpLinkedTomatoTaskIds = converters.parseIdList(
                    if (_cursor.isNull(_cursorIndexOfLinkedTomatoTaskIds)) null else _cursor.getString(_cursorIndexOfLinkedTomatoTaskIds),
                )
                // Named arguments tie each value to its parameter. The !! on title and description
                // throws NullPointerException if either column is NULL, even though both were read
                // as nullable just above.
                _result = Task(
                    id = _tmpId,
                    title = _tmpTitle!!,
                    description = _tmpDescription!!,
                    priority = _tmpPriority,
                    status = _tmpStatus,
                    tags = _tmpTags,
                    reminderTime = _tmpReminderTime,
                    subtasks = _tmpSubTasks,
                    createdAt = _tmpCreatedAt,
                    updatedAt = _tmpUpdatedAt,
                    completedAt = _tmpCompletedAt,
                    userId = _tmpUserId,
                    syncStatus = _tmpSyncStatus,
                    projectId = _tmpProjectId,
                    color = _tmpColor,
                    taskType = _tmpTaskType,
                    isPinned = _tmpIsPinned,
                    linkedTomatoTaskIds = _tmpLinkedTomatoTaskIds,
                )
            } else {
                // An empty cursor, such as an id with no matching row, gives null rather than
                // throwing.
                _result = null
            }
            // The return sits inside try, so finally closes the cursor and releases the query
            // before the value reaches call().
            return _result
        } finally {
            // The cursor is closed before the query is released, so the statement is never handed
            // back to Room's pool while its cursor is still open.
            _cursor.close()
            // Release hands the query back to Room's shared pool, where a later acquire may reuse
            // it. That is why a mode-0 instance is good for only one call().
            query.release()
        }
    }

    /**
     * Backs mode 4 and every mode outside 0 to 3. Which rows come back, and so what "today" means,
     * is decided entirely by the SQL in query; the mapping is the same as in the other list
     * methods. Unlike queryTaskById, it closes only the cursor, so the same instance can run the
     * query again on a later call().
     */
    private fun queryTodayTasks(): List<Task> {
        val converters = taskDao.converters

        // Each call opens a fresh cursor over the same query object and its bound arguments.
        val _cursor = query(taskDao.__db, query, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfReminderTime = getColumnIndexOrThrow(_cursor, "reminderTime")
            val _cursorIndexOfSubtasksJson = getColumnIndexOrThrow(_cursor, "subtasks")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _cursorIndexOfProjectId = getColumnIndexOrThrow(_cursor, "projectId")
            val _cursorIndexOfColor = getColumnIndexOrThrow(_cursor, "color")
            val _cursorIndexOfTaskType = getColumnIndexOrThrow(_cursor, "taskType")
            val _cursorIndexOfIsPinned = getColumnIndexOrThrow(_cursor, "isPinned")
            val _cursorIndexOfLinkedTomatoTaskIds = getColumnIndexOrThrow(_cursor, "linkedTomatoTaskIds")

            // The list is sized from the row count up front. A cursor of 3 rows gives capacity 3
            // and three loop passes, and an empty cursor gives an empty list, never null.
            val _result = ArrayList<Task>(_cursor.count)
            // A new cursor sits before the first row, so the first moveToNext lands on row 0. The
            // loop ends once the last row has been read.
            while (_cursor.moveToNext()) {
                val _item: Task
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpPriority: Priority
                // Priority and status are read with getString and no NULL check, so every row must
                // hold a constant's exact name in these columns. An unknown name throws, and no
                // partial list is returned.
                _tmpPriority = Priority.valueOf(_cursor.getString(_cursorIndexOfPriority))
                val _tmpStatus: TaskStatus
                _tmpStatus = TaskStatus.valueOf(_cursor.getString(_cursorIndexOfStatus))
                val _tmpTags: List<String>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTags)
                }
                // The tag text goes to the converter even when it is null, leaving the NULL case
                // to parseTagList.
                _tmpTags = converters.parseTagList(_tmp)
                val _tmpReminderTime: Long?
                if (_cursor.isNull(_cursorIndexOfReminderTime)) {
                    _tmpReminderTime = null
                } else {
                    _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                }
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfSubtasksJson)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSubtasksJson)
                }
                val _tmpSubTasks = converters.parseItemList(_tmp_1)
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpCompletedAt: Long?
                if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    _tmpCompletedAt = null
                } else {
                    _tmpCompletedAt = _cursor.getLong(_cursorIndexOfCompletedAt)
                }
                val _tmpUserId: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpSyncStatus: SyncStatus
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
                }
                // parseSyncStatus gets null for a NULL column and must still return a SyncStatus,
                // as the declared type of _tmpSyncStatus requires.
                _tmpSyncStatus = Converters.parseSyncStatus(_tmp_2)
                val _tmpProjectId: Long?
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null
                } else {
                    _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId)
                }
                val _tmpColor: String?
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor)
                }
                val _tmpTaskType: TaskType
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfTaskType)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTaskType)
                }
                _tmpTaskType = Converters.parseTaskType(_tmp_3)
                val _tmpIsPinned: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinned)
                // The same rule applies as in queryTaskById: any nonzero value, not only 1, marks
                // the task pinned.
                _tmpIsPinned = _tmp_4 != 0
                val _tmpLinkedTomatoTaskIds: List<Long>
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfLinkedTomatoTaskIds)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLinkedTomatoTaskIds)
                }
                _tmpLinkedTomatoTaskIds = converters.parseIdList(_tmp_5)
                // The arguments are positional here, so their order must follow Task's constructor
                // parameter order exactly. Two neighbours of the same type, such as createdAt and
                // updatedAt, would still compile if swapped. The !! on title and description
                // throws for a NULL column and ends the whole list read.
                _item = Task(_tmpId,_tmpTitle!!,_tmpDescription!!,_tmpPriority,_tmpStatus,_tmpTags,_tmpReminderTime,_tmpSubTasks,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt,_tmpUserId,_tmpSyncStatus,_tmpProjectId,_tmpColor,_tmpTaskType,_tmpIsPinned,_tmpLinkedTomatoTaskIds)
                _result.add(_item)
            }
            // This value is returned from inside try, so finally still closes the cursor first.
            return _result
        } finally {
            // Only the cursor is closed. The query stays unreleased for the next call() on this
            // instance and for finalize().
            _cursor.close()
        }
    }

    /**
     * Backs mode 1. Which rows count as pinned is set by the SQL in query, and each returned row
     * is mapped exactly as in queryTodayTasks, isPinned included. The query is left unreleased
     * after the run, so this instance may be called repeatedly.
     */
    private fun queryPinnedTasks(): List<Task> {
        val converters = taskDao.converters

        val _cursor = query(taskDao.__db, query, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfReminderTime = getColumnIndexOrThrow(_cursor, "reminderTime")
            val _cursorIndexOfSubtasksJson = getColumnIndexOrThrow(_cursor, "subtasks")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _cursorIndexOfProjectId = getColumnIndexOrThrow(_cursor, "projectId")
            val _cursorIndexOfColor = getColumnIndexOrThrow(_cursor, "color")
            val _cursorIndexOfTaskType = getColumnIndexOrThrow(_cursor, "taskType")
            val _cursorIndexOfIsPinned = getColumnIndexOrThrow(_cursor, "isPinned")
            val _cursorIndexOfLinkedTomatoTaskIds = getColumnIndexOrThrow(_cursor, "linkedTomatoTaskIds")

            // Presized to the row count, so zero rows returns an empty list.
            val _result = ArrayList<Task>(_cursor.count)
            // Any exception inside this loop discards the tasks built so far, because the list is
            // returned only after the loop completes.
            while (_cursor.moveToNext()) {
                val _item: Task
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpPriority: Priority
                _tmpPriority = Priority.valueOf(_cursor.getString(_cursorIndexOfPriority))
                val _tmpStatus: TaskStatus
                _tmpStatus = TaskStatus.valueOf(_cursor.getString(_cursorIndexOfStatus))
                val _tmpTags: List<String>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTags)
                }
                // Tags are parsed the same null-tolerant way as in the other methods; the
                // converter decides what a missing tag column becomes.
                _tmpTags = converters.parseTagList(_tmp)
                val _tmpReminderTime: Long?
                if (_cursor.isNull(_cursorIndexOfReminderTime)) {
                    _tmpReminderTime = null
                } else {
                    _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                }
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfSubtasksJson)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSubtasksJson)
                }
                val _tmpSubTasks = converters.parseItemList(_tmp_1)
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpCompletedAt: Long?
                if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    _tmpCompletedAt = null
                } else {
                    _tmpCompletedAt = _cursor.getLong(_cursorIndexOfCompletedAt)
                }
                val _tmpUserId: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpSyncStatus: SyncStatus
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
                }
                // Sync status is parsed through the type-level Converters function, not the
                // converters instance, and is never null.
                _tmpSyncStatus = Converters.parseSyncStatus(_tmp_2)
                val _tmpProjectId: Long?
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null
                } else {
                    _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId)
                }
                val _tmpColor: String?
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor)
                }
                val _tmpTaskType: TaskType
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfTaskType)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTaskType)
                }
                _tmpTaskType = Converters.parseTaskType(_tmp_3)
                val _tmpIsPinned: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinned)
                // getInt is compared with 0, so a stored 1 yields true and a stored 0 yields
                // false.
                _tmpIsPinned = _tmp_4 != 0
                val _tmpLinkedTomatoTaskIds: List<Long>
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfLinkedTomatoTaskIds)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLinkedTomatoTaskIds)
                }
                _tmpLinkedTomatoTaskIds = converters.parseIdList(_tmp_5)
                // This uses the same positional construction as the other list methods, so any
                // change to Task's parameter order must be mirrored here.
                _item = Task(_tmpId,_tmpTitle!!,_tmpDescription!!,_tmpPriority,_tmpStatus,_tmpTags,_tmpReminderTime,_tmpSubTasks,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt,_tmpUserId,_tmpSyncStatus,_tmpProjectId,_tmpColor,_tmpTaskType,_tmpIsPinned,_tmpLinkedTomatoTaskIds)
                _result.add(_item)
            }
            return _result
        } finally {
            // Only the cursor is closed; the query remains available for later calls and is
            // released only by finalize().
            _cursor.close()
        }
    }

    /**
     * Backs mode 3. It maps rows the same way as the other list methods, but releases the query in
     * finally. Like mode 0, an instance in this mode is therefore good for a single call().
     */
    private fun queryAllTasksSync(): List<Task> {
        val converters = taskDao.converters

        val _cursor = query(taskDao.__db, query, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfReminderTime = getColumnIndexOrThrow(_cursor, "reminderTime")
            val _cursorIndexOfSubtasksJson = getColumnIndexOrThrow(_cursor, "subtasks")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _cursorIndexOfProjectId = getColumnIndexOrThrow(_cursor, "projectId")
            val _cursorIndexOfColor = getColumnIndexOrThrow(_cursor, "color")
            val _cursorIndexOfTaskType = getColumnIndexOrThrow(_cursor, "taskType")
            val _cursorIndexOfIsPinned = getColumnIndexOrThrow(_cursor, "isPinned")
            val _cursorIndexOfLinkedTomatoTaskIds = getColumnIndexOrThrow(_cursor, "linkedTomatoTaskIds")

            // Capacity comes from the row count: 5 rows gives capacity 5, and the loop adds
            // exactly five tasks.
            val _result = ArrayList<Task>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Task
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpPriority: Priority
                _tmpPriority = Priority.valueOf(_cursor.getString(_cursorIndexOfPriority))
                val _tmpStatus: TaskStatus
                _tmpStatus = TaskStatus.valueOf(_cursor.getString(_cursorIndexOfStatus))
                val _tmpTags: List<String>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTags)
                }
                // A NULL tags column still produces a non-null list through parseTagList.
                _tmpTags = converters.parseTagList(_tmp)
                val _tmpReminderTime: Long?
                if (_cursor.isNull(_cursorIndexOfReminderTime)) {
                    _tmpReminderTime = null
                } else {
                    _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                }
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfSubtasksJson)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSubtasksJson)
                }
                val _tmpSubTasks = converters.parseItemList(_tmp_1)
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpCompletedAt: Long?
                if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    _tmpCompletedAt = null
                } else {
                    _tmpCompletedAt = _cursor.getLong(_cursorIndexOfCompletedAt)
                }
                val _tmpUserId: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpSyncStatus: SyncStatus
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
                }
                // parseTaskType and parseSyncStatus are both called on the Converters type and
                // accept null input.
                _tmpSyncStatus = Converters.parseSyncStatus(_tmp_2)
                val _tmpProjectId: Long?
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null
                } else {
                    _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId)
                }
                val _tmpColor: String?
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor)
                }
                val _tmpTaskType: TaskType
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfTaskType)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTaskType)
                }
                _tmpTaskType = Converters.parseTaskType(_tmp_3)
                val _tmpIsPinned: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinned)
                _tmpIsPinned = _tmp_4 != 0
                val _tmpLinkedTomatoTaskIds: List<Long>
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfLinkedTomatoTaskIds)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLinkedTomatoTaskIds)
                }
                _tmpLinkedTomatoTaskIds = converters.parseIdList(_tmp_5)
                // Positional construction again; a NULL title or description throws here and
                // discards the whole result.
                _item = Task(_tmpId,_tmpTitle!!,_tmpDescription!!,_tmpPriority,_tmpStatus,_tmpTags,_tmpReminderTime,_tmpSubTasks,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt,_tmpUserId,_tmpSyncStatus,_tmpProjectId,_tmpColor,_tmpTaskType,_tmpIsPinned,_tmpLinkedTomatoTaskIds)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the query is released, in the same order as in
            // queryTaskById.
            _cursor.close()
            // After this release, Room's pool may hand the same query object to another caller.
            // Running call() again on this instance would therefore execute a query it no longer
            // owns.
            query.release()
        }
    }

    /**
     * Backs mode 2. Which tasks count as having an active reminder is decided by the SQL in query,
     * not here, since reminderTime is mapped the same way as everywhere else, with NULL kept as
     * null. The query is released in finally, so an instance in this mode serves one call().
     */
    private fun queryActiveReminderTasksSync(): List<Task> {
        val converters = taskDao.converters

        val _cursor = query(taskDao.__db, query, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfReminderTime = getColumnIndexOrThrow(_cursor, "reminderTime")
            val _cursorIndexOfSubtasksJson = getColumnIndexOrThrow(_cursor, "subtasks")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfCompletedAt = getColumnIndexOrThrow(_cursor, "completedAt")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfSyncStatus = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _cursorIndexOfProjectId = getColumnIndexOrThrow(_cursor, "projectId")
            val _cursorIndexOfColor = getColumnIndexOrThrow(_cursor, "color")
            val _cursorIndexOfTaskType = getColumnIndexOrThrow(_cursor, "taskType")
            val _cursorIndexOfIsPinned = getColumnIndexOrThrow(_cursor, "isPinned")
            val _cursorIndexOfLinkedTomatoTaskIds = getColumnIndexOrThrow(_cursor, "linkedTomatoTaskIds")

            // Sized from the row count, so a query matching no tasks returns an empty list.
            val _result = ArrayList<Task>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Task
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpPriority: Priority
                _tmpPriority = Priority.valueOf(_cursor.getString(_cursorIndexOfPriority))
                val _tmpStatus: TaskStatus
                _tmpStatus = TaskStatus.valueOf(_cursor.getString(_cursorIndexOfStatus))
                val _tmpTags: List<String>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTags)
                }
                // The tag column is handed to parseTagList whether or not it is NULL.
                _tmpTags = converters.parseTagList(_tmp)
                val _tmpReminderTime: Long?
                if (_cursor.isNull(_cursorIndexOfReminderTime)) {
                    _tmpReminderTime = null
                } else {
                    _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                }
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfSubtasksJson)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSubtasksJson)
                }
                val _tmpSubTasks = converters.parseItemList(_tmp_1)
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpCompletedAt: Long?
                if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    _tmpCompletedAt = null
                } else {
                    _tmpCompletedAt = _cursor.getLong(_cursorIndexOfCompletedAt)
                }
                val _tmpUserId: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpSyncStatus: SyncStatus
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
                }
                // A NULL syncStatus column still becomes a SyncStatus value through the converter.
                _tmpSyncStatus = Converters.parseSyncStatus(_tmp_2)
                val _tmpProjectId: Long?
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null
                } else {
                    _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId)
                }
                val _tmpColor: String?
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor)
                }
                val _tmpTaskType: TaskType
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfTaskType)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTaskType)
                }
                _tmpTaskType = Converters.parseTaskType(_tmp_3)
                val _tmpIsPinned: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinned)
                // Any nonzero value marks the task pinned; 0 leaves it unpinned.
                _tmpIsPinned = _tmp_4 != 0
                val _tmpLinkedTomatoTaskIds: List<Long>
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfLinkedTomatoTaskIds)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLinkedTomatoTaskIds)
                }
                _tmpLinkedTomatoTaskIds = converters.parseIdList(_tmp_5)
                // Positional construction whose order must match Task's parameters; NULL title or
                // description throws.
                _item = Task(_tmpId,_tmpTitle!!,_tmpDescription!!,_tmpPriority,_tmpStatus,_tmpTags,_tmpReminderTime,_tmpSubTasks,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt,_tmpUserId,_tmpSyncStatus,_tmpProjectId,_tmpColor,_tmpTaskType,_tmpIsPinned,_tmpLinkedTomatoTaskIds)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the query is released, as in every method that releases.
            _cursor.close()
            // Release happens even when mapping threw, so a failed call in this mode still gives
            // up the query and cannot be retried on the same instance.
            query.release()
        }
    }

}
