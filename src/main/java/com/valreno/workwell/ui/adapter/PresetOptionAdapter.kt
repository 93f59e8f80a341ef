/*
 * Lists preset options as tappable text rows and highlights the one tapped last. The selection is
 * an adapter position kept here, not in the option data. A tap records the position, asks
 * RecyclerView to rebind the old and new rows, then gives the option to the callback. Lists arrive
 * through ListAdapter and are diffed with the companion callback.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ItemPresetOptionBinding
import com.valreno.workwell.model.PresetOption

class PresetOptionAdapter(
    private val onOptionClick: (PresetOption) -> Unit
) : ListAdapter<PresetOption, PresetOptionAdapter.ViewHolder>(DiffCallback) {

    /**
     * -1 means nothing is selected; any other value is a position in the current list.
     */
    private var selectedPosition: Int = -1

    inner class ViewHolder(
        private val binding: ItemPresetOptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定数据
         */
        fun bind(option: PresetOption, position: Int) {
            binding.optionText.text = option.text

            // 处理选中状态
            if (position == selectedPosition) {
                binding.root.setBackgroundResource(R.drawable.bg_preset_option_selected)
                binding.optionText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_primary)) // 选中时文字颜色
            } else {
                binding.root.setBackgroundResource(R.drawable.bg_preset_option_unselected)
                binding.optionText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_primary)) // 未选中时文字颜色
            }

            // 绑定点击事件
            binding.optionText.setOnClickListener {
                val currentPosition = bindingAdapterPosition
                // NO_POSITION means the row is no longer bound to an item, as after its removal,
                // so the tap is ignored.
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousPosition = selectedPosition
                // This is the holder's current position at click time.
                selectedPosition = currentPosition

                // 更新 UI
                if (previousPosition != -1) {
                    // Rebinding the old row clears its highlight; on the first tap there is none.
                    // Tapping the selected row again rebinds the same row twice.
                    notifyItemChanged(previousPosition)
                }
                notifyItemChanged(selectedPosition)

                // 回调
                onOptionClick(option)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPresetOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        val previousPosition = selectedPosition
        // Resetting to -1 and rebinding only the previous row removes its highlight; with nothing
        // selected, nothing is rebound.
        selectedPosition = -1
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<PresetOption>() {
            override fun areItemsTheSame(oldItem: PresetOption, newItem: PresetOption): Boolean {
                // Options are matched by days, so two options with equal days count as the same
                // row.
                return oldItem.days == newItem.days
            }

            override fun areContentsTheSame(oldItem: PresetOption, newItem: PresetOption): Boolean {
                return oldItem == newItem
            }
        }
    }
}
