/*
 * Shows a bottom sheet where the user picks one of eight moods from a grid, can add a note, and
 * submits a new mood diary entry or an edited copy of an existing one. The chosen mood is kept in
 * a single field. Each tap updates that field, then the submit button, then redraws the whole
 * grid, and the adapter reads the field again on every bind. On each start the sheet is held at
 * three quarters of the screen height, and a callback restores that height if it changes.
 * Submitting shows an encouragement toast for new entries, passes the diary to the caller, reports
 * some moods for new entries only, and then dismisses.
 */
package com.valreno.workwell.ui.dialog.mood

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.databinding.DialogMoodCheckBinding
import com.valreno.workwell.databinding.ItemMoodOptionBinding
import com.valreno.workwell.utils.maxHeight

/**
 * When existingDiary is given, the dialog works in edit mode. It preselects that diary's mood and
 * note, and on submit it skips both the encouragement toast and the negative-mood callback.
 */
class MoodCheckDialog(
    private val onMoodSubmitted: (MoodDiary) -> Unit = {},
    private val onNegativeMoodDetected: ((MoodType) -> Unit)? = null, // 负面情绪检测回调
    private val existingDiary: MoodDiary? = null // 编辑时的现有日记
) : BottomSheetDialogFragment() {
    // Set in onCreateView and cleared in onDestroyView. The binding getter throws if it is read
    // outside that window.
    private var _binding: DialogMoodCheckBinding? = null
    private val binding get() = _binding!!
    // A null value means nothing is selected, which keeps the submit button disabled.
    private var selectedMood: MoodType? = null
    // Holds the callback added by the last setupBottomSheetBehavior call. Because onStart can run
    // many times, the old callback is removed before a new one is added, so callbacks do not pile
    // up.
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    // Assigned in setupMoodSelection. loadExistingDiary and toggleMoodSelection both call it, so
    // setupMoodSelection must run first.
    private lateinit var moodAdapter: MoodAdapter
    
    // 使用多语言字符串资源
    private val encouragementMessages by lazy {
        listOf(
            getString(R.string.mood_encouragement_1),
            getString(R.string.mood_encouragement_2),
            getString(R.string.mood_encouragement_3),
            getString(R.string.mood_encouragement_4),
            getString(R.string.mood_encouragement_5),
            getString(R.string.mood_encouragement_6),
            getString(R.string.mood_encouragement_7),
            getString(R.string.mood_encouragement_8)
        )
    }

    // The adapter reads this list by position, so list order is grid order: eight entries at four
    // per row give two rows.
    private val moodConfigs by lazy {
        listOf(
            MoodConfig(MoodType.HAPPY, "😊", getString(R.string.mood_label_happy)),
            MoodConfig(MoodType.CALM, "😌", getString(R.string.mood_label_calm)),
            MoodConfig(MoodType.ANXIOUS, "😟", getString(R.string.mood_label_anxious)),
            MoodConfig(MoodType.TIRED, "😩", getString(R.string.mood_label_tired)),
            MoodConfig(MoodType.ANGRY, "😠", getString(R.string.mood_label_angry)),
            MoodConfig(MoodType.CONFUSED, "😕", getString(R.string.mood_label_confused)),
            MoodConfig(MoodType.SAD, "😢", getString(R.string.mood_label_sad)),
            MoodConfig(MoodType.THINKING, "🤔", getString(R.string.mood_label_thinking))
        )
    }

    // One grid cell's data: the mood it selects, the emoji shown, and the localized label under
    // it.
    data class MoodConfig(
        val moodType: MoodType,
        val emoji: String,
        val label: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        /**
         * Runs in onCreate, before the dialog is built, so the theme applies to it.
         */
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // attachToParent is false because the fragment attaches the returned root itself.
        _binding = DialogMoodCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        _binding = null
    }
    
    override fun onStart() {
        super.onStart()
        
        // 在对话框显示前就设置固定高度，避免跳动
        setupBottomSheetBehavior()
        
        // Together with the transparent sheet background set in setupBottomSheetBehavior, only the
        // inflated layout's own drawing is visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Back press and touches outside the sheet both close it without submitting.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setWindowAnimations(R.style.DialogBottomAnimation)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before loadExistingDiary, which needs moodAdapter to exist.
        setupMoodSelection()
        setupNoteInput()
        setupSubmitButton()
        setupCloseButton()
        
        // 如果有现有日记，加载数据
        existingDiary?.let { diary ->
            loadExistingDiary(diary)
        }
        
        // 键盘弹出时平移窗口
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
    
    /**
     * 加载现有日记数据
     */
    private fun loadExistingDiary(diary: MoodDiary) {
        // The field is set first, so the rebind triggered by the notify highlights the saved
        // mood's card.
        selectedMood = diary.mood
        moodAdapter.notifyDataSetChanged()
        
        binding.noteEditText.setText(diary.content)
        
        // Enables submit when the loaded mood is non-null, the same rule a tap uses.
        updateSubmitButtonState()
    }

    private fun setupBottomSheetBehavior() {
        // If the dialog is not a BottomSheetDialog, or the sheet view is not found, nothing is
        // resized.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let { sheetDialog ->
            val bottomSheet = sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                
                // 设置透明背景以隐藏标准BottomSheet背景
                sheet.setBackgroundColor(android.graphics.Color.TRANSPARENT)

                // 设置固定高度为75% - 一次性设置，避免动态变化
                val fixedHeight = (resources.displayMetrics.heightPixels * 0.75).toInt()
                // For example, a screen 2400 px tall gives (2400 * 0.75).toInt() = 1800 px for the
                // sheet.
                val layoutParams = sheet.layoutParams
                layoutParams.height = fixedHeight
                sheet.layoutParams = layoutParams
                
                // 设置BottomSheet的固定高度，防止系统自动调整
                behavior.maxHeight = fixedHeight
                // Peek, max and layout heights all equal the fixed height, so the collapsed and
                // expanded states show the sheet at the same size.
                behavior.peekHeight = fixedHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = false
                behavior.isDraggable = true
                
                // 设置回调，监听状态变化但不允许改变高度
                bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
                // Captures the fixedHeight from this onStart. A later onStart recomputes it and
                // swaps in a new callback.
                behavior.addBottomSheetCallback((object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // 如果高度被意外改变，恢复固定高度
                        val params = bottomSheet.layoutParams
                        // The hidden state is skipped so a sheet that is leaving the screen is not
                        // resized.
                        if (params.height != fixedHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                            params.height = fixedHeight
                            bottomSheet.layoutParams = params
                        }
                    }
                    
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // 如果高度被意外改变，恢复固定高度
                        val params = bottomSheet.layoutParams
                        // Runs on every drag step, so a height change made during a slide is
                        // undone immediately.
                        if (params.height != fixedHeight) {
                            params.height = fixedHeight
                            bottomSheet.layoutParams = params
                        }
                    }
                }).also { bottomSheetCallback = it })
            }
        }
    }

    private fun setupMoodSelection() {
        moodAdapter = MoodAdapter(moodConfigs) { moodType, cardView ->
            toggleMoodSelection(moodType, cardView)
        }

        binding.moodRecyclerView.apply {
            adapter = moodAdapter
            // Four columns with the eight configs give a grid of two rows.
            layoutManager = GridLayoutManager(requireContext(), 4) // 一排四个
            isNestedScrollingEnabled = false // 禁用嵌套滚动
        }
    }

    private fun setupNoteInput() {
        binding.noteEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 只要选择了情绪就可以提交
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnClickListener {
            submitMoodCheck()
        }
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            // Closes without calling onMoodSubmitted, so nothing is saved.
            dismiss()
        }
    }

    // Example: with nothing selected, tapping HAPPY selects HAPPY. Tapping HAPPY again clears the
    // selection and disables submit. Tapping CALM while HAPPY is selected switches to CALM.
    private fun toggleMoodSelection(moodType: MoodType, cardView: MaterialCardView) {
        // 单选逻辑：如果点击已选中的选项，则取消选择；否则选择新选项
        if (selectedMood == moodType) {
            selectedMood = null
        } else {
            selectedMood = moodType
        }
        
        updateSubmitButtonState()
        
        // Redraws every cell, so the previously selected card also loses its highlight.
        moodAdapter.notifyDataSetChanged()
    }

    // Called from bind for every cell. Each color is read as a state list, and if none comes back,
    // a single-color list is built from the same resource.
    private fun updateMoodItemAppearance(cardView: MaterialCardView, isSelected: Boolean) {
        val context = requireContext()
        
        if (isSelected) {
            // 选中状态
            cardView.setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColorStateList(
                    context,
                    R.color.mood_warm_bg_selected
                ) ?: android.content.res.ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.mood_warm_bg_selected
                    )
                )
            )
            // The selected card gets a stroke of 3 pixels against 2 for the others, plus a
            // different fill and stroke color.
            cardView.strokeWidth = 3
            cardView.setStrokeColor(
                androidx.core.content.ContextCompat.getColorStateList(
                    context,
                    R.color.mood_border_selected
                ) ?: android.content.res.ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.mood_border_selected
                    )
                )
            )
        } else {
            cardView.setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColorStateList(
                    context,
                    R.color.mood_warm_bg
                ) ?: android.content.res.ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.mood_warm_bg
                    )
                )
            )
            cardView.strokeWidth = 2
            cardView.setStrokeColor(
                androidx.core.content.ContextCompat.getColorStateList(
                    context,
                    R.color.mood_border_normal
                ) ?: android.content.res.ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.mood_border_normal
                    )
                )
            )
        }
    }

    private fun updateSubmitButtonState() {
        // 只需要选择情绪即可提交
        binding.submitButton.isEnabled = selectedMood != null
    }

    private fun submitMoodCheck() {
        // With no mood selected, this shows a toast and returns early, so the dialog stays open
        // and no callback runs.
        val mood = selectedMood ?: run {
            Toast.makeText(requireContext(), getString(R.string.mood_check_select_emotion_required), Toast.LENGTH_SHORT).show()
            return
        }

        // Leading and trailing spaces are removed, and a null text becomes an empty note.
        val note = binding.noteEditText.text?.toString()?.trim() ?: ""

        // An edit copies the existing diary, keeping its other fields, and sets updatedAt to now.
        // A new entry relies on MoodDiary's defaults for every field except mood and content.
        val moodDiary = existingDiary?.copy(
            mood = mood,
            content = note,
            updatedAt = System.currentTimeMillis()
        ) ?: MoodDiary(
            mood = mood,
            content = note
        )

        if (existingDiary == null) {
            // Picks one of the eight messages at random.
            val encouragement = encouragementMessages.random()
            Toast.makeText(requireContext(), encouragement, Toast.LENGTH_SHORT).show()
        }

        // The caller receives the diary before the negative-mood check and before the dismiss.
        onMoodSubmitted(moodDiary)

        // Only new entries are checked, against four moods. For example, a new SAD entry calls the
        // callback with SAD, while editing an entry to SAD does not.
        if (existingDiary == null && listOf(MoodType.ANXIOUS, MoodType.SAD, MoodType.ANGRY, MoodType.TIRED).contains(mood)) {
            onNegativeMoodDetected?.invoke(mood)
        }

        dismiss()
    }

    // Declared inner so that bind can read the dialog's selectedMood and call
    // updateMoodItemAppearance.
    inner class MoodAdapter(
        private val configs: List<MoodConfig>,
        private val onMoodClick: (MoodType, MaterialCardView) -> Unit
    ) : RecyclerView.Adapter<MoodAdapter.MoodViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodViewHolder {
            val binding = ItemMoodOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MoodViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MoodViewHolder, position: Int) {
            // The position indexes moodConfigs directly, so the grid shows the list in its own
            // order.
            holder.bind(configs[position])
        }

        override fun getItemCount(): Int = configs.size

        inner class MoodViewHolder(private val binding: ItemMoodOptionBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Text, appearance and click listener are all set on every bind. A recycled holder
             * therefore always reflects the config it now shows.
             */
            fun bind(config: MoodConfig) {
                binding.moodEmoji.text = config.emoji
                binding.moodLabel.text = config.label

                // Compares against the dialog's current field, which is why a notifyDataSetChanged
                // is enough to move the highlight.
                val isSelected = selectedMood == config.moodType
                updateMoodItemAppearance(binding.moodCard, isSelected)

                binding.moodCard.setOnClickListener {
                    onMoodClick(config.moodType, binding.moodCard)
                }
            }
        }
    }
}
