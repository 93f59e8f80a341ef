/*
 * Shows one task in an inflated layout: its title, a priority tag and an optional reminder time.
 * setTask fills every part from the given Task, so the view can be reused for another task by
 * calling it again.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.ViewStandardTaskBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.valreno.workwell.utils.getDisplayName

class StandardTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewStandardTaskBinding
    /**
     * Formats with the default locale and time zone as 24-hour hours and minutes.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    init {
        LayoutInflater.from(context).inflate(R.layout.view_standard_task, this)
        // Binding to this works because the layout was inflated directly into this view just
        // above.
        binding = ViewStandardTaskBinding.bind(this)
    }

    fun setTask(task: Task) {
        binding.taskTitle.text = task.title

        // 设置优先级标签
        val priorityColor = when (task.priority) {
            // Used as an expression, this when must cover every Priority value, so adding a new
            // priority will not compile until it gets a color here.
            Priority.LOW -> R.color.priority_low
            Priority.NORMAL -> R.color.priority_normal
            Priority.HIGH -> R.color.priority_high
            Priority.URGENT -> R.color.priority_urgent
        }
        binding.priorityTag.apply {
            text = task.priority.getDisplayName(context)
            // The same color goes to the text and to the background tint.
            setTextColor(ContextCompat.getColor(context, priorityColor))
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, priorityColor)
            )
        }

        // 设置时间
        task.reminderTime?.let { reminderTime ->
            binding.taskTime.text = timeFormat.format(Date(reminderTime))
            // reminderTime is read as epoch milliseconds, for example a value at 14:05 local time
            // shows as "14:05".
            binding.taskTime.isVisible = true
        } ?: run {
            // isVisible = false hides the time with GONE, so it takes no space.
            binding.taskTime.isVisible = false
        }
    }
}
