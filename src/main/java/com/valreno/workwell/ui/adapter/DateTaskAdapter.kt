/*
 * Shows a list of tasks, handing each row's drawing to the row's dateTaskView and forwarding a tap
 * anywhere on the row to onTaskClick. The adapter keeps its own list rather than using
 * ListAdapter. submitList diffs the old and new lists synchronously on the calling thread, then
 * swaps the list and dispatches fine-grained change notifications.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.ItemDateTaskBinding
import java.text.SimpleDateFormat
import java.util.Locale

class DateTaskAdapter(
    private val onTaskClick: (Task) -> Unit
) : RecyclerView.Adapter<DateTaskAdapter.DateTaskViewHolder>() {

    private var tasks = listOf<Task>()
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateTaskViewHolder {
        val binding = ItemDateTaskBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_date_task, parent, false)
        )
        return DateTaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DateTaskViewHolder, position: Int) {
        holder.bind(tasks[position])
    }

    override fun getItemCount(): Int = tasks.size

    fun submitList(newTasks: List<Task>) {
        val diffCallback = DateTaskDiffCallback(tasks, newTasks)
        // The diff is computed against the current list before it is replaced, since both
        // snapshots are needed.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The list is swapped before dispatching because the dispatched notifications read
        // getItemCount and bind against the new data.
        tasks = newTasks
        diffResult.dispatchUpdatesTo(this)
    }

    inner class DateTaskViewHolder(private val binding: ItemDateTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: Task) {
            binding.dateTaskView.setTask(task)

            // 整个条目都可以点击
            binding.root.setOnClickListener { onTaskClick.invoke(task) }
        }
    }

    /**
     * Compares two fixed snapshots, using the id to pair tasks across lists and equals to decide
     * whether a paired row must rebind.
     */
    class DateTaskDiffCallback(
        private val oldList: List<Task>,
        private val newList: List<Task>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
