/*
 * Removes a note by handing it unchanged to the repository's noteDao.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.deleteNote(note: InspirationMemoryNote) {
    this.noteDao.delete(note)
}
