/*
 * Saves a diary via diaryDao.update after replacing updatedAt on a copy with the current epoch
 * milliseconds.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.MoodDiary

suspend fun MoodRepository.updateDiary(diary: MoodDiary) {
    val diaryWithTime = diary.copy(updatedAt = System.currentTimeMillis())
    this.diaryDao.update(diaryWithTime)
}
