package com.valreno.workwell.ui.activity.me

import android.os.Bundle
import app.export.PreferencesHelper
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityCalendarSettingBinding
import com.valreno.workwell.ui.view.CustomSwitchView

/**
 * 日历设置：日程页日历模式与视图模式的显示选项
 *
 * Opened from the profile's schedule row. Each switch stores its choice at once; the schedule tab
 * reads showLunarSetting and showAddButtonSetting (calendar mode and its add button) and the
 * getViewShow...Setting() values (view mode) each time it resumes. Everything is shown by default.
 */
class CalendarSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityCalendarSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }
        bindSwitch(binding.lunarSwitch, PREF_SHOW_LUNAR)
        bindSwitch(binding.addButtonSwitch, PREF_SHOW_ADD_BUTTON)
        bindSwitch(binding.viewLunarSwitch, PREF_VIEW_SHOW_LUNAR)
        bindSwitch(binding.viewScheduleSwitch, PREF_VIEW_SHOW_SCHEDULE)
        bindSwitch(binding.viewCompletedScheduleSwitch, PREF_VIEW_SHOW_COMPLETED_SCHEDULE)
        bindSwitch(binding.viewStrikethroughSwitch, PREF_VIEW_SHOW_STRIKETHROUGH)
    }

    /** Shows the stored value, then stores each change under the same key. */
    private fun bindSwitch(switchView: CustomSwitchView, key: String) {
        switchView.isChecked = PreferencesHelper.getBoolean(key, true)
        switchView.onCheckedChangeListener = { checked -> PreferencesHelper.putBoolean(key, checked) }
    }

    companion object {
        private const val PREF_SHOW_LUNAR = "pref_calendar_show_lunar"
        private const val PREF_SHOW_ADD_BUTTON = "pref_calendar_show_add_button"
        private const val PREF_VIEW_SHOW_LUNAR = "pref_calendar_view_show_lunar"
        private const val PREF_VIEW_SHOW_SCHEDULE = "pref_calendar_view_show_schedule"
        private const val PREF_VIEW_SHOW_COMPLETED_SCHEDULE = "pref_calendar_view_show_completed_schedule"
        private const val PREF_VIEW_SHOW_STRIKETHROUGH = "pref_calendar_view_show_strikethrough"

        /** Calendar mode: lunar dates under the day numbers. */
        @JvmStatic
        val showLunarSetting: Boolean
            get() = PreferencesHelper.getBoolean(PREF_SHOW_LUNAR, true)

        /** Calendar mode: the add button of the schedule tab and of the month list. */
        @JvmStatic
        val showAddButtonSetting: Boolean
            get() = PreferencesHelper.getBoolean(PREF_SHOW_ADD_BUTTON, true)

        /** View mode: lunar dates. */
        @JvmStatic
        fun getViewShowLunarSetting(): Boolean = PreferencesHelper.getBoolean(PREF_VIEW_SHOW_LUNAR, true)

        /** View mode: the schedules of each day. */
        @JvmStatic
        fun getViewShowScheduleSetting(): Boolean = PreferencesHelper.getBoolean(PREF_VIEW_SHOW_SCHEDULE, true)

        /** View mode: schedules already completed. */
        @JvmStatic
        fun getViewShowCompletedScheduleSetting(): Boolean =
            PreferencesHelper.getBoolean(PREF_VIEW_SHOW_COMPLETED_SCHEDULE, true)

        /** View mode: completed schedules struck through. */
        @JvmStatic
        fun getViewShowStrikethroughSetting(): Boolean =
            PreferencesHelper.getBoolean(PREF_VIEW_SHOW_STRIKETHROUGH, true)
    }
}
