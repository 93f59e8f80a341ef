package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.TomatoTask

/**
 * Room data access for tomato_tasks. Reads are delegated to TomatoTaskQuery.
 */
class TomatoTaskDao_Impl(__db: WorkWellDatabase_Impl) : TomatoTaskDao {
    val __converters: Converters = Converters(8)

    val __db: WorkWellDatabase_Impl

    val __insertAdapterOfTomatoTask: WorkWellEntityInsertAdapter

    val __deleteAdapterOfTomatoTask: EntityDeleteAdapter

    val __updateAdapterOfTomatoTask: WorkWellEntityUpdateAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfTomatoTask = WorkWellEntityInsertAdapter(this, __db, 14)
        this.__deleteAdapterOfTomatoTask = EntityDeleteAdapter(__db, 19)
        this.__updateAdapterOfTomatoTask = WorkWellEntityUpdateAdapter(this, __db, 13)
    }

    /**
     * Returns null when no row has this id. Mode 2 selects the single-row branch, which releases
     * the statement after reading.
     */
    public override suspend fun getTomatoTaskById(id: Long): TomatoTask? {
        val _sql: String = "SELECT * FROM tomato_tasks WHERE id = ?"
        // 1 is the number of ? placeholders. Bind indices start at 1, not 0.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        // false runs the read outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                TomatoTaskQuery(this, _statement, 2)) as TomatoTask?
    }
}
