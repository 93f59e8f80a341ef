/*
 * Shows a fixed list of colour ints as plain swatches and reports the tapped colour, with no
 * selection state of its own.
 */
package com.valreno.workwell.ui.adapter.color

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.R

/**
 * 预设颜色适配器
 * 用于显示预设颜色列表供用户选择
 */
class PresetColorAdapter(
    private val colors: List<Int>,
    private val onColorSelected: (Int) -> Unit
) : RecyclerView.Adapter<PresetColorAdapter.ColorViewHolder>() {

    /**
     * 颜色ViewHolder，处理单个颜色项目
     */
    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val colorView: View = itemView.findViewById(R.id.colorItemView)

        /**
         * 绑定颜色数据
         * @param color 颜色值
         */
        fun bind(color: Int) {
            // 设置颜色背景
            colorView.setBackgroundColor(color)

            // 设置点击事件
            itemView.setOnClickListener {
                // The colour is captured at bind time, so the callback gets the value for the
                // position this holder was last bound to.
                onColorSelected.invoke(color)
            }
        }
    }

    /**
     * 创建新的ColorViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preset_color, parent, false)
        return ColorViewHolder(view)
    }

    /**
     * 绑定数据到ViewHolder
     */
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // Each bind replaces the holder's click listener, so a recycled holder reports only its
        // newest colour.
        holder.bind(colors[position])
    }

    /**
     * 获取颜色数量
     */
    override fun getItemCount(): Int = colors.size
}
