/*
 * Shows a dialog for creating or editing a note of one of three kinds, with each kind on its own
 * page of a ViewPager2 and the page chosen through tabs. The constructor carries the note being
 * edited, context for a new note and a save callback. On confirm, saveNote reads the fields from
 * the current page's fragment through the pager adapter, checks that the required ones are filled,
 * builds a note and passes it to the callback before closing. The binding, adapter and mediator
 * exist from onCreateView/onViewCreated until onDestroyView clears them.
 */
package com.valreno.workwell.ui.dialog.inspirationmemeory

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.R
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.data.model.NoteContext
import com.valreno.workwell.databinding.DialogInspirationMemoryNoteBinding
import com.valreno.workwell.ui.adapter.inspirationmemeory.InspirationMemoryPagerAdapter

/**
 * A non-null existingNote puts the dialog in edit mode: its page is preselected and filled, and
 * its id, createdAt and (when contextModule is null) context carry over into the saved note.
 */
class InspirationMemoryDialog(
    private val existingNote: InspirationMemoryNote? = null,
    // 上下文信息（新建笔记时）
    private val contextModule: String? = null,
    private val relatedItemId: String? = null,
    private val onNoteSaved: (InspirationMemoryNote) -> Unit = {}
) : DialogFragment() {

    /* 字段 */

    private var _binding: DialogInspirationMemoryNoteBinding? = null
    // Throws if used before onCreateView or after onDestroyView, because _binding is null outside
    // that span.
    private val binding get() = _binding!!
    // 页面适配器
    private var pagerAdapter: InspirationMemoryPagerAdapter? = null
    // TabLayout 与 ViewPager2 的连接器
    private var tabLayoutMediator: TabLayoutMediator? = null

    /* 生命周期 */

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
        _binding = DialogInspirationMemoryNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before loadExistingNote, which needs pagerAdapter and the attached ViewPager2.
        setupViewPager()
        setupClickListeners()

        existingNote?.let {
            loadExistingNote(it)
        }

        // 键盘弹出时平移窗口
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 分离 TabLayoutMediator
        tabLayoutMediator?.detach()
        // Dropping these references keeps the fragment from holding views that no longer exist
        // once its view is destroyed.
        tabLayoutMediator = null
        pagerAdapter = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so size and placement are applied again each time the dialog
        // becomes visible.
        setupDialogWindow()
    }

    private fun setupDialogWindow() {
        dialog?.window?.let { window ->
            dialog?.apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }

            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // With a screen 2000 px tall this gives 1700 px; the window spans the full width and
            // sits at the bottom.
            val dialogHeight = (displayMetrics.heightPixels * 0.85).toInt()
            val params = window.attributes
            params.width = screenWidth
            params.height = dialogHeight
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.5f

            // Reassigning the attributes applies the edited values to the window.
            window.attributes = params
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.DialogAnimation)
        }
    }

    /* 初始化 ViewPager2 和 TabLayout */

    private fun setupViewPager() {
        pagerAdapter = InspirationMemoryPagerAdapter(requireActivity())
        binding.contentViewPager.adapter = pagerAdapter
        binding.contentViewPager.isUserInputEnabled = false  // 不允许用户滑动 Fragment
        // 连接 TabLayout 和 ViewPager2
        tabLayoutMediator = TabLayoutMediator(binding.noteTypeTabLayout, binding.contentViewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.inspiration_memory_type_flash)
                1 -> getString(R.string.inspiration_memory_type_concept)
                2 -> getString(R.string.inspiration_memory_type_reading)
                else -> ""
            }
        }
        tabLayoutMediator?.attach()
        binding.contentViewPager.setCurrentItem(0, false) // 默认显示碎片笔记
    }

    private fun setupClickListeners() {
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { saveNote() }
    }

    private fun loadExistingNote(note: InspirationMemoryNote) {
        // The exhaustive when over the enum maps each type to its tab position.
        val position = when (note.type) {
            InspirationMemoryNoteType.FLASH -> 0
            InspirationMemoryNoteType.CONCEPT -> 1
            InspirationMemoryNoteType.READING -> 2
        }
        binding.contentViewPager.setCurrentItem(position, false)

        // 在 ViewPager2 切换后再填充 Fragment 的内容
        binding.contentViewPager.post {
            // Safe calls make filling a no-op if the adapter or the matching fragment is still
            // null when this runs.
            when (note.type) {
                InspirationMemoryNoteType.FLASH -> {
                    pagerAdapter?.flashNoteFragment?.setContent(note.content)
                }

                InspirationMemoryNoteType.CONCEPT -> {
                    pagerAdapter?.conceptNoteFragment?.apply {
                        setTitle(note.title)
                        setContent(note.content)
                        setExample(note.example)
                        setSource(note.source)
                    }
                }

                InspirationMemoryNoteType.READING -> {
                    pagerAdapter?.readingNoteFragment?.apply {
                        setTitle(note.title)
                        setContent(note.content)
                        setSource(note.source)
                        setExcerpt(note.excerpt)
                        setReflection(note.reflection)
                    }
                }
            }
        }
    }

    private fun saveNote() {
        // Because swiping is disabled, the current item changes only through the tabs or
        // setCurrentItem.
        val selectedPosition = binding.contentViewPager.currentItem
        val noteType = when (selectedPosition) {
            0 -> InspirationMemoryNoteType.FLASH
            1 -> InspirationMemoryNoteType.CONCEPT
            2 -> InspirationMemoryNoteType.READING
            else -> InspirationMemoryNoteType.FLASH
        }

        // Only the fields of the selected type are read; those of the other types stay null, so
        // switching type while editing drops them.
        var content = ""
        var title: String? = null
        var source: String? = null
        var example: String? = null
        var excerpt: String? = null
        var reflection: String? = null

        when (noteType) {
            InspirationMemoryNoteType.FLASH -> {
                content = pagerAdapter?.flashNoteFragment?.getContent().orEmpty()
            }

            InspirationMemoryNoteType.CONCEPT -> {
                val fragment = pagerAdapter?.conceptNoteFragment
                title = fragment?.getTitle()
                content = fragment?.getContent().orEmpty()
                example = fragment?.getExample()
                source = fragment?.getSource()

                // Concept and reading notes need a title, checked before content, so a note with
                // neither filled shows only the title message.
                if (title.isNullOrEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.garden_note_enter_title_required), Toast.LENGTH_SHORT).show()
                    return
                }
            }

            InspirationMemoryNoteType.READING -> {
                val fragment = pagerAdapter?.readingNoteFragment
                title = fragment?.getTitle()
                content = fragment?.getContent().orEmpty()
                source = fragment?.getSource()
                excerpt = fragment?.getExcerpt()
                reflection = fragment?.getReflection()

                if (title.isNullOrEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.garden_note_enter_title_required), Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }

        // orEmpty turns a missing fragment or null content into "", so that case is stopped here
        // too.
        if (content.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.garden_note_enter_content_required), Toast.LENGTH_SHORT).show()
            return
        }

        // 构建上下文信息
        val context = if (contextModule != null) {
            NoteContext(
                module = contextModule,
                relatedItemId = relatedItemId
            )
        } else {
            existingNote?.context
        }

        val note = InspirationMemoryNote(
            id = existingNote?.id ?: 0L,
            type = noteType,
            content = content,
            title = title,
            source = source,
            example = example,
            excerpt = excerpt,
            reflection = reflection,
            createdAt = existingNote?.createdAt ?: System.currentTimeMillis(),
            context = context
        )
        // The callback gets the note before dismiss, while the fragment is still shown.
        onNoteSaved(note)
        dismiss()
    }
}
