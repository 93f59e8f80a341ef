package com.valreno.workwell.ui.fragment.psyche.life

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.export.ValueStore
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentLifeBalanceWheelIntroBinding

/**
 * First page of the life-balance wheel: what it is and which areas it scores. The start button
 * leaves a message in ValueStore that LifeBalanceWheelFragment's poll turns into the next page.
 */
class LifeBalanceWheelIntroFragment : Fragment() {

    private var _binding: FragmentLifeBalanceWheelIntroBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLifeBalanceWheelIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            titleText.text = getString(R.string.life_balance_title)
            descriptionText.text = getString(R.string.life_balance_desc)
            cardTitle.text = getString(R.string.life_balance_content_title)
            // One line per area, in the order the assessment asks for them.
            cardContent.text = LifeBalanceWheelAssessmentFragment.AREAS.joinToString("\n") { "• " + getString(it) }
            startButton.text = getString(R.string.start_test)
            startButton.setOnClickListener {
                // Any value other than "restart" means: go to the next page.
                ValueStore.put("next", "life_balance_start_test")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
