/*
 * Stores one focus and rest timing run as a Room row, optionally tied to a task through taskId and
 * to a user through userId.
 */
package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * By default status is IDLE, endTime is null and startTime is read from the clock when the object
 * is built.
 */
@Entity(tableName = "tomato_sessions")
data class TomatoSession(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val taskId: Long? = null,
    val focusDuration: Int = 25,
    val restDuration: Int = 5,
    val startTime: Long = System.currentTimeMillis(),
    val endTime: Long? = null,
    val status: SessionStatus = SessionStatus.IDLE,
    val completed: Boolean = false,
    val userId: String? = null
)
