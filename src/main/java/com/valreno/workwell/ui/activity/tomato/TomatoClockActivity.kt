/*
 * Runs a task's tomato timer screen: it shows the countdown, the phase, progress against the
 * task's total count and the controls, while a foreground TomatoTimerService does the counting. A
 * start builds a new state in the shared TomatoClockManager singleton and sends the service an
 * intent; the service answers through SubjectPipeline events, which are observed on the main
 * thread and written back into the manager, the view model and the views. The activity keeps local
 * mirrors, currentPhase and currentTask, that these updates and the view model's LiveData refresh,
 * and most drawing methods read those mirrors. Several entry paths start from a query to the
 * service and read the manager only after a short delay: onResume, notification intents and the
 * restore on creation. onCreate must build the binding, uiManager and manager before any other
 * method runs.
 */
package com.valreno.workwell.ui.activity.tomato

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BackgroundMusicType
import com.valreno.workwell.data.model.PhaseCompleteEvent
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.StateChangeEvent
import com.valreno.workwell.data.model.TimerState
import com.valreno.workwell.data.model.TimerUpdateEvent
import com.valreno.workwell.data.model.TomatoClockState
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.databinding.ActivityTomatoClockBinding
import com.valreno.workwell.model.TomatoStatusBarConfig
import com.valreno.workwell.service.TomatoTimerService
import com.valreno.workwell.ui.viewmodel.TomatoPhase
import com.valreno.workwell.ui.viewmodel.TomatoViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.hide
import com.valreno.workwell.utils.show
import com.valreno.workwell.dialog.PermissionDescDialog
import app.export.PreferencesHelper
import app.export.SubjectPipeline
import app.timer2.NotificationHelper
import app.timer2.TomatoClockManager
import app.timer2.TomatoForwardManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Most UI methods read currentPhase and currentTask instead of asking the manager again, so any
 * code that changes the manager's phase or the task should also update these mirrors before it
 * redraws.
 */
class TomatoClockActivity : TomatoBaseActivity() {

    /**
     * These lateinit fields are assigned only in onCreate; a method that reads one before that
     * point throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTomatoClockBinding
    private lateinit var tomatoViewModel: TomatoViewModel
    private lateinit var clockManager: TomatoClockManager

    /**
     * In this class the helper is read only for its context, in the POST_NOTIFICATIONS checks.
     */
    private lateinit var notificationManager: NotificationHelper

    private lateinit var uiManager: TomatoClockUIManager

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set when onPause pauses the timer because background timing is off, and cleared by
     * resumeTimer.
     */
    private var wasPausedByBackground = false
    private var backgroundMediaPlayer: MediaPlayer? = null
    private var currentTask: TomatoTask? = null
    /**
     * Starts as IDLE and is rewritten by setPhase, the view model's phase observer and service
     * state events, so its latest writer wins.
     */
    private var currentPhase = TomatoPhase.IDLE
    private var isKeepScreenOn = true
    /**
     * Holds the time of a first tap that is still waiting for a second one; 0 means no tap is
     * pending.
     */
    private var lastClickTime = 0L
    /**
     * Holds the three bus subscriptions so onDestroy can drop them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Captured by saveOriginalLayoutParams before focus mode rewrites the indicator's constraints;
     * exitFocusMode puts these values back.
     */
    private var originalProgressMarginTop = 0
    private var originalProgressTopToBottom = 0
    /**
     * Mirrors the pausedPhase of the latest service state, and start, stop and phase changes clear
     * it.
     */
    private var pausedPhase: TomatoPhase? = null
    private var isFocusMode = false

    private var permissionDescDialog: PermissionDescDialog? = null

    /**
     * Time of the last throttled notification-state build in onTimerUpdateFromService, used to
     * allow at most one build each 1000 ms.
     */
    private var lastNotificationUpdateTime = 0L

    /**
     * Registered as a field initializer so registration happens while the activity is being
     * created, which the Activity Result API requires. A denial is stored so
     * checkNotificationPermission stops prompting, and a grant clears that stored flag.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        PreferencesHelper.putBoolean(PREF_NOTIFICATION_PERMISSION_DENIED, !isGranted)
        permissionDescDialog?.dismiss()
    }

    /**
     * Compares the manager's completed count with the current task's total and returns false when
     * no task is loaded. Example: 4 completed of a total of 4 gives true, and 3 of 4 gives false.
     */
    private fun isTaskCompleted(): Boolean {
        return currentTask?.let { task ->
            clockManager.completedTomatoes >= task.totalCount
        } ?: false
    }

    private fun isTaskCompleted(completed: Int, total: Int): Boolean {
        return completed >= total
    }

    /**
     * Maps the mirrored phase to a status title, a button label and an indicator color. PAUSED
     * passes no color, so the indicator keeps the color of the phase that was paused, and
     * COMPLETED has its own method because it also changes the timer text and the progress.
     */
    private fun updatePhaseUI() {
        when (currentPhase) {
            TomatoPhase.IDLE -> updatePhaseUI(
                R.string.tomato_ready,
                R.string.tomato_start,
                R.color.standard_color
            )

            TomatoPhase.FOCUSING -> updatePhaseUI(
                R.string.tomato_focusing,
                R.string.pause,
                R.color.standard_color
            )

            TomatoPhase.SHORT_REST -> updatePhaseUI(
                R.string.tomato_short_rest,
                R.string.pause,
                R.color.text_secondary
            )

            TomatoPhase.LONG_REST -> updatePhaseUI(
                R.string.tomato_long_rest,
                R.string.pause,
                R.color.text_secondary
            )

            TomatoPhase.PAUSED -> updatePhaseUI(R.string.tomato_paused, R.string.resume)
            TomatoPhase.COMPLETED -> updatePhaseUICompleted()
        }
    }

    /**
     * Only three music types map to a raw resource; every other value returns null, and
     * playBackgroundMusic then plays nothing.
     */
    private fun getBackgroundMusicResourceId(type: BackgroundMusicType): Int? {
        return when (type) {
            BackgroundMusicType.RAIN -> R.raw.bg_rain
            BackgroundMusicType.FOREST -> R.raw.bg_forest
            BackgroundMusicType.OCEAN -> R.raw.bg_ocean
            else -> null
        }
    }

    /**
     * A null colorRes leaves the indicator's color unchanged. The color is resolved against the
     * activity theme.
     */
    private fun updatePhaseUI(titleRes: Int, buttonRes: Int, colorRes: Int? = null) {
        binding.statusText.text = getString(titleRes)
        binding.pauseButton.text = getString(buttonRes)
        colorRes?.let {
            binding.progressIndicator.setIndicatorColor(
                resources.getColor(
                    colorRes,
                    theme
                )
            )
        }
    }

    /**
     * Fills the indicator to 100 and puts the completion text in place of the countdown; the
     * button goes back to the start label.
     */
    private fun updatePhaseUICompleted() {
        binding.statusText.text = getString(R.string.tomato_completed)
        binding.pauseButton.text = getString(R.string.tomato_start)
        updateTimerTextCompleted()
        binding.progressIndicator.setIndicatorColor(resources.getColor(R.color.standard_color, theme))
        binding.progressIndicator.progress = 100
    }

    /**
     * The setup calls run in order: listeners and observers are in place before
     * checkAndRestoreState loads a task, so the LiveData emission it causes reaches
     * observeCurrentTask and the UI is drawn.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SENSOR lets the device rotate freely. toggleOrientation forces one orientation and then
        // follows the sensor only within that orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        binding = ActivityTomatoClockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // uiManager must exist before initializeUI, onConfigurationChanged or any timer update,
        // because all of them draw through it.
        uiManager = TomatoClockUIManager(binding, this)

        tomatoViewModel = ViewModelProvider(this, ViewModelFactory())[TomatoViewModel::class.java]
        clockManager = TomatoClockManager.getInstance(this)
        notificationManager = NotificationHelper(applicationContext)

        // This runs before the bus subscriptions so the forward timer manager is stopped before
        // this screen starts receiving timer events.
        stopOtherTimerManagers()
        registerCommonBusSubscriptions()

        // Only a fresh creation handles the launch intent; on a recreation with saved state, the
        // same intent would otherwise stop or reset the timer a second time.
        if (savedInstanceState == null) {
            handleNotificationIntent(intent)
        }
        setupToolbar()
        setupKeepScreenOn()
        setupOrientationToggle()
        setupReminderMode()
        setupClickListeners()
        setupDoubleClick()
        // The original constraints must be saved before the first double tap, because
        // exitFocusMode restores from them.
        saveOriginalLayoutParams()
        observeData()
        showFocusModeHint()
        uiManager.initializeUI()
        updateFullscreenMode()

        // Depending on the manager's state and the intent's taskId, this either restores the
        // running task or loads a task.
        checkAndRestoreState()

        // 确保底部进度文案在任何分支下都显示基础内容
        ensureProgressTextDisplayed()
        // The permission prompt comes last, so the screen is already built under the dialog.
        checkNotificationPermission()
    }

    /**
     * Below API 33 notifications need no runtime permission, so the check passes at once. After a
     * stored denial the method returns early and does not prompt again. Otherwise it shows a
     * description dialog and launches the system request, and the launcher callback dismisses the
     * dialog.
     */
    private fun checkNotificationPermission() {
        val hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) return

        val permissionDenied =
            PreferencesHelper.getBoolean(PREF_NOTIFICATION_PERMISSION_DENIED, false)
        if (permissionDenied) return

        permissionDescDialog = PermissionDescDialog(this).apply {
            showDialog()
            setDescription(getString(R.string.permission_timer_notification_des))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * The completed count is shown only when the manager is active for this same task; for a
     * different or idle task the text shows 0 completed. The manager state is read once at the
     * start, and the fallback observer below compares later tasks against that same snapshot.
     */
    private fun ensureProgressTextDisplayed() {
        val isServiceActive = clockManager.getState()
        currentTask?.let { task ->
            val completed = if (isServiceActive.isActive && isServiceActive.taskId == task.id)
                clockManager.completedTomatoes else 0
            binding.progressText.text =
                getString(R.string.tomato_progress_format, completed, task.totalCount)
        } ?: run {
            binding.progressText.text = getString(R.string.tomato_progress_format, 0, 4)
            // This observer lives as long as the activity, so every later task emission also
            // rewrites the progress text.
            tomatoViewModel.currentTask.observe(this) { task ->
                task?.let {
                    val completed = if (isServiceActive.isActive && isServiceActive.taskId == it.id)
                        clockManager.completedTomatoes else 0
                    binding.progressText.text =
                        getString(R.string.tomato_progress_format, completed, it.totalCount)
                }
            }
        }
    }


    /**
     * In landscape only the back arrow is hidden. In portrait every control is hidden, the
     * progress indicator is re-anchored to the top and bottom of the parent so it sits centered
     * vertically, and the timer text is pinned on all four sides to the indicator so it stays
     * centered inside the ring.
     */
    private fun enterFocusMode() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            // 横屏模式只隐藏返回箭头，保持进度条和timerText居中
            binding.tomatoBackIV.visibility = View.GONE
        } else {
            // 竖屏模式
            binding.tomatoBackIV.visibility = View.GONE
            binding.statusText.isVisible = false
            binding.progressText.isVisible = false
            binding.buttonLayout.isVisible = false
            binding.keepScreenOnSwitch.hide()
            binding.orientationToggleButton.hide()
            binding.reminderModeButton.hide()

            binding.progressIndicator.isVisible = true
            binding.timerText.isVisible = true

            (binding.progressIndicator.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The old top-to-bottom link must be unset, or it would stay in force next to the
                // new top-to-parent link and keep the indicator at its old position.
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 0
            }.also { binding.progressIndicator.layoutParams = it }

            (binding.timerText.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = binding.progressIndicator.id
                bottomToBottom = binding.progressIndicator.id
                startToStart = binding.progressIndicator.id
                endToEnd = binding.progressIndicator.id
            }.also { binding.timerText.layoutParams = it }
        }
    }

    /**
     * 退出专注模式
     */
    private fun exitFocusMode() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // 横屏模式不做处理，仅竖屏恢复
        if (!isLandscape) {
            binding.tomatoBackIV.visibility = View.VISIBLE
            binding.timerText.isVisible = true // 确保timerText始终显示

            // 恢复提示信息显示
            binding.statusText.isVisible = true
            binding.progressText.isVisible = true
            binding.buttonLayout.isVisible = true
            binding.orientationToggleButton.show()
            binding.keepScreenOnSwitch.show()
            binding.reminderModeButton.show()

            (binding.progressIndicator.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = originalProgressTopToBottom
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = originalProgressMarginTop
            }.also { binding.progressIndicator.layoutParams = it }
        }
    }

    private fun showFocusModeHint() = Unit


    /**
     * Two taps closer together than DOUBLE_CLICK_THRESHOLD toggle focus mode. Example: taps at
     * 1000 and 1250 ms are 250 ms apart, which is under 300, so focus mode toggles and
     * lastClickTime goes back to 0. A third tap at 1400 ms is then only recorded as a new first
     * tap, so three quick taps toggle once.
     */
    private fun handleDoubleClick() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < DOUBLE_CLICK_THRESHOLD) {
            toggleFocusMode()
            lastClickTime = 0L
        } else {
            lastClickTime = currentTime
        }
    }

    /**
     * 切换专注模式状态
     */
    private fun toggleFocusMode() {
        isFocusMode = !isFocusMode
        updateFocusModeUI()
    }

    /**
     * 更新专注模式相关的UI
     */
    private fun updateFocusModeUI() {
        if (isFocusMode) {
            enterFocusMode()
        } else {
            exitFocusMode()
        }
    }

    /**
     * The back arrow in the layout and the action bar's up button both lead to finish, which can
     * show the one-time exit hint.
     */
    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        binding.tomatoBackIV.setOnClickListener { finish() }
    }

    /**
     * Landscape sets the immersive sticky flags, so the status and navigation bars are hidden and
     * swiping only shows them for a moment. Portrait clears all these flags. This runs at creation
     * and after every configuration change.
     */
    private fun updateFullscreenMode() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            // 横屏模式：完全隐藏状态栏
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        } else {
            // 竖屏模式：显示状态栏
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    private fun setupTomatoImmersiveStatusBar() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val config: TomatoStatusBarConfig = uiManager.getTomatoImmersiveStatusBarConfig()
        window.statusBarColor = config.statusBarColor
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            config.isAppearanceLightStatusBars
    }

    /**
     * The selected state is true only in landscape, so a selector drawable on the button can show
     * the current orientation.
     */
    private fun updateOrientationToggleState(toggleButton: ImageView) {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        toggleButton.isSelected = isLandscape
    }

    /**
     * Android calls this instead of recreating the activity only for the changes the manifest
     * declares it handles. The layout work is done by uiManager, and then the toggle's state and
     * the system bar flags are brought in line with the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 使用 UI Manager 处理配置变化
        uiManager.onConfigurationChanged(newConfig)

        // 处理其他配置变化
        val toggleButton = binding.root.findViewById<ImageView>(R.id.orientationToggleButton)
        toggleButton?.let { updateOrientationToggleState(it) }
        updateFullscreenMode()
    }

    private fun updateProgressText(completed: Int) {
        binding.progressText.text = clockManager.getProgressText()

        (currentTask ?: tomatoViewModel.currentTask.value)?.let {
            if (clockManager.completedTomatoes >= it.totalCount) {
                updateTimerTextCompleted()
            }
        }
    }

    /**
     * A finished task shows the completion text. Otherwise the full focus duration is drawn only
     * when the screen is IDLE and the manager's remaining time is 0, so a paused or running
     * countdown is not overwritten.
     */
    private fun updateUI() {
        currentTask?.let { task ->
            if (clockManager.completedTomatoes >= task.totalCount) {
                updateTimerTextCompleted()
                return
            }

            val state = clockManager.getState()
            if (currentPhase == TomatoPhase.IDLE && state.remainingTime == 0L) {
                initializeTimerDisplay(task.focusDuration)
            }
        }
    }

    /**
     * Unlike updateUI, this does not look at the manager's remaining time: an IDLE screen always
     * shows the full focus duration of the task.
     */
    private fun initializeUI() {
        currentTask?.let { task ->
            if (clockManager.completedTomatoes >= task.totalCount) {
                updateTimerTextCompleted()
                return
            }

            if (currentPhase == TomatoPhase.IDLE) {
                initializeTimerDisplay(task.focusDuration)
            }
        }
    }

    /**
     * The minutes are turned into milliseconds; multiplying by the Long 1000L makes the result a
     * Long. Example: 25 minutes becomes 25 × 60 × 1000 = 1,500,000 ms.
     */
    private fun initializeTimerDisplay(minutes: Int) = updateTimerDisplay(minutes * 60 * 1000L)

    /**
     * The phase that startTimer sends to the service is read from currentPhase, so callers must
     * call setPhase before this.
     */
    private fun initializeTimerForPhase(minutes: Int) = startTimer(minutes * 60 * 1000L)

    /**
     * A finished task shows the completion text whatever remaining time arrives, so late service
     * updates cannot bring back a countdown.
     */
    private fun updateTimerDisplay(remainingTime: Long) {
        if (isTaskCompleted()) {
            updateTimerTextCompleted()
            return
        }
        uiManager.updateTimerDisplay(remainingTime)
    }

    private fun updateTimerTextCompleted() {
        binding.timerText.text = getString(R.string.tomato_completed)
    }

    /**
     * A taskId extra of -1 means no task was passed; in that case the first task in the list is
     * taken. The observer stays registered, and the null check stops later list changes from
     * replacing a task that is already chosen.
     */
    private fun loadTask() {
        val taskId = intent.getLongExtra("taskId", -1)
        if (taskId != -1L) {
            tomatoViewModel.getTaskById(taskId)
        } else {
            tomatoViewModel.tomatoTasks.observe(this) { tasks ->
                if (tasks.isNotEmpty() && currentTask == null) {
                    currentTask = tasks[0]
                    tomatoViewModel.setCurrentTask(tasks[0])
                    initializeUI()
                }
            }
        }
    }

    /**
     * These observers are registered before checkAndRestoreState and loadTask trigger the first
     * emissions.
     */
    private fun observeData() {
        observeCurrentTask()
        observeCompletedCount()
        observeCurrentPhase()
    }

    /**
     * Each emitted task becomes the local mirror and is written back to the view model; then the
     * reminder icon and the idle timer display are redrawn for it.
     */
    private fun observeCurrentTask() {
        tomatoViewModel.currentTask.observe(this) { task ->
            task?.let {
                currentTask = it
                tomatoViewModel.setCurrentTask(it)
                binding.reminderModeButton.takeIf { button -> button != null }?.let(
                    ::updateReminderModeIcon
                )
                initializeUI()
            }
        }
    }

    /**
     * The emitted value is not used; the check reads the manager's completedTomatoes and the
     * mirrored task.
     */
    private fun observeCompletedCount() {
        tomatoViewModel.completedCount.observe(this) {
            currentTask?.let { checkAndSetCompletedState() }
        }
    }

    /**
     * setPhase writes currentPhase before it updates the view model, so the echo of a change made
     * here is equal to the mirror and is skipped instead of redrawing twice.
     */
    private fun observeCurrentPhase() {
        tomatoViewModel.currentPhase.observe(this) { phase ->
            if (currentPhase != phase) {
                currentPhase = phase
                updatePhaseUI()
            }
        }
    }

    /**
     * Switches to COMPLETED only once; when the phase is already COMPLETED, later count updates do
     * nothing.
     */
    private fun checkAndSetCompletedState() {
        currentTask?.let { task ->
            if (clockManager.completedTomatoes >= task.totalCount && currentPhase != TomatoPhase.COMPLETED) {
                setCompletedState()
            }
        }
    }

    /**
     * The phase is set locally and in the view model, the music is released and the completion UI
     * is drawn. resetToInitialState then redraws the timer from the focus duration, but because
     * the task is finished updateTimerDisplay turns that into the completion text.
     */
    private fun setCompletedState() {
        currentPhase = TomatoPhase.COMPLETED
        tomatoViewModel.setCurrentPhase(TomatoPhase.COMPLETED)
        stopBackgroundMusic()
        updatePhaseUI()
        resetToInitialState()
    }

    /**
     * The hint is shown once per install: the flag is stored before super.finish, so every later
     * exit skips it. The message depends on whether the background timer setting is on.
     */
    override fun finish() {
        val shouldAllowBackgroundTimer = TomatoClockSettingActivity.isAllowBackgroundTimer()

        val shouldShowHint = !PreferencesHelper.getBoolean(
            PREF_BACKGROUND_TIMER_EXIT_HINT_SHOWN_TOMATO, false
        )

        if (shouldShowHint) {
            val hintMessage = if (shouldAllowBackgroundTimer) {
                getString(R.string.allow_background_timer_exit_hint_tomato_enabled)
            } else {
                getString(R.string.allow_background_timer_exit_hint_tomato)
            }
            ToastUtils.showToast(hintMessage)

            PreferencesHelper.putBoolean(PREF_BACKGROUND_TIMER_EXIT_HINT_SHOWN_TOMATO, true)
        }

        super.finish()
    }

    /**
     * The screen starts with keep-on enabled, and the switch's selected state mirrors the window
     * flag; each tap flips both and shows a toast.
     */
    private fun setupKeepScreenOn() {
        setKeepScreenOn(true)
        binding.keepScreenOnSwitch.apply {
            isSelected = true
            setOnClickListener {
                isSelected = !isSelected
                this@TomatoClockActivity.setKeepScreenOn(isSelected)
                val message = if (isSelected) getString(R.string.screen_keep_on_enabled) else getString(
                    R.string.screen_keep_on_disabled
                )
                ToastUtils.showToast(message)
            }
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON applies only while this window is visible; onDestroy clears it again.
     */
    private fun setKeepScreenOn(keepOn: Boolean) {
        isKeepScreenOn = keepOn
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * findViewById may return null for a layout without the toggle, and in that case no listener
     * is attached.
     */
    private fun setupOrientationToggle() {
        val toggleButton = binding.root.findViewById<ImageView>(R.id.orientationToggleButton)
        toggleButton?.let { button ->
            updateOrientationToggleState(button)
            button.setOnClickListener {
                toggleOrientation()
                updateOrientationToggleState(button)
            }
        }
    }

    /**
     * The target is always the opposite of the current configuration.
     */
    private fun toggleOrientation() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val targetOrientation = if (isLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // The orientation is forced first. After 100 ms the sensor is followed again, but only
        // within the chosen orientation, so the toggle keeps its effect.
        requestedOrientation = targetOrientation

        // 切换完成后恢复为跟随传感器方向
        Handler(Looper.getMainLooper()).postDelayed({
            requestedOrientation = if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }, 100)

        // The configuration has not changed yet at this point, so this read still sees the old
        // orientation; onConfigurationChanged updates the toggle again once the rotation has
        // happened.
        val toggleButton = binding.root.findViewById<ImageView>(R.id.orientationToggleButton)
        toggleButton?.let { updateOrientationToggleState(it) }
        val message = if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) getString(
            R.string.orientation_landscape_enabled
        )
        else getString(
            R.string.orientation_portrait_enabled
        )
        ToastUtils.showToast(message)
    }

    private fun setupReminderMode() {
        binding.reminderModeButton.apply {
            updateReminderModeIcon(this)
            setOnClickListener {
                switchReminderMode()
                updateReminderModeIcon(this)
            }
        }
    }

    /**
     * Without a task the icon shows SOUND, the same default the notification states use. The tint
     * is reapplied with each change of icon.
     */
    private fun updateReminderModeIcon(button: ImageView) {
        val iconRes = when (currentTask?.reminderType ?: ReminderType.SOUND) {
            ReminderType.NONE -> R.drawable.ic_tomato_reminder_none
            ReminderType.SOUND -> R.drawable.ic_tomato_reminder_sound
            ReminderType.VIBRATE -> R.drawable.ic_tomato_reminder_vibrate
            ReminderType.SOUND_AND_VIBRATE -> R.drawable.ic_tomato_reminder_sound_vibrate
        }
        button.setImageResource(iconRes)
        button.imageTintList = ContextCompat.getColorStateList(this, R.color.standard_color)
    }

    /**
     * The reminder type cycles NONE → SOUND → VIBRATE → SOUND_AND_VIBRATE → NONE; example: a task
     * on VIBRATE moves to SOUND_AND_VIBRATE. Without a loaded task nothing changes and a toast is
     * shown.
     */
    private fun switchReminderMode() {
        currentTask?.let { task ->
            val newReminderType = when (task.reminderType) {
                ReminderType.NONE -> ReminderType.SOUND
                ReminderType.SOUND -> ReminderType.VIBRATE
                ReminderType.VIBRATE -> ReminderType.SOUND_AND_VIBRATE
                ReminderType.SOUND_AND_VIBRATE -> ReminderType.NONE
            }
            // The copy gets a new updatedAt and becomes the mirror before it is written through
            // the view model, so the icon redrawn right after reads the new type.
            val updatedTask = task.copy(
                reminderType = newReminderType,
                updatedAt = System.currentTimeMillis()
            ).also {
                currentTask = it
                updateTaskReminderType(it)
            }
            val reminderModeText = when (newReminderType) {
                ReminderType.NONE -> getString(R.string.reminder_none)
                ReminderType.SOUND -> getString(R.string.reminder_sound)
                ReminderType.VIBRATE -> getString(R.string.reminder_vibrate)
                ReminderType.SOUND_AND_VIBRATE -> getString(R.string.reminder_sound_and_vibrate)
            }
            ToastUtils.showToast(getString(R.string.timer_reminder_mode, reminderModeText))
        } ?: ToastUtils.showToast(getString(R.string.tomato_task_completed))
    }

    /**
     * Writes the task through the view model and then copies its count into the manager and
     * notifies, so the manager's observers see the same count as the stored task.
     */
    private fun updateTaskData(task: TomatoTask) {
        tomatoViewModel.updateTask(task)
        tomatoViewModel.setCurrentTask(task)
        clockManager.completedTomatoes = task.completedCount
        clockManager.notifyStateChanged()
    }

    private fun updateTaskReminderType(task: TomatoTask) {
        tomatoViewModel.updateTask(task)
        tomatoViewModel.setCurrentTask(task)
        binding.reminderModeButton?.takeIf { button -> button != null }
            ?.let(::updateReminderModeIcon)
    }

    /**
     * The stop button does a full reset through stopTimer, including the manager's reset and the
     * music.
     */
    private fun setupClickListeners() {
        binding.pauseButton.setOnClickListener { handlePauseButtonClick() }
        binding.stopButton.setOnClickListener { stopTimer() }
    }

    /**
     * Only taps that reach the root view count; child views with their own click listeners consume
     * their taps.
     */
    private fun setupDoubleClick() {
        binding.root.setOnClickListener { handleDoubleClick() }
    }

    /**
     * The branch is chosen from the manager's phase, not the local mirror, so a stale mirror
     * cannot start a second timer. A finished task only shows a toast.
     */
    private fun handlePauseButtonClick() {
        if (isTaskCompleted()) {
            ToastUtils.showToast(getString(R.string.tomato_task_completed))
            return
        }

        when (clockManager.getState().currentPhase) {
            TomatoPhase.IDLE -> startFocusPhase()
            TomatoPhase.FOCUSING, TomatoPhase.SHORT_REST, TomatoPhase.LONG_REST -> pauseTimer()
            TomatoPhase.PAUSED -> resumeTimer()
            TomatoPhase.COMPLETED -> stopTimer()
        }
    }

    /**
     * The new state is written to the manager before the service is started, so observers notified
     * here already see the running phase. timerStartTime uses elapsedRealtime, which does not jump
     * when the wall clock is changed. The phase goes into the intent as its ordinal, so the
     * receiver has to decode it with the same enum order, and ReminderType is passed as a
     * Serializable enum.
     */
    private fun startTimer(duration: Long) {
        currentTask?.let { task ->
            val currentState = currentPhase
            val service = clockManager
            val newState = service.state.copy(
                taskId = task.id,
                currentPhase = currentState,
                pausedPhase = null,
                remainingTime = duration,
                totalDuration = duration,
                timerStartTime = SystemClock.elapsedRealtime(),
                isRunning = true,
                completedCount = task.completedCount
            )
            service.state = newState
            service.task = task
            val startIntent =
                Intent(service.context, TomatoTimerService::class.java).apply {
                    action = "com.valreno.workwell.START_TOMATO_TIMER"
                    putExtra("duration", duration)
                    putExtra("remaining_time", duration)
                    putExtra("task_id", task.id)
                    putExtra("phase", currentState.ordinal)
                    putExtra("reminder_type", task.reminderType)
                    putExtra("progress_text", service.getProgressText())
                    putExtra("focus_duration", task.focusDuration)
                    putExtra("short_rest_duration", task.shortRestDuration)
                    putExtra("long_rest_duration", task.longRestDuration)
                    putExtra("long_rest_interval", task.longRestInterval)
                    putExtra("auto_next_stage", task.autoNextStage)
                    putExtra("total_count", task.totalCount)
                    putExtra("completed_count", service.completedTomatoes)

                }
            service.context.startForegroundService(startIntent)
            service.notifyStateChanged()
        }
    }

    /**
     * Pauses the manager and the music together; the music's playback position is kept for
     * resumeTimer.
     */
    private fun pauseTimer() {
        clockManager.pause()
        pauseBackgroundMusic()
    }

    /**
     * A resume needs time left and a recorded pausedPhase. The service is sent the resume action,
     * and the manager's state goes back to running in the phase that was paused. Example: paused
     * during SHORT_REST with 60,000 ms left, the state returns to SHORT_REST with pausedPhase
     * cleared.
     */
    private fun resumeTimer() {
        val currentState = clockManager.getState()
        val remainingTime = currentState.remainingTime
        val pausedPhase = currentState.pausedPhase

        if (remainingTime > 0 && pausedPhase != null) {
            if (!clockManager.state.isRunning &&
                clockManager.state.pausedPhase != null && clockManager.state.remainingTime > 0
            ) {
                val resumeIntent = Intent(clockManager.context, TomatoTimerService::class.java).apply {
                    action = "com.valreno.workwell.RESUME_TOMATO_TIMER"
                }
                clockManager.context.startService(resumeIntent)
                clockManager.state = clockManager.state.copy(
                    isRunning = true,
                    currentPhase = clockManager.state.pausedPhase!!,
                    pausedPhase = null
                )
                clockManager.notifyStateChanged()
            }
            wasPausedByBackground = false
            resumeBackgroundMusic()
        }
    }

    /**
     * The manager is stopped and reset before the UI is redrawn, so getProgressText and the idle
     * display read the state after the reset.
     */
    private fun stopTimer() {
        clockManager.stop()
        clockManager.reset()
        stopBackgroundMusic()
        clearPausedPhase()
        setPhase(TomatoPhase.IDLE)
        currentTask?.let { task ->
            initializeTimerDisplay(task.focusDuration)
            binding.progressIndicator.progress = 0
            updatePhaseUI()
            binding.progressText.text = clockManager.getProgressText()
        }
        initializeUI()
    }

    /**
     * A finished task is routed to the completion state instead. Any active timer, even for
     * another task, is stopped and reset first. FOCUSING is then set before
     * initializeTimerForPhase, because startTimer copies currentPhase into the new state and into
     * the service intent.
     */
    private fun startFocusPhase() {
        currentTask?.let { task ->
            if (clockManager.completedTomatoes >= task.totalCount) {
                setCompletedState()
                return
            }

            val currentState = clockManager.getState()
            if (currentState.isActive) {
                Log.d(
                    "TomatoClockActivity",
                    "Starting new task ${task.id}, stopping all running tomato tasks"
                )
                clockManager.stop()
                clockManager.reset()
                resetToInitialState()
                setPhase(TomatoPhase.IDLE)
                updatePhaseUI()
            }

            clearPausedPhase()
            setPhase(TomatoPhase.FOCUSING)
            initializeTimerForPhase(task.focusDuration)
            playBackgroundMusic(task.backgroundMusic)
            updatePhaseUI()
        }
    }

    private fun startShortRestPhase() {
        currentTask?.let { task ->
            clearPausedPhase()
            setPhase(TomatoPhase.SHORT_REST)
            initializeTimerForPhase(task.shortRestDuration)
            updatePhaseUI()
        }
    }

    private fun startLongRestPhase() {
        currentTask?.let { task ->
            clearPausedPhase()
            setPhase(TomatoPhase.LONG_REST)
            initializeTimerForPhase(task.longRestDuration)
            updatePhaseUI()
        }
    }

    /**
     * The phase is written to the local mirror, the manager, which notifies its observers, and the
     * view model, in that order.
     */
    private fun setPhase(phase: TomatoPhase) {
        currentPhase = phase
        clockManager.state = clockManager.state.copy(currentPhase = phase)
        clockManager.notifyStateChanged()
        tomatoViewModel.setCurrentPhase(phase)
    }

    /**
     * Any earlier player is released first, so at most one track plays. The track loops until it
     * is stopped; an exception while it is created or started is only printed, and the timer
     * continues without music.
     */
    private fun playBackgroundMusic(musicType: BackgroundMusicType) {
        stopBackgroundMusic()

        if (musicType == BackgroundMusicType.NONE) return

        getBackgroundMusicResourceId(musicType)?.let { resId ->
            try {
                backgroundMediaPlayer = MediaPlayer.create(this, resId)
                backgroundMediaPlayer?.apply {
                    isLooping = true
                    start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both are no-ops when no player exists, for example after stopBackgroundMusic or with music
     * type NONE.
     */
    private fun pauseBackgroundMusic() = backgroundMediaPlayer?.pause()

    private fun resumeBackgroundMusic() = backgroundMediaPlayer?.start()

    /**
     * release frees the player's native resources, and clearing the field keeps later pause and
     * resume calls from reaching a released player.
     */
    private fun stopBackgroundMusic() {
        backgroundMediaPlayer?.stop()
        backgroundMediaPlayer?.release()
        backgroundMediaPlayer = null
    }

    /**
     * Calls stopTimer on the forward timer manager singleton so its timer does not run next to
     * this screen's timer.
     */
    private fun stopOtherTimerManagers() {
        val forwardManager = TomatoForwardManager.getInstance().apply {
            val state = getState()
            stopTimer()
        }

        applicationContext.let { context ->
            val nm = NotificationManagerCompat.from(context)

            forwardManager.stopTimer()
        }
    }

    private fun resetTimerToInitialState() {
        clockManager.stop()
        setPhase(TomatoPhase.IDLE)
        currentTask?.let { task ->
            initializeTimerDisplay(task.focusDuration)
            binding.progressIndicator.progress = 0
            updatePhaseUI()
        }
        stopBackgroundMusic()
        clearPausedPhase()
    }

    private fun clearPausedPhase() {
        pausedPhase = null
    }

    /**
     * Only the views are redrawn here; the manager's state and the phase are left as they are, so
     * callers pair this with stop, reset or setPhase.
     */
    private fun resetToInitialState() {
        currentTask?.let { task ->
            initializeTimerDisplay(task.focusDuration)
            binding.progressIndicator.progress = 0
            updatePhaseUI()
            updateUI()
        }
    }

    private fun handlePhaseComplete() {

    }

    private fun handlePhaseCompleteInternal() {
        handlePhaseComplete()
    }

    /**
     * The query is sent at once and its answer is read after TIMER_UPDATE_INTERVAL × 2 = 200 ms,
     * giving the service time to reply through the bus.
     */
    override fun onResume() {
        super.onResume()

        // 立即查询服务状态，获取最新的真实状态
        clockManager.queryServiceState()

        Handler(Looper.getMainLooper()).postDelayed({
            val state = clockManager.getState()

            if (state.isRunning) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(
                        notificationManager.context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d("TomatoClockActivity", "Activating notification for running timer in onResume")
                    tomatoClockStateToTimerState(state)
                }
            }

            // A restore happens only when the intent names no other task and the mirror does not
            // already hold the running task; an intent with a different taskId is left for the
            // new-task path.
            if (state.isActive && state.taskId > 0) {
                val intentTaskId = intent.getLongExtra("taskId", -1L)
                if (intentTaskId != -1L && intentTaskId != state.taskId) {
                    // 如果intent中传递了新的taskId，说明用户想要开始新任务，不重新加载
                } else if (currentTask == null || currentTask?.id != state.taskId) {
                    restoreStateFromManager(state)
                }
            }
        }, TIMER_UPDATE_INTERVAL * 2)
    }

    /**
     * With background timing off, an active timer is paused and the flag is set. With it on, the
     * timer keeps running while the activity is in the background.
     */
    override fun onPause() {
        super.onPause()

        val shouldAllowBackgroundTimer = TomatoClockSettingActivity.isAllowBackgroundTimer()
        val state = clockManager.getState()

        if (!shouldAllowBackgroundTimer && state.isActive) {
            // 不允许后台计时器且计时器正在运行时，才暂停
            wasPausedByBackground = true
            clockManager.pause()
            pauseBackgroundMusic()
        } else if (shouldAllowBackgroundTimer && state.isRunning && currentTask != null) {
            clockManager.getState()
        }
        // 如果shouldAllowBackgroundTimer为true，计时器继续运行，不需要暂停
    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity, and clearing the
     * disposables stops bus events from reaching views that are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        stopBackgroundMusic()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        permissionDescDialog?.dismiss()
        permissionDescDialog = null
        compositeDisposable.clear()
    }

    /**
     * Reads the layout's own values once, before focus mode changes them.
     */
    private fun saveOriginalLayoutParams() {
        (binding.progressIndicator.layoutParams as ConstraintLayout.LayoutParams).apply {
            originalProgressMarginTop = topMargin
            originalProgressTopToBottom = topToBottom
        }
    }

    /**
     * observeOn moves every event to the main thread, so the handlers can touch views directly.
     * The subscriptions live until onDestroy.
     */
    private fun registerCommonBusSubscriptions() {
        compositeDisposable.add(
            SubjectPipeline.createPipeline(TimerUpdateEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onTimerUpdateFromService(event) }
        )
        compositeDisposable.add(
            SubjectPipeline.createPipeline(StateChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onStateChangedFromService(event.state) }
        )
        compositeDisposable.add(
            SubjectPipeline.createPipeline(PhaseCompleteEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onPhaseCompleteFromService() }
        )
    }

    private fun onPhaseCompleteFromService() {
        handlePhaseCompleteInternal()
    }

    /**
     * The manager's state and completed count follow the service, so a query answered here is what
     * onResume reads 200 ms later, and the progress is taken against the running phase's total; a
     * count that changed is stored on the task. A running, non-paused state event starts the
     * task's track unless it is already playing; the service sends one every second.
     */
    private fun onStateChangedFromService(state: TomatoClockState) {
        currentPhase = state.currentPhase
        pausedPhase = state.pausedPhase
        tomatoViewModel.setCurrentPhase(state.currentPhase)

        clockManager.state = state
        currentTask?.takeIf { state.completedCount != clockManager.completedTomatoes }
            ?.let { updateTaskData(it.copy(completedCount = state.completedCount)) }
        clockManager.completedTomatoes = state.completedCount
        clockManager.notifyStateChanged()

        // 更新UI
        updatePhaseUI()
        binding.progressText.text = clockManager.getProgressText()

        updateTimerDisplay(state.remainingTime)
        updateProgressIndicator(state.remainingTime)

        // 如果机器状态显示正在运行且不是暂停状态，播放背景音乐
        if (state.isRunning && state.currentPhase != TomatoPhase.PAUSED) {
            currentTask?.takeIf { backgroundMediaPlayer?.isPlaying != true }?.let { task ->
                playBackgroundMusic(task.backgroundMusic)
            }
        } else if (state.currentPhase == TomatoPhase.PAUSED) {
            pauseBackgroundMusic()
        }

    }

    /**
     * The countdown and the ring are redrawn from the event first. The completed count is then
     * copied from the manager's state, not from the event, and the manager is notified only when
     * the count changed.
     */
    private fun onTimerUpdateFromService(event: TimerUpdateEvent) {
        // 更新UI
        updateTimerDisplay(event.remainingTime)
        updateProgressIndicator(event.remainingTime)

        val state = clockManager.getState()
        val newCompletedCount = state.completedCount

        if (newCompletedCount != clockManager.completedTomatoes) {
            clockManager.completedTomatoes = state.completedCount
            clockManager.notifyStateChanged()
        }

        // && binds tighter than ||. Example: remaining 0 with a total of 1,500,000 counts as done;
        // remaining 0 with a total of 0 does not, unless the phase is COMPLETED.
        val isCompleted = event.remainingTime <= 0 && event.totalDuration > 0 ||
                event.phase == TomatoPhase.COMPLETED

        // 检查通知权限，如果权限未授予则不处理通知
        val permissionGranted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true // Android 13以下版本不需要权限
        } else {
            ContextCompat.checkSelfPermission(
                notificationManager.context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (permissionGranted) {
            // The work is posted to the main looper, so it runs after the current event has been
            // handled. IDLE events are ignored, completion is handled at once, and running or
            // paused updates are limited to one each 1000 ms.
            Handler(Looper.getMainLooper()).post {
                if (event.phase == TomatoPhase.IDLE) {
                    // IDLE 状态不做处理
                } else if (isCompleted) {
                    // completed 或 stopped 状态需要立即响应，不受防抖动限制
                    val reminderType = currentTask?.reminderType ?: ReminderType.SOUND
                    val mockState = TimerState(
                        remainingTimeMillis = event.remainingTime,
                        totalTimeMillis = event.totalDuration,
                        isRunning = false, // completed时停止运行
                        isPaused = false,
                        reminderMode = reminderType.ordinal, // 使用任务设置的提醒类型
                        selectedMinutes = (event.totalDuration / (60 * 1000)).toInt(),
                        selectedSeconds = ((event.totalDuration / 1000) % 60).toInt(),
                        isTomatoTaskCompleted = true // completed状态
                    )
                } else if (event.phase == TomatoPhase.PAUSED || event.isRunning) {
                    // 进行中状态使用防抖动机制
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastNotificationUpdateTime >= 1000L) { // 每秒最多一次
                        val reminderType = currentTask?.reminderType ?: ReminderType.SOUND
                        val mockState = TimerState(
                            remainingTimeMillis = event.remainingTime,
                            totalTimeMillis = event.totalDuration,
                            isRunning = event.isRunning,
                            isPaused = event.phase == TomatoPhase.PAUSED,
                            reminderMode = reminderType.ordinal, // 使用任务设置的提醒类型
                            selectedMinutes = (event.totalDuration / (60 * 1000)).toInt(),
                            selectedSeconds = ((event.totalDuration / 1000) % 60).toInt(),
                            isTomatoTaskCompleted = false // 进行中状态
                        )
                        lastNotificationUpdateTime = currentTime
                    }
                }
            }
        }
    }

    /**
     * Asks the view model for the task that the manager is running, and takes each emitted task as
     * the mirror.
     */
    private fun restoreStateFromManager(state: TomatoClockState) {
        tomatoViewModel.getTaskById(state.taskId)
        tomatoViewModel.currentTask.observe(this) { task ->
            task?.let {
                currentTask = it
            }
        }
    }

    /**
     * There are three cases. An active timer for a different task named in the intent is torn down
     * and the intent's task is loaded. An active timer with no conflicting intent is restored.
     * With no active timer, a task is simply loaded.
     */
    private fun checkAndRestoreState() {
        val state = clockManager.getState()
        val intentTaskId = intent.getLongExtra("taskId", -1L)

        if (state.isActive && state.taskId > 0) {
            if (intentTaskId != -1L && intentTaskId != state.taskId) {
                Log.d(
                    "TomatoClockActivity",
                    "Task ID mismatch: current=${state.taskId}, intent=$intentTaskId, stopping current task and loading new task"
                )
                clockManager.stop()
                clockManager.reset()
                resetToInitialState()
                setPhase(TomatoPhase.IDLE)
                updatePhaseUI()
                loadTask()
            } else {
                restoreStateFromManager(state)
            }
        } else {
            loadTask()
        }
    }

    /**
     * setIntent comes first, so onResume, loadTask and checkAndRestoreState read the new extras
     * and not the ones from the first launch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNotificationIntent(intent)
    }

    /**
     * OPEN with notification_completed resets everything at once. Otherwise the service is queried
     * and its state is judged 200 ms later: the timer is done when the phase is COMPLETED, or when
     * the time ran out on a non-zero duration and the timer is stopped. Example: remaining 0,
     * total 1,500,000 and not running counts as done. CLOSE stops the manager and only updates the
     * button and display.
     */
    private fun handleNotificationIntent(intent: Intent?) {
        intent?.let {
            when (it.action) {
                "com.valreno.workwell.OPEN_TOMATO_CLOCK" -> {
                    val taskId = it.getLongExtra("taskId", -1L)
                    val isCompleted = it.getBooleanExtra("notification_completed", false)

                    if (isCompleted) {
                        clockManager.stop()
                        clockManager.reset()
                        resetToInitialState()
                        setPhase(TomatoPhase.IDLE)
                        updatePhaseUI()
                        initializeUI()
                        ToastUtils.showToast(getString(R.string.timer_finished_message))
                        return
                    }

                    clockManager.queryServiceState()

                    Handler(Looper.getMainLooper()).postDelayed({
                        val state = clockManager.getState()
                        Log.d(
                            "TomatoClockActivity",
                            "State after query: phase=${state.currentPhase}, remainingTime=${state.remainingTime}ms, isRunning=${state.isRunning}, taskId=${state.taskId}"
                        )

                        if (state.currentPhase == TomatoPhase.COMPLETED ||
                            (state.remainingTime <= 0 && state.totalDuration > 0 && !state.isRunning)
                        ) {
                            clockManager.stop()
                            clockManager.reset()
                            resetToInitialState()
                            setPhase(TomatoPhase.IDLE)
                            updatePhaseUI()
                            initializeUI()
                            ToastUtils.showToast(getString(R.string.timer_finished_message))
                        } else if (taskId != -1L) {
                            tomatoViewModel.getTaskById(taskId)
                            // The completion check is repeated inside the observer because the
                            // state may have changed between the delayed read and the moment the
                            // task arrives.
                            tomatoViewModel.currentTask.observe(this) { task ->
                                task?.let {
                                    currentTask = it
                                    tomatoViewModel.setCurrentTask(it)

                                    // 检查定时器状态并同步UI
                                    val state = clockManager.getState()
                                    if (state.currentPhase == TomatoPhase.COMPLETED ||
                                        (state.remainingTime <= 0 && state.totalDuration > 0 && !state.isRunning)
                                    ) {
                                        clockManager.stop()
                                        clockManager.reset()
                                        resetToInitialState()
                                        setPhase(TomatoPhase.IDLE)
                                        updatePhaseUI()
                                        initializeUI()
                                        ToastUtils.showToast(getString(R.string.timer_finished_message))
                                    } else {
                                        // 如果有正在运行的定时器，确保UI同步
                                        if (state.isActive && state.taskId == taskId) {
                                            syncUIWithTimerState()
                                            initializeUI()
                                        } else {
                                            // 没有运行中的定时器，重置到初始状态
                                            resetToInitialState()
                                            setPhase(TomatoPhase.IDLE)
                                            updatePhaseUI()
                                            initializeUI()
                                        }
                                    }
                                }
                            }
                        } else {
                            // 直接从通知点击进入，taskId为-1，检查是否有恢复的定时器状态
                            if (state.isActive) {
                                // 有正在运行的定时器，同步UI但不重新加载任务
                                syncUIWithTimerState()
                            } else {
                                // 没有运行中的定时器，检查是否有恢复的状态
                                checkAndRestoreState()
                            }
                        }
                    }, TIMER_UPDATE_INTERVAL * 2)
                }

                "com.valreno.workwell.CLOSE_TOMATO_CLOCK" -> {
                    clockManager.stop()
                    ToastUtils.showToast(getString(R.string.tomato_stopped_message))
                    syncUIWithTimerState()
                }

                else -> Unit
            }
        }
    }

    /**
     * isPaused comes from the phase, not from isRunning. The total is split into minutes and
     * leftover seconds; example: 90,500 ms gives 1 minute and 30 seconds, and the 500 ms remainder
     * is dropped.
     */
    private fun tomatoClockStateToTimerState(state: TomatoClockState): TimerState {
        Log.v(
            "TomatoClockActivity", "tomatoClockStateToTimerState: " +
                    "phase=${state.currentPhase}, " +
                    "remainingTime=${state.remainingTime}ms, " +
                    "isRunning=${state.isRunning}, " +
                    "totalDuration=${state.totalDuration}"
        )

        val isTomatoTaskCompleted = state.remainingTime <= 0 && state.totalDuration > 0 ||
                state.currentPhase == TomatoPhase.COMPLETED

        Log.d("TomatoClockActivity", "isTomatoTaskCompleted=$isTomatoTaskCompleted")

        // 使用任务中设置的提醒类型，如果任务不存在则使用默认值
        val reminderType = currentTask?.reminderType ?: ReminderType.SOUND
        
        return TimerState(
            totalTimeMillis = state.totalDuration,
            remainingTimeMillis = state.remainingTime,
            isRunning = state.isRunning,
            isPaused = state.currentPhase == TomatoPhase.PAUSED,
            reminderMode = reminderType.ordinal,
            selectedMinutes = (state.totalDuration / (60 * 1000)).toInt(),
            selectedSeconds = ((state.totalDuration / 1000) % 60).toInt(),
            isTomatoTaskCompleted = isTomatoTaskCompleted
        )
    }

    /**
     * The event gives the remaining time, while the total is read from the manager's state.
     * Example: a total of 1,500,000 ms with 375,000 ms left gives (1,125,000 / 1,500,000) × 100 =
     * 75. A total of 0 gives 0.
     */
    private fun updateProgressIndicator(remainingTime: Long) {
        val state = clockManager.getState()
        val progress = if (state.totalDuration > 0) {
            // 确保totalDuration不为0，避免除零异常
            (((state.totalDuration - remainingTime).toFloat() / state.totalDuration) * 100).toInt()
        } else {
            // 如果totalDuration为0，使用默认值，避免异常
            0
        }
        
        uiManager.updateProgressIndicator(progress)
    }

    /**
     * The button label checks isRunning first, then the PAUSED phase, and falls back to the start
     * label. For an active timer, the remaining time is cut down to whole seconds; example: 83,500
     * ms is 83 s, which is shown as 01:23.
     */
    private fun syncUIWithTimerState() {
        val state = clockManager.getState()
        if (state.isRunning) {
            binding.pauseButton.text = getString(R.string.pause)
        } else if (state.currentPhase == TomatoPhase.PAUSED) {
            binding.pauseButton.text = getString(R.string.resume)
        } else {
            binding.pauseButton.text = getString(R.string.tomato_start)
        }

        if (state.isActive) {
            val totalSeconds = (state.remainingTime / 1000).toInt()
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            // String.format here uses the device's default locale to format the digits.
            binding.timerText.text = String.format("%02d:%02d", minutes, seconds)

            val progress = if (state.totalDuration > 0) {
                // 确保totalDuration不为0，避免除零异常
                (((state.totalDuration - state.remainingTime).toFloat() / state.totalDuration) * 100).toInt()
            } else {
                // 如果totalDuration为0，使用默认值，避免异常
                0
            }
            binding.progressIndicator.progress = progress
        }
    }

    companion object {
        /**
         * These keys are stored through PreferencesHelper, so their flags last across launches
         * until the app's preferences are cleared.
         */
        private const val PREF_NOTIFICATION_PERMISSION_DENIED =
            "pref_notification_permission_denied"
        private const val PREF_BACKGROUND_TIMER_EXIT_HINT_SHOWN_TOMATO =
            "pref_background_timer_exit_hint_shown_tomato"
        /**
         * Maximum gap in milliseconds between the two taps of a double tap.
         */
        private const val DOUBLE_CLICK_THRESHOLD = 300L
        /**
         * In milliseconds; the delayed reads after a service query wait twice this value.
         */
        private const val TIMER_UPDATE_INTERVAL = 100L
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1001
    }
}
