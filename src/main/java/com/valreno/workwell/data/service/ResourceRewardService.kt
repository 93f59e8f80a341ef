package com.valreno.workwell.data.service

import app.data.dao.ActionRecordDao
import app.data.dao.DigitalGardenDao
import app.data.dao.PlantDao
import app.data.dao.TaskDao
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenActionRecord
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

    /**
     * Grants the care resource that [actionType] earns (REWARD_RESOURCES), at most DAILY_LIMIT
     * times a day per action: the reward is stored as an unprocessed action record, which a
     * watering later spends, and added to the garden's counter. Returns null for an action without
     * a reward or once today's limit is reached.
     */
    suspend fun processReward(actionType: ActionType, sourceId: Long): RewardResult? = withContext(Dispatchers.IO) {
        val resourceType = REWARD_RESOURCES[actionType] ?: return@withContext null
        val context = MainApplication.getAppContext()
        val message = context.getString(R.string.garden_reward_format, context.getString(resourceNameResId(resourceType)), REWARD_AMOUNT)
        val reward = checkDailyLimitAndReward(actionType, resourceType, REWARD_AMOUNT, DAILY_LIMIT, message)
            ?: return@withContext null
        actionRecordDao.insertRecord(
            DigitalGardenActionRecord(
                actionType = actionType,
                sourceId = sourceId,
                resourceType = reward.resourceType,
                resourceAmount = reward.amount
            )
        )
        stateDao.applyReward(reward.resourceType, reward.amount)
        reward
    }

    private fun resourceNameResId(resourceType: ResourceType): Int = when (resourceType) {
        ResourceType.FOCUS_DEW -> R.string.garden_resource_focus_dew
        ResourceType.FRESH_AIR -> R.string.garden_resource_fresh_air
        ResourceType.MOONLIGHT_SHARD -> R.string.garden_resource_moonlight_shard
        else -> R.string.garden_resource_growth_crystal
    }

    /**
     * Deletes every record with this sourceId and action type one at a time. If none match,
     * nothing happens. A resource not yet spent on watering is also taken off the garden's counter.
     */
    suspend fun undoReward(actionType: ActionType, sourceId: Long) = withContext(Dispatchers.IO) {
        actionRecordDao.getAllRecords()
            .filter { it.sourceId == sourceId && it.actionType == actionType }
            .forEach {
                actionRecordDao.deleteRecord(it)
                if (!it.processed) stateDao.useResource(it.resourceType, it.resourceAmount)
            }
    }

    companion object {
        /**
         * The care resource each rewarded action earns: focus dew for a finished Pomodoro, fresh
         * air for a check-in or a small decision, moonlight shards for a completed flag, growth
         * crystals for finished to-dos, inspiration notes and abandoned flags.
         */
        val REWARD_RESOURCES: Map<ActionType, ResourceType> = mapOf(
            ActionType.TOMATO_SESSION to ResourceType.FOCUS_DEW,
            ActionType.CHECK_IN to ResourceType.FRESH_AIR,
            ActionType.SMALL_DECISION to ResourceType.FRESH_AIR,
            ActionType.FLAG_COMPLETION to ResourceType.MOONLIGHT_SHARD,
            ActionType.TASK_COMPLETION to ResourceType.GROWTH_CRYSTAL,
            ActionType.INSPIRATION_MEMORY to ResourceType.GROWTH_CRYSTAL,
            ActionType.FLAG_ABANDONED to ResourceType.GROWTH_CRYSTAL
        )

        /** Each reward is one unit, which one watering spends. */
        const val REWARD_AMOUNT = 1

        /** Rewards per action type and day. */
        const val DAILY_LIMIT = 5
    }
}
