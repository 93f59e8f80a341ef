package com.valreno.workwell.ui.activity.mood

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.export.FileUtil
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.databinding.ActivityMoodStatisticsBinding
import com.valreno.workwell.ui.viewmodel.MoodViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 心情统计（心情日记时间线的"统计"）
 *
 * The mood entries of one week or one month, ending today at first; the arrows move the period
 * back and forth (never past today). The line chart draws the number of entries on each day of the
 * period, and the text below gives the total and the count of each mood.
 */
class MoodStatisticsActivity : BaseActivity() {

    lateinit var binding: ActivityMoodStatisticsBinding

    @Suppress("UNCHECKED_CAST")
    private val moodViewModel: MoodViewModel by lazy(MoodStatisticsSupplier(this, 1) as () -> MoodViewModel)

    /**
     * Day labels under the chart and in the period label.
     */
    @Suppress("UNCHECKED_CAST")
    private val dayFormat: SimpleDateFormat by lazy(MoodStatisticsSupplier(this, 2) as () -> SimpleDateFormat)

    private var diaries: List<MoodDiary> = emptyList()

    /**
     * Length of the period in days: 7 (week) or 30 (month).
     */
    private var periodDays = WEEK_DAYS

    /**
     * How many periods back from the one ending today; 0 is the current one.
     */
    private var periodsBack = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoodStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        binding.weekButton.setOnClickListener(MoodStatisticsClickListener(this, 1))
        binding.monthButton.setOnClickListener(MoodStatisticsClickListener(this, 2))
        binding.previousButton.setOnClickListener(MoodStatisticsClickListener(this, 3))
        binding.nextButton.setOnClickListener(MoodStatisticsClickListener(this, 4))
        binding.lineChart.setNoDataText(getString(R.string.mood_statistics_empty))

        loadMoodStats()
    }

    private fun setupToolbar() {
        binding.titleBar.setNavigationOnClickListener(MoodStatisticsClickListener(this, 0))
    }

    private fun loadMoodStats() {
        moodViewModel.diaries.observe(this) { loaded -> onMoodStatisticsLoaded(this, loaded) }
    }

    /**
     * The days of the shown period, oldest first, each at its local midnight.
     */
    private fun shownDays(): List<Calendar> {
        val end = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, -periodsBack * periodDays)
        }
        return (periodDays - 1 downTo 0).map { daysBefore ->
            (end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -daysBefore) }
        }
    }

    private fun isSameDay(timestamp: Long, day: Calendar): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }

    private fun diariesOn(day: Calendar): List<MoodDiary> = diaries.filter { isSameDay(it.date, day) }

    /**
     * Period label, chart and per-mood counts for the current period.
     */
    private fun showStats() {
        val days = shownDays()
        binding.timeRangeLabel.text = getString(
            R.string.mood_statistics_range_format,
            dayFormat.format(days.first().time),
            dayFormat.format(days.last().time)
        )
        binding.nextButton.visibility = if (periodsBack > 0) View.VISIBLE else View.INVISIBLE

        binding.lineChart.xAxis.valueFormatter = IndexAxisValueFormatter(days.map { dayFormat.format(it.time) })
        binding.lineChart.data = MoodStatisticsSupplier(this, 0).invoke() as LineData
        binding.lineChart.invalidate()

        val inPeriod = days.flatMap { diariesOn(it) }
        val lines = mutableListOf(getString(R.string.mood_statistics_total_format, inPeriod.size))
        inPeriod.groupingBy { it.mood }.eachCount()
            .entries
            .sortedByDescending { it.value }
            .forEach { (mood, count) ->
                lines.add(getString(R.string.mood_statistics_mood_count_format, FileUtil.getMoodDisplayName(mood, this), count))
            }
        binding.statisticsText.text = lines.joinToString("\n")
    }

    companion object {
        private const val WEEK_DAYS = 7
        private const val MONTH_DAYS = 30

        /**
         * The title bar's back arrow.
         */
        @JvmStatic
        fun onNavigationClicked(activity: MoodStatisticsActivity, view: View) {
            activity.finish()
        }

        /**
         * "Week": the 7 days ending today.
         */
        @JvmStatic
        fun onWeekClicked(activity: MoodStatisticsActivity, view: View) {
            activity.periodDays = WEEK_DAYS
            activity.periodsBack = 0
            activity.showStats()
        }

        /**
         * "Month": the 30 days ending today.
         */
        @JvmStatic
        fun onMonthClicked(activity: MoodStatisticsActivity, view: View) {
            activity.periodDays = MONTH_DAYS
            activity.periodsBack = 0
            activity.showStats()
        }

        /**
         * The previous period of the same length.
         */
        @JvmStatic
        fun onPreviousClicked(activity: MoodStatisticsActivity, view: View) {
            activity.periodsBack++
            activity.showStats()
        }

        /**
         * The next period, up to the one ending today.
         */
        @JvmStatic
        fun onNextClicked(activity: MoodStatisticsActivity, view: View) {
            if (activity.periodsBack > 0) {
                activity.periodsBack--
                activity.showStats()
            }
        }

        /**
         * The chart's data: one line of the number of entries on each day of the period.
         */
        @JvmStatic
        fun buildChartData(activity: MoodStatisticsActivity): LineData {
            val entries = activity.shownDays().mapIndexed { index, day ->
                Entry(index.toFloat(), activity.diariesOn(day).size.toFloat())
            }
            val color = ContextCompat.getColor(activity, R.color.standard_color)
            val dataSet = LineDataSet(entries, activity.getString(R.string.mood_statistics_chart_description)).apply {
                setColor(color)
                setCircleColor(color)
                lineWidth = 2f
                circleRadius = 3.5f
                // A month's 30 numbers would crowd each other.
                setDrawValues(activity.periodDays == WEEK_DAYS)
            }
            return LineData(dataSet)
        }

        @JvmStatic
        fun createMoodViewModel(activity: MoodStatisticsActivity): MoodViewModel =
            ViewModelProvider(activity, ViewModelFactory())[MoodViewModel::class.java]

        @JvmStatic
        fun createDayFormat(activity: MoodStatisticsActivity): SimpleDateFormat =
            SimpleDateFormat(activity.getString(R.string.mood_statistics_day_format), Locale.getDefault())

        /**
         * The diaries loaded (all of them, newest first).
         */
        @JvmStatic
        fun onMoodStatisticsLoaded(activity: MoodStatisticsActivity, diaries: List<MoodDiary>) {
            activity.diaries = diaries
            activity.showStats()
        }
    }
}
