/*
 * Shows one mood diary entry in a bottom sheet fixed at 85% of the screen height, then offers one
 * or two guide cards, chosen by the entry's main mood, that lead to other features. onViewCreated
 * gets the two activity-scoped view models, sizes the sheet and wires the close button. It then
 * calls displayDiaryInfo, which fills in the mood, date, note and completion rate and builds the
 * cards through getGuideCardsForMood and setupCard. A card click runs a navigate method that opens
 * a dialog or starts an activity and then dismisses this sheet. The view binding exists only
 * between onCreateView and onDestroyView, so all view access must happen inside that window.
 */
package com.valreno.workwell.ui.dialog.mood

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.databinding.DialogMoodDiaryDetailBinding
import com.valreno.workwell.model.MoodGuideCard
import com.valreno.workwell.ui.activity.PsycheTestActivity
import com.valreno.workwell.ui.activity.SmallDecisionActivity
import com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.dialog.flag.FlagDialog
import com.valreno.workwell.ui.dialog.inspirationmemeory.InspirationMemoryDialog
import com.valreno.workwell.ui.viewmodel.FlagViewModel
import com.valreno.workwell.ui.viewmodel.InspirationMemoryViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.utils.maxHeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Takes the entry through the constructor rather than fragment arguments. When no entry is passed,
 * it shows a CALM diary built from MoodDiary's defaults. The diary is read by displayDiaryInfo and
 * by the navigate methods that pass its id on.
 */
class MoodDiaryDetailDialog(private val diary: MoodDiary = MoodDiary(mood = MoodType.CALM)) : BottomSheetDialogFragment() {
    
    private var _binding: DialogMoodDiaryDetailBinding? = null
    /**
     * This is a non-null view of _binding. It throws if used before onCreateView or after
     * onDestroyView, so code that may run later must not touch it.
     */
    private val binding get() = _binding!!
    
    /**
     * Both fields are assigned in onViewCreated before the cards are wired. The card callbacks
     * that use them can only fire after that point, so the fields are set by then.
     */
    private lateinit var inspirationMemoryViewModel: InspirationMemoryViewModel
    private lateinit var flagViewModel: FlagViewModel
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its diary, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
    
    override fun onStart() {
        super.onStart()
        // 允许通过返回键或点击外部关闭对话框
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMoodDiaryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Both view models are scoped to the activity, so the dialogs opened from the cards can
        // still save through them after this sheet is dismissed.
        val factory = ViewModelFactory()
        inspirationMemoryViewModel = ViewModelProvider(requireActivity(), factory)[InspirationMemoryViewModel::class.java]
        flagViewModel = ViewModelProvider(requireActivity(), factory)[FlagViewModel::class.java]
        
        // 设置底部弹窗行为
        setupBottomSheetBehavior()
        
        setupCloseButton()
        // displayDiaryInfo runs last, after the view models are assigned, because the card
        // callbacks it wires use them.
        displayDiaryInfo()
    }
    
    private fun setupBottomSheetBehavior() {
        // The whole block is skipped if there is no dialog, the dialog is not a BottomSheetDialog,
        // or the Material sheet container id is not found. In that case the default sheet behavior
        // stays.
        dialog?.let { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog
            bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                
                // 计算固定高度（屏幕高度的85%）
                val displayMetrics = resources.displayMetrics
                // Example: a 2400 px tall display gives 2400 × 0.85 = 2040 px, and toInt drops any
                // fraction.
                val fixedHeight = (displayMetrics.heightPixels * 0.85).toInt()

                // 设置固定高度
                val layoutParams = sheet.layoutParams
                // The height is written into the sheet's own layout params, so the sheet is this
                // tall even when its content is shorter. Reassigning layoutParams requests a new
                // layout.
                layoutParams.height = fixedHeight
                sheet.layoutParams = layoutParams
                
                // 禁用折叠和展开，只能全屏
                behavior.maxHeight = fixedHeight
                // Setting peekHeight equal to maxHeight makes the collapsed size match the
                // expanded one, so the sheet shows at a single size.
                behavior.peekHeight = fixedHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = false
                behavior.isDraggable = true // 保留拖拽关闭功能
                
                // 添加回调来确保高度不被改变
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // 在状态改变时重新设置高度（隐藏状态除外），防止被改变
                        val params = bottomSheet.layoutParams
                        // Params are written only when they differ, which avoids a relayout on
                        // every state change.
                        if (params.height != fixedHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                            params.height = fixedHeight
                            bottomSheet.layoutParams = params
                        }
                    }

                    // onSlide fires repeatedly during a drag, so the inequality check stops it
                    // from requesting a layout on every step when the height is already right.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // 在滑动过程中也确保高度不变
                        val params = bottomSheet.layoutParams
                        if (params.height != fixedHeight) {
                            params.height = fixedHeight
                            bottomSheet.layoutParams = params
                        }
                    }
                })
            }
        }
    }
    
    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
    
    private fun displayDiaryInfo() {
        // 显示心情信息
        val (moodEmoji, moodName) = getMoodDisplay(diary.mood)
        binding.moodEmoji.text = moodEmoji

        // 设置心情信息区域背景颜色
        val backgroundColor = ContextCompat.getColor(requireContext(), getMoodBackgroundColor(diary.mood))
        // The color resource is first resolved to a color int, because ColorStateList.valueOf
        // takes a color value, not a resource id.
        binding.moodInfoContainer.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        // 同步设置内容区域背景颜色（使用相同的颜色）
        binding.contentText.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        // 处理副心情
        val secondaryMood = diary.secondaryMood
        // Example: HAPPY with secondary SAD shows both emojis and the two labels joined by "、".
        // With no secondary mood, the second emoji view is GONE so it takes no space.
        if (secondaryMood != null) {
            val (secondaryEmoji, secondaryName) = getMoodDisplay(secondaryMood)
            binding.secondaryMoodEmoji.text = secondaryEmoji
            binding.secondaryMoodEmoji.visibility = View.VISIBLE
            // 显示主要心情和副心情
            binding.moodText.text = "$moodName、$secondaryName"
        } else {
            binding.secondaryMoodEmoji.visibility = View.GONE
            binding.moodText.text = moodName
        }
        
        // 显示日期时间
        val dateFormat = SimpleDateFormat(getString(R.string.date_time_format_full), Locale.getDefault())
        // diary.date is passed to Date(long), so it is read as epoch milliseconds. It is formatted
        // with the date_time_format_full pattern in the device's default locale.
        binding.dateText.text = dateFormat.format(Date(diary.date))
        
        // 显示日记内容或空提示
        if (!diary.content.isNullOrBlank()) {
            binding.contentText.text = diary.content
            binding.contentText.setTextColor(requireContext().getColor(R.color.text_primary))
        } else {
            binding.contentText.text = getString(R.string.mood_diary_no_notes)
            binding.contentText.setTextColor(requireContext().getColor(R.color.text_secondary))
        }
        
        // 显示任务完成率
        if (diary.taskCompletionRate > 0.0f) {
            // The rate is a fraction. Example: 0.756 gives 75.6, which toInt truncates to 75. A
            // rate of 0 or below hides the whole row instead of showing 0%.
            val percentage = (diary.taskCompletionRate * 100).toInt()
            binding.completionRateText.text = getString(R.string.task_completion_rate_format, percentage)
            binding.completionRateContainer.visibility = View.VISIBLE
        } else {
            binding.completionRateContainer.visibility = View.GONE
        }
        
        // 设置引导卡片
        setupWellnessOrFunCards(diary.mood)
    }
    
    /**
     * The when has no else and still compiles as an expression, so it covers every MoodType value.
     * A new enum constant will stop it compiling until a branch is added. The same holds for
     * getMoodBackgroundColor.
     */
    private fun getMoodDisplay(moodType: MoodType): Pair<String, String> {
        return when (moodType) {
            MoodType.HAPPY -> Pair("😊", getString(R.string.mood_label_happy))
            MoodType.THINKING -> Pair("🤔", getString(R.string.mood_label_thinking))
            MoodType.CALM -> Pair("😌", getString(R.string.mood_label_calm))
            MoodType.CONFUSED -> Pair("😕", getString(R.string.mood_label_confused))
            MoodType.ANXIOUS -> Pair("😟", getString(R.string.mood_label_anxious))
            MoodType.TIRED -> Pair("😩", getString(R.string.mood_label_tired))
            MoodType.SAD -> Pair("😢", getString(R.string.mood_label_sad))
            MoodType.ANGRY -> Pair("😠", getString(R.string.mood_label_angry))
            MoodType.NEUTRAL -> Pair("😐", getString(R.string.mood_label_neutral))
        }
    }

    /**
     * Returns a color resource id, not a color; displayDiaryInfo resolves it with
     * ContextCompat.getColor.
     */
    private fun getMoodBackgroundColor(moodType: MoodType): Int {
        return when (moodType) {
            MoodType.HAPPY -> R.color.mood_item_bg_happy
            MoodType.THINKING -> R.color.mood_item_bg_thinking
            MoodType.CALM -> R.color.mood_item_bg_calm
            MoodType.CONFUSED -> R.color.mood_item_bg_confused
            MoodType.ANXIOUS -> R.color.mood_item_bg_anxious
            MoodType.TIRED -> R.color.mood_item_bg_tired
            MoodType.SAD -> R.color.mood_item_bg_sad
            MoodType.ANGRY -> R.color.mood_item_bg_angry
            MoodType.NEUTRAL -> R.color.mood_item_bg_neutral
        }
    }

    private fun setupWellnessOrFunCards(mood: MoodType) {
        val guideCards = getGuideCardsForMood(mood)
        // ANXIOUS, TIRED, SAD, ANGRY and NEUTRAL fall through to the wellness title. For NEUTRAL
        // the title is still set, but the container is hidden below because its card list is
        // empty.
        val sectionTitle = when (mood) {
            MoodType.HAPPY -> getString(R.string.fun_recommendation_title)
            MoodType.THINKING -> getString(R.string.mood_guide_inspiration_record)
            MoodType.CALM -> getString(R.string.mood_guide_goal_planning)
            MoodType.CONFUSED -> getString(R.string.mood_guide_self_exploration)
            else -> getString(R.string.wellness_title)
        }
        binding.moodGuideTitle.text = sectionTitle

        // The layout has two card slots, and only list sizes 1 and 2 are drawn. An empty list
        // hides the whole section, and so does a list of three or more.
        when (guideCards.size) {
            1 -> {
                setupCard(binding.leftGuideCard, guideCards[0])
                binding.rightGuideCard.visibility = View.GONE
                binding.moodGuideContainer.visibility = View.VISIBLE
            }
            2 -> {
                setupCard(binding.leftGuideCard, guideCards[0])
                setupCard(binding.rightGuideCard, guideCards[1])
                binding.rightGuideCard.visibility = View.VISIBLE
                binding.moodGuideContainer.visibility = View.VISIBLE
            }
            else -> {
                binding.moodGuideContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Both card slots use this method. Each slot's inner views carry side-specific ids, so the
     * lookup tries the left id first and falls back to the right one. A view found under neither
     * id stays unchanged because of the safe calls.
     */
    private fun setupCard(card: MaterialCardView, config: MoodGuideCard) {
        card.setCardBackgroundColor(ContextCompat.getColor(card.context, config.backgroundColor))
        // The click runs the card's onClick lambda, and each lambda built in getGuideCardsForMood
        // ends in one navigate method.
        card.setOnClickListener { config.onClick() }
        val emojiView = card.findViewById<TextView>(R.id.leftCardEmoji)
            ?: card.findViewById<TextView>(R.id.rightCardEmoji)
        val titleView = card.findViewById<TextView>(R.id.leftCardTitle)
            ?: card.findViewById<TextView>(R.id.rightCardTitle)
        val subtitleView = card.findViewById<TextView>(R.id.leftCardSubtitle)
            ?: card.findViewById<TextView>(R.id.rightCardSubtitle)
        emojiView?.text = config.emoji
        titleView?.text = config.title
        subtitleView?.text = config.subtitle
    }

    /**
     * ANXIOUS and TIRED list breathing first and meditation second, while SAD and ANGRY reverse
     * that order. So the left slot shows breathing for the first pair and meditation for the
     * second. NEUTRAL reaches else and gets no cards.
     */
    private fun getGuideCardsForMood(mood: MoodType): List<MoodGuideCard> {
        return when (mood) {
            MoodType.HAPPY -> {
                listOf(
                    MoodGuideCard(
                        emoji = "🎯",
                        title = getString(R.string.small_decision),
                        subtitle = getString(R.string.mood_guide_fun_decision),
                        backgroundColor = R.color.workwell_mood_check_bg,
                        onClick = { navigateToSmallDecision() }
                    )
                )
            }
            MoodType.THINKING -> {
                listOf(
                    MoodGuideCard(
                        emoji = "💡",
                        title = getString(R.string.mood_guide_inspiration_memory),
                        subtitle = getString(R.string.mood_guide_record_flash),
                        backgroundColor = R.color.workwell_garden_bg,
                        onClick = { navigateToGardenNote() }
                    )
                )
            }
            MoodType.CALM -> {
                listOf(
                    MoodGuideCard(
                        emoji = "🎯",
                        title = getString(R.string.mood_guide_set_goal),
                        subtitle = getString(R.string.mood_guide_make_flag),
                        backgroundColor = R.color.workwell_flag_bg,
                        onClick = { navigateToFlag() }
                    )
                )
            }
            MoodType.CONFUSED -> {
                listOf(
                    MoodGuideCard(
                        emoji = "🧠",
                        title = getString(R.string.mood_guide_know_yourself),
                        subtitle = getString(R.string.mood_guide_psyche_test),
                        backgroundColor = R.color.workwell_overview_bg,
                        onClick = { navigateToPsycheTest() }
                    )
                )
            }
            MoodType.ANXIOUS, MoodType.TIRED -> {
                listOf(
                    MoodGuideCard(
                        emoji = "🫁",
                        title = getString(R.string.breathing_guide),
                        subtitle = getString(R.string.mood_guide_relax_body),
                        backgroundColor = R.color.workwell_breathing_guide_bg,
                        onClick = { navigateToBreathingGuide() }
                    ),
                    MoodGuideCard(
                        emoji = "🧘",
                        title = getString(R.string.meditation),
                        subtitle = getString(R.string.mood_guide_calm_mind),
                        backgroundColor = R.color.workwell_meditation_bg,
                        onClick = { navigateToMeditation() }
                    )
                )
            }
            MoodType.SAD, MoodType.ANGRY -> {
                listOf(
                    MoodGuideCard(
                        emoji = "🧘",
                        title = getString(R.string.meditation),
                        subtitle = getString(R.string.mood_guide_calm_mind),
                        backgroundColor = R.color.workwell_meditation_bg,
                        onClick = { navigateToMeditation() }
                    ),
                    MoodGuideCard(
                        emoji = "🫁",
                        title = getString(R.string.breathing_guide),
                        subtitle = getString(R.string.mood_guide_relax_body),
                        backgroundColor = R.color.workwell_breathing_guide_bg,
                        onClick = { navigateToBreathingGuide() }
                    )
                )
            }
            else -> emptyList()
        }
    }
    
    private fun navigateToGardenNote() {
        // The context is captured before dismiss. The save callback runs after this sheet is gone,
        // and this way it does not need to call requireContext on a detached fragment.
        val context = requireContext()
        // The note dialog receives the module tag "mood_diary" and this diary's id as a string.
        val dialog = InspirationMemoryDialog(contextModule = "mood_diary", relatedItemId = diary.id.toString(), onNoteSaved = { note: InspirationMemoryNote ->
            inspirationMemoryViewModel.insertNote(note)
            Toast.makeText(context, context.getString(R.string.inspiration_recorded), Toast.LENGTH_SHORT).show()
        })
        // The dialog is shown on parentFragmentManager rather than this fragment's child manager,
        // so it is not torn down by the dismiss that follows.
        dialog.show(parentFragmentManager, "GardenNoteDialog")
        // 关闭日记详情对话框
        dismiss()
    }
    
    private fun navigateToFlag() {
        val context = requireContext()
        // Same pattern as the note dialog: the captured context and the activity-scoped
        // flagViewModel let the callback run after this sheet is dismissed.
        val dialog = FlagDialog(onFlagCreated = { flag: Flag ->
            flagViewModel.insertFlag(flag)
            Toast.makeText(context, context.getString(R.string.goal_set), Toast.LENGTH_SHORT).show()
        })
        dialog.show(parentFragmentManager, "FlagDialog")
        // 关闭日记详情对话框
        dismiss()
    }
    
    private fun navigateToSmallDecision() {
        // Receives the context and a template key; dismiss runs after that call returns.
        SmallDecisionActivity.newInstance(requireContext(), "decision_template_what_to_eat")
        dismiss()
    }
    
    private fun navigateToMeditation() {
        // Activities are started before dismiss, while the fragment is still attached, because
        // requireContext and startActivity need an attached fragment.
        startActivity(Intent(requireContext(), MeditationActivity::class.java))
        dismiss()
    }

    private fun navigateToBreathingGuide() {
        startActivity(Intent(requireContext(), BreathingModeSelectorActivity::class.java))
        dismiss()
    }

    private fun navigateToPsycheTest() {
        val intent = Intent(requireContext(), PsycheTestActivity::class.java).apply {
            // These extras carry the same module tag and diary id string that the note dialog
            // receives.
            putExtra("context_module", "mood_diary")
            putExtra("related_item_id", diary.id.toString())
        }
        startActivity(intent)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment object can outlive its view, so dropping the reference lets the view
        // hierarchy be released. After this, any use of binding throws.
        _binding = null
    }
}
