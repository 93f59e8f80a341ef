/*
 * Shows a mixed list of tasks and study plans, with a check mark on each selected one. Selection
 * lives in selectedIds, a set the caller may pass in and share, and bind reads it to show or hide
 * the check icon. toggleSelection and setSelectedIds change the set and rebind every row. Clicks
 * only forward the item to onItemClick, so the caller decides when to toggle.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.databinding.ItemFlagLinkBinding

class FlagLinkAdapter(
    private val selectedIds: MutableSet<Long> = mutableSetOf(),
    private val onItemClick: (FlagLinkItem) -> Unit
) : ListAdapter<FlagLinkItem, FlagLinkAdapter.ViewHolder>(DiffCallback) {

    /**
     * Returns a copy, so changes the caller makes do not reach the adapter's set.
     */
    fun getSelectedIds(): Set<Long> = selectedIds.toSet()
    
    fun setSelectedIds(ids: Set<Long>) {
        selectedIds.clear()
        selectedIds.addAll(ids)
        // Every row is rebound because the changed ids are not mapped to positions here.
        notifyDataSetChanged()
    }

    fun toggleSelection(id: Long) {
        // A repeated call with the same id undoes the previous one.
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFlagLinkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemFlagLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FlagLinkItem) {
            val id: Long
            val title: String

            when (item) {
                is FlagLinkItem.TaskItem -> {
                    id = item.task.id
                    title = item.task.title
                }
                is FlagLinkItem.StudyPlanItem -> {
                    id = item.studyPlan.id
                    title = item.studyPlan.name
                }
            }

            binding.titleText.text = title
            // Task ids and plan ids share one set with no kind tag, so a task and a plan with
            // equal ids are checked together.
            binding.checkIcon.visibility = if (selectedIds.contains(id)) View.VISIBLE else View.GONE

            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<FlagLinkItem>() {
            override fun areItemsTheSame(oldItem: FlagLinkItem, newItem: FlagLinkItem): Boolean {
                // Items of different kinds never count as the same row, even when their ids are
                // equal.
                return when {
                    oldItem is FlagLinkItem.TaskItem && newItem is FlagLinkItem.TaskItem ->
                        oldItem.task.id == newItem.task.id
                    oldItem is FlagLinkItem.StudyPlanItem && newItem is FlagLinkItem.StudyPlanItem ->
                        oldItem.studyPlan.id == newItem.studyPlan.id
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: FlagLinkItem, newItem: FlagLinkItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
