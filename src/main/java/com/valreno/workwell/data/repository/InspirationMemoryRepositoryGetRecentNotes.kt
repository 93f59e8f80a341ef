/*
 * Forwards limit to noteDao's recent-notes query and returns the list it produces.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.getRecentNotes(limit: Int): List<InspirationMemoryNote> {
    return this.noteDao.getRecentNotes(limit)
}
