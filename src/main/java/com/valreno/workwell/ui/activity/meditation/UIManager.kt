/*
 * Owns the meditation player's on-screen state. It turns remainingTime and totalDuration into an
 * mm:ss label and a 0–100 progress value, sets the play button text from isPlaying and isPaused,
 * and runs a repeating scale-and-alpha breathing animation. Clicks and seek gestures are passed to
 * the constructor callbacks, so the caller keeps the playback logic and writes isPlaying, isPaused
 * and remainingTime. setupUI must run before interaction, and setSettingsCallback replaces the
 * menu click handler that setupUI installs.
 */
package com.valreno.workwell.ui.activity.meditation

import android.animation.ValueAnimator
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.databinding.ActivityMeditationPlayerBinding
import com.valreno.workwell.ui.dialog.MeditationSettingsDialog
import java.util.concurrent.TimeUnit

/**
 * UI管理类
 * 负责处理冥想页面的UI更新逻辑，包括时间显示、进度条、按钮状态等
 */
class UIManager(
    private val activity: FragmentActivity,
    private val binding: ActivityMeditationPlayerBinding,
    private val meditation: Meditation,
    private val onPlayPauseClick: () -> Unit,
    private val onStopClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val onSeekBarChanged: (Int) -> Unit
) {
    
    companion object {
        private const val TAG = "UIManager"
    }
    
    // 状态变量
    var isPlaying: Boolean = false
    var isPaused: Boolean = false
    var totalDuration: Long = 0L
    var remainingTime: Long = 0L
    /**
     * Set only by the seek listener; while it is true, updateProgress leaves the bar alone so an
     * ongoing drag is not overwritten.
     */
    var isUserSeeking: Boolean = false
    
    // 呼吸动画相关
    var breathingAnimator: ValueAnimator? = null
    /**
     * Selects which alpha curve the breathing animation follows.
     */
    var isBreathingIn = true
    
    init {
        // durationSec is in seconds, so 300 gives 300000 ms, and the remaining time starts at the
        // full length.
        totalDuration = meditation.durationSec * 1000L
        remainingTime = totalDuration
    }
    
    /**
     * 设置UI初始状态
     */
    fun setupUI() {
        setupTitleBar()
        setupTimeDisplay()
        setupProgressBar()
        setupPlayButton()
        setupClickListeners()
        setupSeekBarListener()
    }
    
    /**
     * 设置标题栏
     */
    private fun setupTitleBar() {
        binding.h.setTitle(meditation.title)
        
        // 设置标题为固定颜色（浅色文字）
        val textColor = ContextCompat.getColor(activity, R.color.text_on_meditation)
        binding.h.setTitleTextColor(textColor)
        
        // 设置返回按钮颜色为固定的浅色
        binding.h.setNavigationIconTint(textColor)
        
        // 设置菜单按钮颜色为固定的浅色
        binding.h.setMenuIcon(R.drawable.ic_settings)
        binding.h.setMenuIconTint(textColor)
    }
    
    /**
     * 设置时间显示
     */
    private fun setupTimeDisplay() {
        updateTimeDisplay()
    }
    
    /**
     * 设置进度条
     */
    private fun setupProgressBar() {
        updateProgress(0)
    }
    
    /**
     * 设置播放按钮
     */
    private fun setupPlayButton() {
        updatePlayButton()
    }
    
    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        // 返回按钮
        binding.h.setNavigationOnClickListener {
            onBackClick.invoke()
        }
        
        // 设置按钮
        binding.h.setMenuOnClickListener {
            showSettingsDialog()
        }
        
        // 播放/暂停按钮
        binding.d.setOnClickListener {
            onPlayPauseClick.invoke()
        }
        
        // 停止按钮
        binding.f.setOnClickListener {
            onStopClick.invoke()
        }
    }
    
    /**
     * 设置设置回调函数
     */
    fun setSettingsCallback(isLooping: Boolean, timerMinutes: Int?, onSettingsChanged: (Boolean, Int?) -> Unit) {
        // 设置按钮颜色为固定的浅色
        val textColor = ContextCompat.getColor(activity, R.color.text_on_meditation)
        binding.h.setMenuIcon(R.drawable.ic_settings)
        binding.h.setMenuIconTint(textColor)
        
        // 设置按钮点击监听器
        binding.h.setMenuOnClickListener {
            // The dialog receives the values passed to this method, so they must be current when
            // it is called; each call replaces the earlier menu listener.
            MeditationSettingsDialog(isLooping, timerMinutes, onSettingsChanged)
                .show(activity.supportFragmentManager, "MeditationSettingsDialog")
        }
    }

    /**
     * 设置SeekBar拖拽监听器
     */
    private fun setupSeekBarListener() {
        binding.e.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // 用户拖拽时，仅更新UI显示
                    if (isUserSeeking) {
                        // 根据进度更新剩余时间显示
                        val playedMs = (progress / 100.0 * totalDuration).toLong()
                        // Only the label follows the drag: progress 25 of 600000 ms shows 450000
                        // ms left, and playback does not move until release.
                        remainingTime = totalDuration - playedMs // 更新剩余时间
                        updateTimeDisplay()
                    }
                }
            }
            
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 开始拖拽时设置用户正在拖拽状态
                isUserSeeking = true
                // 如果正在播放，先暂停
                if (isPlaying && !isPaused) {
                    // Uses the play/pause callback to pause for the drag, which relies on that
                    // callback pausing when playing and not paused.
                    onPlayPauseClick.invoke()
                }
            }
            
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 结束拖拽时取消用户拖拽状态，并根据最终进度更新播放位置
                isUserSeeking = false
                // A null SeekBar is treated as position 0.
                val progress = seekBar?.progress ?: 0
                // 触发SeekBar变化回调
                onSeekBarChanged.invoke(progress)
            }
        })
    }

    /**
     * 空实现；设置弹窗由 setSettingsCallback 中设置的监听器显示
     */
    private fun showSettingsDialog() {
    }
    
    /**
     * 更新进度条
     */
    fun updateProgress(progress: Int) {
        // 只有在用户不拖拽时才更新进度条
        if (!isUserSeeking) {
            binding.e.progress = progress
        }
    }
    
    /**
     * 更新时间显示
     */
    fun updateTimeDisplay() {
        // Minutes are not capped at 59: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown
        // as 02:05, while 3900000 ms shows 65:00.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60
        binding.g.text = String.format("%02d:%02d", minutes, seconds)
    }
    
    /**
     * 更新播放按钮状态
     */
    fun updatePlayButton() {
        // Not playing shows the start text; playing and paused shows resume; otherwise it shows
        // pause.
        binding.d.text = if (!isPlaying) activity.getString(R.string.meditation_start_button) else if (isPaused) activity.getString(R.string.resume) else activity.getString(R.string.pause)
    }
    
    /**
     * 开始呼吸动画
     */
    fun startBreathingAnimation() {
        breathingAnimator?.cancel()
        
        // Scale swings from 0.8 to 1.2 and back, 3 s each way, repeating forever. The previous
        // animator is cancelled first so two animators never drive the same view.
        breathingAnimator = ValueAnimator.ofFloat(0.8f, 1.2f).apply {
            duration = 3000 // 每次缩放持续3秒
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.b.scaleX = scale
                binding.b.scaleY = scale
                
                // 调整透明度，随缩放变化
                val alpha = if (isBreathingIn) {
                    // Maps scale linearly onto alpha 0.6–1.0: scale 1.0 gives 0.6 + 0.5 * 0.4 =
                    // 0.8, and scale 1.2 gives 1.0.
                    0.6f + (scale - 0.8f) / 0.4f * 0.4f
                } else {
                    // The reverse curve, with alpha 1.0 at scale 0.8 falling to 0.6 at scale 1.2.
                    1.0f - (scale - 0.8f) / 0.4f * 0.4f
                }
                binding.b.alpha = alpha
            }
        }
        
        breathingAnimator?.start()
    }
    
    /**
     * 暂停呼吸动画
     */
    fun pauseBreathingAnimation() {
        // Pause and resume keep the animator's position, and they do nothing until
        // startBreathingAnimation has created an animator.
        breathingAnimator?.pause()
    }
    
    /**
     * 恢复呼吸动画
     */
    fun resumeBreathingAnimation() {
        breathingAnimator?.resume()
    }
    
    /**
     * 取消呼吸动画
     */
    fun cancelBreathingAnimation() {
        breathingAnimator?.cancel()
    }
    
    /**
     * 重置呼吸圆圈状态
     */
    fun resetBreathingCircle() {
        // Restores full size and opacity, because cancelling the animator leaves its last scale
        // and alpha on the view.
        binding.b.scaleX = 1.0f
        binding.b.scaleY = 1.0f
        binding.b.alpha = 1.0f
    }
    
    /**
     * 清理资源
     */
    fun cleanup() {
        cancelBreathingAnimation()
    }
}
