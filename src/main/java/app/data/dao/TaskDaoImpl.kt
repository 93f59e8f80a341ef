package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.Task
import app.data.convert.TaggedHolder

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TaskDaoImpl(
    __db: WorkWellDatabase_Impl,
) : TaskDao {
    public val __converters: TaggedHolder = TaggedHolder(8)

    public val __db: WorkWellDatabase_Impl

    public val __insertAdapterOfTask: InsertionAdapter

    public val __deleteAdapterOfTask: DeletionAdapter

    public val __updateAdapterOfTask: UpdateAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfTask = InsertionAdapter(this, __db, 12)
        this.__deleteAdapterOfTask = DeletionAdapter(__db, 15)
        this.__updateAdapterOfTask = UpdateAdapter(this, __db, 11)
        SharedStatement(__db, 24)
    }

    public override suspend fun getTaskById(id: Long): Task? {
        // The second argument to acquire is the number of ? placeholders, here 1. Bind indexes
        // start at 1.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tasks WHERE id = ?", 1)
        _statement.bindLong(1, id)
        val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        val _callable: TaskQueryCallable = TaskQueryCallable(this, _statement, 0)
        // Casting to the nullable Task? lets a null result through without failing the cast.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as Task?
    }

    public override suspend fun getTasksByDescription(description: String): List<Task> {
        // This is an exact = match, not a LIKE pattern, so % and _ in description are compared
        // literally.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM tasks WHERE description = ?", 1)
        if (description == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, description)
        }
        val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        val _callable: TaskQueryCallable = TaskQueryCallable(this, _statement, 2)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<Task>
    }

    public override suspend fun insertTask(task: Task): Long {
        val _callable: TaskWriteCallable = TaskWriteCallable(this, task, 0)
        // The true argument runs the write inside a transaction, unlike the reads above, which
        // pass false.
        return CoroutinesRoom.execute(__db, true, _callable) as Long
    }
}
