/*
 * Builds a centered horizontal row in code: a minute TimePickerView, a bold colon and a second
 * TimePickerView. The two pickers are public and also reachable through the listener, set and get
 * methods, which only pass calls on to the matching picker. Both pickers get setRange(0, 59) when
 * created.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valreno.workwell.R

class TimePickerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val minutePicker: TimePickerView
    val secondPicker: TimePickerView
    private val colonText: TextView

    /**
     * Converts dp to pixels and truncates, for example 100 dp at density 2.75 gives 275 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // When this container is added to a parent with params, such as through XML inflation,
        // those params replace these.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // 创建分钟选择器
        minutePicker = TimePickerView(context).apply {
            // Both pickers share a fixed 100 by 200 dp size, so the row's height follows this
            // value.
            layoutParams = LayoutParams(
                dpToPx(100),
                dpToPx(200)
            ).apply {
                gravity = Gravity.CENTER
            }
            setRange(0, 59)
        }

        // 创建冒号
        colonText = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                dpToPx(200) // 与选择器高度一致
            ).apply {
                gravity = Gravity.CENTER
            }
            text = " : "
            setTextColor(ContextCompat.getColor(context, R.color.timer_warm_text_primary))
            // TextView.setTextSize takes this value as sp, so the colon scales with the user's
            // font setting.
            textSize = 40f
            setTypeface(null, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER
            // Without font padding the colon's glyph sits closer to the true vertical center of
            // its 200 dp box.
            includeFontPadding = false
        }

        // 创建秒钟选择器
        secondPicker = TimePickerView(context).apply {
            layoutParams = LayoutParams(
                dpToPx(100),
                dpToPx(200)
            ).apply {
                gravity = Gravity.CENTER
            }
            setRange(0, 59)
        }

        // Children are laid out in the order they are added: minutes, colon, seconds.
        addView(minutePicker)
        addView(colonText)
        addView(secondPicker)
    }

    fun setOnMinuteChangedListener(listener: (Int) -> Unit) {
        // The listener is handed to the picker itself; this container keeps no reference to it.
        minutePicker.setOnValueChangedListener(listener)
    }

    fun setOnSecondChangedListener(listener: (Int) -> Unit) {
        secondPicker.setOnValueChangedListener(listener)
    }

    fun setSelectedTime(minutes: Int, seconds: Int) {
        // Minutes are set before seconds, so any listener on the minute picker runs first.
        minutePicker.setValue(minutes)
        secondPicker.setValue(seconds)
    }

    fun getSelectedMinutes(): Int = minutePicker.getValue()

    fun getSelectedSeconds(): Int = secondPicker.getValue()
}
