/*
 * Looks up one note by id through noteDao and passes back its nullable result as is.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.getNoteById(noteId: Long): InspirationMemoryNote? {
    return this.noteDao.getNoteById(noteId)
}
