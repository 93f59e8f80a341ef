package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 会议纪要。The table is part of the schema, but no screen reads or writes it yet.
 */
@Entity(tableName = "meeting_summaries")
data class MeetingSummary(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val content: String = "",
    val status: SummaryStatus = SummaryStatus.PROCESSING,
    val createdAt: Long = System.currentTimeMillis()
)
