/*
 * Replaces a stored note's text and refreshes updatedAt, reading the row first so its other fields
 * carry over.
 */
package com.valreno.workwell.data.repository

internal suspend fun SecretNoteRepository.runUpdateNote(noteId: Long, content: String) {
        val note = noteDao.getNoteById(noteId)
        // An unknown id is silently ignored: nothing is written and no error is raised.
        if (note != null) {
            val updatedNote = note.copy(
                content = content,
                updatedAt = System.currentTimeMillis()
            )
            noteDao.update(updatedNote)
        }
    }
