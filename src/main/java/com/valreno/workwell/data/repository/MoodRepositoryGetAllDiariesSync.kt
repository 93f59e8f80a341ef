/*
 * Returns every diary as one list, read directly from diaryDao.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.MoodDiary

suspend fun MoodRepository.getAllDiariesSync(): List<MoodDiary> {
    return this.diaryDao.getAllDiariesSync()
}
