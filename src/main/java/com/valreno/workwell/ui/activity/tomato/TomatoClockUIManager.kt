package com.valreno.workwell.ui.activity.tomato

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ActivityTomatoClockBinding
import com.valreno.workwell.model.TomatoStatusBarConfig

/**
 * 番茄钟界面管理：倒计时文字、进度圈和状态栏样式
 *
 * The activity handles rotation itself, so the views survive a configuration change; the last
 * time and progress shown are kept here and drawn again afterwards.
 */
class TomatoClockUIManager(
    private val binding: ActivityTomatoClockBinding,
    private val activity: AppCompatActivity
) {

    private var currentTimeMs = 0L
    private var currentProgress = 0

    fun initializeUI() {
        binding.progressIndicator.max = 100
        updateProgressIndicator(0)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        updateTimerDisplay(currentTimeMs)
        updateProgressIndicator(currentProgress)
    }

    /**
     * Minutes and seconds of the remaining time, truncated to whole seconds. For example,
     * 1,500,000 ms gives "25:00" and 83,500 ms gives "01:23".
     */
    fun updateTimerDisplay(remainingTime: Long) {
        currentTimeMs = remainingTime
        val totalSeconds = (remainingTime / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        binding.timerText.text = String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * progress is the elapsed share of the phase in percent.
     */
    fun updateProgressIndicator(progress: Int) {
        currentProgress = progress
        binding.progressIndicator.progress = progress
    }

    /**
     * The status bar takes the screen's background colour, with dark icons on the light theme
     * and light icons in night mode.
     */
    fun getTomatoImmersiveStatusBarConfig(): TomatoStatusBarConfig {
        val isNightMode = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        return TomatoStatusBarConfig(
            statusBarColor = ContextCompat.getColor(activity, R.color.background),
            isAppearanceLightStatusBars = !isNightMode
        )
    }
}
