/*
 * Routes a single-argument callback to one of many handlers, chosen by the index fixed at
 * construction, with the target object bound next to it. On each invoke, the index picks a branch
 * that casts target and the argument to the types that branch expects. The branch then either
 * calls a helper on the target's class or does the work inline. Serialization branches fill in
 * descriptor builders or describe elements, while UI branches forward clicks, selections and
 * loaded data to activities, dialogs, fragments and views. Index and target must be paired
 * correctly when the object is created, because a mismatch only fails when invoke runs.
 */
package app.callbacks

import android.graphics.PointF

import androidx.fragment.app.Fragment

import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.ForwardStateChangeEvent
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.data.model.PickerStyle
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.dialog.SeedSelectionDialog
import com.valreno.workwell.model.PresetOption
import com.valreno.workwell.model.RollDanmuModel
import com.valreno.workwell.model.SeedOption
import com.valreno.workwell.ui.activity.CheckInStatisticsActivity
import com.valreno.workwell.ui.activity.SimpleTimerSettingActivity
import com.valreno.workwell.ui.activity.ToolsActivity
import com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity
import com.valreno.workwell.ui.activity.danmu.DanmuListActivity
import com.valreno.workwell.ui.activity.me.DigitalGardenSettingActivity
import com.valreno.workwell.ui.activity.meditation.MeditationFavoritesActivity
import com.valreno.workwell.ui.activity.mesaure.ARMeasureActivity
import com.valreno.workwell.ui.activity.mood.MoodStatisticsActivity
import com.valreno.workwell.ui.adapter.FlagLinkItem
import com.valreno.workwell.ui.adapter.TomatoLinkItem
import com.valreno.workwell.ui.adapter.ToolItem
import com.valreno.workwell.ui.adapter.calendar.MonthCalendarListAdapter
import com.valreno.workwell.ui.dialog.checkin.CheckInDialog
import com.valreno.workwell.ui.dialog.flag.FlagDialog
import com.valreno.workwell.ui.dialog.flag.FlagLinkTaskDialog
import com.valreno.workwell.ui.dialog.inspirationmemeory.InspirationMemoryDetailDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskPreviewDialog
import com.valreno.workwell.ui.dialog.todo.TaskToDoPreviewDialog
import com.valreno.workwell.ui.dialog.tomato.TomatoLinkTaskDialog
import com.valreno.workwell.ui.fragment.checkin.CheckInCustomCreateFragment
import com.valreno.workwell.ui.fragment.checkin.CheckInTemplateFragment
import com.valreno.workwell.ui.fragment.home.ScheduleFragment
import com.valreno.workwell.ui.fragment.icon.IconPageFragment
import com.valreno.workwell.ui.fragment.psyche.views.CharacterStrengthSelectionView
import com.valreno.workwell.ui.fragment.psyche.views.ValuesClarificationSelectionView
import com.valreno.workwell.utils.MessageUtils

import java.text.SimpleDateFormat

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

import app.timer2.TomatoForwardManager

// One function object shared by many callbacks; [index] selects which callback runs on [target].
class DispatchFunction(@JvmField val index: Int, @JvmField val target: Any?)
    : (Any?) -> Any? {
    /**
     * Casts such as p1 as List<Nothing> can only check at runtime that the value is a List, not
     * its element types; the suppression silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch's value becomes the callback's result, and branches that do their work
        // inline end with Unit so the caller still gets a value. A target or argument of the wrong
        // type makes that branch's cast throw.
        return when (index) {
            0 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Copies the serializer's annotations onto the class descriptor being built.
                builder.annotations = (target as AnnotatedSerializer<*>).annotations
                Unit
            }

            1 -> {
                val descriptor = target as GeneratedSerialDescriptor
                val elementIndex = p1 as Int
                // Describes one element as its name and its descriptor's serial name; for example,
                // an element named first whose descriptor has serial name kotlin.Int gives "first:
                // kotlin.Int".
                descriptor.elementNames[elementIndex] + ": " +
                    descriptor.getElementDescriptor(elementIndex).serialName
            }

            2 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val triple = target as TripleSerializer<*, *, *>
                // Elements are added in first, second, third order, which gives them indices 0, 1
                // and 2 in the built descriptor.
                builder.element("first", triple.firstSerializer.descriptor)
                builder.element("second", triple.secondSerializer.descriptor)
                builder.element("third", triple.thirdSerializer.descriptor)
                Unit
            }

            3 -> {
                // Branches 3 to 24 and 28 only unpack target and p1 and delegate, so whatever the
                // delegate returns is the callback's result.
                CheckInStatisticsActivity.onStatisticsLoaded(
                    target as CheckInStatisticsActivity, p1 as List<Nothing>)
            }

            4 -> {
                SimpleTimerSettingActivity.onPickerStyleSelected(
                    target as SimpleTimerSettingActivity, p1 as PickerStyle)
            }

            5 -> {
                ToolsActivity.onToolItemClick(target as ToolsActivity, p1 as ToolItem)
            }

            6 -> {
                BreathingModeSelectorActivity.onTechniqueSelected(
                    target as BreathingModeSelectorActivity, p1 as BreathingTechnique)
            }

            7 -> {
                DanmuListActivity.onDanmuModelSelected(target as DanmuListActivity, p1 as RollDanmuModel)
            }

            8 -> {
                MeditationFavoritesActivity.onMeditationClick(
                    target as MeditationFavoritesActivity, p1 as Meditation)
            }

            9 -> {
                MoodStatisticsActivity.onMoodStatisticsLoaded(
                    target as MoodStatisticsActivity, p1 as List<Nothing>)
            }

            10 -> {
                MonthCalendarListAdapter.MonthViewHolder
                    .invokeDateClick(target as MonthCalendarListAdapter.MonthViewHolder, p1 as Long)
            }

            11 -> {
                CheckInDialog.notifyCheckInCreated(target as CheckInDialog, p1 as CheckInItem)
            }

            12 -> {
                FlagDialog.invokeOnSelected(target as FlagDialog, p1 as PresetOption)
            }

            13 -> {
                FlagLinkTaskDialog.onItemClick(target as FlagLinkTaskDialog, p1 as FlagLinkItem)
            }

            14 -> {
                InspirationMemoryDetailDialog
                    .notifyNoteChanged(target as InspirationMemoryDetailDialog, p1 as InspirationMemoryNote)
            }

            15 -> {
                StudyPlanDialog.onColorSelected(target as StudyPlanDialog, p1 as String)
            }

            16 -> {
                StudyPlanTaskPreviewDialog.handleTomatoTaskClick(
                    target as StudyPlanTaskPreviewDialog, p1 as TomatoTask)
            }

            17 -> {
                TaskToDoPreviewDialog.onTomatoTaskClicked(target as TaskToDoPreviewDialog, p1 as TomatoTask)
            }

            18 -> {
                TomatoLinkTaskDialog.onItemClick(target as TomatoLinkTaskDialog, p1 as TomatoLinkItem)
            }

            19 -> {
                // In this branch target is a SimpleDateFormat rather than a UI object, and it is
                // passed to the helper together with the Long argument.
                CheckInCustomCreateFragment.formatCustomDate(target as SimpleDateFormat, p1 as Long)
            }

            20 -> {
                CheckInTemplateFragment
                    .onTemplateSelected(target as CheckInTemplateFragment, p1 as CheckInDialog.CheckInTemplate)
            }

            21 -> {
                ScheduleFragment.onDateTaskAdded(target as ScheduleFragment, p1 as Task)
            }

            22 -> {
                IconPageFragment.handleIconClick(target as IconPageFragment, p1 as String)
            }

            23 -> {
                CharacterStrengthSelectionView.handleSelectionChanged(
                    target as CharacterStrengthSelectionView, p1 as Int)
            }

            24 -> {
                ValuesClarificationSelectionView.handleSelectionChanged(
                    target as ValuesClarificationSelectionView, p1 as Int)
            }

            25 -> {
                val activity = target as MainActivity
                // Maps a navigation item id to one of the activity's fragments; any id not listed
                // falls back to workWellFragment, so some fragment is always shown.
                val fragment: Fragment = when (p1 as Int) {
                    R.id.nav_workwell -> activity.workWellFragment
                    R.id.nav_tasks -> activity.taskTodoFragment
                    R.id.nav_schedule -> activity.scheduleFragment
                    R.id.study_plan -> activity.studyPlanFragment
                    R.id.nav_profile -> activity.profileFragment
                    else -> activity.workWellFragment
                }
                activity.showFragment(fragment)
                // True is returned after the switch for every id, including ids that fell back to
                // the default fragment.
                true
            }

            26 -> {
                val option = p1 as SeedOption
                val dialog = target as SeedSelectionDialog
                // A locked seed leaves the dialog open and shows a hint built from minHeight;
                // toInt drops any fraction, so a value of 2.9 would appear as 2.
                if (option.isLocked) {
                    MessageUtils.showMessage(
                        dialog.getString(R.string.garden_plant_locked_hint, option.minHeight.toInt()))
                } else {
                    // The dialog is dismissed first and only then handed the seed's resource type,
                    // so a selection always closes it.
                    dialog.dismiss()
                    val resourceType: ResourceType = option.resourceType
                    dialog.onSeedSelected(resourceType)
                }
                Unit
            }

            // Replaces the manager's current state with the state carried by the event.
            27 -> {
                (target as TomatoForwardManager).state = (p1 as ForwardStateChangeEvent).state
                Unit
            }

            28 -> {
                DigitalGardenSettingActivity.onSwitchChanged(target as DigitalGardenSettingActivity, p1 as Boolean)
            }

            else -> {
                // Any index not matched above lands here, including negative values and values
                // above 28, and is treated as an AR point selection.
                ARMeasureActivity.onPointSelectedCallback(target as ARMeasureActivity, p1 as PointF)
            }
        }
    }
}
