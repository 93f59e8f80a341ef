/*
 * Reads and writes check_in_records rows. Each read acquires a RoomSQLiteQuery sized to its
 * placeholder count and binds the arguments in placeholder order. It then runs a
 * CheckInQueryCallable through CoroutinesRoom outside a transaction, with a cancellation signal so
 * that a cancelled coroutine can stop the query. The writes run in transaction mode.
 */
package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.model.ItemTotalCheckInDays

/**
 * 打卡记录数据访问对象。Reads run through CheckInQueryCallable: kinds 0 and 1 map records, 2 reads
 * a column of dates, 3 the per-item day counts; kind 4 keeps its query for LiveData.
 */
@Suppress("UNCHECKED_CAST")
class CheckInRecordDao(@JvmField val __db: WorkWellDatabase_Impl) {
    @JvmField val insertionAdapter = MultiEntityInsertionAdapter(__db, 0)
    /**
     * Kind 2 deletes one check_in_records row by id.
     */
    @JvmField val deletionAdapter = EntityDeleteAdapter(__db, 2)
    // DELETE FROM check_in_records WHERE itemId = ?
    @JvmField val statementById = WorkWellSqlStatement(__db, 1)

    suspend fun insertRecord(record: CheckInRecord): Long =
        CoroutinesRoom.execute(__db, true, DaoCallable(1, this, record)) as Long

    suspend fun getRecordsByItemIdAndDate(itemId: Long, date: Long): List<CheckInRecord> {
        // The second argument, 2, is the placeholder count and must match the two binds below,
        // whose indexes start at 1.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM check_in_records WHERE itemId = ? AND date = ? ORDER BY checkInTime DESC", 2)
        query.bindLong(1, itemId)
        query.bindLong(2, date)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            CheckInQueryCallable(this, query, 0)) as List<CheckInRecord>
    }

    suspend fun getRecordsByDate(date: Long): List<CheckInRecord> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM check_in_records WHERE date = ? ORDER BY checkInTime DESC", 1)
        query.bindLong(1, date)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            CheckInQueryCallable(this, query, 1)) as List<CheckInRecord>
    }

    /** Both bounds are inclusive. */
    suspend fun getRecordsByDateRange(startDate: Long, endDate: Long): List<CheckInRecord> {
        // For startDate 10 and endDate 12, rows dated 10, 11 and 12 are returned; a start after
        // the end yields an empty list.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM check_in_records WHERE date >= ? AND date <= ? ORDER BY date DESC, checkInTime DESC", 2)
        query.bindLong(1, startDate)
        query.bindLong(2, endDate)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            CheckInQueryCallable(this, query, 0)) as List<CheckInRecord>
    }

    /** Each checked day once, oldest first. */
    suspend fun getCheckedDatesInRange(startDate: Long, endDate: Long): List<Long> {
        // DISTINCT collapses several check-ins on one day, so rows dated 5, 5 and 7 give [5, 7].
        val query = RoomSQLiteQuery.acquire(
            "SELECT DISTINCT date FROM check_in_records WHERE date >= ? AND date <= ? ORDER BY date ASC", 2)
        query.bindLong(1, startDate)
        query.bindLong(2, endDate)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            CheckInQueryCallable(this, query, 2)) as List<Long>
    }

    /** For each item, the number of distinct days it was checked in. */
    suspend fun getTotalCheckInDaysPerItem(): List<ItemTotalCheckInDays> {
        // An item with records on dates 5, 5 and 7 counts 2 days; items without records do not
        // appear, since groups come only from existing rows.
        val query = RoomSQLiteQuery.acquire(
            "SELECT itemId, COUNT(DISTINCT date) FROM check_in_records GROUP BY itemId", 0)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            CheckInQueryCallable(this, query, 3)) as List<ItemTotalCheckInDays>
    }

    suspend fun deleteRecordsByItemId(itemId: Long) {
        // Removes every record of the item in one statement; an itemId with no records changes
        // nothing and does not fail.
        CoroutinesRoom.execute(__db, true, StatementExecCallable(0, itemId, this))
    }
}
