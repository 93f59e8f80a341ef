/*
 * Shows one study plan's tasks and lets the user change them and the plan itself. onCreate gives
 * the plan id to the view model and then observes two streams: the plan's task list and the full
 * plan list. Taps and dialog results reach the companion's statics, which call the view model, and
 * the changed data comes back through those two observers. The header line needs both streams, so
 * it is redrawn whenever either one delivers.
 */
package com.valreno.workwell.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.databinding.ActivityStudyPlanDetailBinding
import com.valreno.workwell.ui.adapter.studyplan.StudyPlanTaskListAdapter
import com.valreno.workwell.ui.dialog.plan.StudyPlanDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskPreviewDialog
import com.valreno.workwell.ui.viewmodel.StudyPlanViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 学习计划详情：计划的任务按日期分组，添加、编辑、完成、跳过、删除和预览任务；菜单编辑或删除计划
 *
 * Started with the plan's id in the "plan_id" extra. The views and dialogs call back through
 * StudyPlanDetailClickListener and StudyPlanDetailCallback, whose handlers are the statics below.
 * The plan is followed through the view model's plan list, so an edit shows at once and a deleted
 * plan closes the screen.
 */
class StudyPlanDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityStudyPlanDetailBinding
    private lateinit var viewModel: StudyPlanViewModel
    private lateinit var adapter: StudyPlanTaskListAdapter

    /**
     * Stays -1 when the extra is missing; no plan in the list then matches, so plan stays null and
     * the header, edit and delete actions do nothing.
     */
    private var planId: Long = -1L
    /**
     * Null until the plan list holds this plan's id; onPlansChanged uses a non-null value to tell
     * a deleted plan from one that has not arrived yet.
     */
    private var plan: StudyPlan? = null
    /**
     * Kept so showPlanInfo can count completed tasks when the plan arrives after the tasks.
     */
    private var tasks: List<StudyPlanTask> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudyPlanDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        planId = intent.getLongExtra("plan_id", -1L)
        viewModel = ViewModelProvider(this, ViewModelFactory())[StudyPlanViewModel::class.java]

        binding.toolbar.setNavigationOnClickListener(StudyPlanDetailClickListener(this, 0))
        binding.addTaskFab.setOnClickListener(StudyPlanDetailClickListener(this, 1))
        binding.toolbar.inflateMenu(R.menu.study_plan_detail_menu)
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_edit -> { showEditPlanDialog(); true }
                R.id.menu_delete -> { confirmDeletePlan(); true }
                else -> false
            }
        }

        // Each adapter action gets its own callback object, told apart by its index.
        adapter = StudyPlanTaskListAdapter(
            onTaskClick = StudyPlanDetailCallback(this, 0)::invoke,
            onTaskComplete = StudyPlanDetailCallback(this, 1)::invoke,
            onTaskUncomplete = StudyPlanDetailCallback(this, 2)::invoke,
            onTaskSkip = StudyPlanDetailCallback(this, 3)::invoke,
            onTaskEdit = StudyPlanDetailCallback(this, 4)::invoke,
            onTaskDelete = StudyPlanDetailCallback(this, 5)::invoke
        )
        binding.tasksRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.tasksRecyclerView.adapter = adapter

        val onTasks = StudyPlanDetailCallback(this, 6)
        val onPlans = StudyPlanDetailCallback(this, 7)
        viewModel.setCurrentPlan(planId)
        viewModel.currentPlanTasks.observe(this) { onTasks.invoke(it) }
        viewModel.plans.observe(this) { onPlans.invoke(it) }
        // Shows the empty view until the first task list arrives; showPlanInfo returns at once
        // here because plan is still null.
        showTasks(emptyList())
    }

    private fun showTasks(list: List<StudyPlanTask>) {
        tasks = list
        adapter.submitList(list)
        binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // Redrawn after every task change so the completed count in the header stays current.
        showPlanInfo()
    }

    private fun showPlanInfo() {
        val current = plan ?: return
        binding.toolbar.title = current.name
        // The pattern comes from a string resource, so the date layout follows the app's
        // translation.
        val dateFormat = SimpleDateFormat(getString(R.string.date_format_yyyy_m_d), Locale.getDefault())
        // With 5 tasks of which 3 are COMPLETED, the format gets 3 and 5; skipped tasks count only
        // toward the total.
        binding.planInfoText.text = getString(
            R.string.study_plan_detail_info,
            dateFormat.format(Date(current.startDate)),
            dateFormat.format(Date(current.endDate)),
            tasks.count { it.status == StudyPlanTaskStatus.COMPLETED },
            tasks.size
        )
    }

    private fun showTaskDialog(task: StudyPlanTask?) {
        // A null task means a new one; the new and edited cases get separate callbacks, so the
        // saved task goes to either the add path or the update path.
        val onSaved = if (task == null) StudyPlanDetailCallback(this, 8) else StudyPlanDetailCallback(this, 9)
        StudyPlanTaskDialog(planId = planId, onTaskAdded = onSaved::invoke, existingTask = task)
            .show(supportFragmentManager, "StudyPlanTaskDialog")
    }

    private fun showEditPlanDialog() {
        val current = plan ?: return
        StudyPlanDialog(existingPlan = current, onPlanCreated = { edited ->
            viewModel.updatePlan(edited.copy(id = current.id, createdAt = current.createdAt))
        }).show(supportFragmentManager, "StudyPlanDialog")
    }

    private fun confirmDeletePlan() {
        val current = plan ?: return
        AlertDialog.Builder(this)
            .setTitle(R.string.delete)
            .setMessage(getString(R.string.study_plan_delete_confirm, current.name))
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deletePlan(current) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    companion object {

        /** Toolbar back arrow. */
        @JvmStatic
        fun onNavigationClick(activity: StudyPlanDetailActivity, view: View) {
            activity.finish()
        }

        /** The add button: a new task for this plan. */
        @JvmStatic
        fun onAddTaskClick(activity: StudyPlanDetailActivity, view: View) {
            activity.showTaskDialog(null)
        }

        /** A tapped task opens its preview, whose edit button opens the task dialog. */
        @JvmStatic
        fun onTaskClick(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            // The preview gets its own callback for its edit button, so editing from the preview
            // opens the same task dialog as the adapter's edit action.
            StudyPlanTaskPreviewDialog(task, onEditClick = StudyPlanDetailCallback(activity, 10)::invoke)
                .show(activity.supportFragmentManager, "StudyPlanTaskPreviewDialog")
            return Unit
        }

        @JvmStatic
        fun onTaskComplete(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.viewModel.completeTask(task)
            return Unit
        }

        @JvmStatic
        fun onTaskUncomplete(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.viewModel.uncompleteTask(task)
            return Unit
        }

        @JvmStatic
        fun onTaskSkip(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.viewModel.skipTask(task)
            return Unit
        }

        @JvmStatic
        fun onTaskEdit(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.showTaskDialog(task)
            return Unit
        }

        @JvmStatic
        fun onTaskDelete(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.viewModel.deleteTask(task)
            return Unit
        }

        /** The plan's tasks. */
        @JvmStatic
        fun onTasksChanged(activity: StudyPlanDetailActivity, tasks: List<*>): Any {
            // The list arrives untyped; entries that are not StudyPlanTask are dropped, and an
            // empty result shows the empty view.
            activity.showTasks(tasks.filterIsInstance<StudyPlanTask>())
            return Unit
        }

        /** All plans: this screen's plan is picked out; once shown and then gone, the screen closes. */
        @JvmStatic
        fun onPlansChanged(activity: StudyPlanDetailActivity, plans: List<*>): Any {
            // Three cases: found, so it is stored and the header drawn; missing after the plan was
            // shown, so it was deleted and the screen closes; missing and never shown, so plan
            // stays null and nothing is drawn.
            val current = plans.filterIsInstance<StudyPlan>().find { it.id == activity.planId }
            if (current == null && activity.plan != null) {
                activity.finish()
            } else {
                activity.plan = current
                activity.showPlanInfo()
            }
            return Unit
        }

        /** A new task saved from the add dialog. */
        @JvmStatic
        fun onTaskAdded(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.viewModel.insertTask(task)
            return Unit
        }

        /** An edited task saved from the edit dialog; the dialog keeps the task's id. */
        @JvmStatic
        fun onTaskUpdated(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.viewModel.updateTask(task)
            return Unit
        }

        /** The preview's edit button. */
        @JvmStatic
        fun onPreviewEditClick(activity: StudyPlanDetailActivity, task: StudyPlanTask): Any {
            activity.showTaskDialog(task)
            return Unit
        }
    }
}
