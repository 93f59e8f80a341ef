/*
 * Shows style options as cards and keeps one chosen style highlighted. The choice is stored in the
 * adapter, not in the list items. A tap records it through setSelectedStyle, which asks for the
 * old and new cards to be rebound, and bind then compares each row's style with it to draw the
 * highlight. The caller's callback gets the style after the highlight has moved. Rows are matched
 * across list updates by their style value.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.databinding.ItemStyleSelectionBinding
import com.valreno.workwell.model.StyleOption

class StyleSelectionAdapter(
    private val onStyleSelected: (SmallDecisionStyle) -> Unit
) : ListAdapter<StyleOption, StyleSelectionAdapter.StyleViewHolder>(StyleDiffCallback()) {

    /**
     * Null until a style is first chosen, so no card is highlighted before then; it may also name
     * a style that is absent from the current list.
     */
    private var selectedStyle: SmallDecisionStyle? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val binding = ItemStyleSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StyleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setSelectedStyle(style: SmallDecisionStyle) {
        // Store previous selection for efficient update
        val previousSelection = selectedStyle

        selectedStyle = style

        // Update only affected items
        if (previousSelection != null) {
            // The row is found by style rather than by a stored index, so the right card is
            // refreshed even after the list has been resubmitted; a style that is no longer listed
            // gives -1 and is skipped.
            val prevIndex = currentList.indexOfFirst { it.style == previousSelection }
            if (prevIndex >= 0) {
                notifyItemChanged(prevIndex)
            }
        }

        // Refresh the newly selected item if it is in the list
        val newIndex = currentList.indexOfFirst { it.style == style }
        if (newIndex >= 0) {
            notifyItemChanged(newIndex)
        }
    }

    inner class StyleViewHolder(
        private val binding: ItemStyleSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(styleOption: StyleOption) {
            binding.styleNameText.text = styleOption.name

            // Visual indication for selection
            val isSelected = styleOption.style == selectedStyle
            updateSelectionState(binding.root, isSelected)

            // Update click listener
            binding.root.setOnClickListener {
                // The highlight moves before the callback runs, so the cards change even if the
                // caller does nothing with the choice.
                setSelectedStyle(styleOption.style)
                onStyleSelected(styleOption.style)
            }
        }

        /**
         * Selected cards get the light primary fill and a 2-pixel primary stroke, and others get
         * the card fill and a 1-pixel divider stroke; both branches set all three values because
         * recycled cards keep whatever the last bind left.
         */
        private fun updateSelectionState(view: MaterialCardView, selected: Boolean) {
            if (selected) {
                view.setCardBackgroundColor(
                    ContextCompat.getColor(view.context, R.color.primary_light)
                )
                view.strokeWidth = 2
                view.strokeColor = ContextCompat.getColor(view.context, R.color.primary)
            } else {
                view.setCardBackgroundColor(
                    ContextCompat.getColor(view.context, R.color.card_background)
                )
                view.strokeWidth = 1
                view.strokeColor = ContextCompat.getColor(view.context, R.color.divider)
            }
        }
    }

    class StyleDiffCallback : DiffUtil.ItemCallback<StyleOption>() {
        override fun areItemsTheSame(oldItem: StyleOption, newItem: StyleOption): Boolean {
            return oldItem.style == newItem.style
        }

        override fun areContentsTheSame(oldItem: StyleOption, newItem: StyleOption): Boolean {
            return oldItem == newItem
        }
    }
}
