package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 任务所属项目；isSystem 标记应用预置的默认项目
 */
@Entity(tableName = "projects")
data class Project(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val iconName: String = "",
    val color: String = "#2196F3",
    val isSystem: Boolean = false
)
