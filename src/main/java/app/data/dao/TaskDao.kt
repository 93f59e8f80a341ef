/*
 * Declares task access: a nullable lookup by id, one-shot lists matched by description or by
 * TaskType, a LiveData of all tasks, and suspending insert (returning a Long), update and delete.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskType

/**
 * 待办与日程任务数据访问接口，由 TaskDaoImpl 实现
 */
interface TaskDao {
    suspend fun getTaskById(id: Long): Task?

    suspend fun getTasksByDescription(description: String): List<Task>

    suspend fun getTasksByType(type: TaskType): List<Task>

    fun getAllTasks(): LiveData<List<Task>>

    suspend fun insertTask(task: Task): Long

    suspend fun updateTask(task: Task)

    suspend fun deleteTask(task: Task)
}
