/*
 * Draws line segments that join the dots of consecutive timeline rows, over the item views. Each
 * frame, the line's x is found once, from the first visible child: the horizontal centre of the
 * FrameLayout that holds eventDot. The y ends come from each child's dot centre. Nothing is drawn
 * unless a LinearLayoutManager and an adapter are attached and that FrameLayout is found.
 */
package com.valreno.workwell.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R

class TimelineItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The alpha of 64 out of 255 is about 25% opacity. It is set after the color because setting
     * the color replaces the alpha too.
     */
    private val linePaint = Paint().apply {
        // 使用主题色
        try {
            val typedValue = TypedValue()
            // The fallback color is used only when this block throws.
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            color = typedValue.data
        } catch (e: Exception) {
            color = ContextCompat.getColor(context, android.R.color.holo_blue_dark)
        }
        strokeWidth = 2f
        isAntiAlias = true
        alpha = 64 // 透明度
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val childCount = parent.childCount
        if (childCount == 0) return

        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val adapter = parent.adapter ?: return

        // 计算时间线的X坐标（圆点中心位置）
        val lineX = calculateTimelineX(parent)
        // calculateTimelineX returns 0 when it cannot find the container, so any x of 0 or less
        // stops drawing.
        if (lineX <= 0) return

        var previousCenterY: Float? = null
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // Children are visited in layout order, and previousCenterY carries the last dot centre,
        // so each segment joins one row's dot to the next. The check position > 0 skips any
        // segment above adapter item 0.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val position = parent.getChildAdapterPosition(child)
            // Children with no adapter position are skipped without clearing previousCenterY, so
            // the next segment spans across them.
            if (position == RecyclerView.NO_POSITION) continue

            // 获取圆点位置
            val dot = child.findViewById<View>(R.id.eventDot) ?: continue

            // 计算圆点中心的Y坐标（RecyclerView的坐标系统）
            val dotTop = child.top + dot.top
            // For example, child.top 100, dot.top 12 and dot height 16 give a centre y of 120.
            val dotCenterY = dotTop + dot.height / 2f

            // 绘制连接线到前一个圆点
            if (previousCenterY != null && position > 0) {
                c.drawLine(lineX, previousCenterY, lineX, dotCenterY, linePaint)
            }

            // 记录当前项的中心Y坐标供下一项使用
            previousCenterY = dotCenterY
        }
    }

    /**
     * Only the first child is measured, and its x is used for every row.
     */
    private fun calculateTimelineX(parent: RecyclerView): Float {
        if (parent.childCount == 0) {
            return 0f
        }

        val firstChild = parent.getChildAt(0)
        if (firstChild == null) {
            return 0f
        }

        val timelineContainer = findTimelineContainer(firstChild)
        if (timelineContainer == null) {
            return 0f
        }

        // 时间线位于容器的水平中心，转换到 RecyclerView 的坐标系统
        return firstChild.left + timelineContainer.left + timelineContainer.width / 2f
    }

    /**
     * Depth-first search, checking each view before its children, so the outermost FrameLayout
     * whose subtree holds eventDot is returned; the FrameLayout check is on the view itself, not
     * on the dot's direct parent.
     */
    private fun findTimelineContainer(view: View): ViewGroup? {
        if (view is ViewGroup) {
            // 查找包含eventDot的FrameLayout
            val eventDotView = view.findViewById<View>(R.id.eventDot)
            if (eventDotView != null && view is FrameLayout) {
                return view
            }

            // 递归查找子视图
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ViewGroup) {
                    val found = findTimelineContainer(child)
                    if (found != null) {
                        return found
                    }
                }
            }
        }

        return null
    }
}
