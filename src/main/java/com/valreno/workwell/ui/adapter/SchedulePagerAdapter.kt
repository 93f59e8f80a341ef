package com.valreno.workwell.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.ui.fragment.schedule.ScheduleCalendarModeFragment
import com.valreno.workwell.ui.fragment.schedule.ScheduleViewModeFragment

/**
 * The schedule's two pages: index 0 is the month-grid view mode, index 1 the calendar mode with
 * the selected day's items. ScheduleFragment sets their callbacks right after building this
 * adapter, so the page fragments are made here, once.
 */
class SchedulePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val viewModeFragment = ScheduleViewModeFragment()
    private val calendarModeFragment = ScheduleCalendarModeFragment()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) viewModeFragment else calendarModeFragment
    }

    fun getViewModeFragment(): ScheduleViewModeFragment = viewModeFragment

    fun getCalendarModeFragment(): ScheduleCalendarModeFragment = calendarModeFragment
}
