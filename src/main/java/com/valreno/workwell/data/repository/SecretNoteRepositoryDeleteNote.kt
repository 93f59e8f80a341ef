/*
 * Deletes the given note by handing it directly to the note DAO.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.SecretNote

internal suspend fun SecretNoteRepository.runDeleteNote(note: SecretNote) {
        noteDao.delete(note)
    }
