package com.valreno.workwell.moodscratch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.ui.dialog.mood.MoodCheckDialog
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoodScratchRenderTest {
    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File("/tmp/mood/$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun renderMoodCheck() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MoodCheckDialog({ }, { })
        dialog.show(activity.supportFragmentManager, "MoodCheckDialog")
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        val grid = dialog.requireView().findViewById<RecyclerView>(R.id.moodRecyclerView)
        grid.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.moodCard)?.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        save(dialog.dialog!!.window!!.decorView, "moodcheck")
    }
}
