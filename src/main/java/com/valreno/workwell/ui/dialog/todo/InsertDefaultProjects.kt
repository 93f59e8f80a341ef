/*
 * Inserts the dialog's default category projects, then sets the defaults_inserted flag in the
 * projects_pref preferences. A null context makes it do nothing.
 */
package com.valreno.workwell.ui.dialog.todo

import android.content.Context
import com.valreno.workwell.data.database.WorkWellDatabase

internal suspend fun insertDefaultProjects(context: Context?) {
    if (context == null) return
    val projectDao = WorkWellDatabase.getDatabase(context).projectDao
    val defaultProjects = TaskTodoDialog.getDefaultCategoryProjects(context)
    projectDao.insertProjects(defaultProjects)
    context.getSharedPreferences("projects_pref", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("defaults_inserted", true)
        .apply()
}
