/*
 * Lists study plans by name and reports a tapped plan through onPlanClick. ListAdapter diffs
 * submitted lists with PlanDiffCallback, matching rows by id and redrawing them when equality
 * shows their content changed. onCreateViewHolder inflates the view binding that PlanViewHolder
 * fills in bind.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.databinding.ItemFlagLinkedPlanBinding

class FlagLinkedPlanAdapter(
    private val onPlanClick: (StudyPlan) -> Unit
) : ListAdapter<StudyPlan, FlagLinkedPlanAdapter.PlanViewHolder>(PlanDiffCallback) {

    inner class PlanViewHolder(private val binding: ItemFlagLinkedPlanBinding) :
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(plan: StudyPlan) {
            binding.planName.text = plan.name
            // The listener is set again on each bind, so a recycled row reports the plan it shows
            // now.
            binding.root.setOnClickListener { onPlanClick(plan) }
        }
    }

    companion object {
        private val PlanDiffCallback = object : DiffUtil.ItemCallback<StudyPlan>() {
            // A matching id keeps the same row, so a renamed plan is redrawn in place rather than
            // removed and inserted again.
            override fun areItemsTheSame(oldItem: StudyPlan, newItem: StudyPlan): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StudyPlan, newItem: StudyPlan): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemFlagLinkedPlanBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
