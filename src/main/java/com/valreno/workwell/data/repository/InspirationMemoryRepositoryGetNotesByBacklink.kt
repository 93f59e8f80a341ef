/*
 * Fetches the notes linked to a backlink id by forwarding that id to noteDao and returning its
 * list.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.getNotesByBacklink(backlinkId: Long): List<InspirationMemoryNote> {
    return this.noteDao.getNotesByBacklink(backlinkId)
}
