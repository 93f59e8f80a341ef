package com.valreno.workwell.data

import com.valreno.workwell.MainApplication
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import com.valreno.workwell.data.model.Project
import com.valreno.workwell.data.repository.FlagRepository
import com.valreno.workwell.data.repository.SecretNoteRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Opens the database the way the app does and checks the rules the data layer holds: a flag's
 * status follows its dates, secret notes are found by a word of their content, and the default
 * projects stay six however often they are inserted.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseRulesTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val database = WorkWellDatabase.getDatabase(app)
    private val day = 24 * 60 * 60 * 1000L

    @After
    fun closeDatabase() {
        WorkWellDatabase.INSTANCE?.close()
        WorkWellDatabase.INSTANCE = null
    }

    @Test
    fun theAppDatabaseHoldsTheTablesOfAllTwentyEntities() {
        assertSame(database, WorkWellDatabase.holder.getDatabase(app))
        val cursor = database.openHelper.readableDatabase.query(
            "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')")
        cursor.moveToFirst()
        assertEquals(20, cursor.getInt(0))
        cursor.close()
        assertEquals(13, database.openHelper.readableDatabase.version)
    }

    @Test
    fun aFlagStatusIsRefreshedByItsDates() = runBlocking {
        val repository = FlagRepository(database.flagDao)
        val now = System.currentTimeMillis()
        val pastId = repository.insertFlag(Flag(title = "读完一本书", startDate = now - 10 * day, endDate = now - 2 * day))
        val runningId = repository.insertFlag(Flag(title = "每天跑步", startDate = now - day, endDate = now + 5 * day))
        assertEquals(FlagStatus.EXPIRED, repository.getFlagById(pastId)!!.status)
        assertEquals(FlagStatus.IN_PROGRESS, repository.getFlagById(runningId)!!.status)

        // Moving the end date forward brings an expired flag back, a completed flag keeps its status.
        repository.updateFlag(repository.getFlagById(pastId)!!.copy(endDate = now + day))
        assertEquals(FlagStatus.IN_PROGRESS, database.flagDao.getFlagById(pastId)!!.status)
        repository.completeFlag(repository.getFlagById(runningId)!!.copy(endDate = now - 3 * day))
        assertEquals(FlagStatus.COMPLETED, repository.getFlagById(runningId)!!.status)

        // A stored in-progress flag whose end date has passed turns expired in the bulk refresh.
        val staleId = database.flagDao.insertFlag(Flag(title = "学会游泳", startDate = now - 20 * day, endDate = now - 9 * day))
        assertEquals(FlagStatus.IN_PROGRESS, database.flagDao.getFlagById(staleId)!!.status)
        repository.refreshAllFlagStatuses()
        assertEquals(FlagStatus.EXPIRED, database.flagDao.getFlagById(staleId)!!.status)
        assertEquals(FlagStatus.COMPLETED, database.flagDao.getFlagById(runningId)!!.status)
    }

    @Test
    fun secretNotesAreFoundByAWordOfTheirContent() = runBlocking {
        val repository = SecretNoteRepository(database.secretNoteDao)
        val milkId = repository.insertNote("明天买牛奶和面包")
        repository.insertNote("周末去爬山")
        val passwordId = repository.insertNote("银行卡密码提示")

        assertEquals(listOf(milkId), repository.searchNotes("牛奶").map { it.id })
        assertTrue(repository.searchNotes("咖啡").isEmpty())

        repository.updateNote(milkId, "明天买咖啡")
        assertEquals("明天买咖啡", repository.getNoteById(milkId)!!.content)
        assertEquals(listOf(milkId), repository.searchNotes("咖啡").map { it.id })
        assertTrue(repository.searchNotes("牛奶").isEmpty())

        repository.deleteNote(repository.getNoteById(passwordId)!!)
        assertNull(repository.getNoteById(passwordId))
        assertTrue(repository.searchNotes("密码").isEmpty())
    }

    @Test
    fun theDefaultProjectsAreInsertedOnce() = runBlocking {
        // The six built-in projects, with the fixed ids TaskTodoDialog.getDefaultCategoryProjects gives.
        val defaults = listOf("工作", "生活", "购物", "旅行", "学习", "运动").mapIndexed { i, name ->
            Project(-100L - i, name, "ic_project_$i", "#2196F3", true)
        }
        val projectDao = database.projectDao
        projectDao.insertDefaults(defaults)
        projectDao.insertProjects(defaults)
        projectDao.insertDefaults(defaults)
        assertEquals(6, projectDao.getProjectCount())

        projectDao.insertProject(Project(name = "副业"))
        val projects = projectDao.getAllProjects()
        assertEquals(7, projects.size)
        assertEquals(defaults.map { it.name }, projects.filter { it.isSystem }.map { it.name })

        projectDao.deleteProject(projects.first { !it.isSystem })
        assertEquals(6, projectDao.getProjectCount())
    }
}
