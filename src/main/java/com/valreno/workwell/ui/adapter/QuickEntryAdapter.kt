/*
 * Displays quick-entry tiles, each showing the item's icon text and label on a rounded background
 * in the item's own colour. Taps are forwarded to onItemClick with the tapped item. submitList
 * replaces the whole list and rebinds every tile.
 */
package com.valreno.workwell.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.databinding.ItemQuickEntryBinding

/**
 * 快速入口适配器
 * 用于显示快速入口列表，每个入口包含图标、标题并支持点击事件
 *
 * @property onItemClick 点击回调函数，接收被点击的快速入口项
 */
class QuickEntryAdapter(
    private val onItemClick: (QuickEntryItem) -> Unit
) : RecyclerView.Adapter<QuickEntryAdapter.ViewHolder>() {

    /**
     * 快速入口项数据列表
     */
    private var items: List<QuickEntryItem> = emptyList()

    /**
     * 快速入口项视图持有者
     *
     * @property binding 视图绑定实例
     */
    inner class ViewHolder(private val binding: ItemQuickEntryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * 绑定数据到视图
         *
         * @param item 要绑定的快速入口项数据
         */
        fun bind(item: QuickEntryItem) {
            binding.iconText.text = item.icon
            binding.titleText.text = item.label

            // A new drawable on each bind means tiles never share one background object. The 12dp
            // corner radius is scaled by density, for example 36px at density 3.0.
            val background = GradientDrawable().apply {
                setColor(item.backgroundColor)
                cornerRadius = 12f * binding.root.context.resources.displayMetrics.density
            }
            binding.container.background = background
        }
    }

    /**
     * 创建视图持有者
     *
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 快速入口项视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemQuickEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * 绑定视图持有者
     *
     * @param holder 快速入口项视图持有者
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener reads items at the position captured during this bind, so it reports
        // whichever item is at that index in the current list when tapped.
        holder.itemView.setOnClickListener {
            onItemClick(items[position])
        }
    }

    /**
     * 获取项目数量
     *
     * @return 项目数量
     */
    override fun getItemCount(): Int = items.size

    /**
     * 提交项目列表并刷新视图
     *
     * @param list 新的项目列表
     */
    fun submitList(list: List<QuickEntryItem>) {
        // Replaces the whole list and redraws every tile, with no diffing between the old and new
        // lists.
        items = list
        notifyDataSetChanged()
    }
}
