package com.valreno.workwell.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.TimelineEvent
import com.valreno.workwell.databinding.ActivityTimeMachineBinding
import com.valreno.workwell.ui.adapter.TimelineAdapter
import com.valreno.workwell.ui.adapter.TimelineItemDecoration
import com.valreno.workwell.ui.viewmodel.DigitalGardenViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 花园时光机：按时间顺序列出花园的种植、养护和里程碑事件。
 *
 * Opened from the garden screen's time machine button. The events come from
 * DigitalGardenViewModel.loadTimelineEvents (TimelineProcessor over the action records); the
 * handlers below are the ones TimeMachineCallback dispatches to.
 */
class TimeMachineActivity : BaseActivity() {

    lateinit var binding: ActivityTimeMachineBinding
    private lateinit var viewModel: DigitalGardenViewModel
    private lateinit var timelineAdapter: TimelineAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimeMachineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }

        timelineAdapter = TimelineAdapter(TimeMachineCallback(this, 2)::invoke)
        binding.timelineRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.timelineRecyclerView.adapter = timelineAdapter
        binding.timelineRecyclerView.addItemDecoration(TimelineItemDecoration(this))

        viewModel = ViewModelProvider(this, ViewModelFactory())[DigitalGardenViewModel::class.java]
        val onEvents = TimeMachineCallback(this, 0)
        viewModel.timelineEvents.observe(this) { onEvents.invoke(it) }
        val onError = TimeMachineCallback(this, 1)
        viewModel.errorMessage.observe(this) { onError.invoke(it) }
        viewModel.loadTimelineEvents()
    }

    companion object {
        /** The loaded events; an empty timeline shows the empty hint instead of the list. */
        @JvmStatic
        fun onListChanged(activity: TimeMachineActivity, events: List<*>?): Any {
            val timeline = events.orEmpty().filterIsInstance<TimelineEvent>()
            activity.timelineAdapter.updateEvents(timeline)
            activity.binding.emptyView.visibility = if (timeline.isEmpty()) View.VISIBLE else View.GONE
            activity.binding.timelineRecyclerView.visibility = if (timeline.isEmpty()) View.GONE else View.VISIBLE
            return Unit
        }

        /** A failure to load the timeline; the message is shown once and then cleared. */
        @JvmStatic
        fun onTextChanged(activity: TimeMachineActivity, message: String?): Any {
            if (message != null) {
                ToastUtils.show(message)
                activity.viewModel.clearErrorMessage()
            }
            return Unit
        }

        /** A tapped row shows the event's full date, which the row gives without the year. */
        @JvmStatic
        fun onTimelineEvent(activity: TimeMachineActivity, event: TimelineEvent): Any {
            ToastUtils.show(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(event.timestamp)))
            return Unit
        }
    }
}
