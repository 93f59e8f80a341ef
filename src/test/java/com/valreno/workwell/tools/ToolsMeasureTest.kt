/*
 * Walks the measuring tools from the tools screen under Robolectric: a tile opens the camera
 * measure screen, which is calibrated by tapping two points and typing a known length, then
 * measures, resets and opens the full-screen ruler. Helpers lay out lists so a row can be clicked,
 * send single touch-down events to the overlay, find the text field inside a dialog, press a
 * dialog's positive button, and build the activity that another one started. The second test shows
 * that a stored calibration flag on its own still leaves a new screen asking for calibration.
 */
package com.valreno.workwell.tools

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.ui.activity.ToolsActivity
import com.valreno.workwell.ui.activity.mesaure.ARMeasureActivity
import com.valreno.workwell.ui.activity.mesaure.ScaleMeasureActivity
import com.valreno.workwell.ui.view.FullScreenRulerView
import com.valreno.workwell.ui.view.MeasureOverlayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToolsMeasureTest {

    /**
     * A getter, so each access reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openTools(): ToolsActivity =
        // ProfileFragment's TOOLS row: startActivity(Intent(requireContext(), ToolsActivity::class.java))
        Robolectric.buildActivity(ToolsActivity::class.java, Intent(app, ToolsActivity::class.java)).setup().get()

    /**
     * The !! makes a missing view fail at the lookup itself, not later in the test.
     */
    private fun <T : View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun clickRow(list: RecyclerView, position: Int) {
        // Measured 1080 px wide and laid out 1000 px tall, so the row at the given position has a
        // view holder to click; the !! fails if that row is not laid out within this height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 1000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun tap(overlay: MeasureOverlayView, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN with equal down and event times and no meta state; no UP follows,
        // so the taps depend on the overlay taking a point on touch down.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // Runs what the touch posted, such as the next dialog, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search of the view tree that returns the first EditText it meets, or null if
     * there is none.
     */
    private fun editIn(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The cast fails if the latest dialog is not an appcompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The click on the positive button is followed by draining the main looper, so any dialog it
     * opens is already showing when this returns.
     */
    private fun press(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : android.app.Activity> started(from: android.app.Activity, type: Class<T>): T {
        // Consumes the next started intent and checks it targets the given class; the activity is
        // then built from that same intent, so its extras reach the new screen.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun toolsOpenCameraMeasureCalibrateMeasureResetAndRuler() {
        // Granted first so a camera permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val tools = openTools()

        // Position 0 of the top tool list is the camera measure tile, as started() checks.
        clickRow(tools.view(R.id.topToolRecyclerView), 0)
        val measure = started(tools, ARMeasureActivity::class.java)
        val overlay = measure.view<MeasureOverlayView>(R.id.measureOverlay)
        val instruction = measure.view<android.widget.TextView>(R.id.tvInstruction)

        // Not calibrated yet: the calibration dialog comes first.
        press(latestDialog())
        // Two taps 300 px apart on one horizontal line mark the segment whose length is typed
        // below.
        tap(overlay, 100f, 500f)
        tap(overlay, 400f, 500f)
        val lengthDialog = latestDialog()
        editIn(lengthDialog.window!!.decorView)!!.setText("8.56")
        press(lengthDialog)
        // A finished calibration writes is_calibrated into measure_prefs.
        assertTrue(
            measure.getSharedPreferences("measure_prefs", Context.MODE_PRIVATE).getBoolean("is_calibrated", false)
        )
        press(latestDialog())

        // Measured: the same 300 px, now upright, reads as the known length.
        tap(overlay, 300f, 200f)
        // A vertical segment of the same 300 px reads 8.6 cm, which is 8.56 shown to one decimal,
        // so the scale does not depend on direction.
        tap(overlay, 300f, 500f)
        val result = measure.view<android.widget.TextView>(R.id.tvDistance).text.toString()
        assertTrue(result, result.startsWith("8.6 cm\n"))
        assertTrue(result, result.endsWith(measure.getString(R.string.measure_calibrated_suffix)))
        assertEquals(View.VISIBLE, measure.view<View>(R.id.resultPanel).visibility)

        measure.view<View>(R.id.btnReset).performClick()
        // Reset hides the result panel and puts the instruction back to asking for the start
        // point.
        assertEquals(View.GONE, measure.view<View>(R.id.resultPanel).visibility)
        assertEquals(measure.getString(R.string.ar_measure_click_start_point), instruction.text.toString())

        measure.view<View>(R.id.scaleMeasureTV).performClick()
        val ruler = started(measure, ScaleMeasureActivity::class.java)
        assertEquals(View.VISIBLE, ruler.view<FullScreenRulerView>(R.id.fullScreenRulerView).visibility)
        ruler.view<View>(R.id.closeIV).performClick()
        // isFinishing shows that the close icon finished the ruler screen.
        assertTrue(ruler.isFinishing)

        // The ruler is also a tile of the tools grid.
        clickRow(tools.view(R.id.toolRecyclerView), 0)
        // Position 0 of the lower grid opens the ruler; started() checks its class and builds it.
        started(tools, ScaleMeasureActivity::class.java)
    }

    @Test
    fun storedFlagAloneDoesNotSkipCalibration() {
        // commit writes the flag before the screen reads it during setup.
        app.getSharedPreferences("measure_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_calibrated", true).commit()
        val measure = Robolectric.buildActivity(ARMeasureActivity::class.java, Intent(app, ARMeasureActivity::class.java)).setup().get()
        // The scale lives only in this screen's calculator, so a new screen calibrates again.
        assertEquals(
            measure.getString(R.string.ar_measure_calibration_reset),
            measure.view<android.widget.TextView>(R.id.tvInstruction).text.toString()
        )
        // The shown dialog's positive button asks to start calibration, so the new screen opens
        // the calibration dialog again.
        assertEquals(measure.getString(R.string.ar_measure_start_calibration),
            latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
