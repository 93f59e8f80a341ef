/*
 * Reads and writes check-in items in Room. Each read binds a pooled statement, pairs it with this
 * dao in a CheckInItemsQuery and suspends in CoroutinesRoom.execute until the list is ready.
 * Insert, update and delete wrap the item in a CheckInItemWriter chosen by a mode number and run
 * it as a write.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.CheckInItem
import app.data.convert.Converters

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CheckInItemDao(
    __db: WorkWellDatabase_Impl,
) {
    @JvmField public val converters: Converters = Converters(8)

    @JvmField public val __db: WorkWellDatabase_Impl

    @JvmField public val __insertAdapterOfCheckInItem: WorkWellInsertAdapter

    @JvmField public val __deleteAdapterOfCheckInItem: EntityDeleteAdapter

    @JvmField public val __updateAdapterOfCheckInItem: WorkWellEntityUpdateAdapter

    /**
     * Initializers and init run in declaration order, so converters is already set when this is
     * handed to the adapters, but the insert adapter receives this before the delete and update
     * adapters are assigned.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfCheckInItem = WorkWellInsertAdapter(this, __db, 1)
        this.__deleteAdapterOfCheckInItem = EntityDeleteAdapter(__db, 1)
        this.__updateAdapterOfCheckInItem = WorkWellEntityUpdateAdapter(this, __db, 1)
        WorkWellSqlStatement(__db, 0)
    }

    public suspend fun getUnpausedCheckInItems(): List<CheckInItem> {
        // Room stores a Boolean as 0 or 1, so isPaused = 0 keeps only unpaused items; with no
        // ORDER BY the row order is not fixed.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM check_in_items WHERE isPaused = 0", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        val _callable: CheckInItemsQuery = CheckInItemsQuery(this, _statement, 0)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable)
    }

    /** Every item, paused ones included, newest first. */
    public suspend fun getAllItems(): List<CheckInItem> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM check_in_items ORDER BY createdAt DESC", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, CheckInItemsQuery(this, _statement, 0))
    }

    public suspend fun insertItem(item: CheckInItem): Long =
        CoroutinesRoom.execute(__db, true, CheckInItemWriter(this, item, 0)) as Long

    public suspend fun updateItem(item: CheckInItem) {
        CoroutinesRoom.execute(__db, true, CheckInItemWriter(this, item, 2))
    }

    public suspend fun deleteItem(item: CheckInItem) {
        CoroutinesRoom.execute(__db, true, CheckInItemWriter(this, item, 1))
    }
}
