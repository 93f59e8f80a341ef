/*
 * Room row for one logged action, tying an action type and source id to a resource type and
 * amount, with a processed flag and sync status.
 */
package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign the key on insert; timestamp is taken when the object is built,
 * not when it is saved.
 */
@Entity(tableName = "digital_garden_action_records")
data class DigitalGardenActionRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val actionType: ActionType,
    val sourceId: Long,
    val resourceType: ResourceType,
    val resourceAmount: Int = 1,
    val timestamp: Long = System.currentTimeMillis(),
    val processed: Boolean = false,
    val userId: String? = null,
    val syncStatus: SyncStatus = SyncStatus.LOCAL
)
