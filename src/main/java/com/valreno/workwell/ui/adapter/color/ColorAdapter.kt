/*
 * Shows colour swatches parsed from colour strings and keeps one selected index, whose row shows a
 * checkmark. A tap moves the selection, redraws the old and new rows, and reports the colour
 * string and index. updateSelectedPosition moves the selection from outside without calling the
 * callback.
 */
package com.valreno.workwell.ui.adapter.color

import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.R

class ColorAdapter(
    private val colors: List<String>,
    private var selectedColorPosition: Int = 0,
    private val onColorSelected: (String, Int) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: View = itemView.findViewById(R.id.colorItemView)
        val checkmark: ImageView = itemView.findViewById(R.id.colorItemCheckmark)

        init {
            itemView.setOnClickListener {
                val oldPosition = selectedColorPosition
                // adapterPosition is read at click time, so the index matches the row's current
                // place rather than the one it was created for.
                selectedColorPosition = adapterPosition
                // Both rows are rebound, so the checkmark leaves the old swatch and appears on the
                // new one.
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedColorPosition)
                onColorSelected.invoke(colors[selectedColorPosition], selectedColorPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_color_selection_danmu, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        try {
            // If parseColor throws, the catch only prints the trace, and the row's background and
            // checkmark stay as they were.
            val colorInt = Color.parseColor(colors[position])

            // 获取背景drawable并设置颜色
            val drawable = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.bg_rounded_color_item
            )?.mutate()

            // 检查Drawable类型并适当处理
            if (drawable is LayerDrawable) {
                // 对于LayerDrawable，获取特定图层并设置颜色
                val backgroundLayer = drawable.findDrawableByLayerId(R.id.background)
                // Only the layer with id background takes the tint; the drawable was mutated
                // first, so rows do not share one tint.
                if (backgroundLayer != null) {
                    backgroundLayer.setTint(colorInt)
                }
                holder.colorView.background = drawable
            } else {
                // 对于普通Drawable，直接设置颜色
                drawable?.setTint(colorInt)
                holder.colorView.background = drawable
            }

            // 更新选中状态
            holder.checkmark.visibility = if (position == selectedColorPosition) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            // 颜色解析错误
            e.printStackTrace()
        }
    }

    override fun getItemCount() = colors.size

    fun updateSelectedPosition(selectedColorPosition: Int) {
        val oldPosition = this.selectedColorPosition
        this.selectedColorPosition = selectedColorPosition
        notifyItemChanged(oldPosition)
        // A negative index clears the selection: the old row is redrawn, but no new row is
        // notified.
        if (selectedColorPosition >= 0) {
            notifyItemChanged(selectedColorPosition)
        }
    }
}
