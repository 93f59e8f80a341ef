/*
 * Packs an integer tag and two argument objects into one Runnable, so many different deferred
 * calls can share one class. When run() executes, it switches on the tag, casts the two stored
 * objects to the types that branch expects, and forwards them to one helper call. Callers must
 * pair each tag with arguments of matching types. A mismatch only shows up when run() executes, as
 * a ClassCastException. The executor constructor always produces tag 28, which wraps a plain
 * Runnable.
 */
package androidx.camera.core.impl.utils

import android.graphics.Typeface
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.google.android.material.textfield.TextInputEditText
import com.valreno.workwell.data.model.DigitalGardenPlant
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.model.RollDanmuModel
import com.valreno.workwell.model.SeedOption
import com.valreno.workwell.ui.activity.danmu.DanmuPreviewActivity
import com.valreno.workwell.ui.activity.mesaure.ARMeasureActivity
import com.valreno.workwell.ui.dialog.checkin.CheckInActionDialog
import com.valreno.workwell.ui.dialog.inspirationmemeory.InspirationMemoryDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskDialog
import com.valreno.workwell.ui.fragment.WellnessFragment
import com.valreno.workwell.ui.fragment.home.DigitalGardenFragment
import com.valreno.workwell.ui.fragment.home.WorkWellFragment
import com.valreno.workwell.ui.fragment.schedule.ScheduleCalendarModeFragment
import com.valreno.workwell.ui.fragment.schedule.ScheduleViewModeFragment
import com.valreno.workwell.ui.view.TimePickerView
import com.valreno.workwell.ui.widget.ListSelectionPopupWindow
import executor.ThreadPriorityExecutor
import camera.CameraProviderFuture
import ui.dialog.SeedOptionAdapter
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own branch, and every other
     * value, including negatives, reaches the final else branch.
     */
    val id: Int
    /**
     * Typed as Any so one field can hold whatever the chosen branch needs, often the object the
     * forwarded call acts on.
     */
    val first: Any
    val second: Any

    /**
     * Builds the tag-28 form: the runnable goes into first, where run() reads it back, and the
     * executor is kept in second.
     */
    constructor(executor: ThreadPriorityExecutor, runnable: Runnable) {
        id = 28
        first = runnable
        second = executor
    }

    /**
     * General form. The caller must choose an id whose branch casts first and second to the types
     * actually passed.
     */
    constructor(id: Int, first: Any, second: Any) {
        this.id = id
        this.first = first
        this.second = second
    }

    /**
     * Runs on whichever thread executes this Runnable. Each branch is a single forwarded call, so
     * any exception from the target propagates out of run().
     */
    override fun run() {
        when (this.id) {
            0 -> {
                // Tag 0 stores the latch in second and the runnable in first, the reverse of the
                // order they are passed to Threads.a.
                val doneSignal = second as CountDownLatch 
                val runnable = first as Runnable
                Threads.a(runnable, doneSignal)
            }
            1 -> DualSurfaceProcessor.g(first as DualSurfaceProcessor, second as SurfaceRequest)
            2 -> DualSurfaceProcessor.f(first as DualSurfaceProcessor, second as SurfaceOutput)
            3 -> AudioSource.d(first as AudioSource, second as BufferProvider)
            4 -> AudioSource.c(first as AudioSource.AudioSourceCallback, second as Throwable)
            5 -> AudioSource.f(first as AudioSource, second as CallbackToFutureAdapter.Completer<Void>)
            6 -> AudioSource.i(first as AudioSource, second as AudioSource.AudioSourceCallback)
            7 -> ViewTransition.a(first as ViewTransition, second as Array<View>)
            8 -> ResourcesCompat.FontCallback.a(first as ResourcesCompat.FontCallback, second as Typeface)
            9 -> `MultiInstanceInvalidationClient$callback$1`.a(first as MultiInstanceInvalidationClient, second as Array<String>)
            10 -> TransactionExecutor.a(first as Runnable, second as TransactionExecutor)
            11 -> {
                val collector = second as ArrayList<*> 
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(first as ExtensionEmbeddingBackend.SplitListenerWrapper, collector)
            }
            12 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(first as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, second as WindowLayoutInfo)
            13 -> DanmuPreviewActivity.applyMarqueeModel(first as DanmuPreviewActivity, second as RollDanmuModel)
            // Here the lambda is first and the dialog second, unlike the activity and fragment
            // tags, where the owner comes first.
            14 -> CheckInActionDialog.notifyCheckInListener(first as () -> Unit, second as CheckInActionDialog)
            15 -> InspirationMemoryDialog.populateExistingNote(first as InspirationMemoryNote, second as InspirationMemoryDialog)
            16 -> StudyPlanTaskDialog.focusDurationInput(first as TextInputEditText, second as StudyPlanTaskDialog)
            17 -> WellnessFragment.showBreathingGuideIfAdded(first as WellnessFragment, second as MoodType)
            18 -> {
                val plant = second as DigitalGardenPlant 
                DigitalGardenFragment.showPlantDelayed(first as DigitalGardenFragment, plant)
            }
            19 -> WorkWellFragment.showBreathingGuideForMood(first as WorkWellFragment, second as MoodType)
            // Tags 20 and 21 take the same argument shape, a RecyclerView and then its fragment,
            // and differ only in which fragment class handles the scroll.
            20 -> ScheduleCalendarModeFragment.scrollToCurrentMonth(first as RecyclerView, second as ScheduleCalendarModeFragment)
            21 -> ScheduleViewModeFragment.scrollToCurrentMonth(first as RecyclerView, second as ScheduleViewModeFragment)
            22 -> {
                val view = second as View // Supertype of TextView for finishScrollToView
                TimePickerView.finishScrollToView(first as TimePickerView, view)
            }
            23 -> {
                // Unlike tag 22, this branch requires an actual TextView in second; a plain View
                // throws ClassCastException.
                val textView = second as TextView
                TimePickerView.finishSnap(first as TimePickerView, textView)
            }
            24 -> ListSelectionPopupWindow.showAnchored(first as ListSelectionPopupWindow, second as View)
            25 -> FragmentStrictMode.b(first as FragmentStrictMode.Policy, second as Violation)
            26 -> FragmentStrictMode.a(first as String, second as Violation)
            27 -> {
                // Tag 27 is the one branch that calls an instance member directly: it invokes the
                // adapter's onSeedSelected function with the stored option.
                val adapter = first as SeedOptionAdapter
                val option = second as SeedOption
                adapter.onSeedSelected.invoke(option)
            }
            28 -> {
                val r = first as Runnable
                try {
                    // The priority is changed on the current thread before the wrapped task runs,
                    // so it stays in effect for whatever that thread runs afterwards. If the
                    // change is rejected, the failure is ignored and the task still runs.
                    Process.setThreadPriority(10)
                } catch (t: Throwable) {
                    // Silently catch if priority cannot be set.
                }
                r.run()
            }
            else -> ARMeasureActivity.onCameraProviderReady(first as CameraProviderFuture, second as ARMeasureActivity)
        }
    }
}
