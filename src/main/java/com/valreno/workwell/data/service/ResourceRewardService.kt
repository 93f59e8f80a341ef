package com.valreno.workwell.data.service

import app.data.dao.ActionRecordDao
import app.data.dao.DigitalGardenDao
import app.data.dao.PlantDao
import app.data.dao.TaskDao
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.model.RewardResult
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceRewardService(
    private val stateDao: DigitalGardenDao,
    private val actionRecordDao: ActionRecordDao,
    private val plantDao: PlantDao,
    private val taskDao: TaskDao
) {
    /**
     * Returns a reward only while today's matching records number fewer than dailyLimit. With a
     * limit of 3, counts 0 to 2 reward and 3 returns null. A limit of 0 or less always returns
     * null. Nothing is recorded here.
     */
    suspend fun checkDailyLimitAndReward(
        actionType: ActionType,
        resourceType: ResourceType,
        amount: Int,
        dailyLimit: Int,
        message: String,
    ): RewardResult? {
        // Day bounds follow the device's default time zone. The end bound at 23:59:59.999 is
        // inclusive.
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val todayEnd = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.timeInMillis

        val allRecords = actionRecordDao.getAllRecords()
        val todayCount = allRecords.count { 
            it.timestamp in todayStart..todayEnd && 
            it.actionType == actionType && 
            it.resourceType == resourceType 
        }

        return if (todayCount < dailyLimit) {
            RewardResult(resourceType, amount, message)
        } else {
            null
        }
    }

    suspend fun processReward(actionType: ActionType, sourceId: Long) = withContext(Dispatchers.IO) {
        stateDao.applyReward(actionType, sourceId)
    }

    /**
     * Deletes every record with this sourceId and action type one at a time. If none match,
     * nothing happens.
     */
    suspend fun undoReward(actionType: ActionType, sourceId: Long) = withContext(Dispatchers.IO) {
        actionRecordDao.getAllRecords()
            .filter { it.sourceId == sourceId && it.actionType == actionType }
            .forEach { actionRecordDao.deleteRecord(it) }
    }
}
