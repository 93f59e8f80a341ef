/*
 * Inserts a note after stamping its creation time, and returns the Long that noteDao.insert gives.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.insertNote(note: InspirationMemoryNote): Long {
    // Only the copy gets the current epoch milliseconds as createdAt, so any createdAt the caller
    // set is replaced.
    val noteWithTime = note.copy(createdAt = System.currentTimeMillis())
    return this.noteDao.insert(noteWithTime)
}
