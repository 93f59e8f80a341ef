/*
 * A bottom sheet form that either builds a new TomatoTask or edits the existingTask passed in,
 * then hands the result to onTaskAdded and closes. onViewCreated wires the three chip groups
 * first, then fills the form from existingTask, then attaches the buttons. The chip listeners keep
 * the selected* fields in step with the chips, and saveTask reads those fields together with the
 * text inputs and switches. The task type decides which inputs are shown and validated. Picking
 * background music plays a short preview through one MediaPlayer and a main-thread Handler, and
 * both are cleared whenever a new preview starts and when the view is destroyed.
 */
package com.valreno.workwell.ui.dialog.tomato

import com.valreno.workwell.utils.maxHeight
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BackgroundMusicType
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import com.valreno.workwell.databinding.DialogAddTomatoTaskBinding
import com.valreno.workwell.utils.ToastUtils

/**
 * A null existingTask means add mode, and a non-null one means edit mode. The default onTaskAdded
 * does nothing. These constructor values are not kept in the fragment's arguments, which is why
 * onCreate closes a recreated instance.
 */
class TomatoTaskDialog(
    private val onTaskAdded: (TomatoTask) -> Unit = {},
    private val existingTask: TomatoTask? = null
) : BottomSheetDialogFragment() {

    private var _binding: DialogAddTomatoTaskBinding? = null
    // This is valid only between onCreateView and onDestroyView. The !! throws if any method
    // touches binding outside that window.
    private val binding get() = _binding!!
    // The callback is kept so a repeat call of setupBottomSheetBehavior (onStart runs on every
    // start) removes the old callback before adding a new one, instead of stacking them.
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    // These start values hold until a chip listener or setupExistingTask changes them. The else
    // branches of the chip listeners fall back to the same values.
    private var selectedReminderType: ReminderType = ReminderType.SOUND
    private var selectedBackgroundMusic: BackgroundMusicType = BackgroundMusicType.NONE
    private var selectedTaskType: TomatoTaskType = TomatoTaskType.POMODORO
    // This is written from the switch in saveTask, or from the task in setupExistingTask, before
    // anything reads it.
    private var allowBackgroundTimer: Boolean = true

    // At most one preview player is held at a time. The Handler runs on the main looper, so the
    // 3-second stop runs on the UI thread alongside the chip listeners.
    private var previewMediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false lets the fragment attach the inflated root itself, rather than adding it
        // to container here.
        _binding = DialogAddTomatoTaskBinding.bind(inflater.inflate(R.layout.dialog_add_tomato_task, container, false))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setupBottomSheetBehavior()

        // ADJUST_PAN pans the window when the keyboard opens instead of resizing it, so the
        // fixed-height sheet is not squeezed. The same mode is also set in onViewCreated.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released and pending posts are removed before binding is cleared. This way
        // a queued 3-second stop can't run after the view is gone.
        previewMediaPlayer?.release()
        previewMediaPlayer = null
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The chip listeners are attached before setupExistingTask, so its programmatic chip
        // checks also pass through them. The visibility that setupTaskTypeChips applies before the
        // task is known is then recomputed by setupExistingTask.
        setupBackgroundMusicChips()
        setupReminderTypeChips()
        setupTaskTypeChips()
        setupExistingTask()
        setupClickListeners()

        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    // ==================== 初始化方法 ====================

    private fun setupBottomSheetBehavior() {
        // If the dialog is not a BottomSheetDialog, or the sheet view isn't found, the method
        // returns and the sheet keeps its default sizing.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = bottomSheetDialog.findViewById<View>(MaterialR.id.design_bottom_sheet) ?: return

        BottomSheetBehavior.from(bottomSheet).apply {
            // 设置最大高度为屏幕高度的90%
            val height = resources.displayMetrics.heightPixels
            // toInt truncates. For example, a 2400 px screen gives 2160, and 1999 px gives 1799.1,
            // which becomes 1799.
            val maxHeight = (height * 0.90).toInt() // 90%的屏幕高度

            // 设置固定高度
            bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                this.height = maxHeight
            }

            // 设置maxHeight和peekHeight
            this.maxHeight = maxHeight
            // Setting the peek height equal to the full height puts the collapsed and expanded
            // positions at the same place.
            peekHeight = maxHeight

            // 确保初始状态是展开的
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = false
            // The sheet can still be dragged down to hide. onStateChanged skips resizing in
            // STATE_HIDDEN so it doesn't work against that.
            isDraggable = true

            // 监听状态变化，确保高度始终保持固定
            bottomSheetCallback?.let { removeBottomSheetCallback(it) }
            // The callback captures the maxHeight from this call. The next call removes it through
            // bottomSheetCallback and installs a fresh one.
            addBottomSheetCallback((object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int) {
                    // 当状态变化时，确保高度没有变化
                    val params = bottomSheet.layoutParams
                    // layoutParams is reassigned only when the height differs, because each
                    // assignment requests a new layout pass.
                    if (params.height != maxHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                        params.height = maxHeight
                        bottomSheet.layoutParams = params
                    }
                }

                // This runs on every frame of a drag, and unlike onStateChanged it has no
                // hidden-state exception.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 在滑动时也确保高度保持不变
                    val params = bottomSheet.layoutParams
                    if (params.height != maxHeight) {
                        params.height = maxHeight
                        bottomSheet.layoutParams = params
                    }
                }
            }).also { bottomSheetCallback = it })
        }
    }

    private fun setupBackgroundMusicChips() {
        binding.backgroundMusicChipGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedBackgroundMusic = when (checkedId) {
                // Any id not listed, such as when no chip is checked, maps to NONE. previewMusic
                // then stops the current preview without starting a new one.
                R.id.musicNone -> BackgroundMusicType.NONE
                R.id.musicRain -> BackgroundMusicType.RAIN
                R.id.musicForest -> BackgroundMusicType.FOREST
                R.id.musicOcean -> BackgroundMusicType.OCEAN
                else -> BackgroundMusicType.NONE
            }
            // 预览背景音乐
            previewMusic(selectedBackgroundMusic)
        }
    }

    private fun setupReminderTypeChips() {
        binding.reminderTypeChipGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedReminderType = when (checkedId) {
                // Any unlisted id falls back to SOUND, which is the field's starting value.
                R.id.reminderNone -> ReminderType.NONE
                R.id.reminderSound -> ReminderType.SOUND
                R.id.reminderVibrate -> ReminderType.VIBRATE
                R.id.reminderSoundAndVibrate -> ReminderType.SOUND_AND_VIBRATE
                else -> ReminderType.SOUND
            }
        }
    }

    private fun setupTaskTypeChips() {
        binding.taskTypeChipGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedTaskType = when (checkedId) {
                R.id.taskTypePomodoro -> TomatoTaskType.POMODORO
                R.id.taskTypeForwardTimer -> TomatoTaskType.FORWARD_TIMER
                else -> TomatoTaskType.POMODORO
            }
            // The task type chips are the only place where the fields shown change at runtime.
            updateViewsVisibility()
        }

        // 设置初始可见性
        updateViewsVisibility()
    }

    private fun updateViewsVisibility() {
        // In forward-timer mode, every input that saveTask replaces with fixed values is hidden.
        // In pomodoro mode, the same views are shown again.
        val isForwardTimer = selectedTaskType == TomatoTaskType.FORWARD_TIMER

        // 定义要显示/隐藏的视图组
        val targetViews = listOf(
            binding.focusDurationLabel,   // 番茄钟时长
            binding.focusDurationInputLayout,
            binding.shortRestLabel,       // 短休息时长
            binding.shortRestInputLayout,
            binding.longRestLabel,        // 长休息时长
            binding.longRestInputLayout,
            binding.longRestIntervalLabel,
            binding.longRestIntervalInputLayout,
            binding.totalCountLabel,
            binding.totalCountInputLayout,
            binding.autoNextStageSwitch,
            binding.reminderTypeLabel,
            binding.reminderTypeChipGroup
        )

        // 设置目标视图的可见性
        targetViews.forEach { view ->
            view.visibility = if (isForwardTimer) View.GONE else View.VISIBLE
        }

        // Both branches anchor the music label below allowBackgroundTimerSwitch and unset
        // topToTop, so its anchor doesn't depend on the mode. Only the GONE views above change the
        // spacing.
        if (isForwardTimer) {
            // 正计时模式：背景音乐标签约束到后台计时开关下方
            val switchLayoutParams = binding.backgroundMusicLabel.layoutParams as ConstraintLayout.LayoutParams
            switchLayoutParams.topToBottom = binding.allowBackgroundTimerSwitch.id
            switchLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            // Reassigning layoutParams is what makes ConstraintLayout apply the changed
            // constraint.
            binding.backgroundMusicLabel.layoutParams = switchLayoutParams

        } else {
            // 番茄钟模式：背景音乐标签同样约束到后台计时开关下方
            val switchLayoutParams = binding.backgroundMusicLabel.layoutParams as ConstraintLayout.LayoutParams
            switchLayoutParams.topToBottom = binding.allowBackgroundTimerSwitch.id
            switchLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            binding.backgroundMusicLabel.layoutParams = switchLayoutParams
        }
    }

    // ==================== UI交互方法 ====================

    private fun previewMusic(musicType: BackgroundMusicType) {
        // The previous preview and its pending stop are cleared first. This keeps at most one clip
        // playing, and stops an old 3-second timer from cutting the new clip short.
        previewMediaPlayer?.release()
        previewMediaPlayer = null
        handler.removeCallbacksAndMessages(null)

        if (musicType == BackgroundMusicType.NONE) {
            return
        }

        val resId = when (musicType) {
            // Any type without a clip maps to null, and the let block below then skips playback.
            BackgroundMusicType.RAIN -> R.raw.bg_rain
            BackgroundMusicType.FOREST -> R.raw.bg_forest
            BackgroundMusicType.OCEAN -> R.raw.bg_ocean
            else -> null
        }

        resId?.let { id ->
            try {
                // MediaPlayer.create returns null when the clip can't be loaded, so the field may
                // be null and the apply block is skipped. A player it does return is already
                // prepared, so start can be called directly.
                val player = MediaPlayer.create(requireContext(), id)
                previewMediaPlayer = player
                player?.apply {
                    // This covers clips shorter than 3 seconds. Because it clears the field, the
                    // delayed stop later finds null and does nothing.
                    setOnCompletionListener {
                        release()
                        previewMediaPlayer = null
                    }
                    start()

                    // 3秒后停止预览
                    handler.postDelayed({
                        // The runnable reads the field, not the captured player. Either completion
                        // has already cleared the field, or a newer preview has removed this post
                        // at the top of previewMusic.
                        previewMediaPlayer?.stop()
                        previewMediaPlayer?.release()
                        previewMediaPlayer = null
                    }, 3000)
                }
            } catch (e: Exception) {
                // A failure is only logged. The dialog stays usable with no preview playing.
                e.printStackTrace()
            }
        }
    }

    // ==================== 核心业务方法 ====================

    private fun saveTask() {
        // 获取表单数据
        val name = binding.taskNameEdit.text?.toString()?.trim().orEmpty()

        // 名称验证
        if (name.isEmpty()) {
            // A name made only of spaces trims to empty and is rejected here. The error is shown
            // both on the field and as a toast.
            binding.taskNameInputLayout.error = getString(R.string.tomato_task_name_error)
            ToastUtils.showToast(getString(R.string.tomato_task_name_error))
            return
        }

        val isForwardTimer = selectedTaskType == TomatoTaskType.FORWARD_TIMER

        // 解析输入值
        val focusMinutes = if (isForwardTimer) 25 else binding.focusDurationEdit.text?.toString()?.toIntOrNull() ?: 25
        // Empty, non-numeric or too-large text makes toIntOrNull return null, so the default is
        // used. For example, "abc" or "99999999999" becomes 25, which passes the 5..60 check.
        // Forward-timer tasks ignore the inputs and always store 25/5/15/4/4.
        val restMinutes = if (isForwardTimer) 5 else binding.shortRestEdit.text?.toString()?.toIntOrNull() ?: 5
        val burstMinutes = if (isForwardTimer) 15 else binding.longRestEdit.text?.toString()?.toIntOrNull() ?: 15
        val burstInterval = if (isForwardTimer) 4 else binding.longRestIntervalEdit.text?.toString()?.toIntOrNull() ?: 4
        val totalCount = if (isForwardTimer) 4 else binding.totalCountEdit.text?.toString()?.toIntOrNull() ?: 4
        // A forward timer always stores autoNextStage true and SOUND, whatever the hidden controls
        // show.
        val autoNextStage = if (isForwardTimer) true else binding.autoNextStageSwitch.isChecked
        val reminderType = if (isForwardTimer) ReminderType.SOUND else selectedReminderType
        // The background switch is read for both task types, since it is never hidden.
        allowBackgroundTimer = binding.allowBackgroundTimerSwitch.isChecked

        // 参数验证
        if (!isForwardTimer) {
            // The checks run in this order and stop at the first failure, so only one field is
            // marked at a time. The ranges are inclusive: 60 passes, while 61 or 4 fails.
            if (focusMinutes !in 5..60) {
                binding.focusDurationInputLayout.error = getString(R.string.error_focus_duration_range)
                ToastUtils.showToast(getString(R.string.error_focus_duration_range))
                return
            }
            if (restMinutes !in 1..15) {
                binding.shortRestInputLayout.error = getString(R.string.error_short_rest_range)
                ToastUtils.showToast(getString(R.string.error_short_rest_range))
                return
            }
            if (burstMinutes !in 5..30) {
                binding.longRestInputLayout.error = getString(R.string.error_long_rest_range)
                ToastUtils.showToast(getString(R.string.error_long_rest_range))
                return
            }
            // This allows a long rest every 3 to 6 focus rounds, inclusive.
            if (burstInterval !in 3..6) {
                binding.longRestIntervalInputLayout.error = getString(R.string.error_long_rest_interval_range)
                ToastUtils.showToast(getString(R.string.error_long_rest_interval_range))
                return
            }
            if (totalCount !in 1..20) {
                binding.totalCountInputLayout.error = getString(R.string.error_total_count_range)
                ToastUtils.showToast(getString(R.string.error_total_count_range))
                return
            }
        }

        // 创建或更新任务
        val task = existingTask?.copy(
            name = name,
            focusDuration = focusMinutes,
            shortRestDuration = restMinutes,
            longRestDuration = burstMinutes,
            longRestInterval = burstInterval,
            autoNextStage = autoNextStage,
            backgroundMusic = selectedBackgroundMusic,
            reminderType = reminderType,
            totalCount = totalCount,
            updatedAt = System.currentTimeMillis(),
            taskType = selectedTaskType,
            allowBackgroundTimer = allowBackgroundTimer
        ) ?: TomatoTask(
            name = name,
            focusDuration = focusMinutes,
            shortRestDuration = restMinutes,
            longRestDuration = burstMinutes,
            longRestInterval = burstInterval,
            autoNextStage = autoNextStage,
            backgroundMusic = selectedBackgroundMusic,
            reminderType = reminderType,
            totalCount = totalCount,
            taskType = selectedTaskType,
            allowBackgroundTimer = allowBackgroundTimer
        )

        // In edit mode, the task is a copy of existingTask that keeps every field not listed and
        // sets updatedAt to now. In add mode, it is a new TomatoTask whose unlisted fields take
        // their defaults.
        onTaskAdded.invoke(task)
        // The dialog closes only after the callback returns. Every validation failure returns
        // earlier and leaves it open.
        dismiss()
    }

    private fun setupExistingTask() {
        // In add mode, this does nothing and the form keeps its layout defaults. In edit mode,
        // each selected* field is set directly and its chip is also checked.
        existingTask?.let { task ->
            // 设置标题
            binding.dialogTitle.text = getString(R.string.edit_tomato_task)

            // 填充表单
            binding.taskNameEdit.setText(task.name)
            // The numbers are filled in even for a forward-timer task. Its hidden fields then show
            // the fixed values that saveTask stored.
            binding.focusDurationEdit.setText(task.focusDuration.toString())
            binding.shortRestEdit.setText(task.shortRestDuration.toString())
            binding.longRestEdit.setText(task.longRestDuration.toString())
            binding.longRestIntervalEdit.setText(task.longRestInterval.toString())
            binding.totalCountEdit.setText(task.totalCount.toString())
            binding.autoNextStageSwitch.isChecked = task.autoNextStage
            binding.allowBackgroundTimerSwitch.isChecked = task.allowBackgroundTimer
            allowBackgroundTimer = task.allowBackgroundTimer

            // 设置背景音乐选中状态
            selectedBackgroundMusic = task.backgroundMusic
            // A music type with no chip here is shown and kept as NONE, so saving the task
            // replaces it with NONE.
            when (task.backgroundMusic) {
                BackgroundMusicType.NONE -> binding.musicNone.isChecked = true
                BackgroundMusicType.RAIN -> binding.musicRain.isChecked = true
                BackgroundMusicType.FOREST -> binding.musicForest.isChecked = true
                BackgroundMusicType.OCEAN -> binding.musicOcean.isChecked = true
                else -> {
                    // 将其他类型视为无音乐
                    binding.musicNone.isChecked = true
                    selectedBackgroundMusic = BackgroundMusicType.NONE
                }
            }

            // 设置提醒类型选中状态
            selectedReminderType = task.reminderType
            when (task.reminderType) {
                ReminderType.NONE -> binding.reminderNone.isChecked = true
                ReminderType.SOUND -> binding.reminderSound.isChecked = true
                ReminderType.SOUND_AND_VIBRATE -> binding.reminderSoundAndVibrate.isChecked = true
                ReminderType.VIBRATE -> binding.reminderVibrate.isChecked = true
            }

            // 设置任务类型选中状态
            selectedTaskType = task.taskType
            when (task.taskType) {
                TomatoTaskType.POMODORO -> binding.taskTypePomodoro.isChecked = true
                TomatoTaskType.FORWARD_TIMER -> binding.taskTypeForwardTimer.isChecked = true
            }

            // 更新视图可见性
            updateViewsVisibility()
        }
    }

    private fun setupClickListeners() {
        // Cancel and close both dismiss without calling onTaskAdded, so nothing is saved.
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.saveButton.setOnClickListener { saveTask() }
        binding.closeButton.setOnClickListener { dismiss() }
    }

    // A companion object can access the private previewMediaPlayer of the dialog it is given. The
    // order is the same as the completion listener: release first, then clear the field.
    companion object {
        /**
         * A preview that plays to its end is released, the same as the completion listener set in
         * previewMusic (PlaybackCompletionListener mode 0).
         */
        fun previewCompletion(player: MediaPlayer, dialog: TomatoTaskDialog, mp: MediaPlayer) {
            player.release()
            dialog.previewMediaPlayer = null
        }
    }
}
