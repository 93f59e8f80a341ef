/*
 * Checks PermissionDescDialog inside a Robolectric activity. It is shown first and then given its
 * text, as the app does, and it must then be the latest dialog shown, display that text in its top
 * description view, sit at the top of its window and stop showing once dismissed.
 */
package com.valreno.workwell.dialog

import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valreno.workwell.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionDescDialogTest {

    @Test
    fun showsItsDescriptionAtTheTopUntilDismissed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val description = activity.getString(R.string.calendar_permission_desc)

        // As TaskTodoDialog and CheckInCustomCreateFragment call it before the system prompt.
        val dialog = PermissionDescDialog(activity).apply {
            showDialog()
            setDescription(description)
        }

        assertTrue(dialog.isShowing)
        // ShadowDialog keeps the most recently shown dialog, so sameness here proves showDialog
        // went through the normal show path.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        val descriptionView = dialog.findViewById<TextView>(R.id.permissionTopDescTV)!!
        assertEquals(description, descriptionView.text.toString())
        // Masking with VERTICAL_GRAVITY_MASK drops the horizontal bits, so TOP combined with, say,
        // CENTER_HORIZONTAL still passes.
        assertEquals(Gravity.TOP, dialog.window!!.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK)

        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
