package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.data.convert.Converters

/**
 * Non-primitive column types go through Converters. createdAt and updatedAt each read the clock
 * separately, so defaults may differ by a millisecond. Room replaces id 0 with a generated key on
 * insert.
 */
@Entity(tableName = "tomato_tasks")
@TypeConverters(Converters::class)
data class TomatoTask(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val focusDuration: Int = 25,
    val shortRestDuration: Int = 5,
    val longRestDuration: Int = 15,
    val longRestInterval: Int = 4,
    val autoNextStage: Boolean = true,
    val backgroundMusic: BackgroundMusicType = BackgroundMusicType.NONE,
    val reminderType: ReminderType = ReminderType.SOUND,
    val completedCount: Int = 0,
    val totalCount: Int = 4,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDefault: Boolean = false,
    val taskType: TomatoTaskType = TomatoTaskType.POMODORO,  // 计时类型
    val allowBackgroundTimer: Boolean = true  // 允许进入后台计时
)
