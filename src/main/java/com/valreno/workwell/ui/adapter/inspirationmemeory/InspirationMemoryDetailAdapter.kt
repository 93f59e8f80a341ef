/*
 * Renders a fixed list of memory notes as full-width detail cards. onCreateViewHolder inflates the
 * card binding and forces it to match the parent's width. onBindViewHolder hands each note to the
 * holder's bind. bind fills the type, title and date, shows or hides each optional section
 * depending on whether it has text, and adds up to three tag chips and two link chips. Free text
 * goes through highlightTagsAndLinks, which colours #tag and [[link]] runs with the theme's
 * standard colour.
 */
package com.valreno.workwell.ui.adapter.inspirationmemeory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.databinding.ItemInspirationMemoryDetailCardBinding

/**
 * The adapter never modifies notes; getItemCount and onBindViewHolder read it as given.
 */
class InspirationMemoryDetailAdapter(
    private val notes: List<InspirationMemoryNote>,
    private val onNoteChanged: ((InspirationMemoryNote) -> Unit)? = null
) : RecyclerView.Adapter<InspirationMemoryDetailAdapter.NoteDetailViewHolder>() {

    inner class NoteDetailViewHolder(private val binding: ItemInspirationMemoryDetailCardBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Every view is set on each call, and each optional part is set GONE when empty. A
         * recycled holder would otherwise keep the previous note's text and visibility.
         */
        fun bind(note: InspirationMemoryNote) {
            val context = binding.root.context
            
            // 设置记忆类型
            val typeText = when (note.type) {
                InspirationMemoryNoteType.FLASH -> context.getString(R.string.inspiration_memory_type_flash)
                InspirationMemoryNoteType.CONCEPT -> context.getString(R.string.inspiration_memory_type_concept)
                InspirationMemoryNoteType.READING -> context.getString(R.string.inspiration_memory_type_reading)
            }
            // The same localised type name fills both the type text and the type label.
            binding.typeText.text = typeText
            binding.typeLabel.text = typeText
            
            // 设置标题
            if (!note.title.isNullOrEmpty()) {
                binding.titleText.text = note.title
                binding.titleText.visibility = android.view.View.VISIBLE
            } else {
                binding.titleText.visibility = android.view.View.GONE
            }
            
            // 设置日期
            val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
            // createdAt is passed to Date as epoch milliseconds and formatted in the device's
            // default locale and time zone. A formatter is created on each bind.
            binding.dateText.text = dateFormat.format(java.util.Date(note.createdAt))
            
            // 设置内容，支持标签和链接高亮
            binding.contentText.text = highlightTagsAndLinks(note.content, binding.root.context)
            
            // 设置例子
            if (!note.example.isNullOrEmpty()) {
                binding.exampleText.text = highlightTagsAndLinks(note.example, binding.root.context)
                binding.exampleContainer.visibility = android.view.View.VISIBLE
            } else {
                binding.exampleContainer.visibility = android.view.View.GONE
            }
            
            // 设置来源
            if (!note.source.isNullOrEmpty()) {
                binding.sourceText.text = highlightTagsAndLinks(note.source, binding.root.context)
                binding.sourceContainer.visibility = android.view.View.VISIBLE
            } else {
                binding.sourceContainer.visibility = android.view.View.GONE
            }
            
            // 设置摘录
            if (!note.excerpt.isNullOrEmpty()) {
                binding.excerptText.text = highlightTagsAndLinks(note.excerpt, binding.root.context)
                binding.excerptContainer.visibility = android.view.View.VISIBLE
            } else {
                binding.excerptContainer.visibility = android.view.View.GONE
            }
            
            // 设置反思
            if (!note.reflection.isNullOrEmpty()) {
                binding.reflectionText.text = highlightTagsAndLinks(note.reflection, binding.root.context)
                binding.reflectionContainer.visibility = android.view.View.VISIBLE
            } else {
                binding.reflectionContainer.visibility = android.view.View.GONE
            }
            
            // 设置标签
            if (note.tags.isNotEmpty()) {
                // Old chips are removed first, because a reused holder would otherwise stack the
                // new tags after the previous note's ones. Only the first three tags are shown.
                binding.tagsLayout.removeAllViews()
                note.tags.take(3).forEach { tag ->
                    val tagView = TextView(binding.root.context).apply {
                        text = "#$tag"
                        textSize = 12f
                        setTextColor(ContextCompat.getColor(binding.root.context, R.color.standard_color))
                        // These padding values are raw pixels, not dp.
                        setPadding(8, 4, 8, 4)
                    }
                    binding.tagsLayout.addView(tagView)
                }
                binding.tagsLayout.visibility = android.view.View.VISIBLE
            } else {
                binding.tagsLayout.visibility = android.view.View.GONE
            }
            
            // 设置关联笔记
            if (note.linkedNotes.isNotEmpty()) {
                binding.linksLayout.removeAllViews()
                // Only the first two linked notes are shown, each wrapped in double brackets.
                note.linkedNotes.take(2).forEach { link ->
                    val linkView = TextView(binding.root.context).apply {
                        text = "[[$link]]"
                        textSize = 12f
                        setTextColor(ContextCompat.getColor(binding.root.context, R.color.standard_color))
                        setPadding(8, 4, 8, 4)
                    }
                    binding.linksLayout.addView(linkView)
                }
                binding.linksLayout.visibility = android.view.View.VISIBLE
            } else {
                binding.linksLayout.visibility = android.view.View.GONE
            }
        }

        
        // 处理标签和链接高亮
        private fun highlightTagsAndLinks(text: String, context: Context): android.text.SpannableString {
            val spannableString = android.text.SpannableString(text)
            
            val tagColor = ContextCompat.getColor(context, R.color.standard_color)


            // Both colours come from the same resource, so tags and links currently look alike.
            val linkColor = ContextCompat.getColor(context, R.color.standard_color)
            // 高亮标签 #tag
            val tagPattern = "#([\\u4e00-\\u9fa5a-zA-Z0-9_]+)".toRegex()
            tagPattern.findAll(text).forEach { matchResult ->
                val start = matchResult.range.first
                // Regex ranges are inclusive while setSpan takes an exclusive end, hence the + 1.
                val end = matchResult.range.last + 1
                spannableString.setSpan(
                    android.text.style.ForegroundColorSpan(tagColor),
                    start,
                    end,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 高亮链接 [[link]]
            val linkPattern = "\\[\\[([^\\]]+)\\]\\]".toRegex()
            linkPattern.findAll(text).forEach { matchResult ->
                val start = matchResult.range.first
                val end = matchResult.range.last + 1
                spannableString.setSpan(
                    android.text.style.ForegroundColorSpan(linkColor),
                    start,
                    end,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannableString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteDetailViewHolder {
        val binding = ItemInspirationMemoryDetailCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // inflate with the parent supplied creates layout params, so they exist here. The width is
        // then forced to MATCH_PARENT, whatever the layout file sets.
        val cardView = binding.root
        val layoutParams = cardView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        cardView.layoutParams = layoutParams
        
        return NoteDetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoteDetailViewHolder, position: Int) {
        // Positions map one-to-one onto notes, with no header or offset.
        val note = notes[position]
        holder.bind(note)
    }

    override fun getItemCount(): Int = notes.size
}
