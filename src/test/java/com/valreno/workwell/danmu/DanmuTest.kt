package com.valreno.workwell.danmu

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.ui.activity.danmu.DanmuListActivity
import com.valreno.workwell.ui.activity.danmu.DanmuPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Text banners from the profile's list: a rolling and a fixed banner saved with a colour from the
 * colour picker, the same fixed banner refused, one shown full screen, and the list cleared.
 */
@RunWith(RobolectricTestRunner::class)
class DanmuTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** From the list's add button, through the type sheet, to the editor of that type. */
    private fun openEditor(list: DanmuListActivity, option: Int): BaseActivity {
        list.findViewById<View>(R.id.addNewDanmuTV).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        val intent = shadowOf(list).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<BaseActivity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Types the text, picks a custom colour by its hex value, and saves. */
    private fun save(editor: BaseActivity, text: String, colourButton: Int, hex: String) {
        editor.findViewById<EditText>(R.id.inputDanmuET).setText(text)
        editor.findViewById<View>(colourButton).performClick()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<EditText>(R.id.hexColorET).setText(hex)
        picker.findViewById<View>(R.id.confirmTV).performClick()
        editor.findViewById<View>(R.id.saveTV).performClick()
        idle()
    }

    @Test
    fun bannersAreSavedOnceEachPreviewedAndCleared() {
        // ProfileFragment: DanmuListActivity.newInstance(requireContext())
        val screen = Robolectric.buildActivity(DanmuListActivity::class.java, Intent(app, DanmuListActivity::class.java)).setup()
        val list = screen.get()

        val roll = openEditor(list, R.id.rollDanmuOption)
        save(roll, "Go team", R.id.bgColorSelectedIV, "#FF123456")
        assertTrue(roll.isFinishing)
        val stable = openEditor(list, R.id.stableDanmuOption)
        save(stable, "Quiet please", R.id.textColorSelectedIV, "#FFFF8800")
        assertTrue(stable.isFinishing)
        val again = openEditor(list, R.id.stableDanmuOption)
        save(again, "Quiet please", R.id.textColorSelectedIV, "#FFFF8800")
        assertFalse(again.isFinishing)
        assertEquals(app.getString(R.string.roll_danmu_save_repeat_tip), ShadowToast.getTextOfLatestToast())

        screen.pause().resume()
        val rows = list.findViewById<RecyclerView>(R.id.rollDanmuListRV)
        assertEquals(2, rows.adapter!!.itemCount)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        rows.layout(0, 0, 1080, 1000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = Robolectric.buildActivity(DanmuPreviewActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val background = preview.findViewById<View>(R.id.marqueeContainer).background as ColorDrawable
        assertEquals(Color.parseColor("#FF123456"), background.color)

        list.findViewById<View>(R.id.menuText).performClick() // clear
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rollEmptyLL).visibility)
        assertNull(PreferencesHelper.getString("roll_danmu_model", null))
    }
}
