/*
 * Builds a garden timeline from every stored action record by turning records into three kinds of
 * events and merging them by timestamp. Records whose resource type has a plant in plantConfig
 * become planting events at the seed stage. Recent waterings of watered resources and all
 * milestone actions become events whose water amount and plant stage come from
 * WaterAmountCalculator's daily total at that record's time. Only the first plant returned by
 * plantDao feeds that calculator and the plant type; with no plant, the type falls back to
 * INSPIRATION_FLOWER.
 */
package com.valreno.workwell.data.service

import app.data.dao.ActionRecordDao
import app.data.dao.PlantConfig
import app.data.dao.PlantDao
import app.data.dao.WaterAmountCalculator
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.PlantStage
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.TimelineEvent
import com.valreno.workwell.data.model.TimelineEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimelineProcessor(
    private val actionRecordDao: ActionRecordDao,
    private val plantDao: PlantDao,
    private val plantConfig: PlantConfig
) {
    /**
     * Reads all records and plants once and reuses those lists for every event, so records written
     * during the call are not reflected.
     */
    suspend fun generateTimeline(): List<TimelineEvent> = withContext(Dispatchers.IO) {
        val events = mutableListOf<TimelineEvent>()
        val allRecords = actionRecordDao.getAllRecords()
        val plants = plantDao.getAllPlants()
        val currentPlant = plants.firstOrNull()

        val resourcePlantTypes = plantConfig.resourcePlantTypes

        // Every record whose resource type is a key in resourcePlantTypes counts as a planting,
        // whatever its action type, including waterings.
        val plantingEvents = allRecords.filter { 
            resourcePlantTypes.containsKey(it.resourceType) 
        }.sortedBy { 
            it.timestamp 
        }.map { record ->
            val plantType = resourcePlantTypes[record.resourceType] ?: PlantType.INSPIRATION_FLOWER
            TimelineEvent(
                timestamp = record.timestamp,
                eventType = TimelineEventType.PLANTING,
                titleResId = R.string.timeline_planting_title,
                descriptionResId = R.string.timeline_planting_description,
                waterAmount = 0f,
                plantStage = PlantStage.SEED,
                plantType = plantType,
                actionType = record.actionType,
                resourceType = record.resourceType
            )
        }
        events.addAll(plantingEvents)

        // 2592000000 ms is 30 days, so only waterings from the last 30 days become events, while
        // plantings and milestones have no age cutoff.
        val threeMonthsAgo = System.currentTimeMillis() - 2592000000L
        val wateringRecords = allRecords.filter { 
            it.actionType == ActionType.WATERING && 
            plantConfig.wateredResources.contains(it.resourceType) && 
            it.timestamp >= threeMonthsAgo 
        }.sortedBy { 
            it.timestamp 
        }

        val digitalGardenDao = WaterAmountCalculator(
            actionRecords = allRecords,
            plant = currentPlant
        )
        val wateringEvents = wateringRecords.map { record ->
            val waterAmount = (record.resourceType.ordinal + 1) * 10
            // The event's water amount is the calculator's daily figure for the watering's
            // timestamp, not a per-record amount, and it also decides the plant stage.
            val dailyWaterAmount = digitalGardenDao.getDailyWaterAmount(record.timestamp)
            val plantType = currentPlant?.plantType ?: PlantType.INSPIRATION_FLOWER
            val plantStage = getPlantStage(dailyWaterAmount)
            
            // A negative sourceId marks a watering tied to a known action: its negation is that
            // action record's id, and a missing record yields null.
            val actionType = if (record.sourceId < 0) {
                val originalActionId = -record.sourceId
                allRecords.find { it.id == originalActionId }?.actionType
            } else {
                val currentResourceType = record.resourceType
                val currentTimestamp = record.timestamp
                
                // Collects waterings of the same resource strictly earlier than this one; their
                // count is the index used below.
                val laterWaterings = allRecords.filter {
                    it.actionType == ActionType.WATERING &&
                    it.resourceType == currentResourceType &&
                    it.timestamp < currentTimestamp
                }.sortedBy { it.timestamp }
                
                // Non-watering records of the same resource at or before this watering, oldest
                // first, so index 0 is the first action that earned it.
                val actionRecordsForResource = allRecords.filter {
                    it.actionType != ActionType.WATERING &&
                    it.resourceType == currentResourceType &&
                    it.timestamp <= currentTimestamp
                }.sortedBy { it.timestamp }
                
                // The n-th watering of a resource is paired with the n-th other action on it
                val sourceIndex = laterWaterings.size
                // Example: with two earlier FOCUS_DEW waterings, index 2 picks the third FOCUS_DEW
                // action; if only two such actions exist, the result is null and the event keeps
                // WATERING as its action type.
                val correspondingActionRecord = actionRecordsForResource.getOrNull(sourceIndex)
                correspondingActionRecord?.actionType
            }
            
            TimelineEvent(
                timestamp = record.timestamp,
                eventType = TimelineEventType.WATERING,
                titleResId = R.string.timeline_watering_title,
                descriptionResId = R.string.timeline_watering_description,
                waterAmount = dailyWaterAmount,
                plantStage = plantStage,
                plantType = plantType,
                actionType = actionType ?: record.actionType,
                resourceType = record.resourceType
            )
        }
        events.addAll(wateringEvents)

        val milestoneActionTypes = plantConfig.milestoneActions
        val milestoneActions = allRecords.filter { 
            it.actionType in milestoneActionTypes 
        }.sortedBy { 
            it.timestamp 
        }

        val milestoneCalculator = WaterAmountCalculator(
            actionRecords = allRecords,
            plant = currentPlant
        )
        // Each milestone record becomes an event whose water amount and plant stage come from the
        // calculator's daily total at its timestamp.
        val milestoneEvents = milestoneActions.map { record ->
            val dailyWaterAmount = milestoneCalculator.getDailyWaterAmount(record.timestamp)
            val plantStage = getPlantStage(dailyWaterAmount)
            val plantType = currentPlant?.plantType ?: PlantType.INSPIRATION_FLOWER
            
            // MOOD_DIARY uses the completion strings; any milestone action other than the three
            // listed gets the default title and description.
            val (titleResId, descriptionResId) = when (record.actionType) {
                ActionType.MOOD_DIARY -> 
                    Pair(R.string.timeline_milestone_completion_title, R.string.timeline_milestone_completion_description)

                ActionType.MEDITATION -> 
                    Pair(R.string.timeline_milestone_meditation_title, R.string.timeline_milestone_meditation_description)
                ActionType.BREATHING_EXERCISE -> 
                    Pair(R.string.timeline_milestone_breathing_title, R.string.timeline_milestone_breathing_description)
                else -> 
                    Pair(R.string.timeline_milestone_default_title, R.string.timeline_milestone_default_description)
            }
            
            TimelineEvent(
                timestamp = record.timestamp,
                eventType = TimelineEventType.MILESTONE,
                titleResId = titleResId,
                descriptionResId = descriptionResId,
                waterAmount = dailyWaterAmount,
                plantStage = plantStage,
                plantType = plantType,
                actionType = record.actionType
            )
        }
        events.addAll(milestoneEvents)

        // sortedBy is stable, so events with equal timestamps keep the planting, watering,
        // milestone order in which they were added.
        events.sortedBy { it.timestamp }
    }

    /**
     * Treats 500 as full growth: below 100 is SEED, 100 up to 250 SPROUT, 250 up to 400 GROWING,
     * 400 up to 500 MATURE, and 500 or more BLOOMING. For example, 100 gives 0.2, which is not
     * below 0.2, so it is SPROUT.
     */
    private fun getPlantStage(totalWaterAmount: Float): PlantStage {
        val progress = totalWaterAmount / 500.0f
        return when {
            progress < 0.2f -> PlantStage.SEED
            progress < 0.5f -> PlantStage.SPROUT
            progress < 0.8f -> PlantStage.GROWING
            progress < 1.0f -> PlantStage.MATURE
            else -> PlantStage.BLOOMING
        }
    }
}
