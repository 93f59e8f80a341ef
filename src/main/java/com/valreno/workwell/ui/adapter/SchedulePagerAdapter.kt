package com.valreno.workwell.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.ui.fragment.schedule.ScheduleCalendarModeFragment
import com.valreno.workwell.ui.fragment.schedule.ScheduleViewModeFragment

/**
 * The schedule's two pages: index 0 is the month-grid view mode, index 1 the calendar mode with
 * the selected day's items. ScheduleFragment sets their callbacks right after building this
 * adapter, so the page fragments are made here, once; after a recreation they are the pages the
 * activity restored, which the pager shows again.
 */
class SchedulePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val viewModeFragment = fragmentActivity.supportFragmentManager.fragments
        .filterIsInstance<ScheduleViewModeFragment>().firstOrNull() ?: ScheduleViewModeFragment()
    private val calendarModeFragment = fragmentActivity.supportFragmentManager.fragments
        .filterIsInstance<ScheduleCalendarModeFragment>().firstOrNull() ?: ScheduleCalendarModeFragment()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) viewModeFragment else calendarModeFragment
    }

    fun getViewModeFragment(): ScheduleViewModeFragment = viewModeFragment

    fun getCalendarModeFragment(): ScheduleCalendarModeFragment = calendarModeFragment
}
