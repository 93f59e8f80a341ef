package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.data.convert.TaggedHolder
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.DigitalGardenState

/**
 * Holds the insert and delete adapters and the prepared statements for the garden tables. All of
 * them share one database and are built once, when the DAO is created.
 */
class DigitalGardenDao (
    val __db: WorkWellDatabase_Impl
) {
    val __converters: TaggedHolder
    val __question_replaceAdapterOfDigitalGardenState: WorkWellInsertAdapter
    val __question_deleteAdapterOfDigitalGardenState: WorkWellEntityUpdateAdapter
    val __question_preparedStmtOfDeleteAll: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllCompletions: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllGardenItems: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllEggs: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllGardenBackgrounds: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllMagicalCreatures: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllPetHatchProgress: WorkWellSqlStatement
    val __question_preparedStmtOfDeleteAllUserPetDecorations: WorkWellSqlStatement
    init {
        this.__converters = TaggedHolder(8)
        this.__question_replaceAdapterOfDigitalGardenState = WorkWellInsertAdapter(this, __db, 4)
        this.__question_deleteAdapterOfDigitalGardenState = WorkWellEntityUpdateAdapter(this, __db, 4)
        this.__question_preparedStmtOfDeleteAll = WorkWellSqlStatement(__db, 8)
        this.__question_preparedStmtOfDeleteAllCompletions = WorkWellSqlStatement(__db, 9)
        this.__question_preparedStmtOfDeleteAllGardenItems = WorkWellSqlStatement(__db, 10)
        this.__question_preparedStmtOfDeleteAllEggs = WorkWellSqlStatement(__db, 11)
        this.__question_preparedStmtOfDeleteAllGardenBackgrounds = WorkWellSqlStatement(__db, 12)
        this.__question_preparedStmtOfDeleteAllMagicalCreatures = WorkWellSqlStatement(__db, 13)
        this.__question_preparedStmtOfDeleteAllPetHatchProgress = WorkWellSqlStatement(__db, 14)
        this.__question_preparedStmtOfDeleteAllUserPetDecorations = WorkWellSqlStatement(__db, 6)
        // Built but not kept
        WorkWellSqlStatement(__db, 7)
    }

    suspend fun getDigitalGardenStateSuspend(): DigitalGardenState? {
        // There are no bind arguments because the garden state is the single row with id 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_states WHERE id = 1", 0)
        // Lets cancellation of the calling coroutine also cancel the running query.
        val signal: CancellationSignal? = DBUtil.createCancellationSignal()
        val callable = DigitalGardenQuery(this, query, 1)
        // The false argument runs this read outside a transaction. The query object is handed to
        // the callable here and not released in this method.
        return CoroutinesRoom.execute(__db, false, signal, callable)
    }
}
