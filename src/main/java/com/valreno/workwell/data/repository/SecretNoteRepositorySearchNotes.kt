/*
 * Finds notes whose content contains the query, ignoring case, by loading every note and filtering
 * in memory.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.SecretNote

internal suspend fun SecretNoteRepository.runSearchNotes(query: String): List<SecretNote> {
        // A blank query such as "  " yields no notes rather than every note.
        return if (query.isBlank()) {
            emptyList()
        } else {
            // Search is performed in-memory over all notes
            val allNotes = noteDao.getAllNotesOrdered()
            // Filtering keeps the DAO's ordering, so matches come back in getAllNotesOrdered
            // order.
            allNotes.filter { note ->
                note.content.contains(query, ignoreCase = true)
            }
        }
    }
