/*
 * Exercises numeric check-ins made through the CheckInActionDialog fragment, from the full list
 * and from the home tab, against the check-in database that saveItem fills and tearDown closes.
 * Each test taps the first row to open the dialog and presses the check-in button. It then idles
 * the main looper 400 ms for the button's animation and waits on the saved records and the row
 * text, because the writes and reloads finish off the main thread. The cases cover totals growing
 * toward a target, the home summary, a double tap, and a configuration change.
 */
package com.valreno.workwell.checkin

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.ui.activity.CheckInListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckInActionTest {

    @After
    fun tearDown() = closeCheckInDatabase()

    @Test
    fun numericCheckInsAddTowardTheTargetAndShowInTheList() {
        // The id is kept so the second record can be checked against the item it belongs to.
        val id = saveItem(CheckInItem(name = "Drink water", type = CheckInType.NUMERIC, targetValue = 8, targetUnit = "cups"))
        // As the home screen's "view all" opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), CheckInListActivity::class.java)
        val list = Robolectric.buildActivity(CheckInListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.checkInRecyclerView)

        // The dialog is looked up by its tag after each tap, and the test waits for its view,
        // because the fragment holding it is only added after the click.
        fun checkInOnce() {
            waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
            rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitUntil { (list.supportFragmentManager.findFragmentByTag("CheckInActionDialog") as? DialogFragment)?.view != null }
            val dialog = list.supportFragmentManager.findFragmentByTag("CheckInActionDialog") as DialogFragment
            dialog.requireView().findViewById<View>(R.id.checkInButton).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }

        checkInOnce()
        waitUntil { savedRecords().size == 1 }
        // The row shows the running total over the target followed by the unit with no space, so
        // one check-in reads 1/8cups.
        waitUntil { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.checkInProgress)?.text == "1/8cups" }

        checkInOnce()
        waitUntil { savedRecords().size == 2 }
        // Each check-in records a value of 1 along with the running total, here 1 + 1 = 2. Since 2
        // is below the target of 8, the target is not achieved.
        val latest = savedRecords().maxByOrNull { it.checkInTime }!!
        assertEquals(id, latest.itemId)
        assertEquals(1.0, latest.value!!, 0.0)
        assertEquals(2.0, latest.totalValue!!, 0.0)
        assertFalse(latest.isTargetAchieved)
        waitUntil { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.checkInProgress)?.text == "2/8cups" }
    }

    @Test
    fun aCheckInFromHomeShowsTheNewTotalAtOnce() {
        PreferencesHelper.preferences.edit().clear().commit() // the vertical list, the default cabins
        // This is stored after the clear above; in the other order, the clear would remove it
        // before MainActivity is built.
        PreferencesHelper.putBoolean("privacyDialog", true)
        saveItem(CheckInItem(name = "Push-ups", type = CheckInType.NUMERIC, targetValue = 20, targetUnit = "reps"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.workWellFragment.binding
        fun progress() = home.todayCheckInRecyclerView.findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<TextView>(R.id.checkInProgress)?.text?.toString()
        // A new numeric item starts at 0 of its target of 20.
        waitUntil { progress() == "0/20reps" }

        home.todayCheckInRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { (main.supportFragmentManager.findFragmentByTag("CheckInActionDialog") as? DialogFragment)?.view != null }
        (main.supportFragmentManager.findFragmentByTag("CheckInActionDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.checkInButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitUntil { savedRecords().size == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the pause before home reloads

        // Both the row's new total and the Checked in! toast must appear. With one item whose
        // target is not reached, the summary reads 0/1.
        waitUntil { progress() == "1/20reps" && ShadowToast.showedToast("Checked in!") }
        assertEquals("0/1", home.checkInProgressText.text.toString())
    }

    @Test
    fun aDoubleTapOnTheCheckInButtonRecordsOneCheckIn() {
        saveItem(CheckInItem(name = "Drink water", type = CheckInType.NUMERIC, targetValue = 8, targetUnit = "cups"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CheckInListActivity::class.java)
        val list = Robolectric.buildActivity(CheckInListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.checkInRecyclerView)
        waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { (list.supportFragmentManager.findFragmentByTag("CheckInActionDialog") as? DialogFragment)?.view != null }
        val button = (list.supportFragmentManager.findFragmentByTag("CheckInActionDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.checkInButton)
        // Two finger taps within the 400 ms animation.
        repeat(2) {
            // Raw down and up events, the up 50 ms after the down, pass through the button's touch
            // handling the way a finger would. The looper is idled after each tap, so the second
            // tap lands while the first tap's animation is still running.
            val t = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The first record shows that a tap went through. The real-time wait after it gives a
        // second write time to appear before the count is checked.
        waitUntil { savedRecords().isNotEmpty() }
        val settle = System.currentTimeMillis() + 1_000 // real time for a second write to land
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, savedRecords().size)
    }

    @Test
    fun rotatingWhileTheCheckInDialogShowsClosesItAndARowTapOpensItAgain() {
        saveItem(CheckInItem(name = "Drink water", type = CheckInType.NUMERIC, targetValue = 8, targetUnit = "cups"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CheckInListActivity::class.java)
        // The controller is kept because recreate swaps in a new activity, and tapFirstRow calls
        // controller.get() each time so it always works on the current activity.
        val controller = Robolectric.buildActivity(CheckInListActivity::class.java, intent).setup()
        fun tapFirstRow(): View {
            val rows = controller.get().findViewById<RecyclerView>(R.id.checkInRecyclerView)
            waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
            rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitUntil { controller.get().supportFragmentManager.findFragmentByTag("CheckInActionDialog")?.view != null }
            return controller.get().supportFragmentManager.findFragmentByTag("CheckInActionDialog")!!.requireView()
        }
        tapFirstRow()

        // After recreate goes through the configuration change, no fragment with the dialog's tag
        // remains. A row tap on the new activity then opens a dialog that still saves exactly one
        // record.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("CheckInActionDialog"))
        tapFirstRow().findViewById<View>(R.id.checkInButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitUntil { savedRecords().size == 1 }
    }
}
