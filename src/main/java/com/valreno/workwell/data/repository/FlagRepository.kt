/*
 * Wraps FlagDao so a flag's status follows its end date whenever a flag is inserted, updated or
 * fetched by id. COMPLETED and ABANDONED are kept as they are. Any other status becomes EXPIRED
 * once today's local midnight is past the end date's midnight, and IN_PROGRESS otherwise.
 * completeFlag and abandonFlag set those terminal states directly with timestamps. Bulk refreshing
 * and the status-filtered LiveData query are delegated to the DAO's database.
 */
package com.valreno.workwell.data.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.FlagDao
import app.data.dao.FlagQueryCallable
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Flag数据仓库
 */

@Suppress("UNCHECKED_CAST")
class FlagRepository(private val flagDao: FlagDao) {

    /**
     * 所有Flag（LiveData），按创建时间倒序
     */
    val allFlags: LiveData<List<Flag>> = flagDao.getAllFlags()

    /**
     * 插入Flag
     */
    suspend fun insertFlag(flag: Flag): Long = withContext(Dispatchers.IO) {
        // The status is refreshed before insert, so a flag created with a past end date is stored
        // as EXPIRED; the DAO's new row id is returned.
        val updatedFlag = refreshFlagStatus(flag)
        flagDao.insertFlag(updatedFlag)
    }

    /**
     * 更新Flag
     */
    suspend fun updateFlag(flag: Flag) {
        withContext(Dispatchers.IO) {
            val updatedFlag = refreshFlagStatus(flag)
            flagDao.updateFlag(updatedFlag)
        }
    }

    /**
     * 删除Flag
     */
    suspend fun deleteFlag(flag: Flag) {
        withContext(Dispatchers.IO) {
            flagDao.deleteFlag(flag)
        }
    }

    /**
     * 根据ID获取Flag
     */
    suspend fun getFlagById(flagId: Long): Flag? = withContext(Dispatchers.IO) {
        val flag = flagDao.getFlagById(flagId)
        // The refreshed status exists only on the returned copy; the stored row is not rewritten.
        flag?.let { refreshFlagStatus(it) }
    }

    /**
     * 获取特定状态的Flag（LiveData）
     */
    fun getFlagsByStatus(status: FlagStatus): LiveData<List<Flag>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM flags WHERE status = ? ORDER BY createdAt DESC", 1)
        val statusName: String? = status.name
        if (statusName == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, statusName)
        }
        // The LiveData re-runs the query whenever the flags table changes.
        return flagDao.__db.invalidationTracker
            .createLiveData(arrayOf("flags"), false, FlagQueryCallable(flagDao, query, 1)) as LiveData<List<Flag>>
    }

    /**
     * 刷新Flag状态
     */
    private fun refreshFlagStatus(flag: Flag): Flag {
        // Both times are cut to local midnight, so only calendar days are compared. A flag ending
        // today at 23:00 stays IN_PROGRESS all day and turns EXPIRED from tomorrow.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        
        val todayTime = today.timeInMillis
        
        val endDate = Calendar.getInstance()
        endDate.timeInMillis = flag.endDate
        endDate.set(Calendar.HOUR_OF_DAY, 0)
        endDate.set(Calendar.MINUTE, 0)
        endDate.set(Calendar.SECOND, 0)
        endDate.set(Calendar.MILLISECOND, 0)
        
        val endTime = endDate.timeInMillis
        
        // 如果Flag已经是完成或放弃状态，则不更改
        if (flag.status == FlagStatus.COMPLETED || flag.status == FlagStatus.ABANDONED) {
            return flag
        }
        
        // An EXPIRED flag whose end date has been moved to today or later returns to IN_PROGRESS
        // here.
        return when {
            todayTime > endTime -> flag.copy(status = FlagStatus.EXPIRED)
            else -> flag.copy(status = FlagStatus.IN_PROGRESS)
        }
    }
    
    /**
     * 完成Flag
     */
    suspend fun completeFlag(flag: Flag) {
        withContext(Dispatchers.IO) {
            // The status is set directly without refreshFlagStatus, so a past end date does not
            // turn it into EXPIRED. One clock read keeps completedAt and updatedAt equal.
            val now = System.currentTimeMillis()
            val updatedFlag = flag.copy(status = FlagStatus.COMPLETED, completedAt = now, updatedAt = now)
            flagDao.updateFlag(updatedFlag)
        }
    }
    
    /**
     * 放弃Flag
     */
    suspend fun abandonFlag(flag: Flag) {
        withContext(Dispatchers.IO) {
            // This mirrors completeFlag: one clock read sets abandonedAt and updatedAt, and the
            // end date is ignored.
            val now = System.currentTimeMillis()
            val updatedFlag = flag.copy(status = FlagStatus.ABANDONED, abandonedAt = now, updatedAt = now)
            flagDao.updateFlag(updatedFlag)
        }
    }

    /**
     * 批量刷新Flag状态
     */
    suspend fun refreshAllFlagStatuses() {
        withContext(Dispatchers.IO) {
            // The DAO performs the bulk update itself; this method only moves it onto the IO
            // dispatcher.
            flagDao.refreshFlagStatuses()
        }
    }
}
