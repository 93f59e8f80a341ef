/*
 * Displays inspiration memory notes in a RecyclerView list. submitList diffs the previous list
 * against the new one, swaps in the new list, then dispatches the change events, and
 * onBindViewHolder hands each note to ViewHolder.bind. bind fills the row's type label, optional
 * title, highlighted content, date, up to three tags and two links. It also wires click and long
 * press to the constructor callbacks, and the long press opens an edit/delete popup at the last
 * touch-down point.
 */
package com.valreno.workwell.ui.adapter.inspirationmemeory

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.databinding.ItemInspirationMemoryNoteBinding
import com.valreno.workwell.ui.widget.EditDeletePopupMenu
import java.util.regex.Pattern

class InspirationMemoryNoteAdapter(
    private val onNoteClick: (InspirationMemoryNote) -> Unit,
    private val onNoteEdit: (InspirationMemoryNote) -> Unit,
    private val onNoteDelete: (InspirationMemoryNote) -> Unit
) : RecyclerView.Adapter<InspirationMemoryNoteAdapter.ViewHolder>() {

    /**
     * Backing list, replaced only by submitList and read by onBindViewHolder and getItemCount.
     */
    private var notes: List<InspirationMemoryNote> = emptyList()

    inner class ViewHolder(
        private val binding: ItemInspirationMemoryNoteBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(note: InspirationMemoryNote) {
            val context = binding.root.context
            binding.apply {
                // Type
                val typeText = when (note.type) {
                    // The when is used as an expression over the enum, so it must cover every note
                    // type; adding a constant stops compilation until it gets a label.
                    InspirationMemoryNoteType.FLASH -> context.getString(R.string.inspiration_memory_type_flash)
                    InspirationMemoryNoteType.CONCEPT -> context.getString(R.string.inspiration_memory_type_concept)
                    InspirationMemoryNoteType.READING -> context.getString(R.string.inspiration_memory_type_reading)
                }
                binding.typeText.text = typeText

                // Title
                if (!note.title.isNullOrEmpty()) {
                    titleText.text = note.title
                    titleText.visibility = View.VISIBLE
                } else {
                    // Null and empty titles are both hidden, so the row collapses instead of
                    // showing a blank line.
                    titleText.visibility = View.GONE
                }

                // Content with tags and links highlighted
                val content = note.content
                // #tag and [[link]] runs inside the content get colored spans; the rest of the
                // text is unchanged.
                val contentWithLinks = highlightTagsAndLinks(content, binding.root.context)
                contentText.text = contentWithLinks

                // Date
                val dateFormat = java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                // createdAt is read as epoch milliseconds, and only month and day are shown, e.g.
                // "03-07", so the year is dropped.
                dateText.text = dateFormat.format(java.util.Date(note.createdAt))

                // Tags
                if (note.tags.isNotEmpty()) {
                    // Rows are recycled, so chips from the previous note are removed before new
                    // ones are added. Only the first three tags are shown, so a note with five
                    // tags gets three chips.
                    tagsLayout.removeAllViews()
                    for (tag in note.tags.take(3)) {
                        val tagView = TextView(binding.root.context).apply {
                            text = "#$tag"
                            textSize = 12f
                            setTextColor(ContextCompat.getColor(binding.root.context, R.color.standard_color))
                            // setPadding takes raw pixels, while textSize 12f is in sp.
                            setPadding(8, 4, 8, 4)
                        }
                        tagsLayout.addView(tagView)
                    }
                    tagsLayout.visibility = View.VISIBLE
                } else {
                    tagsLayout.visibility = View.GONE
                }

                // Linked notes
                if (note.linkedNotes.isNotEmpty()) {
                    // The same clearing applies here, and at most two linked notes are shown, each
                    // wrapped as [[name]].
                    linksLayout.removeAllViews()
                    for (link in note.linkedNotes.take(2)) {
                        val linkView = TextView(binding.root.context).apply {
                            text = "[[$link]]"
                            textSize = 12f
                            setTextColor(ContextCompat.getColor(binding.root.context, R.color.standard_color))
                            setPadding(8, 4, 8, 4)
                        }
                        linksLayout.addView(linkView)
                    }
                    linksLayout.visibility = View.VISIBLE
                } else {
                    linksLayout.visibility = View.GONE
                }

                // Long press to show context menu
                var longPressX = 0f
                // These locals are created on each bind, so the touch and long-click listeners set
                // below share only this pair.
                var longPressY = 0f
                
                // Records the ACTION_DOWN point relative to the row and returns false, so click
                // and long-click detection still receive the event.
                root.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        longPressX = event.x
                        longPressY = event.y
                    }
                    false
                }
                
                root.setOnClickListener { onNoteClick(note) }
                // Returning true marks the long press as handled, so the click callback does not
                // also run.
                root.setOnLongClickListener {
                    showNoteMenu(longPressX, longPressY, note)
                    true
                }
            }
        }

        // Each pattern scans the raw text on its own and colors the whole match, including the #
        // or brackets; "see #idea and [[Plan]]" colors "#idea" and "[[Plan]]". A tag is a run of
        // ASCII letters, digits, underscores or characters in the given Unicode range. A link is
        // [[, one or more non-] characters, then ]].
        private fun highlightTagsAndLinks(text: String, context: Context): SpannableString {
            val spannable = SpannableString(text)
            val tagColor = ContextCompat.getColor(context, R.color.standard_color)
            val linkColor = ContextCompat.getColor(context, R.color.standard_color)

            // Highlight #tags
            val tagPattern = Pattern.compile("#([\\u4e00-\\u9fa5a-zA-Z0-9_]+)")
            val tagMatcher = tagPattern.matcher(text)
            while (tagMatcher.find()) {
                spannable.setSpan(
                    ForegroundColorSpan(tagColor),
                    tagMatcher.start(),
                    tagMatcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Highlight [[links]]
            val linkPattern = Pattern.compile("\\[\\[([^\\]]+)\\]\\]")
            val linkMatcher = linkPattern.matcher(text)
            while (linkMatcher.find()) {
                spannable.setSpan(
                    ForegroundColorSpan(linkColor),
                    linkMatcher.start(),
                    linkMatcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable
        }

        // Passes on the stored touch point and wraps edit and delete so they receive the note
        // bound when the listener was set.
        private fun showNoteMenu(longPressX: Float, longPressY: Float, note: InspirationMemoryNote) {
            EditDeletePopupMenu.show(
                context = binding.root.context,
                anchorView = binding.root,
                x = longPressX,
                y = longPressY,
                true,
                onEdit = { onNoteEdit(note) },
                onDelete = { onNoteDelete(note) }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemInspirationMemoryNoteBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(notes[position])
    }

    override fun getItemCount() = notes.size

    /**
     * The diff runs on the calling thread. notes must be replaced before dispatchUpdatesTo, so
     * getItemCount and onBindViewHolder already see the new list when RecyclerView reacts to the
     * events.
     */
    fun submitList(list: List<InspirationMemoryNote>) {
        val diffCallback = InspirationMemoryNoteDiffCallback(notes, list)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        notes = list
        diffResult.dispatchUpdatesTo(this)
    }

    class InspirationMemoryNoteDiffCallback(
        private val oldList: List<InspirationMemoryNote>,
        private val newList: List<InspirationMemoryNote>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Identity is the id, so an edited note keeps its position and is rebound instead of being
         * removed and re-inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are compared with the model's equals, and any difference triggers a rebind
            // of that row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
