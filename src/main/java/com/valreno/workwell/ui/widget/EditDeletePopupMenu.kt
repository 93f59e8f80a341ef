/*
 * Shows a one-off popup near a touch point inside a view, offering edit, an optional pin or unpin,
 * and delete. show inflates the menu layout and hides the edit or pin rows and their dividers
 * according to the flags. It then measures the content to learn its size, and only after that
 * picks a screen position that keeps the popup inside the display. Each visible row runs its
 * callback and then dismisses the window, and no state is kept between calls.
 */
package com.valreno.workwell.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.valreno.workwell.R
import com.valreno.workwell.databinding.PopupTomatoTaskMenuBinding

import androidx.core.math.MathUtils

/**
 * 通用的编辑/删除/置顶弹窗菜单组件
 * 支持自定义菜单项显示，灵活配置
 */
object EditDeletePopupMenu {
    
    /**
     * 显示弹窗菜单
     * @param context Context
     * @param anchorView 锚点视图
     * @param x 相对锚点视图的X坐标
     * @param y 相对锚点视图的Y坐标
     * @param showEdit 是否显示编辑菜单项（默认true）
     * @param showPin 是否显示置顶菜单项（默认false）
     * @param isPinned 当前是否已置顶（用于显示"置顶"或"取消置顶"）
     * @param onEdit 编辑菜单点击回调
     * @param onPin 置顶菜单点击回调（如果showPin为true时调用）
     * @param onDelete 删除菜单点击回调
     */
    fun show(
        context: Context,
        anchorView: View,
        x: Float,
        y: Float,
        showEdit: Boolean = true,
        showPin: Boolean = false,
        isPinned: Boolean = false,
        onEdit: () -> Unit,
        onPin: () -> Unit = {},
        onDelete: () -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        // 弹窗布局
        val binding = PopupTomatoTaskMenuBinding.inflate(inflater)
        val layout = binding.root
        
        val editMenuItem = binding.menuEdit
        val pinMenuItem = binding.menuPin
        val deleteMenuItem = binding.menuDelete
        val dividerAfterEdit = binding.dividerAfterEdit
        val dividerAfterPin = binding.dividerAfterPin
        
        // 控制菜单项显示
        editMenuItem.visibility = if (showEdit) View.VISIBLE else View.GONE
        pinMenuItem.visibility = if (showPin) View.VISIBLE else View.GONE
        
        // 更新置顶菜单文本
        if (showPin) {
            pinMenuItem.text = context.getString(
                if (isPinned) R.string.unpin else R.string.pin
            )
        }
        
        // 控制分割线显示
        dividerAfterEdit.visibility = if (showEdit) View.VISIBLE else View.GONE
        // Each divider follows the visibility of its row, so hiding edit or pin also removes its
        // line. No divider is toggled for delete, which is always visible.
        dividerAfterPin.visibility = if (showPin) View.VISIBLE else View.GONE
        
        // 先测量以获取实际尺寸
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Measured with UNSPECIFIED specs, so these values are the content's natural size. They
        // are needed now because the window only wraps its content and must be placed before it is
        // drawn.
        val popupWidth = layout.measuredWidth
        val popupHeight = layout.measuredHeight
        
        val popupWindow = PopupWindow(
            layout,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_background))
            elevation = 8f
            isOutsideTouchable = true
            isFocusable = true
        }
        
        // Edit and pin listeners are attached only to visible rows, while delete always gets one.
        // In each listener the callback runs before dismiss.
        if (showEdit) {
            editMenuItem.setOnClickListener {
                onEdit()
                popupWindow.dismiss()
            }
        }
        if (showPin) {
            pinMenuItem.setOnClickListener {
                onPin()
                popupWindow.dismiss()
            }
        }
        deleteMenuItem.setOnClickListener {
            onDelete()
            popupWindow.dismiss()
        }
        
        // 计算弹窗位置，避免超出屏幕边界
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val anchorX = location[0] + x.toInt()
        // x and y are offsets inside the anchor, so adding the anchor's screen position gives the
        // touch point in screen pixels.
        val anchorY = location[1] + y.toInt()
        
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        // Used as raw pixels without dp conversion. It serves both as the gap from the touch point
        // and as the minimum distance to the screen edges.
        val margin = 16 // 边距
        
        // 计算最终显示位置
        val finalX = if (anchorX + popupWidth + margin <= screenWidth) {
            // 右侧有空间，在右侧显示
            anchorX + margin
        } else {
            // 左侧显示
            val leftX = anchorX - popupWidth - margin
            // Example: screen 1080, popup 400 and anchorX 800 give 1216 > 1080, so leftX is 384
            // and the popup opens to the left. If leftX were negative, the popup would be centred
            // horizontally instead.
            if (leftX >= 0) leftX else (screenWidth - popupWidth) / 2
        }
        
        val finalY = if (anchorY + popupHeight + margin <= screenHeight) {
            // 下方有空间，在下方显示
            anchorY + margin
        } else {
            // 上方显示
            val topY = anchorY - popupHeight - margin
            // When the popup fits neither below nor above, it is centred vertically on the touch
            // point and kept at least margin away from the top and bottom.
            if (topY >= 0) topY else MathUtils.clamp(anchorY - popupHeight / 2, margin, screenHeight - popupHeight - margin)
        }
        
        // Both coordinates are clamped once more to the range from margin to the screen size minus
        // the popup size minus margin. This also limits the right and downward placements, which
        // checked only the far edge without its margin.
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            MathUtils.clamp(finalX, margin, screenWidth - popupWidth - margin),
            MathUtils.clamp(finalY, margin, screenHeight - popupHeight - margin)
        )
    }
}
