package com.valreno.workwell.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FeedbackEditViewBinding

/**
 * One field of the feedback form (ReportActivity): a title with a marker, and a text box.
 */
class ReportEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: FeedbackEditViewBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.feedback_edit_view, this, false)
        addView(view)
        binding = FeedbackEditViewBinding.bind(view)
    }

    /**
     * The text written in the box.
     */
    val curTextContent: String
        get() = binding.feedbackContentET.text.toString()

    /**
     * How many characters the box holds; ReportClickListener checks it against empty and the limit.
     */
    val curTextCount: Int
        get() = curTextContent.length

    fun setViewBackgroundDrawable(resId: Int) {
        binding.feedbackContentET.setBackgroundResource(resId)
    }

    /**
     * Fills the field: its title, the hint of the empty box, whether the marker shows, and the box's
     * least height in dp (a tall box for the problem, a low one for the contact).
     */
    fun updateData(title: String, hint: String, showTip: Boolean, minHeightDp: Int) {
        binding.feedbackTitleTV.text = title
        binding.feedbackContentET.hint = hint
        binding.feedbackTipIV.visibility = if (showTip) View.VISIBLE else View.GONE
        binding.feedbackContentET.minHeight = (minHeightDp * resources.displayMetrics.density).toInt()
    }
}
