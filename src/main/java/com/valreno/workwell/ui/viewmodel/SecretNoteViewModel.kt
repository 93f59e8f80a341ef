/*
 * Wraps SecretNoteRepository calls for the UI. It exposes the repository's note list as LiveData
 * and routes caught failures from note operations into one error LiveData. Non-suspend methods run
 * inside launch, while suspend variants let callers await a result, receiving null or an empty
 * list on failure.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valreno.workwell.data.model.SecretNote
import com.valreno.workwell.data.repository.SecretNoteRepository

class SecretNoteViewModel(
    private val secretNoteRepository: SecretNoteRepository
) : BaseViewModel() {

    // 所有秘密笔记列表
    val allNotes: LiveData<List<SecretNote>> = secretNoteRepository.getAllNotes()

    // 错误信息
    private val _error = MutableLiveData<String>()
    /**
     * Errors are posted with postValue, so they can be reported from any thread; if several post
     * before delivery, observers see only the latest.
     */
    val error: LiveData<String> = _error

    // 插入笔记（异步）
    fun insertNote(content: String) {
        launch {
            try {
                secretNoteRepository.insertNote(content)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    // 插入笔记（同步，返回ID）
    suspend fun insertNoteSync(content: String): Long? {
        return try {
            secretNoteRepository.insertNote(content)
        } catch (e: Exception) {
            _error.postValue(e.message)
            // Null tells the caller the insert failed; the message also goes to error.
            null
        }
    }

    // 更新笔记（异步）
    fun updateNote(id: Long, content: String) {
        launch {
            try {
                secretNoteRepository.updateNote(id, content)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    // 更新笔记（同步）
    suspend fun updateNoteSync(id: Long, content: String) {
        // Returns Unit either way, so callers learn of failure only through error.
        try {
            secretNoteRepository.updateNote(id, content)
        } catch (e: Exception) {
            _error.postValue(e.message)
        }
    }

    // 删除笔记
    fun deleteNote(note: SecretNote) {
        launch {
            try {
                secretNoteRepository.deleteNote(note)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    // 根据ID获取笔记
    suspend fun getNoteById(id: Long): SecretNote? {
        return try {
            secretNoteRepository.getNoteById(id)
        } catch (e: Exception) {
            _error.postValue(e.message)
            null
        }
    }

    // 获取笔记预览（前2行）
    suspend fun getNotePreview(note: SecretNote): String {
        // Unlike the other methods, a failure here yields an empty string and posts nothing to
        // error.
        return try {
            val lines = note.content.lines()
            if (lines.size <= 2) {
                note.content
            } else {
                // Example: "a\nb\nc" splits into three lines, giving "a\nb..." with the ellipsis
                // appended directly to the second line.
                lines.take(2).joinToString("\n") + "..."
            }
        } catch (e: Exception) {
            ""
        }
    }

    // 搜索笔记
    suspend fun searchNotes(query: String): List<SecretNote> {
        return try {
            secretNoteRepository.searchNotes(query)
        } catch (e: Exception) {
            _error.postValue(e.message)
            // An empty result on failure looks like "no matches" except through error.
            emptyList()
        }
    }
}
