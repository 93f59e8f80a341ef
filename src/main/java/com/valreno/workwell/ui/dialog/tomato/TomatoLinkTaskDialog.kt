/*
 * Bottom sheet that lists every tomato task in the database, lets the user toggle which ones are
 * linked, or leaves to create a new one. onViewCreated sizes the sheet and builds an adapter
 * seeded with selectedIds, then loads the tasks on the IO dispatcher and shows either the list or
 * an empty state. Each tap toggles the adapter's selection and passes the whole new id list to
 * onSelectionChanged, so the dialog keeps no selection of its own. The create button calls
 * onCreateNew before dismissing.
 */
package com.valreno.workwell.ui.dialog.tomato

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
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.DialogTomatoLinkBinding
import com.valreno.workwell.ui.adapter.TomatoLinkAdapter
import com.valreno.workwell.ui.adapter.TomatoLinkItem
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 番茄任务关联对话框
 */
class TomatoLinkTaskDialog(
    private val currentTask: Task? = null,
    private val selectedIds: Set<Long> = emptySet(),
    private val onSelectionChanged: (List<Long>) -> Unit = {},
    private val onCreateNew: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Set in onCreateView and cleared in onDestroyView; binding throws on access while this is
    // null.
    private var _binding: DialogTomatoLinkBinding? = null
    private val binding get() = _binding!!

    private var currentItems: List<TomatoLinkItem> = emptyList()

    private lateinit var adapter: TomatoLinkAdapter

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
        _binding = DialogTomatoLinkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheetBehavior()
        setupTitle()
        setupRecyclerView()
        setupCreateButton()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupBottomSheetBehavior() {
        // Does nothing unless the fragment is shown as a BottomSheetDialog with the standard sheet
        // container.
        val dialog = dialog as? BottomSheetDialog
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Height is 70% of the screen: a 2000 px tall display gives a 1400 px sheet, used
                // alike for its layout height, max height and peek height.
                val height = (resources.displayMetrics.heightPixels * 0.7).toInt()
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = height
                bottomSheet.layoutParams = layoutParams
                behavior.maxHeight = height
                behavior.peekHeight = height
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = false
                behavior.isDraggable = true
            }
    }

    private fun setupTitle() {
        binding.dialogTitle.text = getString(R.string.tomato_link_title)
    }

    private fun setupRecyclerView() {
        // The adapter gets its own mutable copy of selectedIds, so toggles leave the constructor's
        // set unchanged, and the adapter's set becomes the one place selection is held.
        adapter = TomatoLinkAdapter(
            selectedIdSet = selectedIds.toMutableSet()
        ) { item ->
            onItemClick(item)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because inside apply, adapter would mean the
            // RecyclerView's own property.
            adapter = this@TomatoLinkTaskDialog.adapter
            addItemDecoration(CardItemDecoration())
        }
    }

    private fun setupCreateButton() {
        binding.createNewButton.setOnClickListener {
            // onCreateNew runs before dismiss, while the fragment is still attached.
            onCreateNew()
            dismiss()
        }
    }

    private fun onItemClick(item: TomatoLinkItem) {
        val tomatoTaskId = item.tomatoTask.id
        // Toggle first so the list sent out already includes this tap: with ids 1 and 2 selected,
        // tapping 2 sends a list holding only 1.
        adapter.toggleSelection(tomatoTaskId)
        val newSelected = adapter.selectedIds.toList()

        onSelectionChanged(newSelected)
    }

    private fun loadData() {
        lifecycleScope.launch {
            try {
                val items = loadTomatoTasks()

                if (items.isEmpty()) {
                    // 显示空状态
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyState.visibility = View.VISIBLE
                    binding.emptyStateText.text = getString(R.string.tomato_link_empty)
                } else {
                    // 显示番茄任务列表
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyState.visibility = View.GONE
                    currentItems = items
                    adapter.submitList(items)
                }
            } catch (e: Exception) {
                // The toast needs an attached fragment for getString; the stack trace prints
                // either way.
                if (isAdded) ToastUtils.show(getString(R.string.load_data_failed))
                e.printStackTrace()
            }
        }
    }

    private suspend fun loadTomatoTasks(): List<TomatoLinkItem> {
        return withContext(Dispatchers.IO) {
            // requireContext throws if the fragment is detached by now; the catch in loadData
            // absorbs that.
            val context = requireContext()
            val database = WorkWellDatabase.getDatabase(context)
            val tomatoTaskDao = database.tomatoTaskDao

            // 获取所有番茄任务
            val allTomatoTasks = tomatoTaskDao.getAllOnce()

            allTomatoTasks.map { tomatoTask ->
                TomatoLinkItem(tomatoTask = tomatoTask)
            }
        }
    }

    inner class CardItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0

            // Cards get 8 px at the outer edges and 4 px on inner sides, so neighbours sit 8 px
            // apart; with three items, position 0 gets top 8 and bottom 4, position 1 gets 4 and
            // 4, position 2 gets 4 and 8.
            outRect.top = if (position == 0) 8 else 4
            outRect.bottom = if (position == itemCount - 1) 8 else 4
            outRect.left = 0
            outRect.right = 0
        }
    }
}
