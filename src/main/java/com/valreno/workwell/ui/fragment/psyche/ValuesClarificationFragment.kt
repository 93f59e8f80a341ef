/*
 * Runs a four-step values clarification test inside one fragment by swapping prebuilt child views
 * in contentContainer and reconfiguring one shared bottom action button for each step. The intro
 * and selection views report back through OnTestActionListener: starting the test jumps to
 * SELECTION, and each selection change refreshes the button, which is enabled only at exactly five
 * picks. Ranking completion and restart come from the bottom button, which reads the order
 * straight from the ranking view. currentStep, selectedValues and rankedValues are the shared
 * state, and showCurrentStep renders whatever currentStep holds after passing the stored lists
 * into the ranking and result views.
 */
package com.valreno.workwell.ui.fragment.psyche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentValuesClarificationBinding
import com.valreno.workwell.ui.fragment.psyche.views.ValuesClarificationIntroView
import com.valreno.workwell.ui.fragment.psyche.views.ValuesClarificationRankingView
import com.valreno.workwell.ui.fragment.psyche.views.ValuesClarificationResultView
import com.valreno.workwell.ui.fragment.psyche.views.ValuesClarificationSelectionView

/**
 * 价值观澄清测试Fragment
 * 单Fragment管理+子View切换的设计
 */
class ValuesClarificationFragment : Fragment(), OnTestActionListener {

    private var _binding: FragmentValuesClarificationBinding? = null
    /**
     * Throws NullPointerException when used outside the window from onCreateView to onDestroyView.
     */
    private val binding: FragmentValuesClarificationBinding get() = _binding!!

    // 当前测试步骤
    enum class TestStep {
        INTRO,      // 引导页
        SELECTION,  // 选择价值观
        RANKING,    // 排序价值观
        RESULT      // 结果展示
    }

    /**
     * Held on the fragment, not the view, so it and the two lists survive onDestroyView and a
     * recreated view opens on the same step.
     */
    private var currentStep: TestStep = TestStep.INTRO

    // 数据存储
    private var selectedValues: List<String>? = null
    /**
     * Null means not yet chosen; both lists go back to null on reset or start.
     */
    private var rankedValues: List<String>? = null

    // 子View
    private lateinit var introView: ValuesClarificationIntroView
    private lateinit var selectionView: ValuesClarificationSelectionView
    private lateinit var rankingView: ValuesClarificationRankingView
    private lateinit var resultView: ValuesClarificationResultView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentValuesClarificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews must run first, since showCurrentStep reads the lateinit child views.
        setupViews()
        setupBottomButtons()
        showCurrentStep()
    }

    private fun setupViews() {
        // 创建所有子View（但不立即显示）
        introView = ValuesClarificationIntroView(requireContext()).apply {
            onTestActionListener = this@ValuesClarificationFragment
        }

        selectionView = ValuesClarificationSelectionView(requireContext()).apply {
            onTestActionListener = this@ValuesClarificationFragment
        }

        // The ranking view gets no listener, so ranking completion reaches onRankingComplete only
        // through the bottom button.
        rankingView = ValuesClarificationRankingView(requireContext())

        // 结果页面的重新评估由底部按钮控制
        resultView = ValuesClarificationResultView(requireContext())
    }

    private fun setupBottomButtons() {
        updateBottomButtonsForStep(currentStep)
    }

    /**
     * Every branch sets visibility, state and click listener again, because the same two buttons
     * are reused and would otherwise keep the previous step's setup.
     */
    private fun updateBottomButtonsForStep(step: TestStep) {
        when (step) {
            TestStep.INTRO -> {
                // 引导页完全不显示底部按钮（用户通过引导页内的按钮进入下一步）
                binding.bottomActionButton.visibility = View.GONE
                binding.bottomSecondaryButton.visibility = View.GONE
            }

            TestStep.SELECTION -> {
                // 选择页主按钮：下一步
                binding.bottomActionButton.apply {
                    text = getString(R.string.psyche_test_values_next_button, selectedValues?.size ?: 0)
                    visibility = View.VISIBLE
                    // Enabled only at exactly five: four or six selections both leave it disabled,
                    // and the lines below then pick the gray colors.
                    isEnabled = selectedValues?.size == 5
                    setBackgroundColor(
                        if (isEnabled) resources.getColor(R.color.standard_color)
                        else resources.getColor(R.color.tool_item_bg)
                    )
                    setTextColor(
                        if (isEnabled) resources.getColor(R.color.white)
                        else resources.getColor(R.color.gray_8a8a8a)
                    )
                    setOnClickListener {
                        // 必须选择5项才能进入排序
                        if (selectedValues != null && selectedValues!!.size == 5) {
                            moveToNextStep()
                        }
                    }
                }

                // 选择页次按钮不显示
                binding.bottomSecondaryButton.apply {
                    visibility = View.GONE
                }
            }

            TestStep.RANKING -> {
                // 排序页主按钮：完成排序
                binding.bottomActionButton.apply {
                    text = getString(R.string.psyche_test_values_complete_button)
                    visibility = View.VISIBLE
                    isEnabled = true
                    setBackgroundColor(resources.getColor(R.color.primary_green))
                    setTextColor(resources.getColor(R.color.white))
                    setOnClickListener {
                        // Takes the order the ranking view holds at click time and sends it down
                        // the same path a listener callback would use.
                        if (selectedValues != null) {
                            onRankingComplete(rankingView.getRankedValues())
                        }
                    }
                }

                // 排序页次按钮不显示
                binding.bottomSecondaryButton.apply {
                    visibility = View.GONE
                }
            }

            TestStep.RESULT -> {
                // 结果页主按钮：重新开始测试
                binding.bottomActionButton.apply {
                    text = getString(R.string.psyche_test_values_restart_button)
                    visibility = View.VISIBLE
                    isEnabled = true
                    setBackgroundColor(resources.getColor(R.color.primary_green))
                    setTextColor(resources.getColor(R.color.white))
                    setOnClickListener {
                        resetToFirstStep()
                    }
                }

                // 结果页次按钮不显示
                binding.bottomSecondaryButton.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun showCurrentStep() {
        // Child views are reused, and a View can have only one parent, so the old one must be
        // removed before the next addView.
        binding.contentContainer.removeAllViews()

        val stepView = when (currentStep) {
            TestStep.INTRO -> introView
            TestStep.SELECTION -> selectionView
            TestStep.RANKING -> {
                // 排序页需要先设置选中的价值观
                selectedValues?.let { rankingView.setSelectedValues(it) }
                rankingView
            }
            TestStep.RESULT -> {
                rankedValues?.let { resultView.setRankedValues(it) }
                resultView
            }
        }

        binding.contentContainer.addView(stepView)
        updateBottomButtonsForStep(currentStep)
    }

    private fun moveToNextStep() {
        val nextStep = when (currentStep) {
            TestStep.INTRO -> TestStep.SELECTION
            TestStep.SELECTION -> TestStep.RANKING
            TestStep.RANKING -> TestStep.RESULT
            TestStep.RESULT -> TestStep.RESULT // 保持在结果页
        }
        // RESULT maps to itself, so at the end this check skips a needless re-render.
        if (nextStep != currentStep) {
            currentStep = nextStep
            showCurrentStep()
        }
    }

    private fun resetToFirstStep() {
        currentStep = TestStep.INTRO
        selectedValues = null
        rankedValues = null
        // The child views hold their own selection and order, so clearing the fields alone would
        // leave old picks on screen.
        selectionView.resetSelection()
        rankingView.resetRanking()
        showCurrentStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStartTest() {
        // 开始测试，移动到选择页
        currentStep = TestStep.INTRO
        selectedValues = null
        rankedValues = null
        selectionView.resetSelection()
        rankingView.resetRanking()

        // 立即移动到下一步
        moveToNextStep()
    }

    override fun onValuesSelected(values: List<String>) {
        selectedValues = values
        // Refreshes the buttons for the current step; from the selection view that updates the
        // count label and the five-pick enable rule.
        updateBottomButtonsForStep(currentStep)
    }

    override fun onRankingComplete(values: List<String>) {
        rankedValues = values
        // From RANKING this moves to RESULT, where showCurrentStep hands rankedValues to the
        // result view.
        moveToNextStep()
    }

    override fun onRestartTest() {
        resetToFirstStep()
    }
}
