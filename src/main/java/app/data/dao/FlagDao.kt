/*
 * Serves the flags table. One-shot reads bind a pooled statement and run a FlagQueryCallable
 * through CoroutinesRoom, getAllFlags hands one to Room's invalidation tracker as LiveData, and
 * writes wrap the flag in a FlagWriter run as a write. The mode passed to FlagQueryCallable fixes
 * whether a Flag or a list comes back and whether the statement is freed after one read, so each
 * cast below must match its mode. refreshFlagStatuses compiles its own UPDATE against local
 * midnight.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import app.data.convert.Converters
import java.util.Calendar
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class FlagDao(
    __db: WorkWellDatabase_Impl,
) {
    /**
     * FlagQueryCallable reads this instance to parse the id-list columns.
     */
    public val __converters: Converters = Converters(8)

    @JvmField public val __db: WorkWellDatabase_Impl

    @JvmField public val __insertAdapterOfFlag: WorkWellInsertAdapter

    @JvmField public val __deleteAdapterOfFlag: EntityDeleteAdapter

    @JvmField public val __updateAdapterOfFlag: WorkWellEntityUpdateAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfFlag = WorkWellInsertAdapter(this, __db, 5)
        this.__deleteAdapterOfFlag = EntityDeleteAdapter(__db, 6)
        this.__updateAdapterOfFlag = WorkWellEntityUpdateAdapter(this, __db, 5)
        WorkWellSqlStatement(__db, 15)
    }

    public suspend fun getFlagsByStatus(status: FlagStatus): List<Flag> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM flags WHERE status = ? ORDER BY createdAt DESC", 1)
        // Binding the enum name matches FlagQueryCallable, which reads status back with
        // FlagStatus.valueOf; mode 2 returns a list and frees the statement after this one read.
        val _tmp: String? = status.name
        if (_tmp == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, _tmp)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        val _callable: FlagQueryCallable = FlagQueryCallable(this, _statement, 2)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<Flag>
    }

    public suspend fun insertFlag(flag: Flag): Long =
        CoroutinesRoom.execute(__db, true, FlagWriter(this, flag, 0)) as Long

    public suspend fun updateFlag(flag: Flag) {
        CoroutinesRoom.execute(__db, true, FlagWriter(this, flag, 2))
    }

    public suspend fun deleteFlag(flag: Flag) {
        CoroutinesRoom.execute(__db, true, FlagWriter(this, flag, 1))
    }

    public suspend fun getFlagById(id: Long): Flag? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM flags WHERE id = ?", 1)
        _statement.bindLong(1, id)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Mode 0 maps the first row only and releases the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                FlagQueryCallable(this, _statement, 0)) as Flag?
    }

    /**
     * Every flag, newest createdAt first; the LiveData re-runs whenever flags changes.
     */
    public fun getAllFlags(): LiveData<List<Flag>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM flags ORDER BY createdAt DESC", 0)
        // Mode 3 keeps the query for the later runs; finalize releases it.
        return __db.invalidationTracker.createLiveData(arrayOf("flags"), false,
                FlagQueryCallable(this, _statement, 3)) as LiveData<List<Flag>>
    }

    /**
     * Sets every flag that is neither completed nor abandoned to EXPIRED when its end date lies
     * before today, and back to IN_PROGRESS otherwise: the rule FlagRepository applies to a
     * single flag, where only the calendar day of the end date counts.
     */
    public suspend fun refreshFlagStatuses() {
        // Calendar.getInstance uses the default time zone, so zeroing hour through millisecond
        // gives the device's local midnight. An endDate of 23:30 yesterday is below it and becomes
        // EXPIRED, while one at exactly 00:00 today is not below it and becomes IN_PROGRESS.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        val todayStart = today.timeInMillis
        CoroutinesRoom.execute(__db, true, Callable {
            // Only rows whose status is IN_PROGRESS or EXPIRED are touched, so any other status is
            // kept. The CASE moves flags both ways, so an EXPIRED flag whose endDate now lies on
            // or after today's midnight reverts to IN_PROGRESS.
            val _stmt = __db.compileStatement(
                    "UPDATE flags SET status = CASE WHEN endDate < ? THEN ? ELSE ? END WHERE status = ? OR status = ?")
            _stmt.bindLong(1, todayStart)
            _stmt.bindString(2, FlagStatus.EXPIRED.name)
            _stmt.bindString(3, FlagStatus.IN_PROGRESS.name)
            _stmt.bindString(4, FlagStatus.IN_PROGRESS.name)
            _stmt.bindString(5, FlagStatus.EXPIRED.name)
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the update back; the statement is closed in the same finally on
            // either path.
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                _stmt.close()
            }
        })
    }
}
