package com.valreno.workwell.data.model

import android.content.Context
import com.valreno.workwell.R

/**
 * 简单计时器的时间选择样式：WHEEL 为分、秒两个滚轮（TimePickerView），SLIDER 为分、秒两个滑块
 * （SliderPickerContainer）。设置页（SimpleTimerSettingActivity）保存所选样式，计时页据此显示选择器。
 */
enum class PickerStyle(private val nameRes: Int, private val descriptionRes: Int) {
    WHEEL(R.string.picker_style_wheel, R.string.picker_style_wheel_desc),
    SLIDER(R.string.picker_style_slider, R.string.picker_style_slider_desc);

    fun getDisplayName(context: Context): String = context.getString(nameRes)

    fun getDescription(context: Context): String = context.getString(descriptionRes)
}
