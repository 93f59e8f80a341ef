/*
 * Builds one slider row per entry of AREAS into the assessment container and keeps the chosen
 * scores in the fragment's own list, not in the views. onViewCreated fills the texts, calls
 * addAreaRow for each area with its index, and wires the button. Each row's listener writes its
 * own slot of scores and refreshes its two labels. The binding exists only from onCreateView to
 * onDestroyView, while scores outlives the view, so a rebuilt view starts each slider from the
 * last score rather than from DEFAULT_SCORE.
 */
package com.valreno.workwell.ui.fragment.psyche.life

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.export.ValueStore
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentLifeBalanceWheelAssessmentBinding

/**
 * Second page of the life-balance wheel: one 1-10 slider per area, 5 to begin with. The button
 * puts the scores, in AREAS order, into ValueStore under "life_balance_scores"; the parent's poll
 * sees them and moves on to the wheel.
 */
class LifeBalanceWheelAssessmentFragment : Fragment() {

    private var _binding: FragmentLifeBalanceWheelAssessmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; each use here runs during the
     * view callbacks, where the binding is set.
     */
    private val binding get() = _binding!!

    /** The current score of each area, in AREAS order; kept across a recreated view. */
    private val scores = MutableList(AREAS.size) { DEFAULT_SCORE }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLifeBalanceWheelAssessmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = getString(R.string.life_balance_assessment_title)
        binding.subtitleText.text = getString(R.string.life_balance_assessment_desc)
        AREAS.forEachIndexed { index, area -> addAreaRow(index, getString(area)) }
        binding.completeButton.text = getString(R.string.life_balance_show_wheel)
        binding.completeButton.setOnClickListener {
            // toList takes a copy, so moving a slider after the tap does not change what was
            // stored.
            ValueStore.put(scores.toList(), "life_balance_scores")
        }
    }

    private fun addAreaRow(index: Int, name: String) {
        val context = requireContext()
        // Each row is a fresh item_value_ranking view inflated unattached and added at the end of
        // this method, so the rows appear in AREAS order.
        val row = LayoutInflater.from(context).inflate(R.layout.item_value_ranking, binding.assessmentContainer, false)
        val nameText: TextView = row.findViewById(R.id.valueText)
        val scoreText: TextView = row.findViewById(R.id.priorityText)
        val seekBar: SeekBar = row.findViewById(R.id.seekBar)
        val seekBarLabel: TextView = row.findViewById(R.id.seekBarLabel)

        nameText.text = name
        nameText.setTextColor(ContextCompat.getColor(context, R.color.standard_color))
        scoreText.setTextColor(ContextCompat.getColor(context, R.color.gray_8a8a8a))
        // Progress 0-9 stands for the scores 1-10.
        seekBar.max = MAX_SCORE - 1
        // Every row reuses the same view ids, so the seek bar's own saved state is switched off
        // and its progress comes from scores on the next line instead; a score of 5 gives progress
        // 4.
        seekBar.isSaveEnabled = false
        seekBar.progress = scores[index] - 1
        scoreText.text = getString(R.string.life_balance_score_format, scores[index])
        seekBarLabel.text = scores[index].toString()
        // The listener is set after the first progress, so filling the row does not write back
        // into scores.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 9 becomes score 10 and progress 0 becomes score 1, so each slot stays
                // within 1 to MAX_SCORE.
                scores[index] = progress + 1
                scoreText.text = getString(R.string.life_balance_score_format, progress + 1)
                seekBarLabel.text = (progress + 1).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.assessmentContainer.addView(row)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views go, while scores stays with the fragment for the
        // next view.
        _binding = null
    }

    companion object {
        const val MAX_SCORE = 10
        const val DEFAULT_SCORE = 5

        /** The areas of the wheel, clockwise from the top. */
        val AREAS = listOf(
            R.string.life_balance_area_health,
            R.string.life_balance_area_career,
            R.string.life_balance_area_finance,
            R.string.life_balance_area_family,
            R.string.life_balance_area_relationships,
            R.string.life_balance_area_growth,
            R.string.life_balance_area_recreation,
            R.string.life_balance_area_environment
        )
    }
}
