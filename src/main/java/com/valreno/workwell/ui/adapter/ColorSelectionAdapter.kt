/*
 * Displays a list of hex colour swatches and tracks at most one selected index. The selected
 * swatch is drawn at full alpha with a check icon, and the others are dimmed. A tap moves the
 * selection, redraws only the old and new rows, and passes the tapped hex string to
 * onColorSelected. setSelectedColor, setSelectedPosition and clearSelection change the selection
 * from code without invoking that callback.
 */
package com.valreno.workwell.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.databinding.ItemColorSelectionBinding

class ColorSelectionAdapter(
    private val colors: List<String>,
    private val onColorSelected: (String) -> Unit
) : RecyclerView.Adapter<ColorSelectionAdapter.ColorViewHolder>() {

    /**
     * -1 means nothing is selected; any other value is an index into colors.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition)
        }
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
        }
    }

    // Get currently selected color
    fun getSelectedColor(): String {
        // Both bounds are checked, so an unselected or out-of-range index gives an empty string
        // rather than throwing.
        return if (selectedPosition >= 0 && selectedPosition < colors.size) {
            colors[selectedPosition]
        } else {
            ""
        }
    }

    // Set selected color by color value
    fun setSelectedColor(colorValue: String) {
        // An empty value clears the selection, notifying only the row that was selected.
        if (colorValue.isEmpty()) {
            val previousPosition = selectedPosition
            if (previousPosition >= 0) {
                selectedPosition = -1
                notifyItemChanged(previousPosition)
            }
            return
        }
        // Find the position of the color in the list
        val position = colors.indexOf(colorValue)
        if (position >= 0) {
            setSelectedPosition(position)
        }
    }

    // Clear selection
    fun clearSelection() {
        val previousPosition = selectedPosition
        if (previousPosition >= 0) {
            selectedPosition = -1
            notifyItemChanged(previousPosition)
        }
    }


    inner class ColorViewHolder(val binding: ItemColorSelectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = ItemColorSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ColorViewHolder(binding)
    }    // onCreateViewHolder

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val colorHex = colors[position]
        // The cast requires the item layout's colorView background to be a GradientDrawable; any
        // other drawable throws ClassCastException.
        val colorDrawable = holder.binding.colorView.background as GradientDrawable
        // parseColor reads #AARRGGBB, so the default entries with FF alpha draw fully opaque
        // swatches.
        colorDrawable.setColor(Color.parseColor(colorHex))
        // Set selected state - show/hide check icon
        if (position == selectedPosition) {
            holder.binding.colorView.alpha = 1.0f
            holder.binding.checkIcon.visibility = View.VISIBLE
        } else {
            holder.binding.colorView.alpha = 0.6f
            holder.binding.checkIcon.visibility = View.GONE
        }
        // Handle the case where no color is selected
        if (selectedPosition < 0) {
            holder.binding.colorView.alpha = 0.6f
            holder.binding.checkIcon.visibility = View.GONE
        }


        // Click listener
        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            // The holder's current position is read when the click happens, not taken from the
            // position argument captured at bind time.
            selectedPosition = holder.adapterPosition
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            onColorSelected(colorHex)
        }
    }    // onBindViewHolder

    override fun getItemCount() = colors.size

    /**
     * DEFAULT_COLORS is a ready-made list for the colors parameter. Each entry is eight hex digits
     * with full alpha.
     */
    companion object {
        // Default color options
        val DEFAULT_COLORS = listOf(
            "#FF4CAF50",   // Green
            "#FFE91E63",   // Pink
            "#FFFF9800",   // Orange
            "#FFF44336",   // Red
            "#FF9C27B0",   // Purple
            "#FF795548",   // Brown
            "#FF2196F3",   // Blue
            "#FF00BCD4",   // Cyan
            "#FF009688",   // Teal
            "#FFCDDC39",   // Lime
            "#FFFFEB3B",   // Yellow
            "#FF607D8B"    // Blue Grey
        )
    }
}
