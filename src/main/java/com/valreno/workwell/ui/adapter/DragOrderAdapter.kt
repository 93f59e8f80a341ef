/*
 * Shows a reorderable list of title-and-icon rows, each with a drag handle. Pressing a handle
 * passes that row's holder to onDragStart, and the caller decides how to begin the drag. The
 * adapter changes the caller's own mutable list in place: moveItem reorders it as a drag goes on,
 * and updateItems replaces its contents.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.model.DragOrderItem

class DragOrderAdapter(
    private val items: MutableList<DragOrderItem>,
    private val onDragStart: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<DragOrderAdapter.DragOrderViewHolder>() {

    inner class DragOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.titleText)
        val iconText: TextView = itemView.findViewById(R.id.iconText)
        val dragHandle: ImageView = itemView.findViewById(R.id.dragHandle)
        
        init {
            // Touching the handle starts a drag and consumes the down event
            dragHandle.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    onDragStart(this)
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragOrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_drag_order, parent, false)
        return DragOrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: DragOrderViewHolder, position: Int) {
        val item = items[position]
        holder.titleText.text = item.title
        holder.iconText.text = item.icon
    }

    override fun getItemCount(): Int = items.size

    /**
     * Removes the item first and then inserts it, so toPosition counts in the list after removal.
     * For example, [A,B,C] with move(0,1) becomes [B,C], then [B,A,C]. notifyItemMoved lets the
     * RecyclerView animate the row instead of rebinding every row.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val item = items.removeAt(fromPosition)
        items.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Returns the backing list itself as a read-only List, so it shows the order produced by
     * drags.
     */
    fun getItems(): List<DragOrderItem> = items

    /**
     * Clears and refills the same list object rather than assigning a new one, so the caller's
     * reference stays in step; notifyDataSetChanged rebinds every row.
     */
    fun updateItems(newItems: List<DragOrderItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
