/*
 * Gives callers one entry point to the inspiration notes by passing every call to the note DAO it
 * is built with. Reads come in two kinds. Methods returning LiveData hand back the DAO's
 * observable list directly, with no dispatcher switch. Suspend methods run their DAO call inside
 * withContext(Dispatchers.IO) and return a one-time result. Inserts, updates and deletes also go
 * through the IO dispatcher. The class holds no state besides the DAO, so its calls need no set
 * order.
 */
package com.valreno.workwell.data.repository

import androidx.lifecycle.LiveData
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import app.data.dao.InspirationNoteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 灵感碎片仓库
 * 封装 InspirationNoteDao，提供统一的数据访问入口
 */
class InspirationMemoryRepository(
    private val inspirationMemoryNoteDao: InspirationNoteDao
) {

    // 获取全部笔记，以 LiveData 形式响应变化
    fun getAllNotes(): LiveData<List<InspirationMemoryNote>> = inspirationMemoryNoteDao.getAllNotes()

    // 按类型获取笔记列表
    fun getNotesByType(type: InspirationMemoryNoteType): LiveData<List<InspirationMemoryNote>> =
        inspirationMemoryNoteDao.getNotesByType(type)

    // 按关键词搜索正文和标题
    fun searchNotes(keyword: String): LiveData<List<InspirationMemoryNote>> =
        inspirationMemoryNoteDao.searchNotes(keyword)

    // 按关键词搜索正文和标题，一次性读取
    suspend fun searchNotesSync(keyword: String): List<InspirationMemoryNote> = withContext(Dispatchers.IO) {
        // The keyword reaches the DAO unchanged, and no % wrapping is added here, unlike
        // SecretNoteRepository.searchNotes.
        inspirationMemoryNoteDao.searchNotesSync(keyword)
    }

    // 按反向链接 ID 查询笔记列表
    suspend fun getNotesByBacklink(backlinkId: Long): List<InspirationMemoryNote> = withContext(Dispatchers.IO) {
        inspirationMemoryNoteDao.getNotesByBacklink(backlinkId)
    }

    // 按关联标题获取笔记列表，以 LiveData 形式响应变化
    fun getNotesByLinkedTitle(noteTitle: String): LiveData<List<InspirationMemoryNote>> {
        // The caller must observe the returned LiveData to get rows; getNotesByLinkedTitleSync
        // below gives a single snapshot instead.
        return inspirationMemoryNoteDao.getNotesByLinkedTitle(noteTitle)
    }

    // 按标签获取笔记列表，以 LiveData 形式响应变化
    fun getNotesByTag(tag: String): LiveData<List<InspirationMemoryNote>> {
        return inspirationMemoryNoteDao.getNotesByTag(tag)
    }

    // 按关联标题获取笔记列表，一次性读取
    suspend fun getNotesByLinkedTitleSync(noteTitle: String): List<InspirationMemoryNote> = withContext(Dispatchers.IO) {
        inspirationMemoryNoteDao.getNotesByLinkedTitleSync(noteTitle)
    }

    // 按标签获取笔记列表，一次性读取
    suspend fun getNotesByTagSync(tag: String): List<InspirationMemoryNote> = withContext(Dispatchers.IO) {
        inspirationMemoryNoteDao.getNotesByTagSync(tag)
    }

    // 获取最近的笔记列表
    suspend fun getRecentNotes(limit: Int): List<InspirationMemoryNote> = withContext(Dispatchers.IO) {
        // limit is not checked here, so zero or negative values behave however the DAO query
        // treats them.
        inspirationMemoryNoteDao.getRecentNotes(limit)
    }

    // 根据 ID 获取单条笔记
    suspend fun getNoteById(id: Long): InspirationMemoryNote? = withContext(Dispatchers.IO) {
        // The nullable result is passed through as is, so callers must handle null.
        inspirationMemoryNoteDao.getNoteById(id)
    }

    // 插入笔记，返回生成的主键 ID
    suspend fun insertNote(note: InspirationMemoryNote): Long = withContext(Dispatchers.IO) {
        inspirationMemoryNoteDao.insertNote(note)
    }

    // 更新笔记内容
    suspend fun updateNote(note: InspirationMemoryNote) = withContext(Dispatchers.IO) {
        // No return type is declared, so this returns whatever the DAO's updateNote returns, as
        // the last value of the withContext block.
        inspirationMemoryNoteDao.updateNote(note)
    }

    // 删除指定笔记
    suspend fun deleteNote(note: InspirationMemoryNote) = withContext(Dispatchers.IO) {
        inspirationMemoryNoteDao.deleteNote(note)
    }
}
