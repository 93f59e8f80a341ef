/*
 * Inflates its layout once in init, fills the title, description, card and button texts from
 * string resources, and turns a tap on the start button into onStartTest on whatever listener is
 * set at that moment.
 */
package com.valreno.workwell.ui.fragment.psyche.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ViewCharacterStrengthIntroBinding
import com.valreno.workwell.ui.fragment.psyche.OnTestActionListener

/**
 * Intro screen for the character strengths test. Its only action is the start button.
 */
class CharacterStrengthIntroView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCharacterStrengthIntroBinding
    /**
     * Read at tap time, so the owner may set or swap it at any point after construction.
     */
    var onTestActionListener: OnTestActionListener? = null

    init {
        // Inflated unattached, then added as this layout's child.
        binding = ViewCharacterStrengthIntroBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        orientation = VERTICAL
        // Runs last in init, after binding is assigned and its root added, since setupUI reads the
        // binding.
        setupUI()
    }

    private fun setupUI() {
        with(binding) {
            titleText.text = context.getString(R.string.psyche_test_character_strength_title)
            descriptionText.text = context.getString(R.string.psyche_test_character_strength_desc)
            cardTitle.text = context.getString(R.string.character_strength_test_content_title)
            cardContent.text = context.getString(R.string.character_strength_test_content_description)
            startButton.text = context.getString(R.string.start_test)
            // Taps do nothing while onTestActionListener is null.
            startButton.setOnClickListener {
                onTestActionListener?.onStartTest()
            }
        }
    }
}
