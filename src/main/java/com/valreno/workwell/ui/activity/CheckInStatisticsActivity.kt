/*
 * Shows how many check-ins fall in one week, month or year, picked by mode and stepped back or
 * forward by offset. A period change runs through one path: selectMode or an arrow updates the
 * state, loadStatistics gets the range from periodRange, writes the header and starts a coroutine,
 * and onStatisticsLoaded stores the records, fills the counts and redraws the item list. Active
 * items arrive separately through LiveData, so showItemStatistics runs when either items or
 * records change and pairs whichever lists are latest. The streak and week-rate values are
 * requested once in onCreate and do not follow the shown period.
 */
package com.valreno.workwell.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.databinding.ActivityCheckInStatisticsBinding
import com.valreno.workwell.ui.viewmodel.CheckInViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 打卡统计（打卡列表标题栏的图表按钮打开）
 *
 * The records of one week (Monday first), month or year: how many item-days were checked in, on
 * how many days, and each item's days in that period; with the longest streak and this week's
 * completion beside them. The arrows step to the previous or next period.
 * Clicks go through CheckInStatisticsClickListener (0 back, 1 previous, 2 next, 3 week, 4 month,
 * 5 year), the lazy values through CheckInStatisticsSupplier (0 view model, 1 day format, 2 month
 * format); a period's records arrive in onStatisticsLoaded (DispatchFunction case 3).
 */
@Suppress("UNCHECKED_CAST")
class CheckInStatisticsActivity : BaseActivity() {

    private lateinit var binding: ActivityCheckInStatisticsBinding

    /**
     * Created on first read, which is the first observe call in onCreate, after the activity is
     * created.
     */
    private val viewModel: CheckInViewModel by lazy(CheckInStatisticsSupplier(this, 0) as () -> CheckInViewModel)
    private val dayFormat: SimpleDateFormat by lazy(CheckInStatisticsSupplier(this, 1) as () -> SimpleDateFormat)
    private val monthFormat: SimpleDateFormat by lazy(CheckInStatisticsSupplier(this, 2) as () -> SimpleDateFormat)

    /**
     * Holds MODE_WEEK, MODE_MONTH or MODE_YEAR; any other value takes the year branch in
     * periodRange and loadStatistics.
     */
    private var mode = MODE_WEEK
    /** 0 is the current period, -1 the one before it. */
    private var offset = 0
    /**
     * Both lists start empty, so the item list stays hidden until items and a period's records
     * have both arrived.
     */
    private var items: List<CheckInItem> = emptyList()
    private var records: List<CheckInRecord> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckInStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each index matches one companion click handler, in the order listed in the class
        // comment.
        binding.titleBar.setNavigationOnClickListener(CheckInStatisticsClickListener(this, 0))
        binding.prevMonthButton.setOnClickListener(CheckInStatisticsClickListener(this, 1))
        binding.nextMonthButton.setOnClickListener(CheckInStatisticsClickListener(this, 2))
        binding.weekButton.setOnClickListener(CheckInStatisticsClickListener(this, 3))
        binding.monthButton.setOnClickListener(CheckInStatisticsClickListener(this, 4))
        binding.yearButton.setOnClickListener(CheckInStatisticsClickListener(this, 5))

        // New items redraw the list against the records already stored, without reloading the
        // period.
        viewModel.allActiveItems.observe(this) { activeItems ->
            items = activeItems
            showItemStatistics()
        }
        viewModel.maxConsecutiveDays.observe(this) { days ->
            binding.streakText.text = getString(R.string.checkin_statistics_streak_format, days)
        }
        viewModel.weekCompletionRate.observe(this) { rate ->
            binding.completionRateText.text =
                getString(R.string.checkin_statistics_week_rate_format, rate.first, rate.second)
        }
        // Both loads cover fixed spans, not the shown period, so the period arrows never refresh
        // them.
        viewModel.loadMaxConsecutiveDays()
        viewModel.loadWeekCompletionRate()

        // Starts the first load, for the current week.
        selectMode(MODE_WEEK)
    }

    /**
     * Switching mode always goes back to the current period.
     */
    private fun selectMode(newMode: Int) {
        mode = newMode
        offset = 0
        val selected = ContextCompat.getColor(this, R.color.standard_color)
        listOf(binding.weekButton to MODE_WEEK, binding.monthButton to MODE_MONTH, binding.yearButton to MODE_YEAR)
            .forEach { (button, buttonMode) -> styleModeButton(button, buttonMode == mode, selected) }
        loadStatistics()
    }

    /**
     * The selected button is filled with the color and uses white text. The others are transparent
     * with colored text, and every button keeps a colored outline.
     */
    private fun styleModeButton(button: MaterialButton, isSelected: Boolean, color: Int) {
        button.backgroundTintList = ColorStateList.valueOf(if (isSelected) color else Color.TRANSPARENT)
        button.setTextColor(if (isSelected) Color.WHITE else color)
        button.strokeColor = ColorStateList.valueOf(color)
    }

    /**
     * First and last day (local midnights) of the shown period; both bounds are inclusive.
     */
    private fun periodRange(): Pair<Long, Long> {
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = start.clone() as Calendar
        when (mode) {
            MODE_WEEK -> {
                // Calendar numbers Sunday 1 .. Saturday 7; the week starts on Monday.
                val fromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7
                // With offset -1 on a Wednesday this moves back 2 + 7 = 9 days, to the Monday of
                // the week before.
                start.add(Calendar.DATE, -fromMonday + offset * 7)
                end.timeInMillis = start.timeInMillis
                end.add(Calendar.DATE, 6)
            }
            MODE_MONTH -> {
                // Moving to day 1 before adding months makes the result the first of the target
                // month.
                start.set(Calendar.DAY_OF_MONTH, 1)
                start.add(Calendar.MONTH, offset)
                end.timeInMillis = start.timeInMillis
                // Ends on day 28, 29, 30 or 31, as the target month has.
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            else -> {
                start.set(Calendar.DAY_OF_YEAR, 1)
                start.add(Calendar.YEAR, offset)
                end.timeInMillis = start.timeInMillis
                // Ends on day 365 or 366 of the target year.
                end.set(Calendar.DAY_OF_YEAR, end.getActualMaximum(Calendar.DAY_OF_YEAR))
            }
        }
        // The end is the midnight that starts the last day, not the end of that day.
        return start.timeInMillis to end.timeInMillis
    }

    private fun loadStatistics() {
        val (start, end) = periodRange()
        binding.monthYearText.text = when (mode) {
            // A week shows both ends in the resource-defined day format.
            MODE_WEEK -> "${dayFormat.format(Date(start))} - ${dayFormat.format(Date(end))}"
            MODE_MONTH -> monthFormat.format(Date(start))
            else -> Calendar.getInstance().apply { timeInMillis = start }.get(Calendar.YEAR).toString()
        }
        // The next arrow stops at the current period.
        binding.nextMonthButton.visibility = if (offset < 0) View.VISIBLE else View.INVISIBLE
        // Runs in lifecycleScope, so a load still pending when the activity is destroyed is
        // cancelled and never touches the views.
        lifecycleScope.launch {
            onStatisticsLoaded(this@CheckInStatisticsActivity, viewModel.getRecordsByDateRange(start, end))
        }
    }

    /**
     * Each item's number of checked days in the period, most first; items no longer listed
     * (paused) are left out.
     */
    private fun showItemStatistics() {
        val container = binding.itemStatsContainer
        // The list is rebuilt from nothing on each call.
        container.removeAllViews()
        // Counts distinct dates per item: three records on two dates count as 2 days.
        val daysByItem = records.groupBy { it.itemId }.mapValues { (_, itemRecords) -> itemRecords.map { it.date }.distinct().size }
        // Only items that are both listed and recorded in the period appear; an item with no days
        // in the period is left out.
        items.filter { daysByItem.containsKey(it.id) }
            .sortedByDescending { daysByItem[it.id] }
            .forEach { item ->
                container.addView(TextView(this).apply {
                    text = getString(R.string.checkin_statistics_item_format, item.icon, item.name, daysByItem[item.id] ?: 0)
                    textSize = 15f
                    setTextColor(ContextCompat.getColor(this@CheckInStatisticsActivity, R.color.text_primary))
                    setPadding(0, dip2px(6f), 0, dip2px(6f))
                })
            }
        // Hidden when no item matched, for example when the period is empty.
        container.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
    }

    companion object {
        private const val MODE_WEEK = 0
        private const val MODE_MONTH = 1
        private const val MODE_YEAR = 2

        @JvmStatic
        fun onNavigationClick(activity: CheckInStatisticsActivity, view: View) {
            activity.finish()
        }

        /** The previous week, month or year. */
        @JvmStatic
        fun onPreviousClick(activity: CheckInStatisticsActivity, view: View) {
            // There is no lower bound, so the user can step back any number of periods.
            activity.offset--
            activity.loadStatistics()
        }

        /** The next period, up to the current one. */
        @JvmStatic
        fun onNextClick(activity: CheckInStatisticsActivity, view: View) {
            // This guard keeps offset at 0 or below, so the view never moves past the current
            // period.
            if (activity.offset < 0) {
                activity.offset++
                activity.loadStatistics()
            }
        }

        @JvmStatic
        fun onWeekClick(activity: CheckInStatisticsActivity, view: View) {
            activity.selectMode(MODE_WEEK)
        }

        @JvmStatic
        fun onMonthClick(activity: CheckInStatisticsActivity, view: View) {
            activity.selectMode(MODE_MONTH)
        }

        @JvmStatic
        fun onYearClick(activity: CheckInStatisticsActivity, view: View) {
            activity.selectMode(MODE_YEAR)
        }

        /**
         * Scoped to the activity, so the same view model instance survives configuration changes.
         */
        @JvmStatic
        fun createViewModel(activity: CheckInStatisticsActivity): CheckInViewModel =
            ViewModelProvider(activity, ViewModelFactory())[CheckInViewModel::class.java]

        @JvmStatic
        fun createDayFormat(activity: CheckInStatisticsActivity): SimpleDateFormat =
            SimpleDateFormat(activity.getString(R.string.date_format_m_d), Locale.getDefault())

        /**
         * A fixed four-digit year, a dash and a two-digit month, whatever the locale.
         */
        @JvmStatic
        fun createMonthFormat(activity: CheckInStatisticsActivity): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM", Locale.getDefault())

        /**
         * The period's records: one check-in counts once per item and day (a numeric item may
         * have several records a day).
         */
        @JvmStatic
        fun onStatisticsLoaded(activity: CheckInStatisticsActivity, records: List<CheckInRecord>): Any {
            // Stored first, because showItemStatistics below reads this field.
            activity.records = records
            // Counts item-day pairs. Item A on Monday twice and on Tuesday, plus item B on Monday,
            // gives the pairs (A,Mon), (A,Tue), (B,Mon), so itemDays is 3 and days below is 2.
            val itemDays = records.map { it.itemId to it.date }.distinct().size
            val days = records.map { it.date }.distinct().size
            activity.binding.totalCountText.text =
                activity.getString(R.string.checkin_statistics_count_format, itemDays)
            activity.binding.statisticsText.text =
                activity.getString(R.string.checkin_statistics_days_format, days)
            activity.binding.emptyView.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
            activity.showItemStatistics()
            // The declared return type is Any, so Unit is returned on purpose.
            return Unit
        }
    }
}
