/*
 * Stores and reads small_decision_results. Each method hands its work to a Callable object built
 * with this DAO, which reads its lateinit fields, so all of them must be set before the first
 * call. Both reads use SmallDecisionResultQuery with a different last argument, and the casts
 * restore the declared result types.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.SmallDecisionResult

/**
 * 小决策结果数据访问对象。WorkWellDatabase_Impl sets every field before handing the DAO out.
 */
@Suppress("UNCHECKED_CAST")
class SmallDecisionResultDao {
    lateinit var converters: Converters
    lateinit var database: WorkWellDatabase_Impl
    lateinit var insertionAdapter: WorkWellInsertAdapter
    // DELETE FROM small_decision_results WHERE templateId = ?
    lateinit var statementById: WorkWellSqlStatement

    suspend fun insert(result: SmallDecisionResult): Long =
        CoroutinesRoom.execute(database, true, DaoCallable(2, this, result)) as Long

    /** Newest result first. */
    suspend fun getByTemplateId(templateId: Long): List<SmallDecisionResult> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM small_decision_results WHERE templateId = ? ORDER BY timestamp DESC", 1)
        query.bindLong(1, templateId)
        // For templateId 4 only rows with templateId 4 come back, highest timestamp first.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(),
            SmallDecisionResultQuery(this, query, 1)) as List<SmallDecisionResult>
    }

    fun getAllResults(): LiveData<List<SmallDecisionResult>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM small_decision_results ORDER BY timestamp DESC", 0)
        // The query is kept because the LiveData re-runs it whenever small_decision_results
        // changes.
        return database.invalidationTracker.createLiveData(arrayOf("small_decision_results"), false,
            SmallDecisionResultQuery(this, query, 0)) as LiveData<List<SmallDecisionResult>>
    }

    suspend fun deleteByTemplateId(templateId: Long) {
        // StatementExecCallable receives the id and this DAO; its result is discarded.
        CoroutinesRoom.execute(database, true, StatementExecCallable(2, templateId, this))
    }
}
