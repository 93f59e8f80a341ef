/*
 * Lists picker styles with their localized name and description, and marks the row equal to the
 * current selection. A tap only reports the style to the callback. The marker moves once the
 * caller passes the new style to updateSelectedStyle.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.PickerStyle
import com.valreno.workwell.databinding.ItemPickerStyleBinding

class PickerStyleAdapter(
    private val styles: List<PickerStyle>,
    private var selectedStyle: PickerStyle,
    private val onStyleSelected: (PickerStyle) -> Unit
) : RecyclerView.Adapter<PickerStyleAdapter.ViewHolder>() {

    inner class ViewHolder(
        private val binding: ItemPickerStyleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(style: PickerStyle, isSelected: Boolean) {
            val context = binding.root.context

            binding.styleName.text = style.getDisplayName(context)
            binding.styleDescription.text = style.getDescription(context)

            // 显示 / 隐藏选中指示器
            binding.selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE

            // 点击事件
            binding.root.setOnClickListener {
                onStyleSelected(style)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPickerStyleBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val style = styles[position]
        // Selection is decided by equality with the stored style, checked again on each bind.
        holder.bind(style, style == selectedStyle)
    }

    override fun getItemCount(): Int = styles.size

    /**
     * 更新选中样式
     */
    fun updateSelectedStyle(newSelectedStyle: PickerStyle) {
        selectedStyle = newSelectedStyle
        // Every row is rebound because the adapter does not record which position held the old
        // selection; the style list itself is fixed at construction.
        notifyDataSetChanged()
    }
}
