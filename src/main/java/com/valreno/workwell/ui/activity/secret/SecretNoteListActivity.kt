/*
 * Lists secret notes from the view model's observed list, caches them in allNotes, and shows
 * either all of them or, while searchQuery is set, the view model's search results. The activity's
 * private methods build the layout manager, popup and dialogs. Clicks and adapter callbacks are
 * wired through SecretNoteListClickListener and SecretNoteListFunction objects made from the
 * activity and a number. The companion handlers take the activity as a parameter and read and
 * change its private fields directly. viewMode, searchQuery, allNotes, sortPopup and renamingNote
 * carry the page's state between these calls.
 */
package com.valreno.workwell.ui.activity.secret

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.SecretNote
import com.valreno.workwell.data.repository.SecretNoteRepository
import com.valreno.workwell.databinding.ActivitySecretNoteListBinding
import com.valreno.workwell.databinding.DialogSecretNoteSearchBinding
import com.valreno.workwell.ui.adapter.SecretNoteAdapter
import com.valreno.workwell.ui.dialog.secret.SecretNoteDetailViewDialog
import com.valreno.workwell.ui.viewmodel.SecretNoteViewModel
import kotlinx.coroutines.launch

/**
 * 小秘密列表页面
 * Opened from the home screen after the password dialog (extra "password", the password typed
 * there) or, when the password is turned off, without it. Shows the notes as a list or a grid,
 * searches them, opens a note's detail view, edits (renames) and deletes one note from its
 * long-press menu, deletes several after selecting them, and opens the editor and the lock
 * settings.
 */
class SecretNoteListActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySecretNoteListBinding
    private lateinit var viewModel: SecretNoteViewModel
    private lateinit var adapter: SecretNoteAdapter

    // 打开页面时输入的密码，密码关闭时为 null
    private var password: String? = null

    /**
     * Set only by the field initializer and the popup handler, and onCreate ignores
     * savedInstanceState, so a recreated page starts in list view again.
     */
    private var viewMode = ViewMode.LIST

    // 当前搜索关键词，空表示显示全部
    private var searchQuery = ""

    // 最近一次从数据库收到的全部笔记
    private var allNotes: List<SecretNote> = emptyList()

    /**
     * Kept so onViewModeOptionClicked can dismiss the popup it belongs to; null when none is open.
     */
    private var sortPopup: PopupWindow? = null

    // The note whose rename dialog is open
    private var renamingNote: SecretNote? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecretNoteListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null when the extra is missing. The value is only passed on to
        // the settings page.
        password = intent.getStringExtra("password")

        // 初始化 ViewModel
        val database = WorkWellDatabase.getDatabase(this)
        // The view model is constructed directly, so each onCreate gets a new instance with no
        // shared state.
        viewModel = SecretNoteViewModel(SecretNoteRepository(database.secretNoteDao))

        setupTitleBar()
        setupAdapter()

        binding.sortText.setOnClickListener(SecretNoteListClickListener(this, 2))
        binding.fab.setOnClickListener(SecretNoteListClickListener(this, 4))
        binding.batchDeleteButton.setOnClickListener(SecretNoteListClickListener(this, 5))

        // observe(this, ...) ties delivery to this activity as lifecycle owner.
        viewModel.allNotes.observe(this, SecretNoteListFunction(this, 1)::invoke)
    }

    private fun setupTitleBar() {
        binding.titleBar.setNavigationOnClickListener(SecretNoteListClickListener(this, 1))
        binding.titleBar.setSecondMenuIcon(R.drawable.ic_search)
        binding.titleBar.setSecondMenuOnClickListener(SecretNoteListClickListener(this, 3))
        binding.titleBar.setMenuIcon(R.drawable.ic_settings)
        binding.titleBar.setMenuOnClickListener(SecretNoteListClickListener(this, 6))
    }

    private fun setupAdapter() {
        adapter = SecretNoteAdapter(
            onItemClick = SecretNoteListFunction(this, 0)::invoke,
            onItemEdit = SecretNoteListFunction(this, 4)::invoke,
            onItemDelete = SecretNoteListFunction(this, 5)::invoke,
            getPreview = { note -> viewModel.getNotePreview(note) }
        )
        binding.noteRecyclerView.adapter = adapter
        // applyViewMode calls adapter.setViewMode, so it must run after adapter is assigned;
        // earlier it would throw on the uninitialized lateinit.
        applyViewMode()
    }

    /**
     * 列表或网格显示
     */
    private fun applyViewMode() {
        // Example: GRID gives a two-column grid. The adapter gets the matching mode, and the sort
        // label names the current mode.
        binding.noteRecyclerView.layoutManager = when (viewMode) {
            ViewMode.LIST -> LinearLayoutManager(this)
            ViewMode.GRID -> GridLayoutManager(this, 2)
        }
        adapter.setViewMode(viewMode.toAdapterViewMode())
        binding.sortText.setText(
            if (viewMode == ViewMode.LIST) R.string.secret_note_view_list else R.string.secret_note_view_grid
        )
    }

    /**
     * 显示全部笔记，或搜索中时显示匹配的笔记
     */
    private fun showNotes() {
        // With no query the cached allNotes are shown without a new database lookup.
        if (searchQuery.isEmpty()) {
            submitNotes(allNotes)
        } else {
            // The query is copied before the suspending call so the result can be checked against
            // searchQuery afterwards. Example: if "a" and then "ab" are searched and the "a"
            // lookup returns last, its results are dropped because "a" no longer equals
            // searchQuery.
            val query = searchQuery
            lifecycleScope.launch {
                val results = viewModel.searchNotes(query)
                // A newer search or a cleared search replaces this one.
                if (query == searchQuery) submitNotes(results)
            }
        }
    }

    private fun submitNotes(notes: List<SecretNote>) {
        adapter.submitList(notes)
        // The empty message depends on whether a search is active, and it is visible only when the
        // submitted list has no notes.
        binding.emptyStateText.setText(
            if (searchQuery.isEmpty()) R.string.secret_note_empty else R.string.secret_note_search_empty
        )
        binding.emptyStateText.isVisible = notes.isEmpty()
    }

    /**
     * 视图模式弹窗（列表 / 网格）
     */
    private fun showSortDialog(anchor: View) {
        val popupView = layoutInflater.inflate(R.layout.popup_secret_note_sort, null)
        // The fourth argument makes the popup focusable; together with isOutsideTouchable, a tap
        // outside closes it.
        val popup = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(this@SecretNoteListActivity, R.drawable.popup_background))
            elevation = 8f
            isOutsideTouchable = true
        }
        // Both options get a listener built with the same number, so they must be told apart by
        // the view, as onViewModeOptionClicked does with view.id.
        popupView.findViewById<View>(R.id.popupListViewButton).setOnClickListener(SecretNoteListClickListener(this, 0))
        popupView.findViewById<View>(R.id.popupGridViewButton).setOnClickListener(SecretNoteListClickListener(this, 0))
        sortPopup = popup
        popup.showAsDropDown(anchor)
    }

    /**
     * 搜索弹窗
     */
    private fun showSearchDialog() {
        val dialogBinding = DialogSecretNoteSearchBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create()
        // A transparent window background lets the inflated layout's own background show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The field is prefilled with the current query. Confirm passes the raw text, or an empty
        // string when the field has none.
        dialogBinding.searchEditText.setText(searchQuery)
        dialogBinding.searchCancelButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.searchConfirmButton.setOnClickListener {
            SecretNoteListFunction(this, 2).invoke(dialogBinding.searchEditText.text?.toString() ?: "")
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 修改笔记内容弹窗; "open editor" continues in the full editor.
     */
    private fun showRenameNoteDialog(note: SecretNote) {
        // Stored for onRenameSaveClicked, which reads the note from here instead of receiving it.
        renamingNote = note
        val editText = TextInputEditText(this).apply {
            setText(note.content)
            setSelection(note.content.length)
        }
        val inputLayout = TextInputLayout(this).apply {
            // 20dp in pixels. At density 2.0 that is 40px left and right, 20px on top and 0 at the
            // bottom.
            val padding = (20 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, 0)
            addView(editText)
        }
        // The neutral button closes the dialog by default and opens the full editor for this
        // note's id, without saving what was typed here.
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.secret_note_rename_title)
            .setView(inputLayout)
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.cancel, null)
            .setNeutralButton(R.string.secret_note_open_editor) { _, _ -> openEditor(note.id) }
            .create()
        dialog.show()
        // Set after show() so that an empty text keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // The handler receives the text field, the activity and the dialog, and it decides
            // itself whether to dismiss.
            onRenameSaveClicked(editText, this, dialog, it)
        }
    }

    private fun openEditor(noteId: Long) {
        val intent = Intent(this, SecretNoteEditorActivity::class.java)
        // The editor reads this with a default of -1, so -1L here opens it in new-note mode.
        intent.putExtra("note_id", noteId)
        startActivity(intent)
    }

    private fun exitMultiSelectMode() {
        adapter.exitMultiSelectMode()
        // Puts back the plain label in place of the selected-count text.
        binding.batchDeleteButton.setText(R.string.secret_note_batch_delete)
    }

    companion object {

        /**
         * 视图模式弹窗中的选项
         */
        @JvmStatic
        fun onViewModeOptionClicked(activity: SecretNoteListActivity, view: View) {
            // Any view other than the grid option selects LIST.
            activity.viewMode = if (view.id == R.id.popupGridViewButton) ViewMode.GRID else ViewMode.LIST
            activity.applyViewMode()
            // Dismissed and cleared so a later popup is tracked on its own.
            activity.sortPopup?.dismiss()
            activity.sortPopup = null
        }

        /**
         * 返回：先退出多选，再清除搜索，最后关闭页面
         */
        @JvmStatic
        fun onNavigationClicked(activity: SecretNoteListActivity, view: View) {
            when {
                activity.adapter.isMultiSelectMode() -> activity.exitMultiSelectMode()
                // Clearing goes through handleTextInput, which resets the title and shows the full
                // cached list again.
                activity.searchQuery.isNotEmpty() -> handleTextInput(activity, "")
                else -> activity.finish()
            }
        }

        @JvmStatic
        fun onSortClicked(activity: SecretNoteListActivity, view: View) {
            activity.showSortDialog(view)
        }

        @JvmStatic
        fun onSearchClicked(activity: SecretNoteListActivity, view: View) {
            activity.showSearchDialog()
        }

        /**
         * 新建笔记
         */
        @JvmStatic
        fun onNewNoteClicked(activity: SecretNoteListActivity, view: View) {
            // -1L is the value the editor turns into new-note mode.
            activity.openEditor(-1L)
        }

        /**
         * 批量删除：第一次点击进入多选，再次点击确认删除所选笔记
         */
        @JvmStatic
        fun onBatchDeleteClicked(activity: SecretNoteListActivity, view: View) {
            if (!activity.adapter.isMultiSelectMode()) {
                // First tap: enter multi-select and label the button with a count of 0, with no
                // dialog yet.
                activity.adapter.enterMultiSelectMode(SecretNoteListFunction(activity, 3)::invoke)
                handleNumberValue(activity, 0)
                return
            }
            val selected = activity.adapter.getSelectedNotes()
            // A second tap with nothing selected just leaves multi-select without asking.
            if (selected.isEmpty()) {
                activity.exitMultiSelectMode()
                return
            }
            // The message includes the number of selected notes, for example 3 when three are
            // checked.
            AlertDialog.Builder(activity)
                .setTitle(R.string.delete)
                .setMessage(activity.getString(R.string.secret_note_delete_selected_confirm, selected.size))
                .setPositiveButton(R.string.delete) { dialog, which -> onDeleteNotesConfirmed(activity, selected, dialog, which) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /**
         * 锁定设置
         */
        @JvmStatic
        fun onSettingsClicked(activity: SecretNoteListActivity, view: View) {
            val intent = Intent(activity, SecretNoteSettingsActivity::class.java)
            // This may be null when the page was opened without a password.
            intent.putExtra("password", activity.password)
            activity.startActivity(intent)
        }

        /**
         * 点击笔记：查看详情
         */
        @JvmStatic
        fun onNoteClicked(activity: SecretNoteListActivity, note: SecretNote): Any {
            // Shows the note's full content in a dialog fragment under this tag.
            SecretNoteDetailViewDialog(note.content).show(activity.supportFragmentManager, "SecretNoteDetailViewDialog")
            return Unit
        }

        @JvmStatic
        fun handleNoteListUpdate(activity: SecretNoteListActivity, notes: List<*>): Any {
            // The list arrives untyped, so filterIsInstance keeps only SecretNote elements before
            // caching them.
            activity.allNotes = notes.filterIsInstance<SecretNote>()
            activity.showNotes()
            return Unit
        }

        /**
         * 搜索关键词；空字符串清除搜索
         */
        @JvmStatic
        fun handleTextInput(activity: SecretNoteListActivity, query: String): Any {
            // Trimmed, so a query of only spaces clears the search. Example: "  cat " is stored as
            // "cat" and shown in the title.
            activity.searchQuery = query.trim()
            if (activity.searchQuery.isEmpty()) {
                activity.binding.titleBar.setTitle(R.string.secret_note)
            } else {
                activity.binding.titleBar.setTitle(activity.getString(R.string.secret_note_search_title, activity.searchQuery))
            }
            activity.showNotes()
            return Unit
        }

        /**
         * 多选数量变化
         */
        @JvmStatic
        fun handleNumberValue(activity: SecretNoteListActivity, count: Int): Any {
            // The label embeds the current count, starting from 0 when multi-select begins.
            activity.binding.batchDeleteButton.text = activity.getString(R.string.secret_note_delete_selected, count)
            return Unit
        }

        /**
         * 长按菜单“编辑”
         */
        @JvmStatic
        fun onNoteEditClicked(activity: SecretNoteListActivity, note: SecretNote): Any {
            activity.showRenameNoteDialog(note)
            return Unit
        }

        /**
         * 长按菜单“删除”
         */
        @JvmStatic
        fun onNoteDeleteClicked(activity: SecretNoteListActivity, note: SecretNote): Any {
            // Only asks for confirmation; the row is deleted in onDeleteNoteConfirmed when Delete
            // is tapped.
            AlertDialog.Builder(activity)
                .setTitle(R.string.delete)
                .setMessage(R.string.secret_note_delete_confirm)
                .setPositiveButton(R.string.delete) { dialog, which -> onDeleteNoteConfirmed(activity, note, dialog, which) }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return Unit
        }

        /**
         * 保存修改后的笔记内容
         */
        @JvmStatic
        fun onRenameSaveClicked(editText: TextInputEditText, activity: SecretNoteListActivity, dialog: AlertDialog, view: View) {
            // Trimmed text is what gets saved. A blank field shows a toast and returns, and
            // because this listener replaced the button's default, the dialog stays open.
            val content = editText.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                Toast.makeText(activity, R.string.secret_note_rename_empty, Toast.LENGTH_SHORT).show()
                return
            }
            // With no stored note, nothing is saved and the dialog stays open.
            val note = activity.renamingNote ?: return
            activity.viewModel.updateNote(note.id, content)
            // Cleared only after the update has been requested, just before the dialog closes.
            activity.renamingNote = null
            dialog.dismiss()
        }

        @JvmStatic
        fun onDeleteNotesConfirmed(activity: SecretNoteListActivity, notes: List<*>, dialog: DialogInterface, which: Int) {
            // Each note is deleted by its own view model call, then multi-select ends whether or
            // not the list held any notes.
            notes.filterIsInstance<SecretNote>().forEach { activity.viewModel.deleteNote(it) }
            activity.exitMultiSelectMode()
        }

        @JvmStatic
        fun onDeleteNoteConfirmed(activity: SecretNoteListActivity, note: SecretNote, dialog: DialogInterface, which: Int) {
            activity.viewModel.deleteNote(note)
        }
    }
}

/**
 * The when has no else branch, so any value added to ViewMode must be mapped here before the code
 * compiles.
 */
fun ViewMode.toAdapterViewMode(): SecretNoteAdapter.ViewMode = when (this) {
    ViewMode.LIST -> SecretNoteAdapter.ViewMode.LIST
    ViewMode.GRID -> SecretNoteAdapter.ViewMode.GRID
}
