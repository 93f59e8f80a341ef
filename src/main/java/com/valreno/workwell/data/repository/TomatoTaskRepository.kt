/*
 * Routes timer-card reads and writes to the DAO, running each suspend call on the IO dispatcher so
 * callers may invoke them from the main thread. The card list is observed separately through the
 * DAO's LiveData instead.
 */
package com.valreno.workwell.data.repository

import androidx.lifecycle.LiveData
import app.data.dao.TomatoTaskDao
import com.valreno.workwell.data.model.TomatoTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 计时卡片仓库。updatedAt is set here on every update; inserts keep the card's own timestamps.
 */
class TomatoTaskRepository(private val tomatoTaskDao: TomatoTaskDao) {

    // 所有计时卡片，表变化时自动刷新
    val allTasks: LiveData<List<TomatoTask>> = tomatoTaskDao.getAllTomatoTasks()

    suspend fun getTaskById(id: Long): TomatoTask? = withContext(Dispatchers.IO) {
        tomatoTaskDao.getTomatoTaskById(id)
    }

    suspend fun insertTask(task: TomatoTask): Long = withContext(Dispatchers.IO) {
        tomatoTaskDao.insertTomatoTask(task)
    }

    suspend fun updateTask(task: TomatoTask) {
        withContext(Dispatchers.IO) {
            // copy yields a new card, so the caller's object keeps its old updatedAt. The stamp is
            // read when the IO block runs.
            tomatoTaskDao.updateTomatoTask(task.copy(updatedAt = System.currentTimeMillis()))
        }
    }

    suspend fun deleteTask(task: TomatoTask) {
        withContext(Dispatchers.IO) {
            tomatoTaskDao.deleteTomatoTask(task)
        }
    }
}
