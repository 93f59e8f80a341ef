/*
 * Shows the to-do task list in a RecyclerView. It takes TaskViewModel.tasks, drops study-plan
 * entries, applies the optional project and priority filters, and orders the rest either
 * automatically or by a drag-defined manual order. The observer callback, the adapter callbacks,
 * the drag/swipe helper and the sort and filter popups all share the fragment fields for filters,
 * sort mode and manual order. The popups change those fields and then run observeData again.
 * Swiping left deletes a task and offers an undo that reinserts it. The sort mode and one-time
 * flags live in the "task_todo_prefs" SharedPreferences, and the first view seeds three example
 * to-dos.
 */
package com.valreno.workwell.ui.fragment.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.Project
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.FragmentTaskTodoBinding
import com.valreno.workwell.model.TaskListItem
import com.valreno.workwell.ui.adapter.PriorityFilterAdapter
import com.valreno.workwell.ui.adapter.ProjectTaskListCategoryAdapter
import com.valreno.workwell.ui.adapter.TaskListAdapter
import com.valreno.workwell.ui.dialog.todo.TaskToDoPreviewDialog
import com.valreno.workwell.ui.dialog.todo.TaskTodoDialog
import com.valreno.workwell.ui.viewmodel.TaskViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskTodoFragment : Fragment() {

    private var _binding: FragmentTaskTodoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var taskViewModel: TaskViewModel
    private lateinit var taskListAdapter: TaskListAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper


    /**
     * Cached from the project observer and read only when the filter popup is built; while it is
     * still empty the popup falls back to the default category projects.
     */
    private var allProjects: List<Project> = emptyList()
    /**
     * Null means no project filter; the "All" chip (id -2) is mapped back to null when selected.
     */
    private var selectedProjectFilter: Long? = null
    private var selectedPriorityFilter: Priority? = null
    private var isManualSort = false
    /**
     * Ids of non-pinned tasks in display order. The drag callback and every automatic sort refresh
     * it, so switching to manual mode starts from the last automatic arrangement.
     */
    private var manualSortOrder: List<Long> = emptyList()

    companion object {
        private const val PREFS_NAME = "task_todo_prefs"
        private const val KEY_HAS_SHOWN_DELETE_HINT = "has_shown_delete_hint"
        private const val KEY_IS_MANUAL_SORT = "is_manual_sort"
        private const val KEY_HAS_SEEDED_DEFAULT_TODOS = "has_seeded_default_todos"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTaskTodoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadSortPreference, which writes to the lateinit taskListAdapter. The
        // adapter callbacks only touch taskViewModel when invoked, so creating the ViewModel
        // afterwards is fine.
        setupRecyclerView()
        val factory = ViewModelFactory()
        taskViewModel = ViewModelProvider(this, factory)[TaskViewModel::class.java]
        loadSortPreference()
        showDeleteHintIfNeeded()
        observeData()
        setupClickListeners()
        loadProjects()
        seedDefaultTodosIfNeeded()
    }

    private fun loadProjects() {
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed.
        WorkWellDatabase.getDatabase(requireContext()).projectDao.observeProjects().observe(viewLifecycleOwner) { projects ->
            allProjects = projects
        }
    }

    private fun setupRecyclerView() {
        taskListAdapter = TaskListAdapter(
            onTaskClick = { task -> showTaskPreviewDialog(task) },
            onTaskComplete = { task ->
                val newStatus = if (task.status == TaskStatus.COMPLETED) TaskStatus.PENDING else TaskStatus.COMPLETED
                taskViewModel.updateTask(task.copy(status = newStatus))
            },
            onTasksReordered = { tasks ->
                if (isManualSort) {
                    // Pinned to-do-list items are excluded because manual mode always places them
                    // ahead of the ordered items, so they never take part in the saved order.
                    val sortedTasks = tasks.filterNot { it.isPinned && it.taskType == TaskType.TODO_LIST }
                    manualSortOrder = sortedTasks.map { it.id }
                }
            },
            onStartDrag = { viewHolder -> itemTouchHelper.startDrag(viewHolder) },
            onTaskDelete = { task ->
                taskViewModel.deleteTask(task)
                showUndoSnackbar(getString(R.string.task_swiped_delete), task) { taskViewModel.insertTask(task) }
            },
            onTaskEdit = { task ->
                showAddTaskDialog(task)
            },
            onTaskPin = { task ->
                val updatedTask = task.copy(isPinned = !task.isPinned)
                taskViewModel.updateTask(updatedTask)
            }
        )
        binding.taskRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = taskListAdapter
        }
        setupItemTouchHelper()
    }

    private fun observeData() {
        taskViewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            var filteredTasks = tasks.filter {
                // Tasks whose description carries a study-plan prefix are hidden from this list
                // entirely.
                !it.description.startsWith("STUDY_PLAN:") &&
                        !it.description.startsWith("STUDY_PLAN_TASK:")
            }

            // Apply project filter
            if (selectedProjectFilter != null) {
                filteredTasks = filteredTasks.filter { it.projectId == selectedProjectFilter }
            }

            // Apply priority filter
            if (selectedPriorityFilter != null) {
                filteredTasks = filteredTasks.filter { it.priority == selectedPriorityFilter }
            }

            // Manual mode puts pinned to-do items first in their incoming order, then sorts the
            // rest by position in manualSortOrder. Ids missing from it (for example, newly added
            // tasks) get Int.MAX_VALUE and, because sortedBy is stable, stay at the end in arrival
            // order. Example: order [7,3] and unpinned [3,9,7] give [7,3,9].
            val sortedList = if (isManualSort) {
                val pinnedItems = filteredTasks.filter { it.isPinned && it.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST }
                val unpinnedItems = filteredTasks.filterNot { it.isPinned && it.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST }

                if (manualSortOrder.isNotEmpty()) {
                    pinnedItems + unpinnedItems.sortedBy { task -> manualSortOrder.indexOf(task.id).let { if (it == -1) Int.MAX_VALUE else it } }
                } else {
                    // With no saved order yet, the current arrival order becomes the manual order.
                    manualSortOrder = unpinnedItems.map { it.id }
                    pinnedItems + unpinnedItems
                }
            } else {
                // The automatic order sorts open tasks before completed ones (false sorts before
                // true). Among open tasks, pinned come first, then descending priority. The last
                // key is the reminder time, or the negated creation time when there is no
                // reminder. Since the negated values are negative, open tasks without a reminder
                // sort ahead of those with one, newest first. Completed tasks share the same pin
                // and priority keys, so they fall through to newest-created first.
                val autoSorted = filteredTasks.sortedWith(
                    compareBy<Task> { it.status == TaskStatus.COMPLETED }
                        .thenBy { task ->
                            when {
                                task.status == TaskStatus.COMPLETED -> false // Completed tasks ignore pinning
                                else -> !task.isPinned // Pinned tasks first
                            }
                        }
                        .thenByDescending { task ->
                            when (task.status) {
                                TaskStatus.COMPLETED -> 0 // Completed tasks don't need priority sorting
                                else -> task.priority // Priority sorting for open tasks
                            }
                        }
                        .thenBy {
                            when (it.status) {
                                TaskStatus.COMPLETED -> -it.createdAt
                                else -> it.reminderTime ?: -it.createdAt
                            }
                        }
                )
                // Recorded so that a later switch to manual mode keeps this arrangement.
                manualSortOrder = autoSorted.map { it.id }
                autoSorted
            }

            // toList() hands the adapter a new list instance on each pass.
            taskListAdapter.submitList(sortedList.toList())

            if (sortedList.isEmpty()) {
                binding.taskRecyclerView.visibility = View.GONE
                binding.emptyStateView.visibility = View.VISIBLE
            } else {
                binding.taskRecyclerView.visibility = View.VISIBLE
                binding.emptyStateView.visibility = View.GONE
            }
        }
    }

    private fun setupItemTouchHelper() {
        val swipeHandler = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Prevent dragging pinned items
                val item = taskListAdapter.getItem(viewHolder.adapterPosition)
                // Drag is disabled for pinned to-do items, while every row can still be swiped
                // left.
                val dragFlags = if (item is TaskListItem.TaskItem && item.task.isPinned && item.task.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST) {
                    0  // Pinned items cannot be dragged
                } else {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                }
                val swipeFlags = ItemTouchHelper.LEFT
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            // Rejects moves of pinned rows and moves of unpinned rows into the pinned block.
            // Example: with 2 pinned rows, dragging from 4 to 1 is refused, while 4 to 2 is
            // accepted.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPos = viewHolder.adapterPosition
                val toPos = target.adapterPosition

                // Prevent dragging pinned items
                val draggedItem = taskListAdapter.getItem(fromPos)
                val targetItem = taskListAdapter.getItem(toPos)

                if (draggedItem is TaskListItem.TaskItem && draggedItem.task.isPinned && draggedItem.task.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST) {
                    return false  // Cannot drag pinned items
                }

                // Count the pinned items, which sit at the top of the list
                var pinnedCount = 0
                // Scans the whole adapter on every move step, so its cost grows with list length.
                for (i in 0 until taskListAdapter.itemCount) {
                    val item = taskListAdapter.getItem(i)
                    if (item is TaskListItem.TaskItem && item.task.isPinned && item.task.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST) {
                        pinnedCount++
                    }
                }

                // Prevent moving unpinned items to pinned positions
                if (fromPos >= pinnedCount && toPos < pinnedCount) {
                    return false
                }

                // Returning true lets ItemTouchHelper keep the dragged view at its new slot.
                taskListAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onChildDraw(
                c: Canvas,
                rv: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Paints only for leftward swipes. The background rectangle spans from the view's
                // right edge back by |dX|, so it grows as the row slides.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
                    val itemView = viewHolder.itemView
                    val background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.swipe_delete_background))
                    val deleteIcon = ContextCompat.getDrawable(requireContext(), android.R.drawable.ic_menu_delete)

                    // Draw background
                    background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    background.draw(c)

                    // Draw icon
                    deleteIcon?.let {
                        // The icon is centred vertically, and its right margin equals its vertical
                        // margin. Example: a 120 px row with a 48 px icon gives a margin of 36, so
                        // the icon sits 36 px inside the right edge.
                        val iconMargin = (itemView.height - it.intrinsicHeight) / 2
                        val iconTop = itemView.top + (itemView.height - it.intrinsicHeight) / 2
                        val iconBottom = iconTop + it.intrinsicHeight
                        val iconRight = itemView.right - iconMargin
                        val iconLeft = iconRight - it.intrinsicWidth
                        it.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                        it.draw(c)
                    }
                }
                // Called after painting so the default handling draws the translated row above the
                // delete background.
                super.onChildDraw(c, rv, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val items = taskListAdapter.getItem(position)

                // Only task rows are deleted; other item types end the callback here.
                if (items !is TaskListItem.TaskItem) return

                val task = items.task

                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        taskViewModel.deleteTask(task)
                        showUndoSnackbar(getString(R.string.task_swiped_delete), task) {
                            taskViewModel.insertTask(task)
                        }
                    }
                }
            }

            // Long press starts a drag, and onStartDrag also allows starting one explicitly from
            // the adapter.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return true
            }
        }
        itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.taskRecyclerView)
    }

    private fun setupClickListeners() {
        binding.fabAddTask.setOnClickListener { showAddTaskDialog(null) }
        binding.sortButton.setOnClickListener { view -> showSortPopup(view) }
        binding.filterButton.setOnClickListener { view -> showFilterPopup(view) }
    }

    private fun showAddTaskDialog(taskToEdit: Task?) {
        val addTaskDialog = TaskTodoDialog(
            onTaskAdded = { task ->
                if (taskToEdit == null) {
                    taskViewModel.insertTask(task)
                } else {
                    // In edit mode the original id is copied onto the dialog's task so the update
                    // targets the same row.
                    taskViewModel.updateTask(task.copy(id = taskToEdit.id))
                }
            },
            existingTask = taskToEdit
        )
        addTaskDialog.show(parentFragmentManager, "AddTaskDialog")
    }

    private fun showSortPopup(view: View) {
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_sort, null)
        // The focusable flag (true) lets the popup close on an outside touch.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val sortAutoOption = popupView.findViewById<TextView>(R.id.sortAutoOption)
        val sortManualOption = popupView.findViewById<TextView>(R.id.sortManualOption)

        // Highlights the option for the mode that is currently active.
        if (isManualSort) {
            sortManualOption.setTextColor(ContextCompat.getColor(requireContext(), R.color.standard_color))
        } else {
            sortAutoOption.setTextColor(ContextCompat.getColor(requireContext(), R.color.standard_color))
        }
        sortAutoOption.setOnClickListener {
            if (isManualSort) {
                isManualSort = false
                taskListAdapter.isManualSortMode = false
                saveSortPreference(false)
                // Re-runs the list pipeline only after tasks have loaded; choosing the already
                // active mode just closes the popup.
                taskViewModel.tasks.value?.let { observeData() }
            }
            popupWindow.dismiss()
        }

        sortManualOption.setOnClickListener {
            if (!isManualSort) {
                isManualSort = true
                taskListAdapter.isManualSortMode = true
                saveSortPreference(true)
                taskViewModel.tasks.value?.let { observeData() }
            }
            popupWindow.dismiss()
        }

        popupWindow.showAsDropDown(view, 0, 0, Gravity.END)
    }

    private fun showFilterPopup(view: View) {
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_filter, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val projectFilterRecyclerView = popupView.findViewById<RecyclerView>(R.id.projectFilterRecyclerView)
        val priorityFilterRecyclerView = popupView.findViewById<RecyclerView>(R.id.priorityFilterRecyclerView)
        val applyFilterButton = popupView.findViewById<View>(R.id.applyFilterButton)

        setupProjectFilterRecyclerView(projectFilterRecyclerView)
        setupPriorityFilterRecyclerView(priorityFilterRecyclerView)

        // Chip taps write the filter fields immediately, and Apply re-runs the pipeline so the
        // list reflects them now.
        applyFilterButton.setOnClickListener {
            taskViewModel.tasks.value?.let { observeData() }
            popupWindow.dismiss()
        }

        popupWindow.showAsDropDown(view, 0, 0, Gravity.END)
    }

    private fun setupProjectFilterRecyclerView(recyclerView: RecyclerView) {
        val projectCategoryAdapter = ProjectTaskListCategoryAdapter(
            onProjectSelected = { project ->
                selectedProjectFilter = if (project?.id == -2L) null else project?.id
            },
            onProjectDelete = { },
            showAddButton = false,
            allowDeselect = false
        )

        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = projectCategoryAdapter
        }

        // Build project list with "All" option
        val allOption = Project(
            id = -2,
            name = getString(R.string.filter_all),
            iconName = "",
            color = "#E0E0E0"
        )

        val categoriesWithVirtualOptions = mutableListOf<Project>()
        categoriesWithVirtualOptions.add(allOption)

        // Before the first project emission, the default category projects are offered instead.
        if (allProjects.isEmpty()) {
            categoriesWithVirtualOptions.addAll(TaskTodoDialog.getDefaultCategoryProjects(requireContext()))
        } else {
            categoriesWithVirtualOptions.addAll(allProjects)
        }

        projectCategoryAdapter.submitList(categoriesWithVirtualOptions)

        // No filter is shown as the "All" entry.
        val currentSelectedId = selectedProjectFilter ?: -2L
        projectCategoryAdapter.setSelectedProject(currentSelectedId)
    }

    private fun setupPriorityFilterRecyclerView(recyclerView: RecyclerView) {
        val priorityFilterAdapter = PriorityFilterAdapter { priority ->
            selectedPriorityFilter = priority
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = priorityFilterAdapter
        }

        priorityFilterAdapter.setSelectedPriority(selectedPriorityFilter)
    }

    private fun showTaskPreviewDialog(task: Task) {
        val previewDialog = TaskToDoPreviewDialog(
            task = task,
            onEditClick = { taskToEdit -> showAddTaskDialog(taskToEdit) }
        )
        previewDialog.show(parentFragmentManager, "TaskPreviewDialog")
    }

    private fun showUndoSnackbar(message: String, task: Task, onUndo: () -> Unit) {
        // Does nothing once the fragment has no view.
        val rootView = view ?: return
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setAction(getString(R.string.undo)) {
                // Undo is ignored if the view has been detached by the time the action is tapped.
                if (rootView.isAttachedToWindow) {
                    onUndo()
                }
            }
            .setAnchorView(binding.fabAddTask)
            .show()
    }

    private fun saveSortPreference(isManualSort: Boolean) {
        val prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        with(prefs.edit()) {
            putBoolean(KEY_IS_MANUAL_SORT, isManualSort)
            // apply() writes asynchronously without blocking the UI thread.
            apply()
        }
    }

    private fun showDeleteHintIfNeeded() {
        val prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val hasShownHint = prefs.getBoolean(KEY_HAS_SHOWN_DELETE_HINT, false)
        if (!hasShownHint) {
            // Marks the delete hint as shown the first time this runs.
            prefs.edit().putBoolean(KEY_HAS_SHOWN_DELETE_HINT, true).apply()
        }
    }

    private fun loadSortPreference() {
        val prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        isManualSort = prefs.getBoolean(KEY_IS_MANUAL_SORT, false)

        // Keeps the adapter's drag mode in line with the restored preference; needs
        // taskListAdapter, so setupRecyclerView must have run.
        taskListAdapter.isManualSortMode = isManualSort
    }

    /**
     * Seeds three default TODO tasks when TODO tab is shown for the first time,
     * covering different priorities and including one with a reminder time.
     */
    private fun seedDefaultTodosIfNeeded() {
        // The application context is captured for the IO block, which runs off the main thread.
        // The titles are resolved below on the main thread before the coroutine starts.
        val appContext = requireContext().applicationContext
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val alreadySeeded = prefs.getBoolean(KEY_HAS_SEEDED_DEFAULT_TODOS, false)
        if (alreadySeeded) return

        val titles = listOf(
            getString(R.string.todo_example_1),
            getString(R.string.todo_example_2),
            getString(R.string.todo_example_3),
        )
        val priorities = listOf(Priority.LOW, Priority.NORMAL, Priority.HIGH)

        // reminder for exactly one task (the NORMAL priority one) tomorrow same time as current time
        val nowCal = Calendar.getInstance()
        // set tomorrow same time
        nowCal.add(Calendar.DAY_OF_YEAR, 1)
        // Adding one day keeps the clock time; for example, 09:15 today becomes 09:15 tomorrow.
        val reminderTomorrowSameTime = nowCal.timeInMillis

        // Launched in the view's lifecycle scope, so it is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // double-check flag inside IO before writing
                if (prefs.getBoolean(KEY_HAS_SEEDED_DEFAULT_TODOS, false)) return@withContext

                val dao = WorkWellDatabase.getDatabase(appContext).taskDao
                val baseTime = System.currentTimeMillis()
                // Index 1, the NORMAL-priority task, is the only one given the reminder.
                for (i in titles.indices) {
                    val todo = Task(
                        title = titles[i],
                        priority = priorities[i],
                        reminderTime = if (i == 1) reminderTomorrowSameTime else null,
                        createdAt = baseTime + i,
                        updatedAt = baseTime + i,
                        taskType = TaskType.TODO_LIST
                    )
                    dao.insertTask(todo)
                }
                // The flag is written only after all three inserts have been made.
                prefs.edit().putBoolean(KEY_HAS_SEEDED_DEFAULT_TODOS, true).apply()
            }
        }
    }
}
