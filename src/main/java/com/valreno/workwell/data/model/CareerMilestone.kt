package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 职场成长里程碑
 */
@Entity(tableName = "career_milestones")
data class CareerMilestone(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val description: String = "",
    val date: Long,
    val type: MilestoneType = MilestoneType.ACHIEVEMENT,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val userId: String? = null,
    val syncStatus: SyncStatus = SyncStatus.LOCAL
)
