/*
 * Shows one task card as this FrameLayout's only child: CheckInTaskView for CHECK_IN tasks and
 * StandardTaskView for every other type, rebuilt only when the task type changes and rebound with
 * each task passed in.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskType

/**
 * 日期任务卡片视图
 * 根据任务类型显示不同的卡片样式：普通任务、打卡任务
 */
class DateTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The last task shown; its type decides whether the next call rebuilds the card.
     */
    private var currentTask: Task? = null

    // 两种卡片类型的视图
    private var checkInView: CheckInTaskView? = null
    private var standardView: StandardTaskView? = null

    /**
     * 设置显示的任务，根据任务类型切换显示不同的卡片样式
     */
    fun setTask(task: Task) {
        // A type change discards the old card and builds the other kind; a task of the same type
        // reuses the existing card.
        if (currentTask?.taskType != task.taskType) {
            removeAllViews()

            // 所有视图宽度都使用match_parent以填满FrameLayout
            when (task.taskType) {
                TaskType.CHECK_IN -> {
                    val inView = CheckInTaskView(context).apply {
                        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }
                    checkInView = inView
                    // Clearing the other reference keeps setTask below going only to the card that
                    // is on screen.
                    standardView = null
                    addView(inView)
                }
                else -> {
                    val stdView = StandardTaskView(context).apply {
                        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }
                    standardView = stdView
                    checkInView = null
                    addView(stdView)
                }
            }
        }
        currentTask = task
        standardView?.setTask(task)
        checkInView?.setTask(task)
    }
}
