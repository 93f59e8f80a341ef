package com.valreno.workwell.checkin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.ui.activity.me.CheckInSettingActivity
import com.valreno.workwell.ui.dialog.checkin.CheckInActionDialog
import com.valreno.workwell.ui.dialog.checkin.CheckInDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ScratchShotsTest {
    private fun shot(v: View, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val b = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        FileOutputStream(File("/tmp/checkin/$name.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun shots() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val created = mutableListOf<CheckInItem>()
        CheckInDialog(onCheckInCreated = { created.add(it) }).show(home.supportFragmentManager, "CheckInDialog")
        waitUntil { (home.supportFragmentManager.findFragmentByTag("CheckInDialog") as? DialogFragment)?.view != null }
        val dlg = home.supportFragmentManager.findFragmentByTag("CheckInDialog") as DialogFragment
        val rv = dlg.requireView().findViewById<RecyclerView>(R.id.templateRecyclerView)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shot(dlg.requireDialog().window!!.decorView, "dialog_template")
        dlg.requireView().findViewById<ViewPager2>(R.id.contentViewPager).setCurrentItem(1, false)
        waitUntil { dlg.requireView().findViewById<EditText>(R.id.nameEdit) != null }
        dlg.requireView().findViewById<EditText>(R.id.nameEdit).setText("Push-ups")
        dlg.requireView().findViewById<View>(R.id.numericRadio).performClick()
        shot(dlg.requireDialog().window!!.decorView, "dialog_custom")
        dlg.dismiss()
        CheckInActionDialog(CheckInItem(name = "Drink water", type = CheckInType.NUMERIC, targetValue = 8, targetUnit = "cups"), { _, _ -> }, 3.0)
            .show(home.supportFragmentManager, "A")
        waitUntil { (home.supportFragmentManager.findFragmentByTag("A") as? DialogFragment)?.view != null }
        shot((home.supportFragmentManager.findFragmentByTag("A") as DialogFragment).requireDialog().window!!.decorView, "action")
        val s = Robolectric.buildActivity(CheckInSettingActivity::class.java).setup().get()
        s.findViewById<View>(R.id.horizontalArrangementLayout).performClick()
        shot(s.window.decorView, "setting")
    }
}
