package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 秘密笔记
 */
@Entity(tableName = "secret_notes")
data class SecretNote(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val content: String,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
