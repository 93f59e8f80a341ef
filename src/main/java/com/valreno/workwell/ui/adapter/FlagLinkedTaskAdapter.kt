/*
 * Shows a list of tasks, one row per task with its title, and passes a tapped row's task to the
 * callback given at construction. Lists arrive through ListAdapter, which compares old and new
 * lists with the companion diff callback so only changed rows are rebound.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.ItemFlagLinkedTaskBinding

class FlagLinkedTaskAdapter(
    private val onTaskClick: (Task) -> Unit
) : ListAdapter<Task, FlagLinkedTaskAdapter.TaskViewHolder>(TaskDiffCallback) {

    inner class TaskViewHolder(
        private val binding: ItemFlagLinkedTaskBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(task: Task) {
            binding.taskTitle.text = task.title

            // The listener is set on every bind, so a recycled row reports the task it shows now,
            // not an earlier one.
            binding.root.setOnClickListener {
                onTaskClick(task)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = ItemFlagLinkedTaskBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val TaskDiffCallback = object : DiffUtil.ItemCallback<Task>() {
            override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
                // Rows are matched by id, so a task whose id stays but whose other fields change
                // is rebound in place instead of being removed and inserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
                return oldItem == newItem
            }
        }
    }
}
