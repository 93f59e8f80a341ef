/*
 * Shows a note's text, passed in through the constructor, in a dialog with a close button.
 * onCreate closes any copy the system restores, onViewCreated puts the text in place and makes the
 * dialog cancelable, and onStart sizes the window to the screen width minus a margin on each side.
 */
package com.valreno.workwell.ui.dialog.secret

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.databinding.DialogSecretNoteDetailViewBinding

/**
 * content is held only as a constructor field and is not written to the saved instance state.
 */
class SecretNoteDetailViewDialog(
    private val content: String = ""
) : DialogFragment() {

    private var _binding: DialogSecretNoteDetailViewBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its text, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is valid only until onDestroyView sets it back to null.
        _binding = DialogSecretNoteDetailViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.contentTextView.text = content
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        setupDialogWindow()
    }

    private fun setupDialogWindow() {
        dialog?.window?.let {
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not be touched after this point.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val displayMetrics = resources.displayMetrics
            // Example: at 1080 px and density 2.0, the width is 1080 - 36 * 2 = 1008 px.
            val width = (displayMetrics.widthPixels - (18 * displayMetrics.density).toInt() * 2)
            val params = window.attributes
            params.width = width
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = android.view.Gravity.CENTER
            params.dimAmount = 0.5f
            window.attributes = params
            // Replaces the window's default background so that only the layout's own drawing
            // shows.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // 设置进入/退出动画
            window.setWindowAnimations(R.style.DialogAnimation)
        }
    }
}
