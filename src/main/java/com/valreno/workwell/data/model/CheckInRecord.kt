package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * 打卡记录
 */
@Entity(tableName = "check_in_records")
@TypeConverters(Converters::class)
data class CheckInRecord(
    @PrimaryKey(autoGenerate = true) 
    val id: Long = 0,
    val itemId: Long,               // 打卡项目ID
    val date: Long,                 // 打卡日期（按天）
    val checkInTime: Long = System.currentTimeMillis(), // 实际打卡时间
    val value: Double? = null,      // 打卡数值（如：8杯水、30分钟）
    val totalValue: Double? = null, // 总数值
    val isTargetAchieved: Boolean = true, // 是否达成目标
    val note: String? = null,       // 打卡备注
    val createdAt: Long = System.currentTimeMillis()
)
