/*
 * Implements StudyPlanTaskDao over study_plan_tasks. Each method acquires and binds its query or
 * packs its argument, then hands a Callable object built with this DAO to CoroutinesRoom.execute.
 * Reads pass false and a cancellation signal, and writes pass true. Those objects reach the
 * adapters, converters and statement through the public @JvmField fields, and their untyped
 * results are cast back to the interface's types.
 */
package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus

/**
 * Room implementation of StudyPlanTaskDao. StudyPlanTaskQueryCallable, StudyPlanTaskWriter,
 * DaoCallable, StatementExecCallable and the adapters read its fields.
 */
@Suppress("UNCHECKED_CAST")
class StudyPlanTaskDao_Impl(database: WorkWellDatabase_Impl) : StudyPlanTaskDao {
    @JvmField val __db: WorkWellDatabase_Impl = database
    @JvmField val __converters: Converters = Converters(8)
    @JvmField val __insertAdapterOfStudyPlanTask: WorkWellInsertAdapter = WorkWellInsertAdapter(this, database, 11)
    @JvmField val __deleteAdapterOfStudyPlanTask: EntityDeleteAdapter = EntityDeleteAdapter(database, 14)
    @JvmField val __updateAdapterOfStudyPlanTask: WorkWellEntityUpdateAdapter = WorkWellEntityUpdateAdapter(this, database, 10)
    // DELETE FROM study_plan_tasks WHERE planId = ?
    @JvmField val __deleteByPlanIdStatement: WorkWellSqlStatement = WorkWellSqlStatement(database, 23)

    override suspend fun getStudyPlanTaskById(id: Long): StudyPlanTask? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM study_plan_tasks WHERE id = ?", 1)
        query.bindLong(1, id)
        // Null when no row has the id.
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            StudyPlanTaskQueryCallable(this, query, 3)) as StudyPlanTask?
    }

    override suspend fun getTaskCountByPlanId(planId: Long): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM study_plan_tasks WHERE planId = ?", 1)
        query.bindLong(1, planId)
        // A null result becomes 0 through the elvis operator; COUNT(*) already gives 0 for a plan
        // with no tasks, and 3 for a plan with three.
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            StudyPlanTaskQueryCallable(this, query, 5)) as Int? ?: 0
    }

    override suspend fun getTaskCountByPlanIdAndStatus(planId: Long, status: StudyPlanTaskStatus): Int {
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM study_plan_tasks WHERE planId = ? AND status = ?", 2)
        query.bindLong(1, planId)
        // Status is matched by enum name, so renaming a constant stops stored rows that hold the
        // old name from matching.
        query.bindString(2, status.name)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            StudyPlanTaskQueryCallable(this, query, 6)) as Int? ?: 0
    }

    override suspend fun insertStudyPlanTask(task: StudyPlanTask): Long =
        CoroutinesRoom.execute(__db, true, StudyPlanTaskWriter(this, task, 0)) as Long

    /**
     * The list is copied, so later changes to the caller's list do not reach the batch.
     */
    override suspend fun insertStudyPlanTasks(tasks: List<StudyPlanTask>): List<Long> =
        CoroutinesRoom.execute(__db, true, DaoCallable(3, this, ArrayList(tasks))) as List<Long>

    override suspend fun updateStudyPlanTask(task: StudyPlanTask) {
        CoroutinesRoom.execute(__db, true, StudyPlanTaskWriter(this, task, 2))
    }

    override suspend fun deleteStudyPlanTask(task: StudyPlanTask) {
        CoroutinesRoom.execute(__db, true, StudyPlanTaskWriter(this, task, 1))
    }

    override suspend fun deleteByPlanId(planId: Long) {
        // A planId with no tasks deletes nothing, going by the statement's SQL.
        CoroutinesRoom.execute(__db, true, StatementExecCallable(4, planId, this))
    }
}
