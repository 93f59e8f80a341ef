/*
 * Each garden test records actions through the view models or straight through
 * ResourceRewardService. It then builds DigitalGardenActivity, takes its single
 * DigitalGardenFragment and drives it by tapping the resource, seed and care views. Results are
 * awaited with waitUntil on counts, heights and visibility, while idleFor lets the care
 * animation's timed steps run. One test follows the whole flow into the time machine and settings
 * screens, two time the care animation, and one checks the seed dialog across a recreate.
 */
package com.valreno.workwell.garden

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.model.SessionStatus
import com.valreno.workwell.data.model.TomatoSession
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.dialog.SeedSelectionDialog
import com.valreno.workwell.ui.activity.DigitalGardenActivity
import com.valreno.workwell.ui.activity.TimeMachineActivity
import com.valreno.workwell.ui.activity.me.DigitalGardenSettingActivity
import com.valreno.workwell.ui.fragment.home.DigitalGardenFragment
import com.valreno.workwell.ui.viewmodel.FlagViewModel
import com.valreno.workwell.ui.viewmodel.MoodViewModel
import com.valreno.workwell.ui.viewmodel.TomatoViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A finished Pomodoro earns focus dew, a mood entry a seed and a completed flag a
 * moonlight shard; the garden plants a seed from the seed dialog, the dew waters the plant and it
 * grows, the time machine lists these events, and the garden setting the home screen reads is stored.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalGardenTest {

    @After
    fun closeDatabase() = closeGardenDatabase()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun earnPlantCareAndLookBack() {
        // A finished focus session, a mood entry and a completed flag, as their screens record them.
        val factory = ViewModelFactory()
        // The session is passed in as focusing; completing it earns the dew that the awaited toast
        // announces.
        factory.create(TomatoViewModel::class.java).completeSession(TomatoSession(status = SessionStatus.FOCUSING))
        waitUntil { lastToast() == "Garden reward: Focus Dew +1" }
        factory.create(MoodViewModel::class.java).insertDiary(MoodDiary(mood = MoodType.HAPPY))
        // Starting at 0 and ending at Long.MAX_VALUE keeps the flag current whatever the clock
        // says, and copying in the id from insertFlag makes completeFlag refer to the stored row.
        val flag = runBlocking { Flag(title = "Run", startDate = 0, endDate = Long.MAX_VALUE).let { it.copy(id = database().flagDao.insertFlag(it)) } }
        factory.create(FlagViewModel::class.java).completeFlag(flag)
        // containsAll accepts these records in any order and alongside others, such as the focus
        // session's.
        waitUntil { runBlocking { database().actionRecordDao.getAllRecords() }.map { it.actionType }
            .containsAll(listOf(ActionType.MOOD_DIARY, ActionType.FLAG_COMPLETION)) }

        val garden = Robolectric.buildActivity(DigitalGardenActivity::class.java,
            Intent(app, DigitalGardenActivity::class.java)).setup().get()
        // single fails the test unless the activity hosts exactly one fragment.
        val fragment = garden.supportFragmentManager.fragments.single() as DigitalGardenFragment
        val root = fragment.requireView()
        // The seed earned by the mood entry has no counter here; it is offered in the seed dialog
        // instead.
        waitUntil { text(root, R.id.focusDewCount) == "1" && text(root, R.id.moonlightShardsCount) == "1" }

        // Plant the first seed from the seed dialog.
        root.findViewById<View>(R.id.emptyStateLayout).performClick()
        // Assigned inside the wait, since the dialog and its list appear only after the tap is
        // processed; while either is missing the lambda returns false and the wait retries.
        lateinit var seeds: RecyclerView
        waitUntil {
            val dialog = fragment.childFragmentManager.findFragmentByTag("SeedSelectionDialog") as SeedSelectionDialog?
            seeds = dialog?.view?.findViewById(R.id.seedsRecyclerView) ?: return@waitUntil false
            seeds.findViewHolderForAdapterPosition(0) != null
        }
        seeds.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleFor(300)
        waitUntil { root.findViewById<View>(R.id.plantHeightText).visibility == View.VISIBLE }
        // A new plant starts at 0 cm.
        assertEquals("Height: 0 cm", text(root, R.id.plantHeightText))
        assertEquals(View.GONE, root.findViewById<View>(R.id.emptyStateLayout).visibility)
        // The first plant is a milestone.
        waitUntil { lastToast() == "Your first plant has taken root!" }

        // Care for it with the focus dew: it grows by 2 and the dew is spent.
        root.findViewById<View>(R.id.focusDewLayout).performClick()
        // The care animation runs in timed steps, so time is let pass before the height is read.
        idleFor(2000)
        waitUntil { text(root, R.id.plantHeightText) == "Height: 2 cm" }
        waitUntil { text(root, R.id.focusDewCount) == "0" }

        // The time machine lists the mood entry's seed and milestone, the planting and the
        // watering with its source.
        root.findViewById<View>(R.id.timeMachineButton).performClick()
        val intent = shadowOf(garden).nextStartedActivity
        val machine = Robolectric.buildActivity(TimeMachineActivity::class.java, intent).setup().get()
        val timeline = machine.findViewById<RecyclerView>(R.id.timelineRecyclerView)
        waitUntil { timeline.adapter!!.itemCount == 4 }
        // Scrolls before each lookup because only laid-out positions have view holders, and the
        // four rows may not all fit on screen.
        fun row(position: Int): View {
            timeline.scrollToPosition(position)
            waitUntil { timeline.findViewHolderForAdapterPosition(position) != null }
            return timeline.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Rows 0 and 2 carry the same title; only the source line checked next tells the mood
        // entry's row apart.
        assertEquals(listOf("Planted Inspiration Flower", "Mood milestone", "Planted Inspiration Flower", "Watered with Focus Dew"),
            (0..3).map { text(row(it), R.id.eventTitle) })
        assertEquals("From: Mood diary", text(row(0), R.id.eventSource))
        assertEquals("Plant height: 2", text(row(3), R.id.eventDescription))
        // The source ties the watering back to the focus session completed at the start of the
        // test.
        assertEquals("From: Pomodoro focus", text(row(3), R.id.eventSource))

        // The garden setting, opened from the profile, is stored for the home screen.
        val settings = Robolectric.buildActivity(DigitalGardenSettingActivity::class.java,
            Intent(app, DigitalGardenSettingActivity::class.java)).setup().get()
        // One click from the state the screen opened in must leave the stored setting off.
        settings.findViewById<SwitchMaterial>(R.id.showOnHomeSwitch).performClick()
        assertFalse(DigitalGardenSettingActivity.isGardenShownOnHome())
    }

    @Test
    fun theCareAnimationPlaysToItsLastStarBeforeItHides() {
        val db = database()
        runBlocking {
            // Plants a seed through the repository, so no seed dialog is needed.
            gardenRepository().placeSeed(ResourceType.INSPIRATION_SEED, 0.5f, 0.5f, null, null)
            // Grants one moonlight shard as a completed flag would, without a flag or a view
            // model.
            ResourceRewardService(db.digitalGardenDao, db.actionRecordDao, db.plantDao, db.taskDao).processReward(ActionType.FLAG_COMPLETION, 1)
        }
        val garden = Robolectric.buildActivity(DigitalGardenActivity::class.java,
            Intent(app, DigitalGardenActivity::class.java)).setup().get()
        val root = (garden.supportFragmentManager.fragments.single() as DigitalGardenFragment).requireView()
        waitUntil { text(root, R.id.moonlightShardsCount) == "1" && root.findViewById<View>(R.id.plantHeightText).visibility == View.VISIBLE }

        // The outer stars start up to 1105 ms in and shine for 2000 ms, so the view still shows them at 2.5 s.
        root.findViewById<View>(R.id.moonlightShardsLayout).performClick()
        val animation = root.findViewById<View>(R.id.wateringAnimationView)
        // From the timing above, the last stars end by 1105 + 2000 = 3105 ms, so at 2500 ms they
        // still show, and after 700 more, at 3200 ms, the view may hide.
        idleFor(2500)
        assertEquals(View.VISIBLE, animation.visibility)
        idleFor(700)
        // The shard adds 3 cm to the new plant's 0.
        waitUntil { animation.visibility == View.GONE && text(root, R.id.plantHeightText) == "Height: 3 cm" }
    }

    @Test
    fun aSecondCareTapDuringTheAnimationSpendsEachResourceOnce() {
        val db = database()
        runBlocking {
            gardenRepository().placeSeed(ResourceType.INSPIRATION_SEED, 0.5f, 0.5f, null, null)
            val service = ResourceRewardService(db.digitalGardenDao, db.actionRecordDao, db.plantDao, db.taskDao)
            // One focus dew and one moonlight shard, each to be spent exactly once.
            service.processReward(ActionType.TOMATO_SESSION, 1)
            service.processReward(ActionType.FLAG_COMPLETION, 1)
        }
        val garden = Robolectric.buildActivity(DigitalGardenActivity::class.java,
            Intent(app, DigitalGardenActivity::class.java)).setup().get()
        val root = (garden.supportFragmentManager.fragments.single() as DigitalGardenFragment).requireView()
        waitUntil { text(root, R.id.moonlightShardsCount) == "1" && root.findViewById<View>(R.id.plantHeightText).visibility == View.VISIBLE }

        // Focus dew, then a moonlight shard while the dew still falls: 2 cm and 3 cm, each spent.
        root.findViewById<View>(R.id.focusDewLayout).performClick()
        // The second tap comes 500 ms in, while the dew's animation is still running.
        idleFor(500)
        root.findViewById<View>(R.id.moonlightShardsLayout).performClick()
        idleFor(1400)
        // The dew's growth lands first, before the shard's.
        waitUntil { text(root, R.id.plantHeightText) == "Height: 2 cm" }
        idleFor(1800)
        // 2 + 3 = 5: the shard's growth adds to the dew's, each counted once.
        waitUntil { text(root, R.id.plantHeightText) == "Height: 5 cm" }
        // Both counts fall from 1 to 0, so neither tap spent a resource twice or left one unspent.
        waitUntil { text(root, R.id.focusDewCount) == "0" && text(root, R.id.moonlightShardsCount) == "0" }
    }

    @Test
    fun rotatingWhileTheSeedDialogShowsClosesItAndTheEmptyGardenOpensItAgain() {
        // A mood entry earns the seed the dialog offers.
        ViewModelFactory().create(MoodViewModel::class.java).insertDiary(MoodDiary(mood = MoodType.HAPPY))
        // Waits until the mood entry is recorded before the garden opens.
        waitUntil { runBlocking { database().actionRecordDao.getAllRecords() }.any { it.actionType == ActionType.MOOD_DIARY } }
        val controller = Robolectric.buildActivity(DigitalGardenActivity::class.java,
            Intent(app, DigitalGardenActivity::class.java)).setup()
        // Looked up afresh on each call, since recreate replaces both the activity and its
        // fragment.
        fun fragment() = controller.get().supportFragmentManager.fragments.single() as DigitalGardenFragment
        fun openSeeds() {
            fragment().requireView().findViewById<View>(R.id.emptyStateLayout).performClick()
            // The dialog lives in the fragment's child manager and is ready once its view exists.
            waitUntil { fragment().childFragmentManager.findFragmentByTag("SeedSelectionDialog")?.view != null }
        }
        openSeeds()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The new fragment's child manager holds no dialog after the recreate; opening it again
        // checks that the empty garden still responds.
        assertNull(fragment().childFragmentManager.findFragmentByTag("SeedSelectionDialog"))
        openSeeds()
    }
}
