/*
 * Implements TaskDao over the tasks table. Reads bind their parameters into a pooled
 * RoomSQLiteQuery and run a TaskQueryCallable through CoroutinesRoom, casting its result to the
 * shape expected for the mode number passed. getAllTasks hands one such callable to Room's
 * invalidation tracker as LiveData. Insert, update and delete wrap the task in a TaskWriter run as
 * a write.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskType
import app.data.convert.Converters

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TaskDaoImpl(
    __db: WorkWellDatabase_Impl,
) : TaskDao {
    @JvmField public val converters: Converters = Converters(8)

    @JvmField public val __db: WorkWellDatabase_Impl

    @JvmField public val __insertAdapterOfTask: WorkWellInsertAdapter

    @JvmField public val __deleteAdapterOfTask: EntityDeleteAdapter

    @JvmField public val __updateAdapterOfTask: WorkWellEntityUpdateAdapter

    /**
     * converters is declared above init, so it is already set when this is passed to the insert
     * and update adapters; the insert adapter still sees this before the delete and update
     * adapters are assigned.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfTask = WorkWellInsertAdapter(this, __db, 12)
        this.__deleteAdapterOfTask = EntityDeleteAdapter(__db, 15)
        this.__updateAdapterOfTask = WorkWellEntityUpdateAdapter(this, __db, 11)
        WorkWellSqlStatement(__db, 24)
    }

    public override suspend fun getTaskById(id: Long): Task? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tasks WHERE id = ?", 1)
        _statement.bindLong(1, id)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Mode 0 pairs with the Task? cast below, while the other one-shot reads cast to
        // List<Task>.
        val _callable: TaskQueryCallable = TaskQueryCallable(this, _statement, 0)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as Task?
    }

    /**
     * The = comparison matches the whole description, so a task is returned only when its stored
     * description equals the argument in full, not when it merely contains it.
     */
    public override suspend fun getTasksByDescription(description: String): List<Task> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM tasks WHERE description = ?", 1)
        if (description == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, description)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        val _callable: TaskQueryCallable = TaskQueryCallable(this, _statement, 2)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<Task>
    }

    public override suspend fun insertTask(task: Task): Long {
        val _callable: TaskWriter = TaskWriter(this, task, 0)
        return CoroutinesRoom.execute(__db, true, _callable) as Long
    }

    public override suspend fun updateTask(task: Task) {
        CoroutinesRoom.execute(__db, true, TaskWriter(this, task, 2))
    }

    public override suspend fun deleteTask(task: Task) {
        CoroutinesRoom.execute(__db, true, TaskWriter(this, task, 1))
    }

    public override suspend fun getTasksByType(type: TaskType): List<Task> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM tasks WHERE taskType = ? ORDER BY createdAt DESC", 1)
        // The type is bound through Converters.taskTypeName, so a row matches only when its
        // taskType column holds the same string that function produces for this type.
        _statement.bindString(1, Converters.taskTypeName(type))
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Mode 3 releases the query after this single read.
        val _callable: TaskQueryCallable = TaskQueryCallable(this, _statement, 3)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<Task>
    }

    /**
     * Every task, pinned first and then newest first; the LiveData re-runs whenever tasks changes.
     */
    public override fun getAllTasks(): LiveData<List<Task>> {
        // Room stores a Boolean as 1 or 0, so isPinned DESC lists pinned tasks first. A pinned
        // task created last week comes before an unpinned one created today, and ties within each
        // group fall back to createdAt DESC.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM tasks ORDER BY isPinned DESC, createdAt DESC", 0)
        // Mode 4 keeps the query for every later run of the LiveData.
        return __db.invalidationTracker.createLiveData(arrayOf("tasks"), false,
                TaskQueryCallable(this, _statement, 4)) as LiveData<List<Task>>
    }
}
