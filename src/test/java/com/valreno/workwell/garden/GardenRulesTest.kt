/*
 * Checks the garden's reward rules and its seed-unlock rule against the app's Room database under
 * Robolectric. The first test calls ResourceRewardService directly, then reads the results back
 * through the garden state and the action-record DAO. The second test shows SeedSelectionDialog
 * over a bare FragmentActivity and reads each row's lock icon and the toast that a locked row
 * raises. Both tests use the database from the test support functions, which close it and clear
 * WorkWellDatabase.INSTANCE after each test.
 */
package com.valreno.workwell.garden

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.dialog.SeedSelectionDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The reward rules (an action earns its care resource at most five times a day, and an undone
 * action takes its unspent resource back) and the unlock rule (seeds open as the garden grows).
 */
@RunWith(RobolectricTestRunner::class)
class GardenRulesTest {
    /**
     * Created when the test class is instantiated, which happens before each test; the service
     * below works on its DAOs.
     */
    private val database = database()
    private val service = ResourceRewardService(database.digitalGardenDao, database.actionRecordDao, database.plantDao, database.taskDao)

    @After
    fun closeDatabase() = closeGardenDatabase()

    /**
     * Reads the stored garden state synchronously; the !! fails the test if no state row exists.
     */
    private fun state() = runBlocking { database.digitalGardenDao.getGardenStateSync()!! }

    @Test
    fun rewardsStopAtTheDailyLimitAndAnUndoneActionGivesItsResourceBack() = runBlocking {
        // Five TOMATO_SESSION rewards with source ids 0 to 4 each return focus dew, which fills
        // the day's limit of five.
        repeat(5) { assertEquals(ResourceType.FOCUS_DEW, service.processReward(ActionType.TOMATO_SESSION, it.toLong())!!.resourceType) }
        // The sixth session (source id 5) gets null, and so does the WATERING action after it; the
        // stored focus dew count stays at 5.
        assertNull(service.processReward(ActionType.TOMATO_SESSION, 5))
        assertNull(service.processReward(ActionType.WATERING, 1))
        assertEquals(5, state().focusDewCount)

        // A to-do marked open again gives its growth crystal back.
        assertEquals(ResourceType.GROWTH_CRYSTAL, service.processReward(ActionType.TASK_COMPLETION, 7)!!.resourceType)
        // Undoing with the same action type and source id 7 takes the unspent crystal back (1 to
        // 0) and deletes that source's action record.
        service.undoReward(ActionType.TASK_COMPLETION, 7)
        assertEquals(0, state().growthCrystals)
        assertTrue(database.actionRecordDao.getRecordsBySourceAndType(7, ActionType.TASK_COMPLETION).isEmpty())
    }

    @Test
    fun seedsUnlockAsTheGardenGrows() {
        // A bare FragmentActivity is enough to host the dialog through its supportFragmentManager.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<ResourceType>()
        // Shows a new dialog on each call, so the lock state is read from the garden as it is now.
        // It returns only once the third row has a view holder, because the rows fill in
        // asynchronously.
        fun open(): Pair<SeedSelectionDialog, RecyclerView> {
            val dialog = SeedSelectionDialog(ResourceType.values().toList(), gardenRepository()) { picked.add(it) }
            dialog.show(host.supportFragmentManager, "seeds")
            lateinit var rows: RecyclerView
            waitUntil {
                // Until the dialog's view exists, return@waitUntil false keeps the polling going
                // instead of failing; rows is reassigned on every pass.
                rows = dialog.view?.findViewById(R.id.seedsRecyclerView) ?: return@waitUntil false
                rows.findViewHolderForAdapterPosition(2) != null
            }
            return dialog to rows
        }
        // A row counts as locked when its lock icon is VISIBLE; the !! needs the row bound, which
        // open() waited for.
        fun locked(rows: RecyclerView, position: Int) =
            rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.lockIcon).visibility == View.VISIBLE

        // An empty garden opens the flower and the tree; the mushroom wants 150 cm.
        val (first, rows) = open()
        assertEquals(listOf(false, false, true), (0..2).map { locked(rows, it) })
        // Tapping the locked third row must show the height toast, pick nothing and leave the
        // dialog shown; idleFor first lets the click's delayed work run.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleFor(300)
        assertEquals("Unlocks when your garden reaches a height of 150 cm", lastToast())
        assertTrue(picked.isEmpty() && first.isAdded)
        // Dismissed so that the next open() shows a new dialog against the changed garden.
        first.dismiss()

        // 50 cm of growth opens it.
        runBlocking { gardenRepository().placeSeed(ResourceType.INSPIRATION_SEED, 0.5f, 0.5f, null, 50f) }
        // The same open() now reads a garden that holds the placed seed, and the third row shows
        // no lock.
        val (second, grown) = open()
        assertFalse(locked(grown, 2))
        // Tapping it passes VITALITY_SEED to the callback and closes the dialog, so isAdded turns
        // false.
        grown.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleFor(300)
        assertEquals(listOf(ResourceType.VITALITY_SEED), picked)
        assertFalse(second.isAdded)
    }
}
