/*
 * Shows a bottom sheet listing either to-do tasks or study plans from the local database so the
 * user can pick items to link to a flag. onViewCreated runs the setup steps in order: sheet
 * sizing, title, list and adapter (seeded with selectedIds), the create button, and finally
 * loadData. loadData queries on the IO dispatcher and then fills either the list or an empty
 * state. currentItems keeps the last loaded list, so the click handler can turn the adapter's
 * selected ids back into task or study plan objects for onSelectionChanged.
 */
package com.valreno.workwell.ui.dialog.flag

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.DialogFlagLinkBinding
import com.valreno.workwell.ui.adapter.FlagLinkAdapter
import com.valreno.workwell.ui.adapter.FlagLinkItem
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor arguments live only in this instance's memory and are not put in the arguments
 * bundle. onSelectionChanged receives a List<Any> holding the tasks or study plans themselves, not
 * their wrapper items.
 */
class FlagLinkTaskDialog(
    private val currentFlag: Flag? = null,
    private val linkType: LinkType = LinkType.TODO_LIST,
    private val selectedIds: Set<Long> = emptySet(),
    private val onSelectionChanged: (List<Any>) -> Unit = {},
    private val onCreateNew: () -> Unit = {}
) : BottomSheetDialogFragment() {

    enum class LinkType {
        TODO_LIST,
        STUDY_PLAN
    }

    private var _binding: DialogFlagLinkBinding? = null
    // Valid only between onCreateView and onDestroyView; reading it outside that window throws a
    // NullPointerException.
    private val binding get() = _binding!!

    private lateinit var adapter: FlagLinkAdapter
    // Starts empty and is replaced only when a load returns a non-empty list.
    private var currentItems = listOf<FlagLinkItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFlagLinkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheetBehavior()
        setupTitle()
        setupRecyclerView()
        setupCreateButton()
        loadData()
    }

    private fun setupBottomSheetBehavior() {
        (dialog as? BottomSheetDialog)?.run {
            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // 设置高度为屏幕的70%
                val height = (resources.displayMetrics.heightPixels * 0.7).toInt()
                // 设置对话框高度
                val layoutParams = it.layoutParams
                // Reassigning layoutParams makes the sheet view pick up the new height. For
                // example, a 2000 px tall screen gives a height of 1400 px.
                layoutParams.height = height
                it.layoutParams = layoutParams
                
                behavior.apply {
                    maxHeight = height
                    // With the peek height equal to the full height, the sheet opens expanded at
                    // 70% of the screen, not partly visible.
                    peekHeight = height
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = false
                    isDraggable = true
                }
            }
        }
    }

    private fun setupTitle() {
        binding.dialogTitle.text = when (linkType) {
            LinkType.TODO_LIST -> getString(R.string.flag_link_todo_title)
            LinkType.STUDY_PLAN -> getString(R.string.flag_link_study_plan_title)
        }
    }

    private fun setupRecyclerView() {
        // toMutableSet gives the adapter its own copy, so toggling never changes the caller's
        // selectedIds set.
        adapter = FlagLinkAdapter(selectedIds.toMutableSet()) { item ->
            // 切换点击项的选中状态，并回调当前所有选中项
            val selectedId = when (item) {
                is FlagLinkItem.TaskItem -> item.task.id
                is FlagLinkItem.StudyPlanItem -> item.studyPlan.id
            }
            adapter.toggleSelection(selectedId)
            // Each selected id is looked up with a linear search of currentItems. Ids with no
            // matching loaded item, such as preselected ids that are absent from the database
            // result, become null and are dropped by filterNotNull.
            val selectedItems = adapter.getSelectedIds().map { id ->
                currentItems.find { item ->
                    when (item) {
                        is FlagLinkItem.TaskItem -> item.task.id == id
                        is FlagLinkItem.StudyPlanItem -> item.studyPlan.id == id
                    }
                }?.let { item ->
                    when (item) {
                        is FlagLinkItem.TaskItem -> item.task
                        is FlagLinkItem.StudyPlanItem -> item.studyPlan
                    }
                }
            }.filterNotNull()
            // Called on every tap with the whole current selection, not just the item that
            // changed.
            onSelectionChanged(selectedItems)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The label is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@FlagLinkTaskDialog.adapter
            addItemDecoration(CardItemDecoration())
        }
    }

    private fun setupCreateButton() {
        binding.createNewButton.setOnClickListener {
            onCreateNew()
            // The callback runs before the dialog closes.
            dismiss()
        }
    }

    private fun loadData() {
        lifecycleScope.launch {
            try {
                val items = when (linkType) {
                    LinkType.TODO_LIST -> loadTasks()
                    LinkType.STUDY_PLAN -> loadStudyPlans()
                }

                // An empty result leaves currentItems and the adapter's list untouched.
                if (items.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyState.visibility = View.VISIBLE
                    binding.emptyStateText.text = when (linkType) {
                        LinkType.TODO_LIST -> getString(R.string.flag_link_todo_empty)
                        LinkType.STUDY_PLAN -> getString(R.string.flag_link_study_plan_empty)
                    }
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyState.visibility = View.GONE
                    // currentItems is set before submitList, so taps on the new rows resolve
                    // against the same list.
                    currentItems = items
                    adapter.submitList(items)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ToastUtils.show(getString(R.string.load_data_failed))
                e.printStackTrace()
            }
        }
    }

    // The query runs on the IO dispatcher so the database read stays off the main thread. The
    // result is returned to the caller's dispatcher for the view updates.
    private suspend fun loadTasks(): List<FlagLinkItem> = withContext(Dispatchers.IO) {
        WorkWellDatabase.getDatabase(requireContext())
            .taskDao
            .getTasksByType(TaskType.TODO_LIST)
            .map { FlagLinkItem.TaskItem(it) }
    }

    private suspend fun loadStudyPlans(): List<FlagLinkItem> = withContext(Dispatchers.IO) {
        WorkWellDatabase.getDatabase(requireContext())
            .studyPlanDao
            .getAllStudyPlans()
            .map { FlagLinkItem.StudyPlanItem(it) }
    }

    /**
     * 卡片项装饰器：
     * - 增加项目间距
     * - 处理第一项和最后一项的特殊边距
     */
    inner class CardItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The values below are raw pixels, not dp. With 3 items the tops are 8, 4, 4 and the
            // bottoms are 4, 4, 8. A single item gets 8 on both sides.
            val position = parent.getChildAdapterPosition(view)
            // With no adapter the count is 0, so only a position of -1 would match the last-item
            // check.
            val itemCount = parent.adapter?.itemCount ?: 0

            outRect.apply {
                // 设置上下间距
                top = if (position == 0) 8 else 4  // 第一项上边距更大
                bottom = if (position == itemCount - 1) 8 else 4  // 最后一项下边距更大
                left = 0  // 不在这里处理左右边距
                right = 0
            }
        }
    }
}
