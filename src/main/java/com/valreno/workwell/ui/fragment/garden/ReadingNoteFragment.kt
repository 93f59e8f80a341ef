/*
 * Provides a reading-note form with book title, content, excerpt, source and reflection inputs. A
 * host fills it through the setters and reads the trimmed values back through the getters.
 * onViewCreated marks the book title and content labels as required with a colored asterisk. The
 * binding lives from onCreateView to onDestroyView, so all form calls must happen while the view
 * exists.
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
import com.valreno.workwell.databinding.FragmentReadingNoteBinding

class ReadingNoteFragment : Fragment() {

    private var _binding: FragmentReadingNoteBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so late form calls fail at once.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReadingNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRequiredFieldLabels()
    }

    private fun setupRequiredFieldLabels() {
        val redColor = ContextCompat.getColor(requireContext(), R.color.reminder_text_expired)

        // 名著书名
        val titleLabelText = getString(R.string.reading_note_book_title_label)
        val titleSpannable = SpannableString("$titleLabelText *")
        // Spans indices length to length plus 2 of the combined text, covering only the appended
        // space and asterisk, so the label text itself keeps its normal color.
        titleSpannable.setSpan(
            ForegroundColorSpan(redColor),
            titleLabelText.length,
            titleLabelText.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleLabel.text = titleSpannable

        // 阅读心得（必填项）
        val contentLabelText = getString(R.string.reading_note_content_label)
        val contentSpannable = SpannableString("$contentLabelText *")
        contentSpannable.setSpan(
            ForegroundColorSpan(redColor),
            contentLabelText.length,
            contentLabelText.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.contentLabel.text = contentSpannable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view tree is not kept after the view goes away while
        // the fragment remains.
        _binding = null
    }

    fun setTitle(title: String?) {
        binding.titleEditText.setText(title)
    }
    fun setContent(content: String) {
        binding.contentEditText.setText(content)
    }
    fun setExcerpt(excerpt: String?) {
        binding.excerptEditText.setText(excerpt)
    }
    fun setSource(source: String?) {
        binding.sourceEditText.setText(source)
    }
    fun setReflection(reflection: String?) {
        binding.reflectionEditText.setText(reflection)
    }

    fun getTitle(): String? = binding.titleEditText.text?.toString()?.trim()
    /**
     * Only content falls back to an empty string; the other getters may yield null when a field
     * holds no text, and all of them trim the text.
     */
    fun getContent(): String = binding.contentEditText.text?.toString()?.trim() ?: ""
    fun getExcerpt(): String? = binding.excerptEditText.text?.toString()?.trim()
    fun getSource(): String? = binding.sourceEditText.text?.toString()?.trim()
    fun getReflection(): String? = binding.reflectionEditText.text?.toString()?.trim()
}
