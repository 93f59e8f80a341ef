/*
 * Drives the simple countdown screen under Robolectric. The activity is built with the same intent
 * the profile uses, and the startService intents it sends are handed by hand to one
 * SimpleTimerService controller. The paused main looper's clock is then advanced to make the
 * countdown tick. Each test starts from cleared preferences with the notification permission
 * granted, so no saved picker style or reminder mode carries over from another test. The three
 * tests cover the wheel, a run down to the alarm, and the slider style saved on the settings
 * screen and read back when the timer resumes.
 */
package com.valreno.workwell.simpletimer

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.service.SimpleTimerService
import com.valreno.workwell.ui.activity.SimpleTimerActivity
import com.valreno.workwell.ui.activity.SimpleTimerSettingActivity
import com.valreno.workwell.ui.view.TimePickerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The simple countdown as the profile opens it: a quick selection run down by SimpleTimerService on
 * Robolectric's clock to its alarm, and the picker style chosen in its settings.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleTimerTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the current test rather
     * than one captured once.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Counts start ids across every delivery in one test, so each onStartCommand call gets the
     * next id (1, 2, 3 and so on), as the system would hand them out.
     */
    private var startId = 0

    @Before
    fun freshState() {
        // Granted before any screen opens, so notification permission checks pass in every test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // commit() rather than apply(), so the clear is written before the activity reads its
        // saved settings; a slider style saved by another test would otherwise show here.
        PreferencesHelper.preferences.edit().clear().commit()
    }

    // ProfileFragment: startActivity(Intent(requireContext(), SimpleTimerActivity::class.java))
    private fun openTimer() = Robolectric.buildActivity(
        SimpleTimerActivity::class.java, Intent(app, SimpleTimerActivity::class.java)
    ).setup()

    /** Hands the intents the screen sent to the service, as the system would. */
    private fun deliver(service: ServiceController<SimpleTimerService>) {
        // Runs pending main-thread work first, so any startService call the screen has posted is
        // recorded before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            // nextStartedService takes intents off the queue in the order they were sent and gives
            // null once it is empty, which ends the loop.
            val intent = shadowOf(app).nextStartedService ?: break
            // Every intent goes to the same service instance through onStartCommand, with flags 0
            // and a fresh start id.
            service.withIntent(intent).startCommand(0, ++startId)
        }
        // Lets anything the service posted back to the main thread run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aQuickSelectionCountsDownToItsAlarm() {
        val activity = openTimer().get()
        // Created once and reused for every delivery, so the start and any later command reach the
        // same instance.
        val service = Robolectric.buildService(SimpleTimerService::class.java).create()
        // Delivers whatever the screen sent while opening, before any button is pressed.
        deliver(service)
        val display = activity.findViewById<TextView>(R.id.timeDisplayTV)
        val status = activity.findViewById<TextView>(R.id.statusTV)

        // The first quick-select child is the one-minute choice, so the display reads 01:00 before
        // the timer starts.
        activity.findViewById<LinearLayout>(R.id.quickSelectLL).getChildAt(0).performClick() // 1 min
        assertEquals("01:00", display.text)
        activity.findViewById<View>(R.id.reminderModeTV).performClick() // sound -> vibration
        activity.findViewById<View>(R.id.startPauseTV).performClick()
        // The start intent reaches the service only here; until then the status would not read
        // running.
        deliver(service)
        assertEquals(app.getString(R.string.timer_status_running), status.text)

        // Moves the paused looper's clock on 30 s so the ticks in between run: 60 s minus 30 s
        // shows 00:30.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertEquals("00:30", display.text)
        // Another 30 s reaches zero, which both shows 00:00 and marks the run completed.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertEquals("00:00", display.text)
        assertEquals(app.getString(R.string.timer_status_completed), status.text)
        // The finish toast uses its own layout, so its text is read from toast_text rather than
        // from the toast itself.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)
        assertEquals(app.getString(R.string.simple_timer_finished), toast.text)
        // Vibration mode was chosen above, so the alarm vibrates, and the shadow records a
        // duration of 3000 ms.
        assertEquals(3000L, shadowOf(service.get().vibrator).milliseconds)
    }

    @Test
    fun aMinuteTappedOnTheWheelShowsOnTheTimer() {
        val activity = openTimer().get()
        // Runs posted work so the wheel's rows exist before a child is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The wheel's first child is a LinearLayout that holds a spacer row and then one row per
        // minute value.
        val minutes = activity.findViewById<TimePickerView>(R.id.minutePicker).getChildAt(0) as LinearLayout
        minutes.getChildAt(1 + 12).performClick() // "12", after the top spacer
        // A second of looper time lets the change started by the tap settle before the display is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("12:00", activity.findViewById<TextView>(R.id.timeDisplayTV).text)
    }

    @Test
    fun theSlidersChosenInTheSettingsShowOnTheTimer() {
        val timer = openTimer()
        val activity = timer.get()
        // Wheels are the style in use after the cleared preferences.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.wheelPickerLL).visibility)

        activity.findViewById<View>(R.id.menuIcon).performClick()
        // The settings screen is built from the intent the menu icon just started, as the system
        // would launch it.
        val settings = Robolectric.buildActivity(
            SimpleTimerSettingActivity::class.java, shadowOf(activity).nextStartedActivity
        ).setup().get()
        val styles = settings.findViewById<RecyclerView>(R.id.pickerStyleRV)
        // Measured at a fixed width of 1080 px and laid out, so the list binds its rows and
        // position 1 has a view holder to click.
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        styles.layout(0, 0, 1080, 1000)
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Sliders
        settings.findViewById<View>(R.id.menuText).performClick() // Save

        // The same timer screen is paused and resumed, not recreated; resuming is when it reads
        // the saved style again.
        timer.pause().resume()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.wheelPickerLL).visibility)
        val sliders = activity.findViewById<View>(R.id.sliderPicker)
        assertEquals(View.VISIBLE, sliders.visibility)
        // Setting progress directly fires the seek bars' listeners: 2 minutes and 30 seconds show
        // as 02:30.
        sliders.findViewById<SeekBar>(R.id.minuteSeekBar).progress = 2
        sliders.findViewById<SeekBar>(R.id.secondSeekBar).progress = 30
        assertEquals("02:30", activity.findViewById<TextView>(R.id.timeDisplayTV).text)
    }
}
