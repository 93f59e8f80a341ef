/*
 * Keeps notes in a repository in step with the UI, pulling tags and `[[...]]` links out of note
 * text before each insert or update. Writes, search and errors run in coroutines started by
 * `launch` from BaseViewModel, and any exception is posted to `error` instead of being thrown. An
 * insert also asks the reward service for a reward and shows its message. Type, tag and link
 * queries hand back repository LiveData, while the suspend getters return their values directly
 * and fall back to null or an empty list on failure.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.data.repository.InspirationMemoryRepository
import com.valreno.workwell.data.service.ResourceRewardService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InspirationMemoryViewModel(
    private val inspirationMemoryRepository: InspirationMemoryRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {
    
    // LiveData用于观察数据变化
    val allNotes: LiveData<List<InspirationMemoryNote>> = inspirationMemoryRepository.getAllNotes()
    
    // UI状态
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    
    // 搜索结果
    private val _searchResults = MutableLiveData<List<InspirationMemoryNote>>()
    val searchResults: LiveData<List<InspirationMemoryNote>> = _searchResults
    
    // 解析内容中的标签和链接
    private fun processNoteContent(note: InspirationMemoryNote): InspirationMemoryNote {
        // Joins the body and each non-null optional field with spaces, so markers in any field
        // count. Example: content "a #x" and title "[[B]]" give "a #x [[B]]", which yields tags
        // ["x"] and linkedNotes ["B"].
        val content = buildString {
            append(note.content)
            note.title?.let { append(" $it") }
            note.source?.let { append(" $it") }
            note.example?.let { append(" $it") }
            note.excerpt?.let { append(" $it") }
            note.reflection?.let { append(" $it") }
        }
        
        // A tag is '#' followed by CJK ideographs, Latin letters, digits or underscores, and it
        // stops at the first other character, so "#work-life" yields "work". Repeats stay in the
        // order they were found.
        val tags = Regex("""#([\u4e00-\u9fa5a-zA-Z0-9_]+)""")
            .findAll(content)
            .map { it.groupValues[1] }
            .filterNotNull()
            .toList()
            
        // Takes the text between double brackets, up to the first ']', as a linked note title.
        val linkedNotes = Regex("""\[\[([^\]]+)\]\]""")
            .findAll(content)
            .map { it.groupValues[1] }
            .filterNotNull()
            .toList()
            
        // Both lists are replaced rather than merged, so markers deleted from the text also drop
        // out of the stored note.
        return note.copy(
            tags = tags,
            linkedNotes = linkedNotes
        )
    }
    
    fun insertNote(note: InspirationMemoryNote) {
        launch {
            try {
                val processedNote = processNoteContent(note)
                // The id returned by the insert becomes the reward's source id, so the reward is
                // requested only after the note is stored.
                val noteId = inspirationMemoryRepository.insertNote(processedNote)
                val rewardResult = resourceRewardService.processReward(
                    actionType = ActionType.INSPIRATION_MEMORY,
                    sourceId = noteId
                )
                // A null reward result means no toast is shown.
                rewardResult?.let { com.valreno.workwell.utils.ToastUtils.show(it.message) }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun updateNote(note: InspirationMemoryNote) {
        launch {
            try {
                // Updates run the same extraction as inserts, so tags and links follow edits, but
                // no reward is requested.
                val processedNote = processNoteContent(note)
                inspirationMemoryRepository.updateNote(processedNote)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun deleteNote(note: InspirationMemoryNote) {
        launch {
            try {
                inspirationMemoryRepository.deleteNote(note)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun getNotesByType(type: InspirationMemoryNoteType): LiveData<List<InspirationMemoryNote>> {
        return inspirationMemoryRepository.getNotesByType(type)
    }
    
    fun getNotesByTag(tag: String): LiveData<List<InspirationMemoryNote>> {
        return inspirationMemoryRepository.getNotesByTag(tag)
    }

    fun getNotesByLinkedNote(noteTitle: String): LiveData<List<InspirationMemoryNote>> {
        return inspirationMemoryRepository.getNotesByLinkedTitle(noteTitle)
    }
    
    fun searchNotes(keyword: String) {
        launch {
            try {
                // The synchronous search is moved to the IO dispatcher, and its result is posted
                // to searchResults.
                val results = withContext(Dispatchers.IO) {
                    inspirationMemoryRepository.searchNotesSync(keyword)
                }
                _searchResults.postValue(results)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    suspend fun getNoteById(id: Long): InspirationMemoryNote? {
        return try {
            inspirationMemoryRepository.getNoteById(id)
        } catch (e: Exception) {
            // Failures come back as null, so a caller cannot tell a failed lookup from a missing
            // note without watching `error`.
            _error.postValue(e.message)
            null
        }
    }
    
    suspend fun getRecentNotes(limit: Int): List<InspirationMemoryNote> {
        return try {
            inspirationMemoryRepository.getRecentNotes(limit)
        } catch (e: Exception) {
            _error.postValue(e.message)
            emptyList()
        }
    }
    
    suspend fun getRelatedNotes(noteId: Long): List<InspirationMemoryNote> {
        return try {
            // A missing note returns an empty list without posting an error.
            val note = inspirationMemoryRepository.getNoteById(noteId) ?: return emptyList()
            val relatedByTags = note.tags.flatMap { tag ->
                inspirationMemoryRepository.getNotesByTagSync(tag).filter { it.id != noteId }
            }
            val relatedByLinks = note.linkedNotes.flatMap { title ->
                inspirationMemoryRepository.getNotesByLinkedTitleSync(title).filter { it.id != noteId }
            }
            val relatedByBacklinks = inspirationMemoryRepository.getNotesByBacklink(noteId)
            (relatedByTags + relatedByLinks + relatedByBacklinks).distinctBy { it.id }
        } catch (e: Exception) {
            _error.postValue(e.message)
            emptyList()
        }
    }
}
