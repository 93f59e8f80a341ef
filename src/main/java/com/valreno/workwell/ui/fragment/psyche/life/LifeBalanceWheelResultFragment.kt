package com.valreno.workwell.ui.fragment.psyche.life

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.export.ValueStore
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentLifeBalanceWheelResultBinding

/**
 * Last page of the life-balance wheel: the wheel drawn from the scores in ValueStore
 * ("life_balance_scores", in LifeBalanceWheelAssessmentFragment.AREAS order) and its reading. The
 * restart button asks the parent, through ValueStore, to go back to the intro.
 */
class LifeBalanceWheelResultFragment : Fragment() {

    private var _binding: FragmentLifeBalanceWheelResultBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLifeBalanceWheelResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = getString(R.string.life_balance_result_title)
        binding.restartButton.text = getString(R.string.psyche_test_values_restart_button)
        binding.restartButton.setOnClickListener {
            ValueStore.put("restart", "life_balance_start_test")
        }
    }

    /**
     * The pager resumes only the page on screen, so the scores are read each time this page is
     * shown; a page built before the scores exist shows them once it is reached.
     */
    override fun onResume() {
        super.onResume()
        @Suppress("UNCHECKED_CAST")
        val scores = ValueStore.values["life_balance_scores"] as? List<Int> ?: return
        val names = LifeBalanceWheelAssessmentFragment.AREAS.map { getString(it) }
        binding.balanceWheelView.setData(names, scores)
        binding.resultText.text = buildReading(names, scores)
    }

    private fun buildReading(names: List<String>, scores: List<Int>): String {
        val builder = StringBuilder()
        val average = averageScore(scores)
        builder.append(getString(R.string.life_balance_average_format, average)).append("\n\n")
        builder.append(
            getString(
                when {
                    average >= HIGH_AVERAGE -> R.string.life_balance_level_high
                    average >= MEDIUM_AVERAGE -> R.string.life_balance_level_medium
                    else -> R.string.life_balance_level_low
                }
            )
        ).append("\n\n")

        val gap = scoreGap(scores)
        builder.append(
            if (gap <= BALANCED_GAP) getString(R.string.life_balance_balanced_format, gap)
            else getString(R.string.life_balance_unbalanced_format, gap)
        )

        // With every area on the same score there is no strongest or weakest one to name.
        if (gap > 0) {
            val highest = highestAreas(scores)
            val lowest = lowestAreas(scores)
            builder.append("\n\n").append(
                getString(
                    R.string.life_balance_strongest_format,
                    highest.joinToString(", ") { names[it] },
                    scores[highest.first()]
                )
            )
            builder.append("\n\n").append(
                getString(
                    R.string.life_balance_focus_format,
                    lowest.joinToString(", ") { names[it] },
                    scores[lowest.first()]
                )
            )
        }
        return builder.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** An average of at least this reads as a fulfilling life. */
        const val HIGH_AVERAGE = 7.0
        /** An average of at least this (and below HIGH_AVERAGE) reads as steady. */
        const val MEDIUM_AVERAGE = 5.0
        /** A gap between the highest and lowest score of at most this reads as balanced. */
        const val BALANCED_GAP = 3

        fun averageScore(scores: List<Int>): Double = scores.average()

        fun scoreGap(scores: List<Int>): Int = (scores.maxOrNull() ?: 0) - (scores.minOrNull() ?: 0)

        /** Indexes of the areas with the lowest score, in AREAS order. */
        fun lowestAreas(scores: List<Int>): List<Int> = scores.indices.filter { scores[it] == scores.minOrNull() }

        /** Indexes of the areas with the highest score, in AREAS order. */
        fun highestAreas(scores: List<Int>): List<Int> = scores.indices.filter { scores[it] == scores.maxOrNull() }
    }
}
