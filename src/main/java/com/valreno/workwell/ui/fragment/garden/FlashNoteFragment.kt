/*
 * Provides a single-field flash-note form whose content label is marked as required. The binding
 * lives from onCreateView to onDestroyView, so setContent and getContent must be called only while
 * the view exists.
 */
package com.valreno.workwell.ui.fragment.garden

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentFlashNoteBinding

class FlashNoteFragment : Fragment() {

    private var _binding: FragmentFlashNoteBinding? = null
    /**
     * Throws if read outside the view lifetime, for example after onDestroyView has set the field
     * to null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFlashNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRequiredFieldLabels()
    }

    private fun setupRequiredFieldLabels() {
        val text = getString(R.string.flash_note_content_label)
        val spannable = SpannableString("$text *")
        // Only the trailing space and asterisk are colored: a label of length n gives n plus 2
        // characters, spanned from n to n plus 2.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.reminder_text_expired)),
            text.length, text.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.contentLabel.text = spannable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setContent(content: String) {
        binding.contentEditText.setText(content)
    }

    /**
     * Returns trimmed text, or an empty string if the field's text is null.
     */
    fun getContent(): String = binding.contentEditText.text?.toString()?.trim() ?: ""
}
