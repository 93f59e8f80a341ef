/*
 * Deletes a diary entry by passing it unchanged to diaryDao.delete.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.MoodDiary

suspend fun MoodRepository.deleteDiary(diary: MoodDiary) {
    this.diaryDao.delete(diary)
}
