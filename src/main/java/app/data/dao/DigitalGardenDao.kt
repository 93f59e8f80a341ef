package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.DigitalGardenState

/**
 * Holds the insert and update adapters and the prepared statements for the garden tables. All of
 * them share one database and are built once, when the DAO is created.
 */
class DigitalGardenDao (
    @JvmField val __db: WorkWellDatabase_Impl
) {
    @JvmField val converters: Converters
    @JvmField val stateInserter: WorkWellInsertAdapter
    @JvmField val stateUpdater: WorkWellEntityUpdateAdapter
    @JvmField val firstSingleBindStatement: WorkWellSqlStatement
    @JvmField val secondSingleBindStatement: WorkWellSqlStatement
    @JvmField val thirdSingleBindStatement: WorkWellSqlStatement
    @JvmField val fourthSingleBindStatement: WorkWellSqlStatement
    @JvmField val firstDoubleBindStatement: WorkWellSqlStatement
    @JvmField val secondDoubleBindStatement: WorkWellSqlStatement
    @JvmField val thirdDoubleBindStatement: WorkWellSqlStatement
    @JvmField val fourthDoubleBindStatement: WorkWellSqlStatement
    init {
        this.converters = Converters(8)
        this.stateInserter = WorkWellInsertAdapter(this, __db, 4)
        this.stateUpdater = WorkWellEntityUpdateAdapter(this, __db, 4)
        this.firstSingleBindStatement = WorkWellSqlStatement(__db, 8)
        this.secondSingleBindStatement = WorkWellSqlStatement(__db, 9)
        this.thirdSingleBindStatement = WorkWellSqlStatement(__db, 10)
        this.fourthSingleBindStatement = WorkWellSqlStatement(__db, 11)
        this.firstDoubleBindStatement = WorkWellSqlStatement(__db, 12)
        this.secondDoubleBindStatement = WorkWellSqlStatement(__db, 13)
        this.thirdDoubleBindStatement = WorkWellSqlStatement(__db, 14)
        this.fourthDoubleBindStatement = WorkWellSqlStatement(__db, 6)
        // Built but not kept
        WorkWellSqlStatement(__db, 7)
    }

    suspend fun getDigitalGardenStateSuspend(): DigitalGardenState? {
        // There are no bind arguments because the garden state is the single row with id 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_states WHERE id = 1", 0)
        // Lets cancellation of the calling coroutine also cancel the running query.
        val signal: CancellationSignal? = createCancellationSignal()
        val callable = DigitalGardenStateQuery(this, query, 1)
        // The false argument runs this read outside a transaction. The query object is handed to
        // the callable here and not released in this method.
        return CoroutinesRoom.execute(__db, false, signal, callable) as DigitalGardenState?
    }

    /** Writes the single state row; an existing row with the same id is replaced. */
    suspend fun insertOrUpdateState(state: DigitalGardenState) {
        CoroutinesRoom.execute(__db, true, DigitalGardenStateInsertCallable(this, state, 0))
    }
}
