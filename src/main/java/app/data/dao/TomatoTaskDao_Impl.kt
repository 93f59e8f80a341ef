/*
 * Implements TomatoTaskDao over the tomato_tasks table with Room. Each read binds a pooled
 * RoomSQLiteQuery and hands it, with this DAO, to a TomatoTaskQuery. The query's mode decides
 * whether one task or a list is mapped and when the pooled query is released: 0 for the observed
 * LiveData, 1 for one-shot lists and 2 for a single task. Inserts, updates and deletes call their
 * adapter inside an explicit transaction on Room's transaction dispatcher.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.TomatoTask
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class TomatoTaskDao_Impl(__db: WorkWellDatabase_Impl) : TomatoTaskDao {
    /**
     * Every TomatoTaskQuery made here reads this instance, and __db, through its dao reference to
     * turn stored strings into enums.
     */
    val __converters: Converters = Converters(8)

    val __db: WorkWellDatabase_Impl

    val __insertAdapterOfTomatoTask: WorkWellInsertAdapter

    val __deleteAdapterOfTomatoTask: EntityDeleteAdapter

    val __updateAdapterOfTomatoTask: WorkWellEntityUpdateAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfTomatoTask = WorkWellInsertAdapter(this, __db, 14)
        this.__deleteAdapterOfTomatoTask = EntityDeleteAdapter(__db, 19)
        this.__updateAdapterOfTomatoTask = WorkWellEntityUpdateAdapter(this, __db, 13)
    }

    public override suspend fun getTomatoTaskById(id: Long): TomatoTask? {
        val _sql: String = "SELECT * FROM tomato_tasks WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // Always 1, because the query has a single placeholder.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Mode 2 falls into TomatoTaskQuery's single-row branch. It returns the first matching
        // row, or null when no task has this id, and releases the query when done.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                TomatoTaskQuery(this, _statement, 2)) as TomatoTask?
    }

    /**
     * Every card, oldest first; mode 0 keeps the query for each later run of the LiveData.
     */
    public override fun getAllTomatoTasks(): LiveData<List<TomatoTask>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tomato_tasks ORDER BY createdAt ASC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("tomato_tasks"), false,
                TomatoTaskQuery(this, _statement, 0)) as LiveData<List<TomatoTask>>
    }

    public override suspend fun getAllOnce(): List<TomatoTask> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tomato_tasks ORDER BY createdAt ASC", 0)
        // Mode 1 releases the query after this single read.
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
                TomatoTaskQuery(this, _statement, 1)) as List<TomatoTask>
    }

    /**
     * The rows come in table order, not in the order of ids; ids with no row are left out.
     */
    public override suspend fun getTomatoTasksByIds(ids: List<Long>): List<TomatoTask> {
        val _stringBuilder = StringBuilder("SELECT * FROM tomato_tasks WHERE id IN (")
        // For ids [7, 3] the SQL ends in "IN (?,?)", with 7 bound at position 1 and 3 at position
        // 2. An empty list gives "IN ()", which SQLite accepts and which matches no row.
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size)
        var _argIndex = 1
        for (_item in ids) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
                TomatoTaskQuery(this, _statement, 1)) as List<TomatoTask>
    }

    /**
     * The true flag only moves the work to the transaction dispatcher, so the callable opens the
     * transaction itself. The adapter's id is returned only after the transaction has been marked
     * successful.
     */
    public override suspend fun insertTomatoTask(task: TomatoTask): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val _result = __insertAdapterOfTomatoTask.insertAndReturnId(task)
            __db.setTransactionSuccessful()
            _result
        } finally {
            // This runs on success and on failure. If setTransactionSuccessful was never reached,
            // it rolls the insert back and the exception goes on to the caller.
            __db.endTransaction()
        }
    })

    public override suspend fun updateTomatoTask(task: TomatoTask) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // Same transaction pattern as insertTomatoTask: a throw from handle leaves the row
                // as it was.
                __updateAdapterOfTomatoTask.handle(task)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    public override suspend fun deleteTomatoTask(task: TomatoTask) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // Same transaction pattern as the insert, and the delete is undone if handle
                // throws.
                __deleteAdapterOfTomatoTask.handle(task)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }
}
