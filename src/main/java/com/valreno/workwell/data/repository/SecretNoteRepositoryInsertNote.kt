/*
 * Wraps raw text in a new note stamped with the current time and stores it through the DAO,
 * returning the DAO's Long result.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.SecretNote

internal suspend fun SecretNoteRepository.runInsertNote(content: String): Long {
        // The clock is read twice, so createdAt and updatedAt can differ by a millisecond.
        val note = SecretNote(
            content = content,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )
        return noteDao.insert(note)
    }
