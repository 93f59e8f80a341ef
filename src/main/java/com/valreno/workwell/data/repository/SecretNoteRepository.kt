/*
 * Reads and writes secret notes through the DAO, building the entity and its timestamps here
 * instead of taking them from callers. Creating a note stamps both createdAt and updatedAt from
 * the clock. Updates send only the id, the new content and the current time. Search wraps the
 * keyword in SQL LIKE wildcards. Every call except getAllNotes runs on Dispatchers.IO.
 */
package com.valreno.workwell.data.repository

import androidx.lifecycle.LiveData
import com.valreno.workwell.data.model.SecretNote
import app.data.dao.SecretNoteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 秘密笔记仓库
 * 封装 SecretNoteDao，提供统一的秘密笔记数据访问接口
 */
class SecretNoteRepository(
    private val secretNoteDao: SecretNoteDao
) {

    /**
     * 所有笔记（LiveData），最近修改的在前
     */
    fun getAllNotes(): LiveData<List<SecretNote>> = secretNoteDao.getAllNotes()

    /**
     * 插入新秘密笔记，返回生成的主键 ID
     *
     * @param content 笔记内容
     */
    suspend fun insertNote(content: String): Long {
        return withContext(Dispatchers.IO) {
            // currentTimeMillis is read twice, so createdAt and updatedAt can differ by a
            // millisecond if the clock ticks between the two reads.
            secretNoteDao.insertSecretNote(
                SecretNote(
                    content = content,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * 更新指定笔记的内容，同步刷新 updatedAt 时间戳
     *
     * @param id 笔记 ID
     * @param content 新的笔记内容
     */
    suspend fun updateNote(id: Long, content: String) {
        withContext(Dispatchers.IO) {
            // The caller supplies no SecretNote here; the time of the call is passed as the new
            // timestamp.
            secretNoteDao.updateNoteContent(id, content, System.currentTimeMillis())
        }
    }

    /**
     * 删除指定笔记
     *
     * @param note 要删除的笔记对象
     */
    suspend fun deleteNote(note: SecretNote) {
        withContext(Dispatchers.IO) {
            secretNoteDao.deleteSecretNote(note)
        }
    }

    /**
     * 根据 ID 获取笔记
     *
     * @param id 笔记 ID
     */
    suspend fun getNoteById(id: Long): SecretNote? {
        return withContext(Dispatchers.IO) {
            secretNoteDao.getNoteById(id)
        }
    }

    /**
     * 关键词搜索笔记
     *
     * @param keyword 搜索关键词
     */
    suspend fun searchNotes(keyword: String): List<SecretNote> {
        return withContext(Dispatchers.IO) {
            // For the keyword "plan" the pattern becomes "%plan%", which matches the word anywhere
            // in the text; the current time goes to the DAO as a second argument.
            secretNoteDao.searchSecretNotes(
                "%$keyword%",
                System.currentTimeMillis()
            )
        }
    }
}
