/*
 * Reads and writes the projects table. The one-shot and LiveData lists share SELECT_ALL, and a
 * count comes from the same ProjectQueryCallable in mode 1. Writes go through ProjectWriteCallable
 * (0 insert, 1 delete) or, for lists, DaoCallable kind 4, all in transaction mode.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.Project

/**
 * 项目数据访问对象。Projects are inserted with OR REPLACE, so inserting the default projects again
 * under their fixed ids overwrites them instead of adding copies.
 */
@Suppress("UNCHECKED_CAST")
class ProjectDao(@JvmField val __db: WorkWellDatabase_Impl) {
    @JvmField val __insertionAdapterOfProject = MultiEntityInsertionAdapter(__db, 2)
    /**
     * Kind 16 deletes one projects row by id.
     */
    @JvmField val __deletionAdapterOfProject = EntityDeleteAdapter(__db, 16)

    /** System projects first, then the others, each newest id first. */
    suspend fun getAllProjects(): List<Project> {
        val query = RoomSQLiteQuery.acquire(SELECT_ALL, 0)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            ProjectQueryCallable(this, query, 0)) as List<Project>
    }

    fun observeProjects(): LiveData<List<Project>> {
        val query = RoomSQLiteQuery.acquire(SELECT_ALL, 0)
        // The LiveData runs the callable again whenever projects changes.
        return __db.invalidationTracker.createLiveData(arrayOf("projects"), false,
            ProjectQueryCallable(this, query, 0)) as LiveData<List<Project>>
    }

    suspend fun getProjectCount(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM projects", 0)
        // A null result from the callable is turned into 0.
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            ProjectQueryCallable(this, query, 1)) as Int? ?: 0
    }

    suspend fun insertProject(project: Project) {
        CoroutinesRoom.execute(__db, true, ProjectWriteCallable(this, project, 0))
    }

    suspend fun insertProjects(projects: List<Project>) {
        CoroutinesRoom.execute(__db, true, DaoCallable(4, this, projects))
    }

    suspend fun insertDefaults(projects: List<Project>) {
        // Runs exactly the same callable as insertProjects.
        CoroutinesRoom.execute(__db, true, DaoCallable(4, this, projects))
    }

    suspend fun deleteProject(project: Project) {
        CoroutinesRoom.execute(__db, true, ProjectWriteCallable(this, project, 1))
    }

    private companion object {
        /**
         * For projects 1 (system), 3 and 5, the order is 1, then 5, then 3.
         */
        const val SELECT_ALL = "SELECT * FROM projects ORDER BY isSystem DESC, id DESC"
    }
}
