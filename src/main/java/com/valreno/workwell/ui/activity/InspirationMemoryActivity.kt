package com.valreno.workwell.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.databinding.ActivityInspirationMemoryBinding
import com.valreno.workwell.ui.adapter.inspirationmemeory.InspirationMemoryNoteAdapter
import com.valreno.workwell.ui.dialog.inspirationmemeory.InspirationMemoryDetailDialog
import com.valreno.workwell.ui.dialog.inspirationmemeory.InspirationMemoryDialog
import com.valreno.workwell.ui.viewmodel.InspirationMemoryViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory

/**
 * 灵感记忆：闪念、概念理解和阅读感悟笔记的列表
 *
 * Opened from the home screen's entry, and from a mood diary's guide card with the extras
 * context_module and related_item_id; a note created here keeps that context. A tap opens the
 * pager over all notes at the tapped one, a long press offers edit and delete, and the add button
 * opens the note dialog with its three kinds.
 */
class InspirationMemoryActivity : BaseActivity() {

    private lateinit var binding: ActivityInspirationMemoryBinding
    private lateinit var viewModel: InspirationMemoryViewModel
    private lateinit var adapter: InspirationMemoryNoteAdapter

    private var notes: List<InspirationMemoryNote> = emptyList()
    private var contextModule: String? = null
    private var relatedItemId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInspirationMemoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        contextModule = intent.getStringExtra(EXTRA_CONTEXT_MODULE)
        relatedItemId = intent.getStringExtra(EXTRA_RELATED_ITEM_ID)

        viewModel = ViewModelProvider(this, ViewModelFactory())[InspirationMemoryViewModel::class.java]

        binding.titleBar.setNavigationOnClickListener(InspirationMemoryClickListener(this, 0))
        binding.fab.setOnClickListener(InspirationMemoryClickListener(this, 1))

        @Suppress("UNCHECKED_CAST")
        adapter = InspirationMemoryNoteAdapter(
            InspirationMemoryCallback(this, 1) as (InspirationMemoryNote) -> Unit,
            InspirationMemoryCallback(this, 2) as (InspirationMemoryNote) -> Unit,
            InspirationMemoryCallback(this, 3) as (InspirationMemoryNote) -> Unit
        )
        binding.noteRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.noteRecyclerView.adapter = adapter

        val onList = InspirationMemoryCallback(this, 0)
        viewModel.allNotes.observe(this) { onList.invoke(it) }
    }

    private fun showNoteDialog(existingNote: InspirationMemoryNote?) {
        InspirationMemoryDialog(
            existingNote = existingNote,
            contextModule = if (existingNote == null) contextModule else null,
            relatedItemId = if (existingNote == null) relatedItemId else null
        ) { note ->
            if (existingNote == null) {
                viewModel.insertNote(note)
            } else {
                viewModel.updateNote(note)
            }
        }.show(supportFragmentManager, "InspirationMemoryDialog")
    }

    companion object {
        const val EXTRA_CONTEXT_MODULE = "context_module"
        const val EXTRA_RELATED_ITEM_ID = "related_item_id"

        /** The notes, newest first, as the database holds them. */
        @JvmStatic
        fun onListChanged(activity: InspirationMemoryActivity, notes: List<InspirationMemoryNote>?): Any {
            activity.notes = notes.orEmpty()
            activity.adapter.submitList(activity.notes)
            activity.binding.emptyStateText.visibility = if (activity.notes.isEmpty()) View.VISIBLE else View.GONE
            return Unit
        }

        /** A tap on a note: the pager over all notes, opened at this one. */
        @JvmStatic
        fun onNoteClick(activity: InspirationMemoryActivity, note: InspirationMemoryNote): Any {
            InspirationMemoryDetailDialog(note, activity.notes)
                .show(activity.supportFragmentManager, "InspirationMemoryDetailDialog")
            return Unit
        }

        /** Edit, chosen from a note's long-press menu. */
        @JvmStatic
        fun onNoteEdit(activity: InspirationMemoryActivity, note: InspirationMemoryNote): Any {
            activity.showNoteDialog(note)
            return Unit
        }

        /** Delete, chosen from a note's long-press menu. */
        @JvmStatic
        fun onNoteDelete(activity: InspirationMemoryActivity, note: InspirationMemoryNote): Any {
            activity.viewModel.deleteNote(note)
            return Unit
        }

        /** The title bar's back arrow. */
        @JvmStatic
        fun onNavigationClick(activity: InspirationMemoryActivity, view: View) {
            activity.finish()
        }

        /** The add button: a new note, which keeps the context the screen was opened with. */
        @JvmStatic
        fun onAddClick(activity: InspirationMemoryActivity, view: View) {
            activity.showNoteDialog(null)
        }
    }
}
