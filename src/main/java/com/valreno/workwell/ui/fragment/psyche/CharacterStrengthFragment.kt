/*
 * Runs a four-step character strength test inside one container: INTRO, SELECTION, RANKING and
 * RESULT. Views for each step are built in code, and only the one for currentStep is attached. The
 * intro and selection views report back through OnTestActionListener. The ranking order is pulled
 * from rankingView when the bottom button is pressed. The shared bottom button is reconfigured for
 * each step, and the selected and ranked lists are pushed into the later views just before they
 * are shown.
 */
package com.valreno.workwell.ui.fragment.psyche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentCharacterStrengthBinding
import com.valreno.workwell.ui.fragment.psyche.views.CharacterStrengthIntroView
import com.valreno.workwell.ui.fragment.psyche.views.CharacterStrengthRankingView
import com.valreno.workwell.ui.fragment.psyche.views.CharacterStrengthResultView
import com.valreno.workwell.ui.fragment.psyche.views.CharacterStrengthSelectionView

/**
 * 品格优势评估Fragment
 * 支持完整的测试流程，包括开始介绍、选择品格优势、排序、查看结果、重新测试
 */
class CharacterStrengthFragment : Fragment(), OnTestActionListener {

    private var _binding: FragmentCharacterStrengthBinding? = null
    private val binding get() = _binding!!

    /**
     * These views are recreated in every onViewCreated and are never inflated from the layout;
     * showCurrentStep swaps them in and out of contentContainer.
     */
    private lateinit var introView: CharacterStrengthIntroView
    private lateinit var selectionView: CharacterStrengthSelectionView
    private lateinit var rankingView: CharacterStrengthRankingView
    private lateinit var resultView: CharacterStrengthResultView

    // 测试流程状态
    private var currentStep: TestStep = TestStep.INTRO
    /**
     * Null until the selection view first reports a list; its size drives the SELECTION button
     * label and whether the button is enabled.
     */
    private var selectedStrengths: List<String>? = null
    /**
     * Filled only by onRankingComplete and shown by the result view.
     */
    private var rankedStrengths: List<String>? = null

    /**
     * 测试流程步骤
     */
    enum class TestStep {
        INTRO,      // 初始介绍界面
        SELECTION,  // 选择品格优势
        RANKING,    // 排序品格优势
        RESULT      // 查看结果
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCharacterStrengthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupBottomButtons()
        // setupViews must come first because showCurrentStep reads the lateinit step views.
        showCurrentStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        // 创建各个测试步骤的视图
        introView = CharacterStrengthIntroView(requireContext()).apply {
            // The intro view triggers onStartTest here.
            onTestActionListener = this@CharacterStrengthFragment
        }

        selectionView = CharacterStrengthSelectionView(requireContext()).apply {
            // The selection view reports each change of choice through onValuesSelected.
            onTestActionListener = this@CharacterStrengthFragment
        }

        // Gets no listener, so its order is read with getRankedStrengths when the complete button
        // is clicked.
        rankingView = CharacterStrengthRankingView(requireContext())

        resultView = CharacterStrengthResultView(requireContext())
    }

    /**
     * 设置底部按钮
     */
    private fun setupBottomButtons() {
        updateBottomButtonsForStep(currentStep)
    }

    /**
     * 显示当前步骤的内容
     */
    private fun showCurrentStep() {
        // 清除当前内容
        binding.contentContainer.removeAllViews()

        // 根据当前步骤显示相应的视图
        val currentView = when (currentStep) {
            TestStep.INTRO -> introView
            TestStep.SELECTION -> selectionView
            // The selection is pushed before the view is attached; if it is still null, the
            // ranking view keeps whatever it held before.
            TestStep.RANKING -> {
                selectedStrengths?.let { rankingView.setSelectedStrengths(it) }
                rankingView
            }
            TestStep.RESULT -> {
                rankedStrengths?.let { resultView.setRankedStrengths(it) }
                resultView
            }
        }

        // The container is cleared just before this, so it holds exactly one step view.
        binding.contentContainer.addView(currentView)

        // 更新底部按钮
        updateBottomButtonsForStep(currentStep)
    }

    /**
     * 根据当前步骤更新底部按钮
     */
    private fun updateBottomButtonsForStep(step: TestStep) {
        // The same two buttons serve every step, so each branch resets visibility and replaces the
        // previous click listener.
        when (step) {
            TestStep.INTRO -> {
                binding.bottomActionButton.visibility = View.GONE
                binding.bottomSecondaryButton.visibility = View.GONE
            }
            TestStep.SELECTION -> {
                binding.bottomActionButton.apply {
                    text = getString(R.string.psyche_test_character_strength_next_button, selectedStrengths?.size ?: 0)
                    visibility = View.VISIBLE
                    // The button is enabled only at exactly five choices; for example, three
                    // selected gives a label formatted with 3, gray colors and a disabled button.
                    isEnabled = (selectedStrengths?.size ?: 0) == 5
                    setBackgroundColor(
                        if (isEnabled) resources.getColor(R.color.standard_color)
                        else resources.getColor(R.color.tool_item_bg)
                    )
                    setTextColor(
                        if (isEnabled) resources.getColor(R.color.white)
                        else resources.getColor(R.color.gray_8a8a8a)
                    )
                    // 处理"下一步"按钮点击
                    setOnClickListener {
                        val selected = selectedStrengths
                        // Repeats the five-item check at click time, so the step advances only on
                        // a complete selection.
                        if (selected != null && selected.size == 5) {
                            moveToNextStep()
                        }
                    }
                }
                binding.bottomSecondaryButton.visibility = View.GONE
            }
            TestStep.RANKING -> {
                binding.bottomActionButton.apply {
                    text = getString(R.string.psyche_test_character_strength_complete_button)
                    visibility = View.VISIBLE
                    isEnabled = true
                    setBackgroundColor(resources.getColor(R.color.standard_color))
                    setTextColor(resources.getColor(R.color.white))
                    // 处理"完成"按钮点击
                    setOnClickListener {
                        // The ranked list is read only when a selection exists; onRankingComplete
                        // stores it and advances to RESULT.
                        selectedStrengths?.let {
                            // 获取排序后的结果，这里调用onRankingComplete来处理
                            val rankedResult = rankingView.getRankedStrengths()
                            onRankingComplete(rankedResult)
                        }
                    }
                }
                binding.bottomSecondaryButton.visibility = View.GONE
            }
            TestStep.RESULT -> {
                binding.bottomActionButton.apply {
                    text = getString(R.string.psyche_test_character_strength_restart_button)
                    visibility = View.VISIBLE
                    isEnabled = true
                    setBackgroundColor(resources.getColor(R.color.standard_color))
                    setTextColor(resources.getColor(R.color.white))
                    // 处理"重新开始"按钮点击
                    setOnClickListener {
                        resetToFirstStep()
                    }
                }
                binding.bottomSecondaryButton.visibility = View.GONE
            }
        }
    }

    /**
     * 移动到下一个步骤
     */
    private fun moveToNextStep() {
        val newStep = when (currentStep) {
            TestStep.INTRO -> TestStep.SELECTION
            TestStep.SELECTION -> TestStep.RANKING
            TestStep.RANKING -> TestStep.RESULT
            // RESULT maps to itself, so the check below skips a redraw there.
            TestStep.RESULT -> TestStep.RESULT // 保持在结果页
        }

        if (newStep != currentStep) {
            currentStep = newStep
            showCurrentStep()
        }
    }

    /**
     * 重置到第一步
     */
    private fun resetToFirstStep() {
        currentStep = TestStep.INTRO
        selectedStrengths = null
        rankedStrengths = null
        // Clears the selection and ranking views too, so a new run does not show earlier choices.
        selectionView.resetSelection()
        rankingView.resetRanking()
        showCurrentStep()
    }

    override fun onStartTest() {
        // 重置状态后直接进入下一步
        currentStep = TestStep.INTRO
        selectedStrengths = null
        rankedStrengths = null
        selectionView.resetSelection()
        rankingView.resetRanking()
        moveToNextStep()
    }

    override fun onValuesSelected(values: List<String>) {
        selectedStrengths = values
        // Refreshes the buttons on each change, so the label count and enabled state follow the
        // selection live.
        updateBottomButtonsForStep(currentStep)
    }

    override fun onRankingComplete(values: List<String>) {
        rankedStrengths = values
        moveToNextStep()
    }

    override fun onRestartTest() {
        // Takes the same path as the result step's restart button.
        resetToFirstStep()
    }
}
