/*
 * Inserts a diary through diaryDao and returns its Long result, with no timestamp added, unlike
 * updateDiary.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.MoodDiary

suspend fun MoodRepository.insertDiary(diary: MoodDiary): Long {
    return this.diaryDao.insert(diary)
}
