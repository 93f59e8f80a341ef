/*
 * Gives RecyclerView grid items horizontal offsets that split each gap between neighbouring
 * columns, plus a top offset for every row after the first. The column comes from adapter position
 * modulo spanCount, so items are taken to fill one span each, in order.
 */
package com.valreno.workwell.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距装饰器
 */
class GridSpacingItemDecoration(
    private val spanCount: Int, // 列数
    private val rowSpacing: Int, // 行间距
    private val columnSpacing: Int // 列间距
) : RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        
        val column = itemPosition % spanCount
        
        // 计算列间距
        when (column) {
            // With a single column, position 0 lands here and gets right = 30 - 30 / 1 = 0 for
            // spacing 30.
            0 -> outRect.right = columnSpacing - columnSpacing / spanCount
            // Example with 3 columns and spacing 30: column 0 gets 20 on the right, column 2 gets
            // 20 on the left.
            spanCount - 1 -> outRect.left = (columnSpacing * column) / spanCount
            else -> {
                outRect.left = (columnSpacing * column) / spanCount
                outRect.right = columnSpacing - (columnSpacing * (column + 1)) / spanCount
            }
        }
        
        // 计算行间距（第一行除外）
        if (itemPosition >= spanCount) {
            // Positions 0 to spanCount - 1 form the first row and get no top gap.
            outRect.top = rowSpacing
        }
    }
}
