package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.InspirationMemoryNote

suspend fun InspirationMemoryRepository.updateNote(note: InspirationMemoryNote) {
    val noteWithTime = note.copy(createdAt = System.currentTimeMillis())
    this.noteDao.update(noteWithTime)
}
