/*
 * Provides a concept-note form with title, content, example and source inputs. A host fills it
 * through the setters and reads it back through the trimmed getters. The binding is created in
 * onCreateView and used by onViewCreated to mark the title and definition labels as required. It
 * is released in onDestroyView, so every setter and getter works only while the view exists.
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
import com.valreno.workwell.databinding.FragmentConceptNoteBinding

class ConceptNoteFragment : Fragment() {

    private var _binding: FragmentConceptNoteBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so a form call made outside the
     * view lifetime fails at once instead of touching stale views.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConceptNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRequiredFieldLabels()
    }

    private fun setupRequiredFieldLabels() {
        val redColor = ContextCompat.getColor(requireContext(), R.color.reminder_text_expired)

        // 标题
        val titleLabelText = getString(R.string.concept_note_title_label)
        // The span runs from the label length to length plus 2, covering only the appended space
        // and asterisk: for a five-character label the text has seven characters and indices 5 and
        // 6 take the color.
        val titleSpannable = SpannableString("$titleLabelText *")
        titleSpannable.setSpan(
            ForegroundColorSpan(redColor),
            titleLabelText.length,
            titleLabelText.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleLabel.text = titleSpannable

        // 概念定义
        val definitionLabelText = getString(R.string.concept_note_definition_label)
        val definitionSpannable = SpannableString("$definitionLabelText *")
        definitionSpannable.setSpan(
            ForegroundColorSpan(redColor),
            definitionLabelText.length,
            definitionLabelText.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.contentLabel.text = definitionSpannable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding because the fragment can outlive its view, and holding the binding
        // would keep the destroyed view tree alive.
        _binding = null
    }

    // 表单数据的读写方法
    fun setTitle(title: String?) {
        binding.titleEditText.setText(title)
    }
    fun setContent(content: String) {
        binding.contentEditText.setText(content)
    }
    fun setExample(example: String?) {
        binding.exampleEditText.setText(example)
    }
    fun setSource(source: String?) {
        binding.sourceEditText.setText(source)
    }

    fun getTitle(): String? = binding.titleEditText.text?.toString()?.trim()
    /**
     * Falls back to an empty string when the field has no text, so content is never null, unlike
     * the other getters.
     */
    fun getContent(): String = binding.contentEditText.text?.toString()?.trim() ?: ""
    fun getExample(): String? = binding.exampleEditText.text?.toString()?.trim()
    fun getSource(): String? = binding.sourceEditText.text?.toString()?.trim()
}
