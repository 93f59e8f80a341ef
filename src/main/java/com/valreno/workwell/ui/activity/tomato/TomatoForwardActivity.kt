/*
 * Shows a count-up timer screen for one task and leaves all timing to TomatoForwardService.
 * Buttons send the service command intents (start, pause, resume, stop, query) through
 * startService. The activity listens on SubjectPipeline for state-change and tick events, keeps
 * the latest state in currentServiceState, and draws both through ForwardTimerUIManager. Besides
 * the timer, the screen handles double-tap focus mode, a keep-screen-on switch, and an orientation
 * toggle that locks a rotation and then hands control back to the sensor.
 */
package com.valreno.workwell.ui.activity.tomato

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ForwardStateChangeEvent
import com.valreno.workwell.data.model.ForwardTimerUpdateEvent
import com.valreno.workwell.data.model.TomatoForwardState
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.databinding.ActivityTomatoForwardBinding
import com.valreno.workwell.service.TomatoForwardService
import com.valreno.workwell.service.TomatoTimerService
import com.valreno.workwell.ui.activity.ForwardTimerState
import com.valreno.workwell.ui.activity.ForwardTimerUIManager
import com.valreno.workwell.ui.viewmodel.TomatoViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.utils.ToastUtils
import app.export.PreferencesHelper
import app.export.SubjectPipeline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TomatoForwardActivity : TomatoBaseActivity() {

    private lateinit var binding: ActivityTomatoForwardBinding
    private lateinit var tomatoViewModel: TomatoViewModel
    private lateinit var uiManager: ForwardTimerUIManager
    /**
     * Holds both bus subscriptions, which are cleared in onDestroy so events no longer reach a
     * destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only by the loadTask observer; while it is null, startTimer does nothing.
     */
    private var currentTask: TomatoTask? = null

    /**
     * A value of 0 means no first tap is waiting for its pair.
     */
    private var lastClickTime = 0L

    private var wasPausedByBackground = false
    private var isKeepScreenOn = true // 保持屏幕常亮状态（默认开启）

    /**
     * Holds -1 when no rotation is pending; otherwise the ActivityInfo orientation that
     * toggleOrientation locked to.
     */
    private var targetOrientationForRestore = -1
    private var pendingRestoreSensor = false

    /**
     * Starts from the default state until the first state event arrives; the pause button branches
     * on it.
     */
    private var currentServiceState: TomatoForwardState = TomatoForwardState.default()

    companion object {
        private const val UPDATE_INTERVAL = 100L // 更新间隔（毫秒）
        private const val MAX_TIME_HOURS = 99
        // 双击间隔阈值（毫秒）
        private const val DOUBLE_CLICK_THRESHOLD = 300L
        // Persisted flag: once true, finish never shows the exit hint again.
        private const val PREF_BACKGROUND_TIMER_EXIT_HINT_SHOWN_FORWARD = "pref_background_timer_exit_hint_shown_forward"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 允许随传感器旋转
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // The binding must exist before the UI manager is built from it.
        binding = ActivityTomatoForwardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        uiManager = ForwardTimerUIManager(binding, resources)

        // 使用ViewModelFactory创建ViewModel
        tomatoViewModel = ViewModelProvider(
            this,
            ViewModelFactory()
        )[TomatoViewModel::class.java]

        // 停止计时器管理器
        stopOtherTimerManagers()

        // 注册RxBus事件监听
        registerCommonBusSubscriptions()
        // Runs only on a fresh start, not on re-creation from saved state; the call only queries
        // the service.
        if (savedInstanceState == null) {
            handleNotificationIntent(intent)
        }

        setupToolbar()
        setupClickListeners()
        setupDoubleClick()
        setupKeepScreenOn()

        // 初始化UI状态
        initializeUI()

        // Shown every time onCreate runs.
        showFocusModeHint()

        // 更新全屏模式
        updateFullscreenMode()

        // 检查并恢复状态
        checkAndRestoreState()

        // 初始化时查询服务状态
        queryServiceState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that onResume reads the new taskId extra.
        setIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // 查询服务状态，更新UI显示
        queryServiceState()
        // 在onResume中也检查状态，确保从后台返回时状态正确
        val taskId = intent.getLongExtra("taskId", -1L)
        if (taskId != -1L) {
            // 如果是从后台返回时，检查状态是否已恢复
            val task = currentTask
            // Reloads only when no task is held or the held task differs from the intent's id.
            if (task == null || task.id != taskId) {
                loadTask(taskId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // When background timing is disabled, the pause command is sent on every pause of the
        // screen.
        if (!TomatoClockSettingActivity.isAllowBackgroundTimer()) {
            wasPausedByBackground = true
            pauseTimer() // 进入后台时暂停计时
        }
    }

    override fun onDestroy() {
        // Clears the keep-on flag even if the switch left it on.
        super.onDestroy()
        // 清除屏幕常亮标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 取消所有RxBus订阅
        compositeDisposable.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 转发给UI管理器处理
        uiManager.onConfigurationChanged(newConfig)

        // 更新UI状态
        binding.root.findViewById<ImageView>(R.id.orientationToggleButton)?.let { updateOrientationToggleState(it) }

        // 更新全屏模式
        updateFullscreenMode()
        if (pendingRestoreSensor) {
            // Maps the locked target to a configuration value: LANDSCAPE gives
            // ORIENTATION_LANDSCAPE, anything else gives ORIENTATION_PORTRAIT. Example: from
            // portrait the user taps toggle, the target becomes SCREEN_ORIENTATION_LANDSCAPE, and
            // when a landscape config arrives the check matches. If a config change of the other
            // orientation arrives first, the pending flag stays set.
            if (newConfig.orientation == (if (targetOrientationForRestore == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT)) {
                // 已经旋转到目标方向，恢复传感器
                pendingRestoreSensor = false
                targetOrientationForRestore = -1
                // 延迟 500ms 恢复传感器自动旋转，仅在所选方向内跟随传感器
                val sensorOrientation = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    requestedOrientation = sensorOrientation
                }, 500)
            }
        }
    }

    /**
     * 处理从通知点击跳转过来的Intent
     */
    private fun handleNotificationIntent(intent: Intent) {
        queryServiceState()
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.tomatoBackIV.setOnClickListener {
            // Goes through the overridden finish, so the one-time exit hint can show.
            finish()
        }

        setupOrientationToggle()
    }

    private fun checkAndRestoreState() {
        // 从Intent中获取taskId（如果从外部传入）
        val taskId = intent.getLongExtra("taskId", -1L)
        if (taskId != -1L) {
            // 显式加载任务到ViewModel
            loadTask(taskId)
        }
    }

    private fun setupClickListeners() {
        binding.pauseButton.setOnClickListener {
            handlePauseButtonClick()
        }

        binding.stopButton.setOnClickListener {
            stopTimer()
        }
    }

    private fun handlePauseButtonClick() {
        when {
            // Neither running nor paused means the timer has not started. Running is tested before
            // paused, so if both flags were true the click would pause.
            !currentServiceState.isRunning && !currentServiceState.isPaused -> {
                // 未开始：开始计时
                startTimer()
            }
            currentServiceState.isRunning -> {
                // 运行中：暂停计时
                pauseTimer()
            }
            currentServiceState.isPaused -> {
                // 已暂停：继续计时
                resumeTimer()
            }
        }
    }

    private fun initializeUI() {
        uiManager.initializeUI()
    }

    /**
     * Asks the view model for the task, then observes its currentTask LiveData for this activity's
     * lifecycle; null emissions are ignored.
     */
    private fun loadTask(taskId: Long) {
        // 加载任务
        tomatoViewModel.getTaskById(taskId)
        // 监听任务加载完成
        tomatoViewModel.currentTask.observe(this) { task ->
            task?.let {
                currentTask = it
                // 不在这里更新UI，UI更新由服务状态回调负责
                // 但是需要确保currentTask已设置，以便后续操作使用
            }
        }
    }

    /**
     * 开始计时
     */
    private fun startTimer() {
        currentTask?.let { task ->
            val intent = Intent(this, TomatoForwardService::class.java).apply {
                action = "com.valreno.workwell.START_TOMATO_FORWARD"
                putExtra("task_id", task.id)
                // All three times are zero, so the service is asked to start from zero.
                putExtra("elapsed_time", 0L)
                putExtra("start_time", 0L)
                putExtra("paused_time", 0L)
            }
            startService(intent)
        }
    }

    /**
     * 暂停计时
     */
    private fun pauseTimer() {
        val intent = Intent(this, TomatoForwardService::class.java).apply {
            action = "com.valreno.workwell.PAUSE_TOMATO_FORWARD"
        }
        startService(intent)
    }

    /**
     * 继续计时
     */
    private fun resumeTimer() {
        val intent = Intent(this, TomatoForwardService::class.java).apply {
            action = "com.valreno.workwell.RESUME_TOMATO_FORWARD"
        }
        startService(intent)
        // 继续时重置后台暂停标志
        wasPausedByBackground = false
    }

    /**
     * 停止计时
     */
    private fun stopTimer() {
        val intent = Intent(this, TomatoForwardService::class.java).apply {
            action = "com.valreno.workwell.STOP_TOMATO_FORWARD"
        }
        // The toast appears as soon as the command is sent, without waiting for any service event.
        startService(intent)

        // 显示完成消息
        ToastUtils.showToast(getString(R.string.forward_timer_stopped_message))
    }

    private fun setupDoubleClick() {
        // 只对整个屏幕的父容器设置双击事件，使其覆盖所有子View
        binding.root.setOnClickListener {
            handleDoubleClick()
        }
    }

    private fun handleDoubleClick() {
        // Wall-clock time. Example: taps at 1000 and 1250 ms differ by 250 < 300, so focus mode
        // toggles. The timestamp is then reset, so a third tap at 1400 starts a new pair instead
        // of toggling again.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < DOUBLE_CLICK_THRESHOLD) {
            toggleFocusMode()
            lastClickTime = 0L // 重置lastClickTime
        } else {
            lastClickTime = currentTime
        }
    }

    private fun toggleFocusMode() {
        // 使用UI管理器处理专注模式切换
        uiManager.toggleFocusMode()
    }

    private fun updateFullscreenMode() {
        // Landscape hides the status and navigation bars in sticky immersive mode; portrait clears
        // every flag back to VISIBLE.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    override fun finish() {
        val isAllowBackgroundTimer = TomatoClockSettingActivity.isAllowBackgroundTimer()
        var message: String

        // 首次退出时显示后台计时提示
        if (!PreferencesHelper.getBoolean(PREF_BACKGROUND_TIMER_EXIT_HINT_SHOWN_FORWARD, false)) {
            message = if (isAllowBackgroundTimer){
                getString(R.string.allow_background_timer_exit_hint_tomato_enabled)
            }else{
                getString(R.string.allow_background_timer_exit_hint_tomato)
            }
            ToastUtils.showToast(message)
            PreferencesHelper.putBoolean(PREF_BACKGROUND_TIMER_EXIT_HINT_SHOWN_FORWARD, true)
        }
        // 继续原始的finish逻辑
        super.finish()
    }

    /**
     * 显示专注模式提示信息
     */
    private fun showFocusModeHint() {
        val message = getString(R.string.forward_timer_focus_mode_hint)
        ToastUtils.showToast(message)
    }

    /**
     * 停止其他计时器管理器
     */
    private fun stopOtherTimerManagers() {
        // stopService stops the component by class, and the action is not delivered to it as a
        // command.
        val intent = Intent(this, TomatoTimerService::class.java).apply {
            action = "com.valreno.workwell.STOP_TOMATO_TIMER"
        }
        stopService(intent)
    }

    // 设置屏幕常亮
    private fun setupKeepScreenOn() {
        // 初始设置为常亮
        setKeepScreenOn(true)

        // 从布局中查找屏幕常亮开关
        val keepScreenOnSwitch = binding.root.findViewById<ImageView>(R.id.keepScreenOnSwitch)
        keepScreenOnSwitch?.let { switch ->
            // 设置初始图标状态
            switch.isSelected = true

            switch.setOnClickListener {
                // The switch's selected state is the only record of the choice; each click flips
                // it and applies it to the window.
                val newState = !switch.isSelected
                switch.isSelected = newState
                setKeepScreenOn(newState)
                val message = if (newState) getString(R.string.screen_keep_on_enabled) else getString(R.string.screen_keep_on_disabled)
                ToastUtils.showToast(message)
            }
        }
    }

    private fun setKeepScreenOn(keepOn: Boolean) {
        isKeepScreenOn = keepOn
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 设置屏幕方向切换按钮
     */
    private fun setupOrientationToggle() {
        val orientationToggleButton = binding.root.findViewById<ImageView>(R.id.orientationToggleButton)
        // The button shows selected when the screen is in landscape.
        orientationToggleButton?.let { button ->
            // 设置初始图标状态
            updateOrientationToggleState(button)

            button.setOnClickListener {
                toggleOrientation()
                updateOrientationToggleState(button)
            }
        }
    }

    /**
     * 切换屏幕方向
     */
    private fun toggleOrientation() {
        // Picks the opposite of the current configuration and locks to it. onConfigurationChanged
        // later swaps the lock for a sensor mode within that orientation.
        val currentOrientation = resources.configuration.orientation
        val targetOrientation = if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // 锁定到目标方向，旋转完成后再恢复传感器
        requestedOrientation = targetOrientation
        targetOrientationForRestore = targetOrientation
        pendingRestoreSensor = true

        val message = if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getString(R.string.orientation_landscape_enabled)
        } else {
            getString(R.string.orientation_portrait_enabled)
        }
        ToastUtils.showToast(message)
    }

    /**
     * 更新方向切换按钮状态
     */
    private fun updateOrientationToggleState(button: ImageView) {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        button.isSelected = isLandscape
    }

    private fun registerCommonBusSubscriptions() {
        // Both streams are moved to the main thread because every handler touches views.
        SubjectPipeline.createPipeline(ForwardTimerUpdateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                onTimerUpdateFromService(event)
            }.let { disposable ->
                compositeDisposable.add(disposable)
            }

        SubjectPipeline.createPipeline(ForwardStateChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                onStateChangedFromService(event.state)
            }.let { disposable ->
                compositeDisposable.add(disposable)
            }
    }

    /**
     * Stores the state for button handling, picks the status with running taking precedence over
     * paused, then redraws the elapsed time from the same event.
     */
    private fun onStateChangedFromService(state: TomatoForwardState) {
        currentServiceState = state
        if (state.isRunning) {
            uiManager.updateStatusUI(ForwardTimerState.RUNNING)
        } else if (state.isPaused) {
            uiManager.updateStatusUI(ForwardTimerState.PAUSED)
        } else {
            uiManager.updateStatusUI(ForwardTimerState.READY)
        }
        // 服务状态变化时，更新显示的时间
        uiManager.updateTimerDisplay(state.elapsedTime)
    }

    /**
     * Tick events only redraw the time and leave currentServiceState unchanged.
     */
    private fun onTimerUpdateFromService(event: ForwardTimerUpdateEvent) {
        // 更新UI显示时间
        uiManager.updateTimerDisplay(event.elapsedTime)
    }

    /**
     * 查询服务状态，用于UI恢复
     */
    private fun queryServiceState() {
        val intent = Intent(this, TomatoForwardService::class.java).apply {
            action = "com.valreno.workwell.QUERY_TOMATO_FORWARD_STATE"
        }
        startService(intent)
    }
}
