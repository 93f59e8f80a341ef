/*
 * Shows ProfileItem entries as icon-and-title rows in a RecyclerView and passes the tapped item to
 * the onItemClick lambda given at construction. submitList swaps in a new list and redraws every
 * row, with no diffing.
 */
package com.valreno.workwell.ui.fragment.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ItemTopToolBinding
import com.valreno.workwell.model.ProfileItem

class TopToolsAdapter(
    private val onItemClick: (ProfileItem) -> Unit
) : RecyclerView.Adapter<TopToolsAdapter.ViewHolder>() {

    private var profileItems: List<ProfileItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top_tool, parent, false)
        // Inflates without attaching, as RecyclerView adds the row itself, and then binds the
        // layout.
        return ViewHolder(ItemTopToolBinding.bind(itemView))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = profileItems[position]
        holder.bind(item)
        // The item is looked up in profileItems when the click happens, using the position
        // captured at bind time.
        holder.itemView.setOnClickListener { onItemClick(profileItems[position]) }
    }

    override fun getItemCount(): Int = profileItems.size

    fun submitList(list: List<ProfileItem>) {
        profileItems = list
        // Full refresh, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemTopToolBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // 使用 binding 获取控件实例
        fun bind(item: ProfileItem) {
            binding.iconImageView.setImageResource(item.iconResId)
            // setText with a resource id, so titles follow the current locale.
            binding.titleTextView.setText(item.titleResId)
        }
    }
}
