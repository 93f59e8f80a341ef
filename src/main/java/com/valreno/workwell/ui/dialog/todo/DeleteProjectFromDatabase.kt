/*
 * Deletes one project through the database's project DAO. It is a suspend function, so callers run
 * it from a coroutine.
 */
package com.valreno.workwell.ui.dialog.todo

import android.content.Context
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Project

internal suspend fun deleteProjectFromDatabase(
    context: Context,
    project: Project
) {
    val projectDao = WorkWellDatabase.getDatabase(context).projectDao
    projectDao.deleteProject(project)
}
