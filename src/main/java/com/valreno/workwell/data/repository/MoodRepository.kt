/*
 * Wraps the mood diary DAO so that each read and write runs on Dispatchers.IO inside a suspend
 * function; it keeps no state besides the DAO.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.MoodDiary
import app.data.dao.MoodDiaryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 心情日记仓库
 * 封装心情日记 DAO，统一管理心情数据的增删改查操作
 */
class MoodRepository(private val moodDiaryDao: MoodDiaryDao) {

    // 获取所有心情日记（同步）
    suspend fun getAllDiariesSync(): List<MoodDiary> = withContext(Dispatchers.IO) {
        // Returns the full list once; nothing here tracks later changes.
        moodDiaryDao.getAllDiariesSync()
    }

    // 插入心情日记，返回生成的主键 ID
    suspend fun insertDiary(diary: MoodDiary): Long = withContext(Dispatchers.IO) {
        moodDiaryDao.insertDiary(diary)
    }

    // 更新心情日记
    suspend fun updateDiary(diary: MoodDiary) = withContext(Dispatchers.IO) {
        moodDiaryDao.updateDiary(diary)
    }

    // 删除指定心情日记
    suspend fun deleteDiary(diary: MoodDiary) = withContext(Dispatchers.IO) {
        moodDiaryDao.deleteDiary(diary)
    }
}
