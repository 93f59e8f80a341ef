package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import app.data.convert.TaggedHolder

/**
 * This suppresses the unchecked casts of CoroutinesRoom.execute results to List<Flag>.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class FlagDao(
    __db: WorkWellDatabase_Impl,
) {
    public val __converters: TaggedHolder = TaggedHolder(8)

    public val __db: WorkWellDatabase_Impl

    public val __insertAdapterOfFlag: InsertionAdapter

    public val __deleteAdapterOfFlag: DeletionAdapter

    public val __updateAdapterOfFlag: UpdateAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfFlag = InsertionAdapter(this, __db, 5)
        this.__deleteAdapterOfFlag = DeletionAdapter(__db, 6)
        this.__updateAdapterOfFlag = UpdateAdapter(this, __db, 5)
        SharedStatement(__db, 15)
    }

    /**
     * The status is bound as its enum name, the same text FlagStatus.valueOf reads back, so only
     * rows stored under that exact name match. Results come newest createdAt first.
     */
    public suspend fun getFlagsByStatus(status: FlagStatus): List<Flag> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM flags WHERE status = ? ORDER BY createdAt DESC", 1)
        val _tmp: String? = status.name
        if (_tmp == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, _tmp)
        }
        val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        // Mode 2 releases the query after this single read.
        val _callable: FlagQueryCallable = FlagQueryCallable(this, _statement, 2)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<Flag>
    }
}
