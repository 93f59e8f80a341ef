/*
 * Room row for one plant at a garden position, tracking its stage, height toward maxHeight,
 * watering, dust and mood tags, with an optional link to the action that produced it. Converters
 * maps columns Room cannot store directly, such as the tag list.
 */
package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * A new plant starts as SEED at height 0 of 100 with LOCAL sync status; growthPercentage of 25
 * over 100 gives 0.25, and a maxHeight of 0 yields Infinity or NaN rather than an exception.
 */
@Entity(tableName = "digital_garden_plants")
@TypeConverters(Converters::class)
data class DigitalGardenPlant(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val plantType: PlantType,
    val plantStage: PlantStage = PlantStage.SEED,
    val positionX: Float,
    val positionY: Float,
    val plantedAt: Long = System.currentTimeMillis(),
    val sourceActionId: Long? = null,
    val sourceActionType: ActionType? = null,
    val currentHeight: Float = 0f,
    val maxHeight: Float = 100f,
    val lastWateredAt: Long? = null,
    val isSpecial: Boolean = false,
    val moodTags: List<String> = emptyList(),
    val dustLevel: Float = 0f,
    val userId: String? = null,
    val syncStatus: SyncStatus = SyncStatus.LOCAL
) {
    /** Height as a share of maxHeight, 1.0 when fully grown; the garden screen sizes the plant by it. */
    val growthPercentage: Float
        get() = currentHeight / maxHeight
}
