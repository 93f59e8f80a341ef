/*
 * Shows study plans as RecyclerView rows, each with a color swatch, a date range, a percentage bar
 * and a label for the days left, and opens an edit/delete menu at the touch point on long press.
 * ListAdapter diffs submitted lists with DiffCallback, and onBindViewHolder hands each StudyPlan
 * to ViewHolder.bind. bind takes its percentage from calculateProgress and its days-left value
 * from the getRemainingDays callback, or from calculateRemainingDays when that callback is absent.
 * Both computations read the current clock, so refreshProgress rebinds the visible rows to update
 * them without submitting a new list.
 */
package com.valreno.workwell.ui.adapter.studyplan

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.databinding.ItemStudyPlanBinding
import com.valreno.workwell.ui.widget.EditDeletePopupMenu
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 学习计划列表适配器
 *
 * 用于展示学习计划列表，包含进度计算和状态显示
 */
class StudyPlanListAdapter(
    private val onPlanClick: (StudyPlan) -> Unit,
    private val onPlanEdit: (StudyPlan) -> Unit,
    private val onPlanDelete: (StudyPlan) -> Unit,
    private val getRemainingDays: ((StudyPlan) -> Int)? = null,
    private val getTaskProgress: ((StudyPlan) -> TaskProgress?)? = null
) : ListAdapter<StudyPlan, StudyPlanListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * 任务进度数据类
     */
    data class TaskProgress(
        val totalTasks: Int,
        val completedTasks: Int
    )

    /**
     * ViewHolder 内部类
     */
    inner class ViewHolder(private val binding: ItemStudyPlanBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every bind replaces all three listeners on the row, so a recycled view never keeps
         * callbacks or touch positions that belong to the plan it showed before.
         */
        fun bind(plan: StudyPlan) {
            // 设置计划名称
            binding.planName.text = plan.name

            // 设置颜色指示器
            val color = Color.parseColor(plan.color)
            // If the background is not a GradientDrawable, the swatch keeps its old color without
            // an error, while the progress bar is still tinted.
            val colorIndicator = binding.colorIndicator.background as? GradientDrawable
            colorIndicator?.setColor(color)
            binding.progressBar.progressTintList = ColorStateList.valueOf(color)

            // 格式化日期范围
            val dateFormat = SimpleDateFormat(
                binding.root.context.getString(R.string.date_format_yyyy_m_d),
                Locale.getDefault()
            )
            // startDate and endDate are epoch milliseconds, and DateFormat.format accepts a Number
            // as milliseconds.
            val startDateStr = dateFormat.format(plan.startDate)
            val endDateStr = dateFormat.format(plan.endDate)
            binding.planDateRange.text = "$startDateStr - $endDateStr"

            // 计算进度
            val progressData = calculateProgress(plan)
            // Only the percentage from calculateProgress is used here. Its remainingDays field is
            // ignored, and the label below is computed separately.
            binding.progressBar.progress = progressData.progress
            binding.progressText.text = "${progressData.progress}%"

            // 计算剩余天数
            val remainingDays = getRemainingDays?.invoke(plan)
                ?: calculateRemainingDays(plan)
            // A value of -1 from calculateRemainingDays means the end day has already passed, so
            // it selects plan_expired. A value of 0 means the plan ends today.
            val remainingText = when {
                remainingDays > 0 -> binding.root.context.getString(R.string.plan_remaining_days_format, remainingDays)
                remainingDays == 0 -> binding.root.context.getString(R.string.plan_due_today)
                else -> binding.root.context.getString(R.string.plan_expired)
            }
            binding.planProgressInfo.text = remainingText

            // 设置点击事件
            // 使用 OnTouchListener 在 DOWN 事件中记录位置，供长按菜单定位
            val lastX = Ref.FloatRef()
            // The two mutable boxes are captured by both the touch lambda and the long-click
            // lambda. The touch lambda writes the last ACTION_DOWN position, and the long-click
            // lambda reads it to place the popup.
            val lastY = Ref.FloatRef()
            binding.root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lastX.element = event.x
                    lastY.element = event.y
                }
                // Returning false leaves the gesture unconsumed, so the view's own click and
                // long-click detection still run after the position is recorded.
                false // 返回 false，不消费事件，让长按事件继续传递
            }

            binding.root.setOnClickListener {
                onPlanClick(plan)
            }

            // 设置长按事件
            binding.root.setOnLongClickListener { v ->
                EditDeletePopupMenu.show(
                    v.context,
                    v,
                    lastX.element,
                    lastY.element,
                    showEdit = true,
                    onEdit = {
                        onPlanEdit(plan)
                    },
                    onDelete = {
                        onPlanDelete(plan)
                    }
                )
                // Consuming the long press stops the click listener from also firing when the
                // finger lifts, so onPlanClick is not called after the menu opens.
                true // 返回 true 表示事件已消费
            }
        }
    }

    /**
     * 进度数据类
     */
    data class ProgressData(
        val progress: Int,
        val remainingDays: Int
    )

    /**
     * 计算计划进度
     *
     * 优先使用传入的 TaskProgress（计划内任务的完成度），如果没有则使用时间进度
     */
    private fun calculateProgress(plan: StudyPlan): ProgressData {
        /**
         * All three calendars are cut to local midnight, and each difference is rounded to the
         * nearest whole day, since a local day can be 23 or 25 hours long.
         */
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        /**
         * Truncating every date to local midnight makes the differences count calendar days rather
         * than elapsed hours. A plan ending late tomorrow still counts as 1 day left.
         */
        val startDate = Calendar.getInstance().apply {
            timeInMillis = plan.startDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val endDate = Calendar.getInstance().apply {
            timeInMillis = plan.endDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // 计算剩余天数
        val remainingDays = if (endDate.timeInMillis >= today.timeInMillis) {
            // For example, an end day three midnights ahead across a daylight-saving change is 71
            // hours away. That gives 2.958 days, which rounds to 3.
            Math.round((endDate.timeInMillis - today.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
        } else {
            -1
        }

        // 优先使用任务完成度
        val taskProgress = getTaskProgress?.invoke(plan)
        /**
         * Task completion takes priority whenever at least one task exists. With 2 of 3 done,
         * 66.67 is truncated to 66. When totalTasks is 0, the time-based fallback is used instead.
         */
        val progress = if (taskProgress != null && taskProgress.totalTasks > 0) {
            // 基于计划内任务的完成度
            ((taskProgress.completedTasks.toFloat() / taskProgress.totalTasks) * 100).toInt().coerceIn(0, 100)
        } else {
            // 回退到时间进度
            val totalDays = Math.round((endDate.timeInMillis - startDate.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
            // A start-to-end span of zero or less days, or a start still in the future, shows 0%.
            // For example, a 10-day plan on its third day after the start gives daysPassed 3 and
            // 3/10, so 30%.
            if (totalDays <= 0 || today.timeInMillis < startDate.timeInMillis) {
                0
            } else if (today.timeInMillis >= endDate.timeInMillis) {
                // The end day itself already counts as complete, so the bar reads 100% on the same
                // day the label says due today.
                100
            } else {
                val daysPassed = Math.round((today.timeInMillis - startDate.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
                ((daysPassed.toFloat() / totalDays) * 100).toInt().coerceIn(0, 100)
            }
        }

        /**
         * remainingDays here uses the same formula as calculateRemainingDays.
         */
        return ProgressData(progress, remainingDays)
    }

    /**
     * 计算剩余天数（当 getRemainingDays 未提供时使用）
     */
    private fun calculateRemainingDays(plan: StudyPlan): Int {
        // This uses the same midnight truncation and rounding as calculateProgress, so the
        // fallback label agrees with the bar's day count.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val endDate = Calendar.getInstance().apply {
            timeInMillis = plan.endDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        return if (endDate.timeInMillis >= today.timeInMillis) {
            Math.round((endDate.timeInMillis - today.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
        } else {
            -1
        }
    }

    /**
     * 刷新可见项的进度
     *
     * 通过遍历可见的 ViewHolder 并重新绑定数据来实现进度刷新。
     */
    fun refreshProgress(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        // Rebinding calls bind again, which rereads the clock and both callbacks. This updates the
        // percentage and days-left label for visible rows without going through DiffUtil.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            // 如果不是 LinearLayoutManager，遍历子视图并重新绑定
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val holder = recyclerView.getChildViewHolder(child)
                if (holder is ViewHolder) {
                    // bindingAdapterPosition can be NO_POSITION for a view being removed or
                    // animated out. Such views are skipped so getItem is never given an invalid
                    // index.
                    val position = holder.bindingAdapterPosition
                    if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION && position < itemCount) {
                        holder.bind(getItem(position))
                    }
                }
            }
            return
        }

        // Both lookups return NO_POSITION when nothing is laid out, and the checks below return
        // early in that case.
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        if (firstVisibleItem == androidx.recyclerview.widget.RecyclerView.NO_POSITION ||
            lastVisibleItem == androidx.recyclerview.widget.RecyclerView.NO_POSITION ||
            firstVisibleItem > lastVisibleItem) {
            return
        }

        // 只刷新可见的项
        for (i in firstVisibleItem..lastVisibleItem) {
            // This guards against the visible range briefly exceeding the current list while an
            // update is pending.
            if (i < 0 || i >= itemCount) continue

            // findViewHolderForAdapterPosition can return null for a position that is not laid
            // out. The is check skips it.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            if (viewHolder is ViewHolder) {
                viewHolder.bind(getItem(i))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view itself. Attaching it here
        // as well would make it a child twice.
        val binding = ItemStudyPlanBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * DiffUtil 回调
     */
    class DiffCallback : DiffUtil.ItemCallback<StudyPlan>() {
        override fun areItemsTheSame(oldItem: StudyPlan, newItem: StudyPlan): Boolean {
            // Identity is the id, so an edited plan with the same id animates as a change to its
            // row rather than a removal followed by an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: StudyPlan, newItem: StudyPlan): Boolean {
            // This uses StudyPlan's equals. When it returns true the row is not rebound, so new
            // task progress or a date change shows only after refreshProgress.
            return oldItem == newItem
        }
    }
}
