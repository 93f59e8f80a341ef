/*
 * Watches all projects for as long as the dialog's view lifecycle lasts, and gives the category
 * adapter a list in this order: the none placeholder, then user projects, then system projects. If
 * no system project exists yet, it inserts the defaults on the IO dispatcher and binds nothing for
 * that emission.
 */
package com.valreno.workwell.ui.dialog.todo

import android.content.Context
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Project
import app.data.dao.ProjectDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun bindProjectList(
    dialog: TaskTodoDialog,
    projectDao: ProjectDao,
    context: Context?
) {
    projectDao.observeProjects().observe(dialog.viewLifecycleOwner) { projects ->
        val systemProjects = projects.filter { it.isSystem }
        // The return skips binding for this emission, so the list is only shown once an emission
        // contains system projects.
        if (systemProjects.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                insertDefaultProjects(context)
            }
            return@observe
        }
        // Placeholder entry (id -2) for tasks without a project
        val noneProject = Project(
            id = -2,
            name = dialog.getString(R.string.project_none),
            iconName = "",
            color = "#E0E0E0"
        )
        val userProjects = projects.filter { !it.isSystem }
        val displayProjects = mutableListOf<Project>()
        displayProjects.add(noneProject)
        displayProjects.addAll(userProjects)
        displayProjects.addAll(systemProjects)
        dialog.projectTaskListCategoryAdapter.submitList(displayProjects)
        // The selection is set only while selectedProject is null, so later emissions keep the
        // user's choice. An id missing from both lists leaves it null.
        dialog.existingTask?.projectId?.let { projectId ->
            if (dialog.selectedProject == null) {
                dialog.selectedProject = if (projectId == -2L) {
                    noneProject
                } else {
                    userProjects.find { it.id == projectId } ?:
                    systemProjects.find { it.id == projectId }
                }
                dialog.selectedProject?.let {
                    dialog.projectTaskListCategoryAdapter.setSelectedProject(it.id)
                }
            }
        } ?: run {
            if (dialog.selectedProject == null) {
                dialog.selectedProject = noneProject
                dialog.projectTaskListCategoryAdapter.setSelectedProject(-2)
            }
        }
    }
}
