/*
 * Robolectric tests drive SmallDecisionActivity through its templates dialog, edit dialog,
 * decision styles, rotation and launch intents, and check the outcome both on screen and in the
 * Room database. Each test builds the activity and then polls with waitFor, which runs the main
 * looper in 50 ms steps until a condition holds, since Room work and list diffs finish off the
 * main thread. The database is fetched when the test instance is built and is closed and cleared
 * after every test. dialogView, row and templateRow hand back views only once they exist.
 * templateRow maps a template name to a list position through the order of getAllSync's result.
 */
package com.valreno.workwell.decision

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.data.repository.SmallDecisionRepository
import com.valreno.workwell.ui.activity.SmallDecisionActivity
import com.valreno.workwell.ui.view.CardsDecisionView
import com.valreno.workwell.ui.view.CrystalBallDecisionView
import com.valreno.workwell.ui.view.GridDecisionView
import com.valreno.workwell.ui.view.WheelDecisionView
import com.valreno.workwell.ui.viewmodel.SmallDecisionViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SmallDecisionTest {
    /**
     * JUnit builds a new instance for each test method, so both fields are read again before every
     * test.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val database = WorkWellDatabase.getDatabase(app)

    @After
    fun closeDatabase() {
        // Closing alone would leave the closed database in the singleton field; clearing it as
        // well keeps the next test from reaching it there.
        WorkWellDatabase.INSTANCE?.close()
        WorkWellDatabase.INSTANCE = null
    }

    /** Runs the main looper (and its clock, for the animations) until check holds. */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on as well as running queued work, so posted delays
            // and animations progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // A check that throws, such as a failed cast or a null adapter, counts as false and is
            // tried again on the next round.
            if (runCatching(check).getOrDefault(false)) return
            // The short sleep gives Room's and the diff's background threads time to deliver
            // before the next round.
            Thread.sleep(5)
        }
        // Reached only after 20 seconds of real time without the check holding.
        fail("timed out")
    }

    private fun FragmentActivity.dialogView(tag: String): View {
        // The fragment can be found by tag before its view is created, so the check waits for the
        // view itself.
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun RecyclerView.row(position: Int): View {
        // The holder stays null until the row has been bound and laid out.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun SmallDecisionActivity.title() = findViewById<TextView>(R.id.templateTitle).text.toString()

    /**
     * A blocking read on the test thread, giving the templates in the DAO's own order.
     */
    private fun templates() = runBlocking { database.smallDecisionTemplateDao.getAllSync() }

    /** The row of the templates dialog's list that shows the given name. */
    private fun SmallDecisionActivity.templateRow(name: String): View {
        // Each call opens a fresh templates dialog before searching it.
        findViewById<View>(R.id.btnSelectTemplate).performClick()
        val list = dialogView("SmallDecisionTemplatesDialog").findViewById<RecyclerView>(R.id.recyclerView)
        // indexOfFirst gives -1 for a missing name, which falls outside the range, so this waits
        // both for the template to be stored and for the adapter to hold that many rows. For
        // example, index 4 with three items loaded keeps waiting.
        waitFor { templates().indexOfFirst { it.name == name } in 0 until list.adapter!!.itemCount }
        val position = templates().indexOfFirst { it.name == name }
        // Scrolling first makes the row at that position get a holder, which row then waits for.
        list.scrollToPosition(position)
        return list.row(position)
    }

    @Test
    fun customTemplateIsDecidedInEachStyleEditedAndDeleted() {
        // From the home screen: no extra, so the "what to eat" preset is chosen.
        val activity = Robolectric.buildActivity(SmallDecisionActivity::class.java,
            Intent(app, SmallDecisionActivity::class.java)).setup().get()
        // An intent with no extra must open on the "what to eat" preset.
        waitFor { activity.title() == app.getString(R.string.decision_template_what_to_eat) }

        // A custom template with three options, added on the dialog's second tab.
        activity.findViewById<View>(R.id.btnSelectTemplate).performClick()
        val dialog = activity.dialogView("SmallDecisionTemplatesDialog")
        // Tab index 1 is the second tab, where a new template is composed.
        dialog.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The tab's page is inflated after selection, so the name field can be missing for a few
        // rounds.
        waitFor { dialog.findViewById<View>(R.id.etTemplateName) != null }
        dialog.findViewById<EditText>(R.id.etTemplateName).setText("Lunch spot")
        // A single press must leave three rows, so the new form starts with two.
        dialog.findViewById<View>(R.id.btnAddOption).performClick()
        val optionList = dialog.findViewById<RecyclerView>(R.id.optionsRecyclerView)
        // The added row lands after a diff on another thread; an edit before that would resubmit the old list.
        waitFor { optionList.adapter!!.itemCount == 3 }
        // The list order here is also the order the saved options are checked against below.
        val names = listOf("Noodle bar", "Salad place", "Taco truck")
        // Each edit waits until the adapter's current list holds that name at index i, so the next
        // edit is not made against a list that is still stale.
        names.forEachIndexed { i, name ->
            optionList.row(i).findViewById<EditText>(R.id.etOptionName).setText(name)
            waitFor { (optionList.adapter as ListAdapter<*, *>).currentList
                .map { (it as SmallDecisionOption).name }.getOrNull(i) == name }
        }
        // Confirming must save the template and make it the selected one, which the title shows.
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { activity.title() == "Lunch spot" }
        // single fails if the name was stored twice or not at all.
        val custom = templates().single { it.name == "Lunch spot" }
        assertEquals(names, custom.options.map { it.name })

        // One decision in each style; the style button moves the template on to the next one.
        val container = activity.findViewById<FrameLayout>(R.id.decisionComponentContainer)
        // Indexed in step with SmallDecisionStyle.values(): the style at index i must be shown by
        // viewTypes[i], for example index 0 by the wheel.
        val viewTypes = listOf(WheelDecisionView::class, GridDecisionView::class, CardsDecisionView::class,
            CrystalBallDecisionView::class)
        // Each round waits for the expected view, decides once, checks the stored result, then
        // switches style.
        SmallDecisionStyle.values().forEachIndexed { i, style ->
            waitFor { viewTypes[i].isInstance(container.getChildAt(0)) }
            activity.findViewById<View>(R.id.btnStartDecision).performClick()
            // One more stored result per round: after round i there must be i + 1.
            waitFor { runBlocking { database.smallDecisionResultDao.getByTemplateId(custom.id) }.size == i + 1 }
            // first() is taken as the newest result, so the DAO must list the latest decision
            // first for the style check to hold.
            val result = runBlocking { database.smallDecisionResultDao.getByTemplateId(custom.id) }.first()
            assertEquals(style, result.style)
            assertTrue(result.selectedOption.name in names)
            // The on-screen text is the format string filled with the picked option's name.
            assertEquals(app.getString(R.string.decision_result_format, result.selectedOption.name),
                activity.findViewById<TextView>(R.id.resultText).text.toString())
            // After the last style this wraps back to the first, which the wait after the loop
            // checks.
            activity.findViewById<View>(R.id.btnSwitchStyle).performClick()
        }
        // The wheel coming back confirms the wrap-around after all four styles.
        waitFor { container.getChildAt(0) is WheelDecisionView }

        // Edit: long press the row, edit, rename.
        val row = activity.templateRow("Lunch spot")
        // The long press is what shows the row's edit and delete buttons.
        row.performLongClick()
        row.findViewById<View>(R.id.editButton).performClick()
        // The edit dialog is a separate fragment, found by its own tag.
        val edit = activity.dialogView("DecisionEditTemplateDialog")
        edit.findViewById<EditText>(R.id.etTemplateName).setText("Dinner spot")
        edit.findViewById<View>(R.id.confirmButton).performClick()
        // A rename of the selected template must reach the title.
        waitFor { activity.title() == "Dinner spot" }
        (activity.supportFragmentManager.findFragmentByTag("SmallDecisionTemplatesDialog") as DialogFragment).dismiss()

        // Delete after the confirmation: the template and its results go, another template is shown.
        val shown = activity.templateRow("Dinner spot")
        shown.performLongClick()
        // This asks for confirmation first; the positive button of the latest alert dialog
        // performs the delete.
        shown.findViewById<View>(R.id.deleteButton).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the stored row and the title must move away from the deleted template.
        waitFor { templates().none { it.id == custom.id } && activity.title() != "Dinner spot" }
        // Deleting a template must also remove its stored results.
        assertEquals(0, runBlocking { database.smallDecisionResultDao.getByTemplateId(custom.id) }.size)
    }

    @Test
    fun typingIntoANewOptionKeepsItsFieldAndCursor() {
        // Checks that a focused option field keeps its focus and cursor while the adapter's list
        // updates under it.
        val activity = Robolectric.buildActivity(SmallDecisionActivity::class.java,
            Intent(app, SmallDecisionActivity::class.java)).setup().get()
        waitFor { activity.title() == app.getString(R.string.decision_template_what_to_eat) }
        activity.findViewById<View>(R.id.btnSelectTemplate).performClick()
        val dialog = activity.dialogView("SmallDecisionTemplatesDialog")
        dialog.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { dialog.findViewById<View>(R.id.optionsRecyclerView) != null }
        val optionList = dialog.findViewById<RecyclerView>(R.id.optionsRecyclerView)
        val names = { (optionList.adapter as ListAdapter<*, *>).currentList.map { (it as SmallDecisionOption).name } }
        // Focus the first option field and put the cursor at its end, as a user tapping into it
        // would.
        optionList.row(0).findViewById<EditText>(R.id.etOptionName).apply { requestFocus(); setSelection(length()) }

        // Two keys, each put at the cursor of the focused field, as the keyboard does.
        for (typed in listOf("Option 1a", "Option 1ab")) {
            // The focused field is looked up again for every key, so a rebind that moved focus
            // elsewhere fails here.
            val field = dialog.findFocus() as? EditText ?: throw AssertionError("the option field lost focus")
            // Only the last character is inserted: "Option 1a" adds "a" to "Option 1", so the
            // first option's name must start as "Option 1".
            field.text.insert(field.selectionStart, typed.takeLast(1))
            // Waits for the diff and any item animation to settle, so the next key lands on the
            // field as it stands after the update.
            waitFor { names()[0] == typed && !optionList.hasPendingAdapterUpdates() && !optionList.itemAnimator!!.isRunning }
        }
        // Text lost or doubled by a rebind would show up here.
        assertEquals("Option 1ab", optionList.row(0).findViewById<EditText>(R.id.etOptionName).text.toString())
    }

    @Test
    fun moodScreensOpenWhatToEatWhileHomeKeepsTheStoredTemplate() {
        val home = Intent(app, SmallDecisionActivity::class.java)
        val first = Robolectric.buildActivity(SmallDecisionActivity::class.java, home).setup().get()
        waitFor { first.title() == app.getString(R.string.decision_template_what_to_eat) }
        // Clicking a row selects that template; this one must then be the stored selection.
        first.templateRow(app.getString(R.string.decision_template_yes_no)).performClick()
        waitFor { first.title() == app.getString(R.string.decision_template_yes_no) }

        // Opened again from home, the stored selection stays.
        val again = Robolectric.buildActivity(SmallDecisionActivity::class.java, home).setup().get()
        waitFor { again.title() == app.getString(R.string.decision_template_yes_no) }

        // The mood screens ask for "what to eat".
        SmallDecisionActivity.newInstance(again, SmallDecisionTemplate.TYPE_WHAT_TO_EAT)
        val intent = shadowOf(again).nextStartedActivity
        val mood = Robolectric.buildActivity(SmallDecisionActivity::class.java, intent).setup().get()
        // The type in the intent wins over the stored selection of yes/no.
        waitFor { mood.title() == app.getString(R.string.decision_template_what_to_eat) }
    }

    @Test
    fun rotatingWhileTheTemplatesOrATemplatesEditDialogShowsClosesThemAndTheScreenStillPicks() {
        val controller = Robolectric.buildActivity(SmallDecisionActivity::class.java,
            Intent(app, SmallDecisionActivity::class.java)).setup()
        val whatToEat = app.getString(R.string.decision_template_what_to_eat)
        waitFor { controller.get().title() == whatToEat }

        controller.get().findViewById<View>(R.id.btnSelectTemplate).performClick()
        controller.get().dialogView("SmallDecisionTemplatesDialog")
        // recreate goes through a configuration change, like a rotation, on the same controller.
        controller.recreate()
        // The looper must run before the fragment manager reflects the recreated state.
        shadowOf(Looper.getMainLooper()).idle()
        // The templates dialog must not be restored after recreation.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("SmallDecisionTemplatesDialog"))

        // The edit dialog, over the templates dialog that opened it.
        val row = controller.get().templateRow(whatToEat)
        row.performLongClick()
        row.findViewById<View>(R.id.editButton).performClick()
        // The edit dialog is open over the templates dialog at this point.
        controller.get().dialogView("DecisionEditTemplateDialog")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Neither dialog comes back after recreation.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("DecisionEditTemplateDialog"))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("SmallDecisionTemplatesDialog"))

        val yesNo = app.getString(R.string.decision_template_yes_no)
        // After recreation the screen must still accept a selection.
        controller.get().templateRow(yesNo).performClick()
        waitFor { controller.get().title() == yesNo }
    }

    @Test
    fun theWheelStopsWithTheWeightedPickUnderItsPointer() {
        // Eight options of which only "D" can be drawn: each spin must land on it and report it.
        val names = listOf("A", "B", "C", "D", "E", "F", "G", "H")
        // Built directly on the DAOs, without the activity or view model.
        val repository = SmallDecisionRepository(database.smallDecisionTemplateDao, database.smallDecisionResultDao)
        // Every option other than D has weight 0, so D is the only pick that can come up.
        val id = runBlocking { repository.insertTemplate(SmallDecisionTemplate(name = "Only D",
            options = names.map { SmallDecisionOption(name = it, weight = if (it == "D") 1 else 0) })) }
        val activity = Robolectric.buildActivity(SmallDecisionActivity::class.java,
            Intent(app, SmallDecisionActivity::class.java)).setup().get()
        waitFor { activity.title() == app.getString(R.string.decision_template_what_to_eat) }
        activity.templateRow("Only D").performClick()
        waitFor { activity.title() == "Only D" }
        val container = activity.findViewById<FrameLayout>(R.id.decisionComponentContainer)
        // The wheel is expected as the style the screen shows for this template.
        waitFor { container.getChildAt(0) is WheelDecisionView }

        // Two spins, each of which must add one more result, and every stored result must be D.
        for (spins in 1..2) {
            activity.findViewById<View>(R.id.btnStartDecision).performClick()
            waitFor { runBlocking { database.smallDecisionResultDao.getByTemplateId(id) }.size == spins }
            assertEquals(List(spins) { "D" },
                runBlocking { database.smallDecisionResultDao.getByTemplateId(id) }.map { it.selectedOption.name })
        }
    }

    @Test
    fun presetsAreSeededOnceAndEveryDrawIsOneOfTheOptions() {
        val repository = SmallDecisionRepository(database.smallDecisionTemplateDao, database.smallDecisionResultDao)
        // Seeding twice must still leave nine presets, so the second call adds nothing.
        runBlocking { repeat(2) { repository.initializeDefaultTemplates() } }
        val presets = templates()
        assertEquals(9, presets.size)
        assertEquals(
            setOf(SmallDecisionTemplate.TYPE_YES_NO, SmallDecisionTemplate.TYPE_NUMBERS, SmallDecisionTemplate.TYPE_WHAT_TO_EAT,
                SmallDecisionTemplate.TYPE_TRUTH_OR_DARE, SmallDecisionTemplate.TYPE_WHAT_TO_DRINK,
                SmallDecisionTemplate.TYPE_WEEKEND_ACTIVITY, SmallDecisionTemplate.TYPE_CHOOSE_DIRECTION,
                SmallDecisionTemplate.TYPE_EXERCISE_TYPE, SmallDecisionTemplate.TYPE_CHOOSE_COLOR),
            presets.map { it.type }.toSet())
        // Each preset is marked as default and has at least two options.
        assertTrue(presets.all { it.isDefault && it.options.size >= 2 })

        // Weighted draws: every pick is an option, and an option of weight 0 is never picked.
        val template = SmallDecisionTemplate(name = "Coin", options = listOf(
            SmallDecisionOption(name = "Heads", weight = 3), SmallDecisionOption(name = "Tails", weight = 1),
            SmallDecisionOption(name = "Edge", weight = 0)))
        val id = runBlocking { repository.insertTemplate(template) }
        val viewModel = ViewModelFactory().create(SmallDecisionViewModel::class.java)
        // The copy carries the stored id, which the wait below compares against.
        viewModel.selectTemplate(template.copy(id = id))
        waitFor { viewModel.selectedTemplate.value?.id == id }
        // makeDecision must return a pick once a template is selected.
        val picks = (1..300).map { viewModel.makeDecision()!!.name }
        // Edge has weight 0 and must never appear. Tails has a 1 in 4 chance per pick, so the
        // chance it is absent from 300 picks is (3/4)^300, far too small to matter.
        assertEquals(setOf("Heads", "Tails"), picks.toSet())
    }
}
