/*
 * Declares the inspiration note queries in two forms: LiveData methods that observers can watch,
 * and suspend methods that return one result. It also declares suspend insert, update and delete
 * methods.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType

/**
 * 灵感碎片数据访问接口，由 InspirationNoteDao_Impl 实现
 */
interface InspirationNoteDao {
    fun getAllNotes(): LiveData<List<InspirationMemoryNote>>

    fun getNotesByType(type: InspirationMemoryNoteType): LiveData<List<InspirationMemoryNote>>

    fun getNotesByTag(tag: String): LiveData<List<InspirationMemoryNote>>

    fun getNotesByLinkedTitle(noteTitle: String): LiveData<List<InspirationMemoryNote>>

    fun searchNotes(keyword: String): LiveData<List<InspirationMemoryNote>>

    /**
     * The Sync variants mirror the LiveData queries above but return a single snapshot from a
     * coroutine.
     */
    suspend fun getNotesByTagSync(tag: String): List<InspirationMemoryNote>

    suspend fun getNotesByLinkedTitleSync(noteTitle: String): List<InspirationMemoryNote>

    suspend fun searchNotesSync(keyword: String): List<InspirationMemoryNote>

    suspend fun getNotesByBacklink(backlinkId: Long): List<InspirationMemoryNote>

    suspend fun getRecentNotes(limit: Int): List<InspirationMemoryNote>

    /**
     * Returns null when no note matches the id.
     */
    suspend fun getNoteById(id: Long): InspirationMemoryNote?

    suspend fun insertNote(note: InspirationMemoryNote): Long

    suspend fun updateNote(note: InspirationMemoryNote)

    suspend fun deleteNote(note: InspirationMemoryNote)
}
