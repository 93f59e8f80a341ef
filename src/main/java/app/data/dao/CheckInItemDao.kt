package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.CheckInItem
import app.data.convert.TaggedHolder

/**
 * This suppresses the unchecked cast of the CoroutinesRoom.execute result to List<CheckInItem>.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CheckInItemDao(
    __db: WorkWellDatabase_Impl,
) {
    public val __converters: TaggedHolder = TaggedHolder(8)

    public val __db: WorkWellDatabase_Impl

    public val __insertAdapterOfCheckInItem: InsertionAdapter

    public val __deleteAdapterOfCheckInItem: DeletionAdapter

    public val __updateAdapterOfCheckInItem: UpdateAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfCheckInItem = InsertionAdapter(this, __db, 1)
        this.__deleteAdapterOfCheckInItem = DeletionAdapter(__db, 1)
        this.__updateAdapterOfCheckInItem = UpdateAdapter(this, __db, 1)
        SharedStatement(__db, 0)
    }

    public suspend fun getUnpausedCheckInItems(): List<CheckInItem> {
        // isPaused is compared with 0, the integer Room stores for false. The statement has no
        // placeholders, so the argument count is 0.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM check_in_items WHERE isPaused = 0", 0)
        val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        val _callable: CheckInItemQueryCallable = CheckInItemQueryCallable(this, _statement, 0)
        // The false argument runs this read outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<CheckInItem>
    }
}
