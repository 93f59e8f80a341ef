package com.valreno.workwell.checkin

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.ui.activity.CheckInListActivity
import com.valreno.workwell.ui.dialog.checkin.CheckInDialog
import com.valreno.workwell.ui.viewmodel.CheckInViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckInCreateTest {

    @After
    fun tearDown() = closeCheckInDatabase()

    @Test
    fun templateItemAndCustomNumericItemWithCalendarReminderAreSaved() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(home, ViewModelFactory())[CheckInViewModel::class.java]

        // As the home screen's empty check-in card opens it.
        fun openDialog(): View {
            CheckInDialog(onCheckInCreated = { item -> viewModel.insertItem(item) })
                .show(home.supportFragmentManager, "CheckInDialog")
            waitUntil { home.supportFragmentManager.findFragmentByTag("CheckInDialog")?.view != null }
            return home.supportFragmentManager.findFragmentByTag("CheckInDialog")!!.requireView()
        }

        var sheet = openDialog()
        val templates = sheet.findViewById<RecyclerView>(R.id.templateRecyclerView)
        waitUntil { templates.findViewHolderForAdapterPosition(0) != null }
        templates.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // drink water
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        waitUntil { savedItems().size == 1 }

        sheet = openDialog()
        sheet.findViewById<ViewPager2>(R.id.contentViewPager).setCurrentItem(1, false)
        waitUntil { sheet.findViewById<EditText>(R.id.nameEdit) != null }
        sheet.findViewById<EditText>(R.id.nameEdit).setText("Push-ups")
        sheet.findViewById<View>(R.id.numericRadio).performClick()
        sheet.findViewById<EditText>(R.id.targetValueEdit).setText("20")
        sheet.findViewById<EditText>(R.id.targetUnitEdit).setText("reps")
        sheet.findViewById<View>(R.id.addReminderButton).performClick()
        waitUntil { (home.supportFragmentManager.findFragmentByTag("TIME_PICKER") as? DialogFragment)?.dialog != null }
        (home.supportFragmentManager.findFragmentByTag("TIME_PICKER") as DialogFragment).requireDialog()
            .findViewById<View>(R.id.material_timepicker_ok_button).performClick()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        assertTrue(sheet.findViewById<TextView>(R.id.reminderTimeText).text.matches(Regex("\\d\\d:\\d\\d")))
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        waitUntil { savedItems().size == 2 }

        val water = savedItems().single { it.name == "Drink water" }
        assertEquals(CheckInType.NUMERIC, water.type)
        assertEquals(8, water.targetValue)
        assertEquals(CheckInFrequency.DAILY, water.frequency)
        val pushUps = savedItems().single { it.name == "Push-ups" }
        assertEquals(CheckInType.NUMERIC, pushUps.type)
        assertEquals(20, pushUps.targetValue)
        assertEquals("reps", pushUps.targetUnit)
        assertEquals(1, pushUps.reminderTimes.size)

        // The daily reminder went to the system calendar, with an alert at its start.
        val inserts = shadowOf(app.contentResolver).insertStatements
        val event = inserts.single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("Push-ups - check-in reminder", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals("FREQ=DAILY;INTERVAL=1", event.getAsString(CalendarContract.Events.RRULE))
        assertEquals(1, inserts.count { it.uri == CalendarContract.Reminders.CONTENT_URI })
    }

    @Test
    fun theSwatchTappedOnCreateIsMarkedWhenTheItemIsEdited() {
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(CheckInListActivity::class.java, Intent(app, CheckInListActivity::class.java)).setup().get()
        fun colours(): RecyclerView {
            waitUntil { list.supportFragmentManager.findFragmentByTag("CheckInDialog")?.view != null }
            val sheet = list.supportFragmentManager.findFragmentByTag("CheckInDialog")!!.requireView()
            sheet.findViewById<ViewPager2>(R.id.contentViewPager).setCurrentItem(1, false)
            waitUntil { sheet.findViewById<RecyclerView>(R.id.colorRecyclerView)?.findViewHolderForAdapterPosition(3) != null }
            return sheet.findViewById(R.id.colorRecyclerView)
        }

        // Add from the title bar: a custom item on the fourth swatch.
        list.findViewById<View>(R.id.menuIcon).performClick()
        val create = colours()
        create.rootView.findViewById<EditText>(R.id.nameEdit).setText("Stretch")
        create.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        create.rootView.findViewById<View>(R.id.confirmButton).performClick()
        waitUntil { savedItems().size == 1 && list.supportFragmentManager.findFragmentByTag("CheckInDialog") == null }

        // Edit from the long-press menu: the check mark is on that swatch again.
        val rows = list.findViewById<RecyclerView>(R.id.checkInRecyclerView)
        waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuEdit).performClick()
        val edit = colours()
        waitUntil { (0 until 12).count { edit.findViewHolderForAdapterPosition(it)?.itemView
            ?.findViewById<View>(R.id.checkIcon)?.visibility == View.VISIBLE } == 1 }
        assertEquals(View.VISIBLE, edit.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.checkIcon).visibility)
    }

    @Test
    fun anEditedItemKeepsTheTimeItWasCreated() {
        val created = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L
        saveItem(CheckInItem(name = "Stretch", createdAt = created))
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(CheckInListActivity::class.java, Intent(app, CheckInListActivity::class.java)).setup().get()

        // Edit from the long-press menu: only the name changes.
        val rows = list.findViewById<RecyclerView>(R.id.checkInRecyclerView)
        waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuEdit).performClick()
        waitUntil { list.supportFragmentManager.findFragmentByTag("CheckInDialog")?.view != null }
        val sheet = list.supportFragmentManager.findFragmentByTag("CheckInDialog")!!.requireView()
        waitUntil { sheet.findViewById<EditText>(R.id.nameEdit)?.text?.toString() == "Stretch" }
        sheet.findViewById<EditText>(R.id.nameEdit).setText("Stretch legs")
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        waitUntil { savedItems().single().name == "Stretch legs" }

        assertEquals(created, savedItems().single().createdAt)
    }

    @Test
    fun rotatingWhileTheNewCheckInSheetShowsClosesItAndTheAddIconOpensItAgain() {
        // As the check-in list's add icon opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), CheckInListActivity::class.java)
        val controller = Robolectric.buildActivity(CheckInListActivity::class.java, intent).setup()
        fun openDialog() {
            controller.get().findViewById<View>(R.id.menuIcon).performClick()
            waitUntil { controller.get().supportFragmentManager.findFragmentByTag("CheckInDialog")?.view != null }
        }
        openDialog()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("CheckInDialog"))
        openDialog()
    }
}
