/*
 * Shows check-in items as cards in a horizontal RecyclerView, each with an icon, name, total
 * check-in days and today's progress. submitList replaces the whole list. Each bind looks up the
 * item's total days and today's record by id, and checkIfCompleted turns that record into a done
 * flag. The flag picks the progress text and colour, and decides whether a tap shows a toast or
 * goes to onItemClick.
 */
package com.valreno.workwell.ui.adapter.checkin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.CheckInType

/**
 * 横向滑动的打卡适配器
 * 用于将多个项目放在一个行里横向滑动显示
 *
 * @param onItemClick 项目点击回调
 * @param getTodayRecord 获取今日打卡记录的回调
 * @param getTotalCheckInDays 获取项目总打卡天数的回调
 */
class HorizontalCheckInAdapter(
    private val onItemClick: (CheckInItem) -> Unit,
    private val getTodayRecord: (Long) -> CheckInRecord?,
    private val getTotalCheckInDays: (Long) -> Int = { mapToZero(it) } // 默认实现返回0
) : RecyclerView.Adapter<HorizontalCheckInAdapter.HorizontalViewHolder>() {

    companion object {
        /**
         * Default for getTotalCheckInDays: it ignores the id and returns 0, so every card shows
         * zero days unless the caller passes its own lookup.
         */
        private fun mapToZero(id: Long): Int = 0
    }

    private var items: List<CheckInItem> = emptyList()

    /**
     * 设置新的数据集
     * @param newItems 新的打卡项目列表
     */
    fun submitList(newItems: List<CheckInItem>) {
        items = newItems
        // No diffing is done, so every visible row is rebound and both lookups run again for each
        // row.
        notifyDataSetChanged()
    }

    /**
     * 横向ViewHolder，处理单个打卡项目的横向滑动项展示
     */
    inner class HorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconText: TextView = itemView.findViewById(R.id.checkInIcon)
        private val nameText: TextView = itemView.findViewById(R.id.checkInName)
        private val progressText: TextView = itemView.findViewById(R.id.checkInProgress)
        private val totalDaysText: TextView = itemView.findViewById(R.id.checkInTotalDays)

        /**
         * 检查打卡项目是否已完成
         * @param item 打卡项目
         * @param record 打卡记录
         * @return 是否已完成
         */
        private fun checkIfCompleted(item: CheckInItem, record: CheckInRecord?): Boolean {
            // With no record for today, nothing counts as done, whatever the type.
            if (record == null) return false

            return when (item.type) {
                // For a one-click item, having any record today is enough.
                CheckInType.ONE_CLICK -> true
                // Done only when a target exists and today's total reaches it; a missing total
                // counts as 0.0, so with target 8 a total of 8.0 is done and 7.5 is not.
                CheckInType.NUMERIC -> {
                    // 确保targetValue不为null，而且totalValue大于等于targetValue
                    val targetValue = item.targetValue ?: return false
                    (record.totalValue ?: 0.0) >= targetValue
                }
            }
        }

        /**
         * 绑定数据到横向ViewHolder
         * @param item 打卡项目数据
         */
        fun bind(item: CheckInItem) {
            // 设置图标和名称
            iconText.text = item.icon
            nameText.text = item.name

            // 获取并设置总打卡天数
            val totalDays = getTotalCheckInDays.invoke(item.id)
            totalDaysText.text = itemView.context.getString(R.string.checkin_total_days_format_hor, totalDays)
            totalDaysText.visibility = View.VISIBLE

            // 设置颜色
            if (item.color.isNotEmpty()) {
                try {
                    // parseColor throws for a string it cannot read, which lands in the catch
                    // below and falls back to the untinted background.
                    val color = android.graphics.Color.parseColor(item.color)
                    val backgroundDrawable = androidx.core.content.ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_check_in_icon_small
                    )
                    if (backgroundDrawable != null) {
                        DrawableCompat.setTint(backgroundDrawable, color)
                        iconText.background = backgroundDrawable
                    }
                } catch (e: Exception) {
                    // 颜色解析失败时使用默认背景
                    iconText.background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.bg_check_in_icon_small)
                }
            } else {
                // With no colour the plain background is still set, so a recycled card does not
                // keep the tint from the item it showed before.
                iconText.background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.bg_check_in_icon_small)
            }

            // 获取今日打卡记录
            val todayRecord = getTodayRecord.invoke(item.id)
            // Worked out once per bind and captured by the click listener below, so the listener
            // keeps this value until the card is rebound.
            val isCompleted = checkIfCompleted(item, todayRecord)

            // 设置进度文本
            if (item.type == CheckInType.NUMERIC && item.targetValue != null) {
                // Today's total is truncated to an Int for display, so 7.9 shows as 7, followed by
                // a slash, targetValue as it prints, and the unit or nothing.
                val totalValue = todayRecord?.totalValue?.toInt() ?: 0
                if (isCompleted) {
                    progressText.text = itemView.context.getString(R.string.checkin_completed)
                    progressText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.standard_color))
                } else {
                    val unit = item.targetUnit ?: ""
                    progressText.text = "$totalValue/${item.targetValue}$unit"
                    progressText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.standard_color))
                }
            } else {
                // Covers one-click items and numeric items with no target; the latter are never
                // done here, so they always show the not-completed text.
                if (isCompleted) {
                    progressText.text = itemView.context.getString(R.string.checkin_completed)
                    progressText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.standard_color))
                } else {
                    progressText.text = itemView.context.getString(R.string.checkin_not_completed)
                    progressText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.text_secondary))
                }
            }

            // 设置点击事件
            itemView.setOnClickListener {
                // A done item only shows a toast; onItemClick fires only for items that were not
                // completed at bind time.
                if (isCompleted) {
                    // 显示今日任务已完成的提示
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(R.string.checkin_today_task_completed),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    onItemClick.invoke(item)
                }
            }
        }
    }

    /**
     * 创建新的HorizontalViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_check_in_horizontal, parent, false)
        return HorizontalViewHolder(view)
    }

    /**
     * 绑定数据到ViewHolder
     */
    override fun onBindViewHolder(holder: HorizontalViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * 获取项目数量
     */
    override fun getItemCount(): Int = items.size
}
