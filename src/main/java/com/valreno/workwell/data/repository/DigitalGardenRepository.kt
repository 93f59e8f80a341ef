/*
 * Repository that ties the digital garden's Room DAOs together: plants, the single garden state
 * row and the action records that act as a resource ledger. User actions pass through
 * processUserAction, which turns a completed task or mood diary into one seed resource and logs it
 * as an action record. waterPlantWithResource spends the oldest unprocessed record of a type,
 * lowers the state counter, grows the plant and logs a WATERING record. placeSeed creates a plant
 * and marks its source record processed. placeSeed, watering and calculateDailyGrowth all derive
 * plant stage through calculatePlantStage, and the suspend methods run their DAO work on
 * Dispatchers.IO.
 */
package com.valreno.workwell.data.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.dao.ActionRecordDao
import app.data.dao.DigitalGardenDao
import app.data.dao.DigitalGardenStateQuery
import app.data.dao.FlagDao
import app.data.dao.MoodDiaryQueryCallable
import app.data.dao.PlantConfig
import app.data.dao.PlantDao
import app.data.dao.TomatoSessionDao
import app.data.dao.PlantQueryCallable
import app.data.dao.TaskDao
import app.data.dao.MoodDiaryDao
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenActionRecord
import com.valreno.workwell.data.model.DigitalGardenPlant
import com.valreno.workwell.data.model.DigitalGardenState
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.PlantStage
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.data.service.TimelineProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class DigitalGardenRepository(
    private val plantDao: PlantDao,
    private val stateDao: DigitalGardenDao,
    private val actionRecordDao: ActionRecordDao,
    private val taskDao: TaskDao,
    private val moodDiaryDao: MoodDiaryDao,
    tomatoSessionDao: TomatoSessionDao,
    flagDao: FlagDao,
    private val application: Application
) {
    // 花园管理器
    val gardenService = TimelineProcessor(actionRecordDao, plantDao, PlantConfig(application))

    // region 植物操作

    /**
     * 获取所有植物
     */
    fun observeAllPlants(): LiveData<List<DigitalGardenPlant>> {
        // Room's invalidation tracker re-runs the callable and pushes a new list whenever
        // digital_garden_plants changes; false means the query runs outside a transaction.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_plants ORDER BY plantedAt DESC", 0)
        return plantDao.db.invalidationTracker
            .createLiveData(arrayOf("digital_garden_plants"), false, PlantQueryCallable(plantDao, query, 4)) as LiveData<List<DigitalGardenPlant>>
    }

    /**
     * 根据类型获取植物
     */
    fun observePlantsByType(plantType: PlantType): LiveData<List<DigitalGardenPlant>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM digital_garden_plants WHERE plantType = ? ORDER BY plantedAt DESC",
            1
        )
        // The enum is converted with PlantDao's own string mapping, so the bound value matches
        // what the plant rows store for the type.
        query.bindString(1, PlantDao.plantTypeToString(plantType))
        return plantDao.db.invalidationTracker
            .createLiveData(arrayOf("digital_garden_plants"), false, PlantQueryCallable(plantDao, query, 2)) as LiveData<List<DigitalGardenPlant>>
    }

    /**
     * 获取所有植物（一次性读取）
     */
    suspend fun getAllPlants(): List<DigitalGardenPlant> = withContext(Dispatchers.IO) { plantDao.getAllPlants() }

    /**
     * 删除植物
     */
    suspend fun deletePlant(plant: DigitalGardenPlant) {
        withContext(Dispatchers.IO) {
            plantDao.deletePlant(plant)
        }
    }

    /**
     * 获取所有植物的总高度
     */
    suspend fun getTotalPlantHeight(): Float = withContext(Dispatchers.IO) {
        // Heights are summed as Double and converted back to Float once; an empty garden sums to
        // 0.
        plantDao.getAllPlants().sumOf { it.currentHeight.toDouble() }.toFloat()
    }

    /**
     * 花园值：决定哪些种子已解锁（SeedSelectionDialog 的 100/150/200/250）。
     * An empty garden is worth the first tier, 100, so its first seeds can be planted; every
     * centimetre its plants have grown adds one.
     */
    suspend fun getGardenValue(): Float = 100f + getTotalPlantHeight()

    /**
     * 种植新的种子
     * 根据资源类型决定植物类型
     * 用户可选择在草地上的栽种位置
     */
    suspend fun placeSeed(
        resourceType: ResourceType,
        positionX: Float,
        positionY: Float,
        sourceRecordId: Long?,
        initialHeight: Float?
    ): Pair<DigitalGardenPlant, DigitalGardenActionRecord> = withContext(Dispatchers.IO) {
        // 根据资源类型确定植物类型
        val plantType = when (resourceType) {
            // The seed resources map one-to-one onto plant types; any other resource type,
            // including SPECIAL_SEED, falls back to INSPIRATION_FLOWER.
            ResourceType.INSPIRATION_SEED -> PlantType.INSPIRATION_FLOWER
            ResourceType.VITALITY_SEED -> PlantType.VITALITY_MUSHROOM
            ResourceType.KNOWLEDGE_SEED -> PlantType.KNOWLEDGE_TREE
            ResourceType.CRYSTAL_SEED -> PlantType.MOONLIGHT_CRYSTAL
            ResourceType.WISDOM_SEED -> PlantType.WISDOM_LOTUS
            ResourceType.ETERNAL_SEED -> PlantType.ETERNAL_BAMBOO
            ResourceType.CACTUS_SEED -> PlantType.CACTUS
            ResourceType.ORANGE_SEED -> PlantType.ORANGE_TREE
            else -> PlantType.INSPIRATION_FLOWER
        }

        // 创建植物
        val plant = DigitalGardenPlant(
            plantType = plantType,
            plantStage = calculatePlantStage(initialHeight ?: 0f, 100f),
            positionX = positionX,
            positionY = positionY,
            currentHeight = initialHeight ?: 0f  // 换种时沿用原植物的高度
        )

        // The initial stage was measured against a fixed 100, so an inherited height of 45 gives
        // 0.45 and SPROUT. insertPlant returns the new row id, which is copied into the returned
        // plant because the constructed one lacks it.
        val plantId = plantDao.insertPlant(plant)
        val finalPlant = plant.copy(id = plantId)

        // 将用于种植的资源记录标记为已处理
        if (sourceRecordId != null) {
            // A processed record is skipped by findAndMarkResourceRecord, so the seed it paid for
            // cannot be spent again.
            actionRecordDao.markAsProcessed(sourceRecordId)
        }

        // 创建种植记录
        val actionRecord = DigitalGardenActionRecord(
            actionType = ActionType.PLANT_SEED,
            resourceType = resourceType,
            sourceId = plantId
        )

        // The PLANT_SEED record points at the new plant through sourceId, not at the resource
        // record it consumed.
        val recordId = actionRecordDao.insertRecord(actionRecord)
        val finalRecord = actionRecord.copy(id = recordId)

        Pair(finalPlant, finalRecord)
    }

    /**
     * 根据高度占最大高度的比例计算植物阶段
     */
    private fun calculatePlantStage(height: Float, maxHeight: Float): PlantStage {
        // Stage depends only on the ratio: 10/100 is SEED, 45/100 SPROUT, 79/100 GROWING, 80/100
        // MATURE, and 100 or more BLOOMING. A maxHeight of 0 yields Infinity or NaN, both of which
        // fail every comparison and land on BLOOMING.
        val progress = height / maxHeight
        return when {
            progress < 0.2f -> PlantStage.SEED
            progress < 0.5f -> PlantStage.SPROUT
            progress < 0.8f -> PlantStage.GROWING
            progress < 1.0f -> PlantStage.MATURE
            else -> PlantStage.BLOOMING
        }
    }

    // endregion

    // region 状态操作

    /**
     * 同步获取花园状态
     */
    suspend fun loadGardenState(): DigitalGardenState? = withContext(Dispatchers.IO) {
        stateDao.getGardenStateSync()
    }

    /**
     * 如有需要，初始化花园状态
     */
    suspend fun initializeGardenStateIfNeeded() {
        withContext(Dispatchers.IO) {
            // A row is inserted only when no state exists, so an existing state's counters are
            // left alone.
            val currentState = stateDao.getGardenStateSync()
            if (currentState == null) {
                val defaultState = DigitalGardenState(
                    userId = "local_user"
                )
                stateDao.insertOrUpdateState(defaultState)
            }
        }
    }

    /**
     * 更新花园状态
     */
    suspend fun updateGardenState(gardenState: DigitalGardenState) {
        withContext(Dispatchers.IO) {
            stateDao.insertOrUpdateState(gardenState)
        }
    }

    /**
     * 观察花园状态（资源数量）；re-runs whenever digital_garden_states changes.
     */
    fun observeGardenState(): LiveData<DigitalGardenState?> {
        // Only the row with id 1 is read; the LiveData emits null while that row is absent.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_states WHERE id = 1", 0)
        return stateDao.__db.invalidationTracker
            .createLiveData(arrayOf("digital_garden_states"), false, DigitalGardenStateQuery(stateDao, query, 0)) as LiveData<DigitalGardenState?>
    }

    // endregion

    // region 种子操作

    /**
     * 获取可用种子数量
     */
    suspend fun getAvailableSeeds(): Map<ResourceType, Int> = withContext(Dispatchers.IO) {
        // 返回默认的可用种子数量，每种资源类型都有无限种子
        ResourceType.values().associate {
            // No table is read: every resource type reports the same large count, whatever the
            // state counters hold.
            it to Int.MAX_VALUE / 2  // 显示无限种子
        }
    }

    /**
     * 查找最早的一条未处理的指定资源类型记录（浇水记录除外）
     */
    private suspend fun findAndMarkResourceRecord(resourceType: ResourceType): DigitalGardenActionRecord? {
        // Every record is loaded and filtered in memory. The result is the oldest unprocessed,
        // non-watering record of the type, or null. This method only selects;
        // waterPlantWithResource marks it processed.
        val records = actionRecordDao.getAllRecords()
        return records
            .filter { record ->
                record.actionType != ActionType.WATERING &&
                        record.resourceType == resourceType &&
                        !record.processed
            }
            .sortedBy { it.timestamp }
            .firstOrNull()
    }

    // endregion

    // region 用户行为处理

    /**
     * 处理用户行为，按行为来源发放资源并记录
     */
    suspend fun processUserAction(actionType: ActionType, sourceId: Long): DigitalGardenActionRecord? =
        withContext(Dispatchers.IO) {
            // Only task completions and mood diaries yield a reward; any other action type, or a
            // source row that no longer exists, returns null without writing a record.
            val reward = when (actionType) {
                ActionType.TASK_COMPLETION -> processTaskCompletion(sourceId)
                ActionType.MOOD_DIARY -> processMoodDiary(sourceId)
                else -> null
            } ?: return@withContext null

            // Only the reward's resource type is stored; its amount is not copied into
            // resourceAmount here.
            val actionRecord = DigitalGardenActionRecord(
                actionType = actionType,
                sourceId = sourceId,
                resourceType = reward.first
            )

            val recordId = actionRecordDao.insertRecord(actionRecord)
            actionRecord.copy(id = recordId)
        }

    /**
     * 根据心情日记的心情决定获得的资源
     */
    private suspend fun processMoodDiary(moodDiaryId: Long): Pair<ResourceType, Int>? {
        // The query is built and run directly through CoroutinesRoom with a cancellation signal,
        // so cancelling the coroutine can cancel the read; a missing diary gives null.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM mood_diaries WHERE id = ?", 1)
        query.bindLong(1, moodDiaryId)
        val cancellationSignal = createCancellationSignal()
        val diary = CoroutinesRoom.execute(
            moodDiaryDao.db,
            false,
            cancellationSignal,
            MoodDiaryQueryCallable(moodDiaryDao, query, 2)
        ) as MoodDiary? ?: return null

        // The when has no else, so a new MoodType must be mapped here before this compiles. HAPPY
        // and SAD give inspiration, THINKING and CONFUSED knowledge, all others vitality, always
        // one seed.
        return when (diary.mood) {
            MoodType.HAPPY -> Pair(ResourceType.INSPIRATION_SEED, 1)
            MoodType.CALM -> Pair(ResourceType.VITALITY_SEED, 1)
            MoodType.THINKING -> Pair(ResourceType.KNOWLEDGE_SEED, 1)
            MoodType.NEUTRAL -> Pair(ResourceType.VITALITY_SEED, 1)
            MoodType.TIRED -> Pair(ResourceType.VITALITY_SEED, 1)
            MoodType.CONFUSED -> Pair(ResourceType.KNOWLEDGE_SEED, 1)
            MoodType.ANXIOUS -> Pair(ResourceType.VITALITY_SEED, 1)
            MoodType.ANGRY -> Pair(ResourceType.VITALITY_SEED, 1)
            MoodType.SAD -> Pair(ResourceType.INSPIRATION_SEED, 1)
        }
    }

    /**
     * 根据完成任务的类型和内容决定获得的资源
     */
    private suspend fun processTaskCompletion(taskId: Long): Pair<ResourceType, Int>? {
        // An unknown task id gives null, so processUserAction records nothing.
        val task = taskDao.getTaskById(taskId) ?: return null

        return when (task.taskType) {
            TaskType.STUDY_PLAN, TaskType.STUDY_PLAN_TASK -> {
                // shouldGrantSpecialSeed returns false, so study tasks always yield
                // KNOWLEDGE_SEED.
                val resourceType = if (shouldGrantSpecialSeed()) {
                    ResourceType.SPECIAL_SEED
                } else {
                    ResourceType.KNOWLEDGE_SEED
                }
                Pair(resourceType, 1)
            }
            TaskType.CHECK_IN -> {
                // 标题或描述包含任一创意关键词时获得灵感种子
                val creativeKeywords = listOf(
                    application.getString(R.string.creative_keyword_creative),
                    application.getString(R.string.creative_keyword_writing),
                    application.getString(R.string.creative_keyword_design),
                    application.getString(R.string.creative_keyword_creation),
                    application.getString(R.string.creative_keyword_art),
                    application.getString(R.string.creative_keyword_music)
                )
                // contains is case-sensitive, and a keyword in either the title or the description
                // is enough.
                val isCreative = creativeKeywords.any { keyword ->
                    task.title.contains(keyword) || task.description.contains(keyword)
                }
                if (isCreative) {
                    Pair(ResourceType.INSPIRATION_SEED, 1)
                } else {
                    Pair(ResourceType.VITALITY_SEED, 1)
                }
            }
            else -> {
                val creativeKeyword = application.getString(R.string.creative_keyword_creative)
                val writingKeyword = application.getString(R.string.creative_keyword_writing)
                val designKeyword = application.getString(R.string.creative_keyword_design)
                // Here only three keywords count, and the title is checked for the first one only.
                // A task whose title alone holds the writing keyword yields VITALITY_SEED.
                if (task.description.contains(creativeKeyword) ||
                    task.description.contains(writingKeyword) ||
                    task.description.contains(designKeyword) ||
                    task.title.contains(creativeKeyword)
                ) {
                    Pair(ResourceType.INSPIRATION_SEED, 1)
                } else {
                    Pair(ResourceType.VITALITY_SEED, 1)
                }
            }
        }
    }

    /**
     * 学习计划任务是否发放特殊种子（当前始终不发放）
     */
    private suspend fun shouldGrantSpecialSeed(): Boolean {
        return false
    }

    // endregion

    // region 浇水操作

    /**
     * 使用指定类型的资源给植物浇水
     */
    suspend fun waterPlantWithResource(plantId: Long, resourceType: ResourceType): DigitalGardenActionRecord? =
        withContext(Dispatchers.IO) {
            // A missing plant throws before any resource record or counter is touched.
            val plant = plantDao.getPlantById(plantId) ?: throw IllegalArgumentException("植物不存在")

            // With no unprocessed record of this type, nothing is changed and null is returned.
            val resourceRecord = findAndMarkResourceRecord(resourceType) ?: return@withContext null
            actionRecordDao.updateRecord(resourceRecord.copy(processed = true))
            // The garden's counter for this resource drops with it.
            stateDao.useResource(resourceType, resourceRecord.resourceAmount)

            val previousHeight = plant.currentHeight
            // Each watering adds the growth the care menu shows for the resource: focus dew and
            // fresh air 2, moonlight shard 3, others 1. Height is not capped at maxHeight. For
            // example, 78 becomes 80 with focus dew, and 80/100 moves the plant to MATURE.
            val newHeight = previousHeight + growthOf(resourceType)
            val newStage = calculatePlantStage(newHeight, plant.maxHeight)
            // heightDelta always equals growthOf(resourceType). Every growth value is whole, so
            // toInt keeps it exact: 2f becomes 2.
            val heightDelta = newHeight - previousHeight

            // 更新植物状态
            plantDao.updatePlant(plant.copy(plantStage = newStage, currentHeight = newHeight))

            // 创建浇水记录 - 使用 WATERING ActionType
            val actionRecord = DigitalGardenActionRecord(
                actionType = ActionType.WATERING,
                resourceType = resourceType,
                sourceId = plantId,  // 附加植物ID
                resourceAmount = heightDelta.toInt(),
                timestamp = System.currentTimeMillis()
            )

            // WATERING records are excluded by findAndMarkResourceRecord, so this log entry can
            // never be spent as a resource.
            val recordId = actionRecordDao.insertRecord(actionRecord)
            actionRecord.copy(id = recordId)
        }

    private fun growthOf(resourceType: ResourceType): Float = when (resourceType) {
        ResourceType.FOCUS_DEW, ResourceType.FRESH_AIR -> 2f
        ResourceType.MOONLIGHT_SHARD -> 3f
        else -> 1f
    }

    /**
     * 清除灰尘
     */
    suspend fun clearDust(): Float = withContext(Dispatchers.IO) {
        // Returns 0 and reads or writes no table.
        0f
    }

    // endregion

    /**
     * 计算每日成长值
     */
    suspend fun calculateDailyGrowth() {
        withContext(Dispatchers.IO) {
            // Height is not changed; only the stage is re-derived, and only rows whose stage
            // differs are written. A plant stored as GROWING at 80 of 100 becomes MATURE.
            val plants = plantDao.getAllPlants()
            plants.forEach { plant ->
                // 根据当前高度重新计算生长阶段
                val newStage = calculatePlantStage(plant.currentHeight, plant.maxHeight)
                if (newStage != plant.plantStage) {
                    plantDao.updatePlant(plant.copy(plantStage = newStage))
                }
            }
        }
    }
}
