package com.valreno.workwell.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.valreno.workwell.databinding.PermissionDescDialogBinding

/**
 * Explains why a permission is asked for. It is shown at the top of the screen while the system
 * prompt is up, and the caller dismisses it when the answer comes back.
 */
class PermissionDescDialog(context: Context) : Dialog(context) {

    private val binding = PermissionDescDialogBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
    }

    /**
     * Shows the dialog as a full-width banner at the top of the screen, clear of the system prompt
     * in the middle.
     */
    fun showDialog() {
        show()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setDescription(description: String) {
        binding.permissionTopDescTV.text = description
    }
}
