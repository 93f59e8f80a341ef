package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数字花园资源状态。There is a single row, id 1, which the DAO's increments and decrements address.
 */
@Entity(tableName = "digital_garden_states")
data class DigitalGardenState(
    @PrimaryKey
    val id: Long = 1,
    val focusDewCount: Int = 0,       // 专注露水
    val freshAirCount: Int = 0,       // 清新空气
    val moonlightShards: Int = 0,     // 月光碎片
    val growthCrystals: Int = 0,      // 成长结晶
    val isFullMoonActive: Boolean = false,
    val fullMoonStartTime: Long? = null,
    val lastGrowthCalculation: Long = System.currentTimeMillis(),
    val energyLevel: Int = 0,
    val totalPlantsPlanted: Int = 0,
    val consecutiveCareDays: Int = 0,
    val userId: String? = null,
    val syncStatus: SyncStatus = SyncStatus.LOCAL
)
