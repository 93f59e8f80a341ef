/*
 * Lists tomato tasks by name and hands the clicked task to onTaskClick. Items arrive through
 * ListAdapter, and TaskDiffCallback matches rows by task id, then rebinds a row when its task
 * compares unequal, so an edited name updates in place.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.databinding.ItemTomatoLinkedTaskBinding

class TomatoLinkedTaskAdapter(
    private val onTaskClick: (TomatoTask) -> Unit
) : ListAdapter<TomatoTask, TomatoLinkedTaskAdapter.TaskViewHolder>(TaskDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = ItemTomatoLinkedTaskBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TaskViewHolder(private val binding: ItemTomatoLinkedTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind replaces the click listener, so a recycled view reports the task it now shows
         * rather than an earlier one.
         */
        fun bind(task: TomatoTask) {
            binding.taskTitle.text = task.name
            binding.root.setOnClickListener { onTaskClick(task) }
        }
    }

    companion object {
        private val TaskDiffCallback = object : DiffUtil.ItemCallback<TomatoTask>() {
            // The same id means the same row even if other fields differ; areContentsTheSame then
            // decides whether to rebind.
            override fun areItemsTheSame(oldItem: TomatoTask, newItem: TomatoTask): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TomatoTask, newItem: TomatoTask): Boolean {
                // Relies on TomatoTask equality to spot changed content.
                return oldItem == newItem
            }
        }
    }
}
