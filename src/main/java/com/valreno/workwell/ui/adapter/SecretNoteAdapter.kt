/*
 * Shows secret notes in a RecyclerView as list or grid rows. Each row loads its preview text in
 * the background. Rows work in either normal mode (tap opens the note, long-press shows an
 * edit/delete popup at the finger position) or multi-select mode with checkboxes. bind reads the
 * adapter-level state viewMode, isMultiSelectMode and selectedNotes, so every method that changes
 * that state calls notifyDataSetChanged to rebind all visible rows. Selection is stored as note
 * ids rather than positions, so it survives rebinding and list updates, and getSelectedNotes maps
 * the ids back against currentList.
 */
package com.valreno.workwell.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SecretNote
import com.valreno.workwell.databinding.ItemSecretNoteBinding
import com.valreno.workwell.ui.widget.EditDeletePopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SecretNoteAdapter(
    private val onItemClick: (SecretNote) -> Unit,
    private val onItemEdit: (SecretNote) -> Unit,
    private val onItemDelete: (SecretNote) -> Unit,
    private val getPreview: suspend (SecretNote) -> String,
    private var viewMode: ViewMode = ViewMode.LIST
) : ListAdapter<SecretNote, SecretNoteAdapter.ViewHolder>(DiffCallback()) {

    enum class ViewMode { LIST, GRID }

    private var isMultiSelectMode = false
    private var onSelectionChanged: ((Int) -> Unit)? = null
    /**
     * Ids whose notes leave currentList still count in getSelectedCount but are dropped by
     * getSelectedNotes.
     */
    private val selectedNotes = mutableSetOf<Long>()

    class DiffCallback : DiffUtil.ItemCallback<SecretNote>() {
        // Identity is the id alone, so an edited note is treated as the same row and animated in
        // place.
        override fun areItemsTheSame(oldItem: SecretNote, newItem: SecretNote): Boolean = oldItem.id == newItem.id
        // Relies on SecretNote equality, so a change to any compared field rebinds the row.
        override fun areContentsTheSame(oldItem: SecretNote, newItem: SecretNote): Boolean = oldItem == newItem
    }

    inner class ViewHolder(val binding: ItemSecretNoteBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One pending preview load per holder; cancelling it on rebind stops a recycled holder
         * from showing an earlier note's preview.
         */
        private var previewJob: Job? = null
        fun bind(note: SecretNote) {
            val density = binding.root.context.resources.displayMetrics.density
            val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val heightDp = when (viewMode) {
                ViewMode.LIST -> 100
                ViewMode.GRID -> 110
            }
            // Converts dp to pixels, e.g. LIST at density 2.0 gives 100 * 2.0 = 200 px.
            layoutParams.height = (heightDp * density).toInt()
            
            // Zero height plus weight 1 makes the text fill the space left in a LinearLayout
            // parent; the weight is skipped for any other parent type.
            binding.contentText.layoutParams.height = 0
            (binding.contentText.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
            binding.contentText.maxLines = 2
            binding.contentText.ellipsize = TextUtils.TruncateAt.END
            binding.timeText.visibility = View.VISIBLE
            
            binding.root.layoutParams = layoutParams
            
            // Placeholder stays until the coroutine below replaces it.
            binding.contentText.text = binding.root.context.getString(R.string.secret_note_loading)

            // Last touch-down position, used to anchor the long-press popup menu
            var touchEventX = 0f
            var touchEventY = 0f

            previewJob?.cancel()
            // The scope is new and tied to no lifecycle, so this job is stopped only when the
            // holder cancels it.
            previewJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val preview = getPreview(note)
                    // Rechecks cancellation after the suspend call returns, so a holder rebound
                    // meanwhile keeps the newer note's text.
                    ensureActive()
                    binding.contentText.text = preview
                } catch (e: CancellationException) {
                    // Rethrown so cancellation is not caught below and does not overwrite the text
                    // with the private-content fallback.
                    throw e
                } catch (_: Exception) {
                    // Any other failure from getPreview shows the private-content string instead
                    // of the preview.
                    binding.contentText.text = binding.root.context.getString(R.string.secret_note_private_content)
                }
            }
            
            binding.timeText.text = SimpleDateFormat(binding.root.context.getString(R.string.date_format_mm_dd_hh_mm), Locale.getDefault()).format(Date(note.updatedAt))

            // Returns false so normal click and long-click handling still runs; it only records
            // view-relative coordinates for the popup.
            binding.root.setOnTouchListener { _, ev ->
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    touchEventX = ev.x
                    touchEventY = ev.y
                }
                false
            }
            
            if (isMultiSelectMode) {
                binding.checkBox.visibility = View.VISIBLE
                binding.checkBox.isChecked = selectedNotes.contains(note.id)
                
                // A row tap toggles the id, then syncs the checkbox and reports the new selected
                // count.
                binding.root.setOnClickListener {
                    if (selectedNotes.contains(note.id)) {
                        selectedNotes.remove(note.id)
                    } else {
                        selectedNotes.add(note.id)
                    }
                    binding.checkBox.isChecked = selectedNotes.contains(note.id)
                    onSelectionChanged?.invoke(selectedNotes.size)
                }
                
                // The listener is detached before the programmatic check, so a listener left by
                // the holder's previous note cannot fire and change the wrong selection.
                binding.checkBox.setOnCheckedChangeListener(null)
                binding.checkBox.isChecked = selectedNotes.contains(note.id)
                binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedNotes.add(note.id)
                    } else {
                        selectedNotes.remove(note.id)
                    }
                    onSelectionChanged?.invoke(selectedNotes.size)
                }
                
                // Long-press is disabled while selecting.
                binding.root.setOnLongClickListener(null)
            } else {
                binding.checkBox.visibility = View.GONE
                // Detached so the hidden checkbox cannot change the selection.
                binding.checkBox.setOnCheckedChangeListener(null)
                binding.root.setOnClickListener { onItemClick(note) }
                binding.root.setOnLongClickListener {
                    EditDeletePopupMenu.show(
                        context = it.context,
                        anchorView = it,
                        x = touchEventX,
                        y = touchEventY,
                        showEdit = true,
                        onEdit = { onItemEdit(note) },
                        onDelete = { onItemDelete(note) }
                    )
                    // Consumes the long press, so no click follows it.
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_secret_note, parent, false)
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(ItemSecretNoteBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Each entry starts with an empty selection.
     */
    fun enterMultiSelectMode(onSelectionChanged: (Int) -> Unit) {
        isMultiSelectMode = true
        this.onSelectionChanged = onSelectionChanged
        selectedNotes.clear()
        notifyDataSetChanged()
    }

    fun exitMultiSelectMode() {
        isMultiSelectMode = false
        selectedNotes.clear()
        onSelectionChanged = null
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int = selectedNotes.size

    fun getSelectedNotes(): List<SecretNote> {
        return currentList.filter { selectedNotes.contains(it.id) }
    }

    fun isMultiSelectMode(): Boolean = isMultiSelectMode

    fun setViewMode(mode: ViewMode) {
        viewMode = mode
        // Needed because DiffUtil sees no item change when only the row height differs between
        // modes.
        notifyDataSetChanged()
    }
}
