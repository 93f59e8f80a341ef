package com.valreno.workwell.garden

import com.valreno.workwell.MainApplication
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.service.ResourceRewardService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The reward rules: each action earns its care resource, at most five times a day, and an undone
 * action takes its unspent resource back.
 */
@RunWith(RobolectricTestRunner::class)
class GardenRulesTest {
    private val database = WorkWellDatabase.getDatabase(RuntimeEnvironment.getApplication() as MainApplication)
    private val service = ResourceRewardService(database.digitalGardenDao, database.actionRecordDao, database.plantDao, database.taskDao)

    @After
    fun closeDatabase() {
        WorkWellDatabase.INSTANCE?.close()
        WorkWellDatabase.INSTANCE = null
    }

    private fun state() = runBlocking { database.digitalGardenDao.getGardenStateSync()!! }

    @Test
    fun actionsEarnTheirResourceUpToTheDailyLimit() = runBlocking {
        val first = service.processReward(ActionType.TOMATO_SESSION, 1)!!
        assertEquals(ResourceType.FOCUS_DEW, first.resourceType)
        assertEquals("Garden reward: Focus Dew +1", first.message)
        (2L..5L).forEach { assertEquals(ResourceType.FOCUS_DEW, service.processReward(ActionType.TOMATO_SESSION, it)!!.resourceType) }
        assertNull(service.processReward(ActionType.TOMATO_SESSION, 6))
        assertEquals(5, state().focusDewCount)

        assertEquals(ResourceType.FRESH_AIR, service.processReward(ActionType.CHECK_IN, 1)!!.resourceType)
        assertEquals(ResourceType.MOONLIGHT_SHARD, service.processReward(ActionType.FLAG_COMPLETION, 1)!!.resourceType)
        assertEquals(ResourceType.GROWTH_CRYSTAL, service.processReward(ActionType.TASK_COMPLETION, 7)!!.resourceType)
        assertNull(service.processReward(ActionType.WATERING, 1))
        assertEquals(listOf(1, 1, 1), state().let { listOf(it.freshAirCount, it.moonlightShards, it.growthCrystals) })

        // A to-do marked open again gives its growth crystal back.
        service.undoReward(ActionType.TASK_COMPLETION, 7)
        assertEquals(0, state().growthCrystals)
        assertTrue(database.actionRecordDao.getRecordsBySourceAndType(7, ActionType.TASK_COMPLETION).isEmpty())
    }
}
