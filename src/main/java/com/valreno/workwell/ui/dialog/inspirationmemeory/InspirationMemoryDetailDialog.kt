/*
 * Shows every note in a horizontally paged list, opened at the note it was given, and reports
 * which note is on screen through onNoteChanged. onViewCreated finds the starting index by id,
 * then sizes the window, wires the close button and builds the list. currentNoteIndex is shared by
 * the first scroll and the scroll listener, which updates it whenever a new page settles. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.valreno.workwell.ui.dialog.inspirationmemeory

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.databinding.DialogInspirationMemoryDetailBinding
import com.valreno.workwell.ui.adapter.inspirationmemeory.InspirationMemoryDetailAdapter

/**
 * Because every parameter has a default, Kotlin also gives the class the no-argument constructor
 * that fragment recreation needs.
 */
class InspirationMemoryDetailDialog(
    private val note: InspirationMemoryNote = InspirationMemoryNote(content = ""),
    private val allNotes: List<InspirationMemoryNote> = emptyList(),
    private val onNoteChanged: ((InspirationMemoryNote) -> Unit)? = null // 回调当前显示的note变化
) : DialogFragment() {

    private var _binding: DialogInspirationMemoryDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: InspirationMemoryDetailAdapter

    /**
     * Index into allNotes of the page on screen. It stays 0 when the note is absent or the list is
     * empty.
     */
    private var currentNoteIndex: Int = 0
    
    // SnapHelper 用于精确居中对齐
    private var snapHelper: PagerSnapHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogInspirationMemoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 找到当前note在列表中的索引
        currentNoteIndex = allNotes.indexOfFirst { it.id == note.id }
        // indexOfFirst gives -1 when no note in allNotes shares note.id, so the dialog then opens
        // on the first page.
        if (currentNoteIndex == -1) {
            currentNoteIndex = 0
        }

        setupDialogWindow()
        setupCloseButton()
        setupRecyclerView()
    }

    private fun setupDialogWindow() {
        dialog?.window?.let { window ->
            val displayMetrics = resources.displayMetrics
            // For example, a 1080×2400 screen gives a 1069×2040 window, because toInt truncates
            // the fractions.
            val width = (displayMetrics.widthPixels * 0.99).toInt() // 宽度99%
            val height = (displayMetrics.heightPixels * 0.85).toInt() // 高度85%

            val layoutParams = window.attributes
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.5f
            window.attributes = layoutParams
            // Clears the default window background so that only the inflated layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            
            // 设置对话框打开和关闭动画
            window.setWindowAnimations(R.style.DialogAnimation)
        }
    }

    override fun onStart() {
        super.onStart()
        // Lets both the back action and a tap outside the window close the dialog.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        // 使用所有笔记列表创建适配器
        adapter = InspirationMemoryDetailAdapter(allNotes) { changedNote ->
            // Item变化时回调
            onNoteChanged?.invoke(changedNote)
        }

        // 使用水平方向的LinearLayoutManager
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.noteRecyclerView.layoutManager = layoutManager
        binding.noteRecyclerView.adapter = adapter
        
        // 清除 padding
        binding.noteRecyclerView.setPadding(0, 0, 0, 0)
        binding.noteRecyclerView.clipToPadding = false
        
        // 使用 SnapHelper 精确居中对齐，实现分页滑动效果
        snapHelper = PagerSnapHelper()
        snapHelper?.attachToRecyclerView(binding.noteRecyclerView)

        // 滚动到当前note的位置
        binding.noteRecyclerView.post {
            binding.noteRecyclerView.scrollToPosition(currentNoteIndex)
        }

        // 监听滚动，根据SnapHelper对齐的位置更新当前note
        binding.noteRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 只在滚动停止时更新
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val snapView = snapHelper?.findSnapView(layoutManager) ?: return
                    val position = layoutManager.getPosition(snapView)
                    
                    // The range check also rejects a negative position. For example, a swipe from
                    // page 2 to 3 sets the index to 3 and reports allNotes[3]. Settling back on
                    // page 2 reports nothing.
                    if (position >= 0 && position < allNotes.size && position != currentNoteIndex) {
                        currentNoteIndex = position
                        // 通知外部监听器，当前dialog展示的note已经发生变化
                        onNoteChanged?.invoke(allNotes[currentNoteIndex])
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        _binding = null
    }
}
