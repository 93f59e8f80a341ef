/*
 * Shows a list of tool tiles and reports the tapped tile through onItemClick. submitList swaps in
 * the whole list and redraws every row without diffing. Each ViewHolder sets the title, the
 * text-based icon and a rounded background on every bind.
 */
package com.valreno.workwell.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ItemToolBinding

class ToolItemAdapter(
    private val onItemClick: (ToolItem) -> Unit
) : RecyclerView.Adapter<ToolItemAdapter.ViewHolder>() {

    private var items = listOf<ToolItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemToolBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener is reassigned on every bind, so a recycled view reports the item at the
        // position it was last bound to.
        holder.itemView.setOnClickListener { onItemClick(items[position]) }
    }

    override fun getItemCount(): Int = items.size

    fun submitList(list: List<ToolItem>) {
        items = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val binding: ItemToolBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ToolItem) {
            binding.titleText.text = item.title
            binding.iconText.text = item.icon

            // Every icon gets the text_primary colour, whatever the item's flags.
            val iconColor = ContextCompat.getColor(binding.root.context, R.color.text_primary)
            binding.iconText.setTextColor(iconColor)

            val toolItemBg = ContextCompat.getColor(binding.root.context, R.color.tool_item_bg)
            // A new drawable is built on each bind. The 12dp radius is converted to pixels with
            // the screen density, so density 2.0 gives 24px.
            binding.root.background = GradientDrawable().apply {
                setColor(toolItemBg)
                cornerRadius = 12f * binding.root.context.resources.displayMetrics.density
            }
        }
    }
}
