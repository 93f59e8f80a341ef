/*
 * Shows the names of the tomato tasks linked to the dialog's task, and hides that text when there
 * are none or the lookup fails.
 */
package com.valreno.workwell.ui.dialog.todo

import android.view.View
import app.data.dao.TomatoTaskDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TaskTodoDialog.updateTomatoLinkUi(tomatoTaskDao: TomatoTaskDao) {
    // 反映番茄任务关联名称
    try {
        val tomatoTasks = withContext(Dispatchers.IO) {
            tomatoTasks(tomatoTaskDao)
        }
        if (tomatoTasks.isNotEmpty()) {
            // Names join with ", ", so tasks A and B show as "A, B".
            binding.linkedTomatoTasksText.text = tomatoTasks.joinToString(", ") { it.name }
            binding.linkedTomatoTasksText.visibility = View.VISIBLE
        } else {
            binding.linkedTomatoTasksText.visibility = View.GONE
        }
    } catch (e: Exception) {
        e.printStackTrace()
        binding.linkedTomatoTasksText.visibility = View.GONE
    }
}
