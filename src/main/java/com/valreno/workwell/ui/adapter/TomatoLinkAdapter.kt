/*
 * Shows a list of tomato tasks in which a check icon marks each row whose task id is in the
 * selected set. Row content goes through ListAdapter and DiffUtil, matched by task id. Selection
 * is kept apart in selectedIdSet, which bind reads, and changing it through selectedIds or
 * toggleSelection redraws every row. Clicks go to onItemClick and do not change selection here.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.databinding.ItemFlagLinkBinding

/**
 * The adapter keeps a reference to selectedIdSet, so a set passed in by the caller is the same set
 * the adapter reads and writes; direct changes to it show only after the next rebind.
 */
class TomatoLinkAdapter(
    private val selectedIdSet: MutableSet<Long> = LinkedHashSet(),
    private val onItemClick: (TomatoLinkItem) -> Unit,
) :
    ListAdapter<TomatoLinkItem, TomatoLinkAdapter.ViewHolder>(DiffCallback) {

    /**
     * Reading returns a copy, so callers cannot change selection through it; assigning replaces
     * the whole selection, e.g. {3, 7} then set to {7} leaves only 7 checked.
     */
    var selectedIds: Set<Long>
        get() = selectedIdSet.toSet()
        set(ids) {
            selectedIdSet.clear()
            selectedIdSet.addAll(ids)
            notifyDataSetChanged()
        }

    /**
     * Adds the id if absent and removes it if present, so two calls with the same id restore the
     * starting state.
     */
    fun toggleSelection(id: Long) {
        if (selectedIdSet.contains(id)) {
            selectedIdSet.remove(id)
        } else {
            selectedIdSet.add(id)
        }
        // Selection is not part of the item equality that DiffUtil checks, so a full refresh is
        // needed to redraw the check icons.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFlagLinkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemFlagLinkBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TomatoLinkItem) {
            val id = item.tomatoTask.id
            val name = item.tomatoTask.name

            binding.titleText.text = name
            val selected = selectedIdSet.contains(id)
            binding.checkIcon.visibility = if (selected) View.VISIBLE else View.GONE

            // Only reports the click; selection changes only if the handler calls toggleSelection
            // or assigns selectedIds.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<TomatoLinkItem>() {
            override fun areItemsTheSame(
                oldItem: TomatoLinkItem,
                newItem: TomatoLinkItem
            ): Boolean {
                return oldItem.tomatoTask.id == newItem.tomatoTask.id
            }

            override fun areContentsTheSame(
                oldItem: TomatoLinkItem,
                newItem: TomatoLinkItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
