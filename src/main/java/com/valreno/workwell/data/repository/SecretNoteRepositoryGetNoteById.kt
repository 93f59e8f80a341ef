/*
 * Fetches a note by id, passing the DAO's nullable result through unchanged.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.SecretNote

internal suspend fun SecretNoteRepository.runGetNoteById(noteId: Long): SecretNote? {
        return noteDao.getNoteById(noteId)
    }
