package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * 小决策结果实体
 * 存储小决策的结果记录
 */
@Entity(tableName = "small_decision_results")
@TypeConverters(Converters::class)
data class SmallDecisionResult(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val templateId: Long,
    val templateName: String,
    val selectedOption: SmallDecisionOption,
    val style: SmallDecisionStyle,
    val timestamp: Long = System.currentTimeMillis()
)
