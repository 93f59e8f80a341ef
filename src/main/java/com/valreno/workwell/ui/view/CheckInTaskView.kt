package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus

/**
 * 打卡任务卡片：DateTaskView 为 CHECK_IN 类型的日程条目显示的卡片
 *
 * The schedule makes one such entry per check-in item and day; its title is "icon name" and its
 * status is COMPLETED once the day is checked in.
 */
class CheckInTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameText: TextView
    private val infoText: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_check_in_task, this)
        nameText = findViewById(R.id.checkInName)
        infoText = findViewById(R.id.checkInInfo)
    }

    fun setTask(task: Task) {
        val done = task.status == TaskStatus.COMPLETED
        nameText.text = task.title
        nameText.paintFlags = if (done) nameText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else nameText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        infoText.text = context.getString(if (done) R.string.task_status_completed else R.string.task_status_pending)
    }
}
