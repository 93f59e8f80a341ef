/*
 * Declares tomato task access: a nullable lookup by id, all tasks as LiveData or as a one-shot
 * list, a lookup of several ids at once, and suspending insert, update and delete.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import com.valreno.workwell.data.model.TomatoTask

/**
 * 计时卡片（番茄钟任务）数据访问接口，由 TomatoTaskDao_Impl 实现
 */
interface TomatoTaskDao {
    suspend fun getTomatoTaskById(id: Long): TomatoTask?

    fun getAllTomatoTasks(): LiveData<List<TomatoTask>>

    suspend fun getAllOnce(): List<TomatoTask>

    suspend fun getTomatoTasksByIds(ids: List<Long>): List<TomatoTask>

    suspend fun insertTomatoTask(task: TomatoTask): Long

    suspend fun updateTomatoTask(task: TomatoTask)

    suspend fun deleteTomatoTask(task: TomatoTask)
}
