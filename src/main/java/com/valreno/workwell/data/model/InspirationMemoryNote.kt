package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * 灵感碎片笔记：闪念、概念理解或阅读感悟
 */
@Entity(tableName = "inspiration_memory_note")
@TypeConverters(Converters::class)
data class InspirationMemoryNote(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: InspirationMemoryNoteType = InspirationMemoryNoteType.FLASH,
    val content: String,
    val title: String? = null,
    val source: String? = null,
    val example: String? = null,
    val excerpt: String? = null,
    val reflection: String? = null,
    val tags: List<String> = emptyList(),
    val linkedNotes: List<String> = emptyList(),   // 关联笔记的标题
    val backlinks: List<Long> = emptyList(),       // 引用本笔记的笔记ID
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val context: NoteContext? = null,
    val userId: String? = null,
    val syncStatus: SyncStatus = SyncStatus.LOCAL
)
