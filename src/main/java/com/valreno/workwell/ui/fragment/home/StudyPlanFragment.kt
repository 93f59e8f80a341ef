/*
 * Shows the study plans from StudyPlanViewModel and keeps each row's task counts current. Each
 * emission of viewModel.plans reaches showPlans, which submits the list, switches between the
 * empty view and the list, and starts loadTaskProgress; that coroutine fills taskProgress and then
 * asks the adapter to redraw progress on the visible rows. onResume starts the count again.
 * Creating, editing and deleting only call the view model, and the shown list changes when plans
 * emits again.
 */
package com.valreno.workwell.ui.fragment.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valreno.workwell.R
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.databinding.FragmentStudyPlanBinding
import com.valreno.workwell.ui.activity.StudyPlanDetailActivity
import com.valreno.workwell.ui.adapter.studyplan.StudyPlanListAdapter
import com.valreno.workwell.ui.dialog.plan.StudyPlanDialog
import com.valreno.workwell.ui.viewmodel.StudyPlanViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch

/**
 * 学习计划页：计划列表（剩余天数与任务完成进度），新建、编辑、删除计划，点击进入计划详情
 *
 * The list and dialogs call back through StudyPlanCallback, whose handlers are the statics below.
 * Task progress is counted from the database for each plan and kept in taskProgress, which the
 * adapter reads when it binds a row.
 */
class StudyPlanFragment : Fragment() {

    private var _binding: FragmentStudyPlanBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: StudyPlanViewModel
    private lateinit var adapter: StudyPlanListAdapter

    /**
     * The last list received from viewModel.plans; loadTaskProgress counts tasks for exactly these
     * plans.
     */
    private var plans: List<StudyPlan> = emptyList()

    /** Plan id -> counted tasks; a plan not counted yet shows its time progress. */
    private val taskProgress = mutableMapOf<Long, StudyPlanListAdapter.TaskProgress>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStudyPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives a recreated view.
        viewModel = ViewModelProvider(this, ViewModelFactory())[StudyPlanViewModel::class.java]

        val progressCallback = StudyPlanCallback(this, 3)
        adapter = StudyPlanListAdapter(
            onPlanClick = StudyPlanCallback(this, 0)::invoke,
            onPlanEdit = StudyPlanCallback(this, 1)::invoke,
            onPlanDelete = StudyPlanCallback(this, 2)::invoke,
            getTaskProgress = { plan -> progressCallback.invoke(plan) as StudyPlanListAdapter.TaskProgress? }
        )
        binding.plansRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.plansRecyclerView.adapter = adapter

        binding.fabCreatePlan.setOnClickListener { showCreatePlanDialog() }

        val onPlans = StudyPlanCallback(this, 5)
        // Bound to the view's lifecycle, so the observer goes away with the view; observing again
        // after the view is recreated delivers the current list, which repeats showPlans.
        viewModel.plans.observe(viewLifecycleOwner) { onPlans.invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        // Tasks may have been completed or added in the detail screen.
        if (_binding != null) loadTaskProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showCreatePlanDialog() {
        StudyPlanDialog(onPlanCreated = StudyPlanCallback(this, 4)::invoke)
            .show(parentFragmentManager, "StudyPlanDialog")
    }

    private fun showPlans(list: List<StudyPlan>) {
        plans = list
        adapter.submitList(list)
        binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.plansRecyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Rows bind first with whatever taskProgress already holds, and are refreshed once the new
        // counts arrive.
        loadTaskProgress()
    }

    /** Counts each plan's tasks and completed tasks, then redraws the visible rows. */
    private fun loadTaskProgress() {
        // Takes the list as it is now, so a newer list arriving during the loop does not change
        // what this run counts; the coroutine ends with the view's lifecycle.
        val current = plans
        viewLifecycleOwner.lifecycleScope.launch {
            current.forEach { plan ->
                taskProgress[plan.id] = StudyPlanListAdapter.TaskProgress(
                    totalTasks = viewModel.getTaskCountByPlanId(plan.id),
                    completedTasks = viewModel.getTaskCountByPlanIdAndStatus(plan.id, StudyPlanTaskStatus.COMPLETED)
                )
            }
            // Redraws only if the view still exists when the counting finishes.
            _binding?.let { adapter.refreshProgress(it.plansRecyclerView) }
        }
    }

    companion object {

        @JvmStatic
        fun onPlanClicked(fragment: StudyPlanFragment, plan: StudyPlan): Any {
            val intent = Intent(fragment.requireContext(), StudyPlanDetailActivity::class.java)
            // The detail screen gets only the plan's id, under "plan_id".
            intent.putExtra("plan_id", plan.id)
            fragment.startActivity(intent)
            return Unit
        }

        @JvmStatic
        fun onEditRequested(fragment: StudyPlanFragment, plan: StudyPlan): Any {
            // The same dialog as for creating, opened with the stored plan so its fields start
            // filled in.
            StudyPlanDialog(existingPlan = plan, onPlanCreated = { edited ->
                // The dialog builds a new plan; id and creation time stay the stored plan's.
                fragment.viewModel.updatePlan(edited.copy(id = plan.id, createdAt = plan.createdAt))
            }).show(fragment.parentFragmentManager, "StudyPlanDialog")
            return Unit
        }

        @JvmStatic
        fun requestDeletePlan(fragment: StudyPlanFragment, plan: StudyPlan): Any {
            // Deleting happens only after confirmation; Cancel has no listener and just closes the
            // dialog.
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.delete)
                .setMessage(fragment.getString(R.string.study_plan_delete_confirm, plan.name))
                .setPositiveButton(R.string.delete) { dialog, which -> onDeleteConfirmed(fragment, plan, dialog, which) }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return Unit
        }

        @JvmStatic
        fun onDeleteConfirmed(fragment: StudyPlanFragment, plan: StudyPlan, dialog: DialogInterface, which: Int) {
            fragment.viewModel.deletePlan(plan)
            // Drops the cached counts so they do not stay behind for a plan that is gone.
            fragment.taskProgress.remove(plan.id)
        }

        @JvmStatic
        fun findTaskProgress(fragment: StudyPlanFragment, plan: StudyPlan): Any? {
            // Null for a plan whose counts have not been loaded yet or were removed on delete.
            return fragment.taskProgress[plan.id]
        }

        @JvmStatic
        fun insertNewPlan(fragment: StudyPlanFragment, plan: StudyPlan): Any {
            // Nothing is added to the shown list here; the new row appears when plans emits, and
            // that emission also counts its tasks.
            fragment.viewModel.insertPlan(plan)
            return Unit
        }

        @JvmStatic
        fun onPlansChanged(fragment: StudyPlanFragment, plans: List<*>): Any {
            // Keeps only the StudyPlan elements of the untyped list.
            fragment.showPlans(plans.filterIsInstance<StudyPlan>())
            return Unit
        }
    }
}
