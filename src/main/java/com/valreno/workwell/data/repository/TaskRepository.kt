/*
 * Gives access to the general task list through TaskDao: reads come back as LiveData, and writes
 * run on Dispatchers.IO. The status query is built by hand on the DAO implementation and re-runs
 * whenever the tasks table changes, newest first.
 */
package com.valreno.workwell.data.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.TaskDao
import app.data.dao.TaskDaoImpl
import app.data.dao.TaskQueryCallable
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class TaskRepository(val taskDao: TaskDao) {

    fun getTasksByStatus(status: TaskStatus): LiveData<List<Task>> {
        // Casts to the DAO implementation to build the query itself; any other TaskDao type throws
        // ClassCastException here.
        val dao = taskDao as TaskDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM tasks WHERE status = ? ORDER BY createdAt DESC", 1)
        // 状态以枚举名保存
        val statusName: String? = status.name
        if (statusName == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, statusName)
        }
        return dao.__db.invalidationTracker.createLiveData(arrayOf("tasks"), false, TaskQueryCallable(dao, query, 1)) as LiveData<List<Task>>
    }

    fun getAllTasks(): LiveData<List<Task>> = taskDao.getAllTasks()

    suspend fun getTaskById(taskId: Long): Task? = withContext(Dispatchers.IO) {
        taskDao.getTaskById(taskId)
    }

    suspend fun insertTask(task: Task) = withContext(Dispatchers.IO) {
        taskDao.insertTask(task)
    }

    suspend fun updateTask(task: Task) {
        withContext(Dispatchers.IO) {
            // Every update through here replaces updatedAt with the current time, so a value set
            // by the caller is not kept.
            taskDao.updateTask(task.copy(updatedAt = System.currentTimeMillis()))
        }
    }

    suspend fun completeTask(task: Task) {
        withContext(Dispatchers.IO) {
            // Like updateTask, this stamps updatedAt.
            taskDao.updateTask(
                task.copy(
                    status = TaskStatus.COMPLETED,
                    completedAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    suspend fun deleteTask(task: Task) {
        withContext(Dispatchers.IO) {
            taskDao.deleteTask(task)
        }
    }
}
