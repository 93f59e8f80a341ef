/*
 * Saves an edited note after stamping updatedAt with the current epoch milliseconds.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.updateNote(note: InspirationMemoryNote) {
    // Any updatedAt the caller set is overwritten, and the caller's own object keeps its old
    // value.
    val noteWithTime = note.copy(updatedAt = System.currentTimeMillis())
    this.noteDao.update(noteWithTime)
}
