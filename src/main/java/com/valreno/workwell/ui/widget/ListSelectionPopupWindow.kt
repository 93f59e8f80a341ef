/*
 * Presents up to three text choices in a dropdown under an anchor view and reports the one that is
 * tapped. The constructor fills the three fixed item views from the list, hides the unused ones
 * with their dividers, builds the PopupWindow and styles the starting selection. show then
 * measures the content and centres it beneath the anchor. currentSelectedIndex is the only
 * selection state, and selectItem updates it on each tap so the highlighted row and the index stay
 * in step.
 */
package com.valreno.workwell.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valreno.workwell.R

/**
 * 列表选择弹窗组件
 * 支持最多3个选项，当前选中项高亮显示
 */
class ListSelectionPopupWindow(
    context: Context,
    items: List<String>,
    private var currentSelectedIndex: Int = -1,
    onItemSelected: (index: Int, item: String) -> Unit
) {
    /**
     * Assigned near the end of init, after the click listeners are attached. Those listeners fire
     * only once the window is shown, so the property is set by then.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Holds the three layout rows in order. List positions map directly to these indices, and rows
     * at or past items.size stay hidden.
     */
    private val itemViews = mutableListOf<TextView>()
    
    init {
        // 确保最多显示3个选项
        if (items.size > 3) {
            // The check runs before anything is inflated, so a list of four or more items fails
            // construction. An empty list is allowed, and the loop below then hides all three rows
            // and both divider indices.
            throw IllegalArgumentException(context.getString(R.string.list_selection_max_items_error))
        }
        
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.popup_list_selection, null)
        val layout = popupView as ViewGroup
        
        itemViews.add(layout.findViewById(R.id.item1))
        itemViews.add(layout.findViewById(R.id.item2))
        itemViews.add(layout.findViewById(R.id.item3))
        
        // 设置可见的选项
        items.forEachIndexed { index, item ->
            if (index < itemViews.size) {
                val itemView = itemViews[index]
                itemView.text = item
                itemView.visibility = View.VISIBLE
                val itemIndex = index
                // On a tap the highlight moves first, then the caller receives the index and text,
                // and then the window closes.
                itemView.setOnClickListener {
                    selectItem(itemIndex)
                    onItemSelected(itemIndex, item)
                    popupWindow.dismiss()
                }
            }
        }
        
        // 隐藏未使用的选项
        for (i in items.size until itemViews.size) {
            itemViews[i].visibility = View.GONE
            // 同时隐藏对应的分割线
            if (i > 0) {
                // Hides the child at index i * 2 - 1 in the layout, e.g. child 3 for i = 2.
                // Nothing is hidden before the first item.
                val dividerIndex = i * 2 - 1
                // With a single item this loop hides children 1 and 3. The childCount check skips
                // any divider index past the end of the layout.
                if (dividerIndex < layout.childCount) {
                    layout.getChildAt(dividerIndex).visibility = View.GONE
                }
            }
        }
        
        popupWindow = PopupWindow(
            layout,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_background))
            elevation = 8f
            isOutsideTouchable = true
            isFocusable = true
            // 从底部弹出动画
            animationStyle = R.style.PopupMenuBottomAnimation
        }
        
        // 设置初始选中状态
        if (currentSelectedIndex >= 0 && currentSelectedIndex < items.size) {
            // An out-of-range starting index, including the default -1, leaves every row with its
            // layout styling.
            updateSelectedItem(currentSelectedIndex)
        }
    }
    
    /**
     * Does nothing when the tapped row is already selected. Otherwise it restyles only the old and
     * new rows instead of all three.
     */
    private fun selectItem(index: Int) {
        if (index != currentSelectedIndex) {
            val oldIndex = currentSelectedIndex
            currentSelectedIndex = index
            
            // 更新旧选中项的样式
            if (oldIndex >= 0 && oldIndex < itemViews.size) {
                updateItemStyle(oldIndex, false)
            }
            // 更新新选中项的样式
            updateItemStyle(index, true)
        }
    }
    
    /**
     * Restyles every row and marks only the one at index as selected; updateItemStyle skips hidden
     * rows.
     */
    private fun updateSelectedItem(index: Int) {
        itemViews.forEachIndexed { i, _ ->
            updateItemStyle(i, i == index)
        }
    }
    
    private fun updateItemStyle(index: Int, isSelected: Boolean) {
        if (index < 0 || index >= itemViews.size) return
        
        val itemView = itemViews[index]
        // Rows hidden for a short list keep their styling, so updateSelectedItem can loop over all
        // three rows without touching the hidden ones.
        if (itemView.visibility != View.VISIBLE) return
        
        val primaryColor = ContextCompat.getColor(itemView.context, R.color.standard_color)
        val textPrimaryColor = ContextCompat.getColor(itemView.context, R.color.text_primary)
        itemView.setTextColor(
            if (isSelected) primaryColor else textPrimaryColor
        )
        itemView.setTypeface(null, if (isSelected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }
    
    /**
     * 显示弹窗
     * @param anchorView 锚点视图
     */
    fun show(anchorView: View) {
        // 确保视图已经测量和布局
        if (anchorView.width == 0 || anchorView.height == 0) {
            // An anchor with zero width or height has not been laid out yet. Posting the same call
            // to the anchor's queue retries show later instead of placing the popup from zero
            // sizes.
            anchorView.post { show(anchorView) }
            return
        }
        
        // 先测量内容以获取实际宽度
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val contentWidth = popupWindow.contentView.measuredWidth
        
        // 计算居中位置
        // 弹窗将显示在锚点下方，X坐标需要让弹窗居中
        val anchorWidth = anchorView.width
        // Example: an anchor 300 px wide and content 200 px wide give offsetX 50. Content wider
        // than the anchor makes the offset negative, which shifts the popup left so both stay
        // centred on each other.
        val offsetX = (anchorWidth - contentWidth) / 2
        
        // 显示在锚点下方
        popupWindow.showAsDropDown(
            anchorView,
            offsetX,
            8, // Y偏移
            Gravity.START
        )
    }
    
    fun dismiss() {
        popupWindow.dismiss()
    }
    
    fun isShowing(): Boolean = popupWindow.isShowing
}
