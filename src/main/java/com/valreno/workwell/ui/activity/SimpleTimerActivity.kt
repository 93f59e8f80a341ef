/*
 * Sets up a countdown and controls SimpleTimerService with intents; the screen only mirrors what
 * the service reports. selectedMinutes and selectedSeconds are shared by the pickers, the quick
 * selections and the start button. timerState changes only when a state-change event arrives, and
 * updateTimerViews uses it to choose between the set time and the service's remaining time.
 * onCreate subscribes to the three event pipelines before it posts the state query, onResume picks
 * which pickers are shown, and onDestroy clears the subscriptions.
 */
package com.valreno.workwell.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.export.PreferencesHelper
import app.export.SubjectPipeline
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.PickerStyle
import com.valreno.workwell.data.model.QuickSelectItem
import com.valreno.workwell.data.model.SimpleTimerFinishedEvent
import com.valreno.workwell.data.model.SimpleTimerStateChangeEvent
import com.valreno.workwell.data.model.SimpleTimerUpdateEvent
import com.valreno.workwell.data.model.TimerState
import com.valreno.workwell.data.model.getLocalizedStatusDescription
import com.valreno.workwell.databinding.ActivitySimpleTimerBinding
import com.valreno.workwell.service.SimpleTimerService
import com.valreno.workwell.ui.viewmodel.TimerViewModel
import com.valreno.workwell.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 简单倒计时
 *
 * Opened from the profile's simple timer row. The minutes and seconds come from the pickers (two
 * wheels or two sliders, as SimpleTimerSettingActivity chose) or a quick selection; the countdown
 * itself runs in SimpleTimerService, which sends its ticks, state changes and the finish through
 * SubjectPipeline, and sounds or vibrates at the end as the reminder mode says.
 */
class SimpleTimerActivity : BaseActivity() {

    private lateinit var binding: ActivitySimpleTimerBinding
    /**
     * Scoped to this activity; it is used here only to supply the quick-select items.
     */
    private val timerViewModel: TimerViewModel by viewModels()
    /**
     * Holds the three event subscriptions, so they can all be ended at once in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * With 0 seconds, the screen first shows 05:00.
     */
    private var selectedMinutes = DEFAULT_MINUTES
    private var selectedSeconds = 0
    /**
     * onResume replaces this with the stored style before any user input.
     */
    private var pickerStyle = PickerStyle.WHEEL
    /**
     * Replaced only when the service sends a state-change event, so until then the screen shows
     * the set time.
     */
    private var timerState = TimerState.createDefault()

    /**
     * 0 silent, 1 sound, 2 vibration, 3 both: the preference SimpleTimerService reads when the
     * countdown ends.
     */
    private var reminderMode = PreferencesHelper.getInt(PREF_REMINDER_MODE, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Indices 0 to 4 are back, settings, start/pause, reset and reminder mode, matching the
        // companion's click handlers.
        binding.customTitleBar.setNavigationOnClickListener(SimpleTimerClickListener(this, 0))
        binding.customTitleBar.setMenuIcon(R.drawable.ic_settings)
        binding.customTitleBar.setMenuOnClickListener(SimpleTimerClickListener(this, 1))
        binding.startPauseTV.setOnClickListener(SimpleTimerClickListener(this, 2))
        binding.resetTV.setOnClickListener(SimpleTimerClickListener(this, 3))
        binding.reminderModeTV.setOnClickListener(SimpleTimerClickListener(this, 4))

        // Both wheels run 0..59, so the longest countdown the pickers can set is 59:59.
        binding.minutePicker.setRange(0, 59)
        binding.secondPicker.setRange(0, 59)
        // The wheels feed callbacks 0 and 1 and the sliders feed 2 and 3; both pairs write the
        // same two fields.
        val onWheelMinutes = SimpleTimerCallback(this, 0)
        val onWheelSeconds = SimpleTimerCallback(this, 1)
        val onSliderMinutes = SimpleTimerCallback(this, 2)
        val onSliderSeconds = SimpleTimerCallback(this, 3)
        binding.minutePicker.setOnValueChangedListener { onWheelMinutes.invoke(it) }
        binding.secondPicker.setOnValueChangedListener { onWheelSeconds.invoke(it) }
        binding.sliderPicker.setOnMinuteChangedListener { onSliderMinutes.invoke(it) }
        binding.sliderPicker.setOnSecondChangedListener { onSliderSeconds.invoke(it) }

        initQuickSelect()
        subscribeTimerEvents()
        updateReminderModeText()
        updateTimerViews()
        // Posted tasks run later on the main thread in posting order, so task 0 runs before the
        // state query posted next.
        binding.root.post(SimpleTimerTask(this, 0))
        // Once the subscriptions are in place, the service tells whether a countdown is running.
        binding.root.post(SimpleTimerTask(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The settings screen may have changed the style.
        pickerStyle = SimpleTimerSettingActivity.getPickerStyle()
        // Exactly one picker group is visible for WHEEL or SLIDER; any other style hides both.
        binding.wheelPickerLL.visibility = if (pickerStyle == PickerStyle.WHEEL) View.VISIBLE else View.GONE
        binding.sliderPicker.visibility = if (pickerStyle == PickerStyle.SLIDER) View.VISIBLE else View.GONE
        // Writes the set time into both picker groups, so the group that has just become visible
        // matches the other.
        showSelectedTime(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscriptions, so no later timer event reaches this destroyed activity.
        disposables.clear()
    }

    private fun initQuickSelect() {
        val onQuickSelect = SimpleTimerCallback(this, 4)
        for (item in timerViewModel.getQuickSelectItems(getString(R.string.timer_minute_unit))) {
            val view = layoutInflater.inflate(R.layout.item_quick_select, binding.quickSelectLL, false) as TextView
            // Shows the minutes followed by the unit string, for example 10 and the minute unit.
            view.text = "${item.minutes}${item.unitText}"
            // Each view keeps its own item, so a tap selects that item's minutes.
            view.setOnClickListener { onQuickSelect.invoke(item) }
            binding.quickSelectLL.addView(view)
        }
    }

    private fun subscribeTimerEvents() {
        val onUpdate = SimpleTimerCallback(this, 5)
        val onStateChange = SimpleTimerCallback(this, 6)
        val onFinished = SimpleTimerCallback(this, 7)
        // observeOn moves each handler to the main thread, whatever thread the service emits on,
        // because every handler changes views.
        disposables.add(
            SubjectPipeline.createPipeline(SimpleTimerUpdateEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onUpdate.invoke(it) }
        )
        disposables.add(
            SubjectPipeline.createPipeline(SimpleTimerStateChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onStateChange.invoke(it) }
        )
        disposables.add(
            SubjectPipeline.createPipeline(SimpleTimerFinishedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onFinished.invoke(it) }
        )
    }

    /**
     * Readies the countdown when none runs or is paused: the set time, or 00:00 once one has ended.
     */
    private fun updateTimerViews() {
        binding.statusTV.text = timerState.getLocalizedStatusDescription(this)
        binding.startPauseTV.text = getString(
            when {
                // Running shows pause, paused shows resume, and any other state shows start.
                timerState.isRunning -> R.string.pause
                timerState.isPaused -> R.string.resume
                else -> R.string.simple_timer_start
            }
        )
        when {
            // A running, paused or finished countdown shows the service's remaining time instead
            // of the pickers' time.
            timerState.isActive() || timerState.isFinished() -> {
                showTime(timerState.remainingTimeMillis)
                binding.timerProgressBar.progress = progressOf(timerState.remainingTimeMillis, timerState.totalTimeMillis)
            }
            else -> {
                // For example, 5 minutes 30 seconds gives 330000 ms and shows 05:30.
                showTime((selectedMinutes * 60L + selectedSeconds) * 1000L)
                // Before a start, the bar shows full.
                binding.timerProgressBar.progress = binding.timerProgressBar.max
            }
        }
    }

    /** mm:ss, rounded up so the display reaches 00:00 only when the countdown ends. */
    private fun showTime(millis: Long) {
        // Rounds up: 59001 ms gives 60 s and shows 01:00, 1 ms shows 00:01, and only 0 shows
        // 00:00.
        val totalSeconds = (millis + 999) / 1000
        binding.timeDisplayTV.text = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    /**
     * Multiplies before dividing to keep integer precision: 30000 remaining of 120000 with max 100
     * gives 25. A total of 0 gives 0 instead of dividing by zero.
     */
    private fun progressOf(remaining: Long, total: Long): Int =
        if (total > 0) (remaining * binding.timerProgressBar.max / total).toInt() else 0

    private fun updateReminderModeText() {
        val modeText = getString(
            when (reminderMode) {
                1 -> R.string.reminder_sound
                2 -> R.string.reminder_vibrate
                3 -> R.string.reminder_sound_and_vibrate
                else -> R.string.reminder_none
            }
        )
        binding.reminderModeTV.text = getString(R.string.timer_reminder_mode, modeText)
    }

    private fun sendCommand(action: String) {
        // Sends a command by its action alone. Starting a countdown uses startForegroundService
        // with extras instead.
        startService(Intent(this, SimpleTimerService::class.java).setAction(action))
    }

    companion object {
        private const val DEFAULT_MINUTES = 5
        private const val PREF_REMINDER_MODE = "pref_reminder_mode"

        // Pickers: the two wheels, then the two sliders.
        @JvmStatic
        fun onMinutesSelected(activity: SimpleTimerActivity, value: Int): Any {
            // Only stores the value and refreshes the display; the pickers already show it.
            activity.selectedMinutes = value
            activity.updateTimerViews()
            return Unit
        }

        @JvmStatic
        fun onSecondsSelected(activity: SimpleTimerActivity, value: Int): Any {
            activity.selectedSeconds = value
            activity.updateTimerViews()
            return Unit
        }

        /**
         * Slider changes take the same path as wheel changes.
         */
        @JvmStatic
        fun onSliderMinutesSelected(activity: SimpleTimerActivity, value: Int): Any =
            onMinutesSelected(activity, value)

        @JvmStatic
        fun onSliderSecondsSelected(activity: SimpleTimerActivity, value: Int): Any =
            onSecondsSelected(activity, value)

        /** A quick selection sets whole minutes. */
        @JvmStatic
        fun onQuickSelectItem(activity: SimpleTimerActivity, item: QuickSelectItem): Any {
            activity.selectedMinutes = item.minutes
            activity.selectedSeconds = 0
            // The time is set in code here, so it has to be pushed into the pickers.
            showSelectedTime(activity)
            activity.updateTimerViews()
            return Unit
        }

        @JvmStatic
        fun onTimerUpdate(activity: SimpleTimerActivity, event: SimpleTimerUpdateEvent): Any {
            // The update carries the remaining time in milliseconds.
            activity.showTime(event.remainingTime)
            // Treats progress as a fraction of the bar: 0.5 with max 100 gives 50.
            activity.binding.timerProgressBar.progress = (event.progress * activity.binding.timerProgressBar.max).toInt()
            return Unit
        }

        @JvmStatic
        fun onTimerStateChange(activity: SimpleTimerActivity, event: SimpleTimerStateChangeEvent): Any {
            // The only place timerState changes.
            activity.timerState = event.state
            activity.updateTimerViews()
            return Unit
        }

        @JvmStatic
        fun onTimerFinished(activity: SimpleTimerActivity, event: SimpleTimerFinishedEvent): Any {
            // Shows 00:00 and an empty bar; timerState stays as it is until a state-change event
            // arrives.
            activity.showTime(0L)
            activity.binding.timerProgressBar.progress = 0
            ToastUtils.showToast(activity.getString(R.string.simple_timer_finished))
            return Unit
        }

        /** Back. */
        @JvmStatic
        fun onNavigationClick(activity: SimpleTimerActivity, view: View) {
            activity.finish()
        }

        /** The settings icon: the picker style. */
        @JvmStatic
        fun onSettingsClick(activity: SimpleTimerActivity, view: View) {
            // When this screen resumes, onResume reads the newly chosen style.
            activity.startActivity(Intent(activity, SimpleTimerSettingActivity::class.java))
        }

        /** Start, pause or resume, as the countdown stands. */
        @JvmStatic
        fun onStartPauseClick(activity: SimpleTimerActivity, view: View) {
            val state = activity.timerState
            when {
                state.isRunning -> activity.sendCommand(SimpleTimerService.ACTION_PAUSE)
                state.isPaused -> activity.sendCommand(SimpleTimerService.ACTION_RESUME)
                else -> {
                    if (activity.pickerStyle == PickerStyle.WHEEL) {
                        // A tapped wheel item is set in code, which the wheel does not report.
                        activity.selectedMinutes = activity.binding.minutePicker.getValue()
                        activity.selectedSeconds = activity.binding.secondPicker.getValue()
                    }
                    // For example, 2 minutes 15 seconds gives (120 + 15) × 1000 = 135000 ms.
                    val totalTime = (activity.selectedMinutes * 60L + activity.selectedSeconds) * 1000L
                    // A zero time starts nothing and only shows a hint.
                    if (totalTime <= 0L) {
                        ToastUtils.showToast(activity.getString(R.string.simple_timer_set_time_first))
                        return
                    }
                    // The reminder mode and the chosen minutes and seconds go along with the total
                    // time.
                    val intent = Intent(activity, SimpleTimerService::class.java)
                        .setAction(SimpleTimerService.ACTION_START)
                        .putExtra(SimpleTimerService.EXTRA_TOTAL_TIME, totalTime)
                        .putExtra(SimpleTimerService.EXTRA_REMINDER_MODE, activity.reminderMode)
                        .putExtra(SimpleTimerService.EXTRA_SELECTED_MINUTES, activity.selectedMinutes)
                        .putExtra(SimpleTimerService.EXTRA_SELECTED_SECONDS, activity.selectedSeconds)
                    activity.startForegroundService(intent)
                }
            }
        }

        /** Reset: the countdown ends and the set time shows again. */
        @JvmStatic
        fun onResetClick(activity: SimpleTimerActivity, view: View) {
            // The screen updates only when the service sends back the resulting state.
            activity.sendCommand(SimpleTimerService.ACTION_RESET)
        }

        /** The reminder mode steps silent -> sound -> vibration -> both -> silent. */
        @JvmStatic
        fun onReminderModeClick(activity: SimpleTimerActivity, view: View) {
            // Cycles through 0 to 3: for example 3 + 1 = 4, and 4 % 4 = 0.
            activity.reminderMode = (activity.reminderMode + 1) % 4
            // Saved, so the next time the screen opens it starts with this mode.
            PreferencesHelper.putInt(PREF_REMINDER_MODE, activity.reminderMode)
            activity.updateReminderModeText()
            // The toast repeats the new reminder mode text.
            ToastUtils.showToast(activity.binding.reminderModeTV.text.toString())
        }

        /** Shows the set minutes and seconds on the pickers. */
        @JvmStatic
        fun showSelectedTime(activity: SimpleTimerActivity) {
            // Sets the wheels and the slider whatever the style, so switching styles keeps the
            // same time.
            activity.binding.minutePicker.setValue(activity.selectedMinutes)
            activity.binding.secondPicker.setValue(activity.selectedSeconds)
            activity.binding.sliderPicker.setSelectedTime(activity.selectedMinutes, activity.selectedSeconds)
        }

        /** Asks the service for the countdown's state, so a running one shows again. */
        @JvmStatic
        fun queryTimerState(activity: SimpleTimerActivity) {
            // Any reply comes back through the pipelines subscribed in onCreate.
            activity.sendCommand(SimpleTimerService.ACTION_QUERY)
        }

        /** The completion sound has played: its player is released. */
        @JvmStatic
        fun onPlaybackCompletion(mediaPlayer: MediaPlayer) {
            // After release this player can no longer be used.
            mediaPlayer.release()
        }
    }
}
