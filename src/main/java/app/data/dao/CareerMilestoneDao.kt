/*
 * Keeps the career_milestones table behind one LiveData read and three suspend writes. The read
 * builds a query with no parameters and hands it, with this DAO, to a DaoCallable that Room's
 * invalidation tracker runs again after table changes. Each write wraps the entity in a
 * CareerMilestoneInsertCallable whose kind picks the operation, and runs it through CoroutinesRoom
 * in transaction mode.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.CareerMilestone
import com.valreno.workwell.data.model.MilestoneType

/**
 * 职场里程碑数据访问对象。Reads go through DaoCallable kind 0, writes through
 * CareerMilestoneInsertCallable (0 insert, 1 delete, 2 update).
 */
@Suppress("UNCHECKED_CAST")
class CareerMilestoneDao(@JvmField val database: WorkWellDatabase_Impl) {
    @JvmField val syncStatusConverter = Converters(8)
    @JvmField val insertionAdapter = WorkWellInsertAdapter(this, database, 0)
    /**
     * Kind 0 builds the statement that deletes one career_milestones row by id.
     */
    @JvmField val deletionAdapter = EntityDeleteAdapter(database, 0)
    @JvmField val updateAdapter = WorkWellEntityUpdateAdapter(this, database, 0)

    /**
     * Newest milestone date first; the LiveData re-runs whenever career_milestones changes.
     */
    fun getAll(): LiveData<List<CareerMilestone>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM career_milestones ORDER BY date DESC", 0)
        // The false flag marks this read as not needing a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf("career_milestones"), false, DaoCallable(0, this, query)) as LiveData<List<CareerMilestone>>
    }

    /**
     * The true flag makes Room run the callable inside a transaction, and the callable's result is
     * cast to Long.
     */
    suspend fun insert(milestone: CareerMilestone): Long =
        CoroutinesRoom.execute(database, true, CareerMilestoneInsertCallable(this, milestone, 0)) as Long

    suspend fun update(milestone: CareerMilestone) {
        CoroutinesRoom.execute(database, true, CareerMilestoneInsertCallable(this, milestone, 2))
    }

    suspend fun delete(milestone: CareerMilestone) {
        CoroutinesRoom.execute(database, true, CareerMilestoneInsertCallable(this, milestone, 1))
    }

    /**
     * The when is an expression over an enum, so a new MilestoneType constant needs a branch here
     * before this compiles.
     */
    companion object {
        /** The stored text is the constant's name, which DaoCallable reads back. */
        @JvmStatic
        fun milestoneTypeToString(dao: CareerMilestoneDao, type: MilestoneType): String = when (type) {
            MilestoneType.EDUCATION -> "EDUCATION"
            MilestoneType.JOB -> "JOB"
            MilestoneType.SKILL -> "SKILL"
            MilestoneType.ACHIEVEMENT -> "ACHIEVEMENT"
            MilestoneType.CERTIFICATION -> "CERTIFICATION"
        }
    }
}
