/*
 * Drives a meditation session's timing: a 100 ms countdown over the UIManager's remainingTime
 * updates the time text and progress, and restarts itself when looping. A separate
 * StopOnFinishTimer ends playback after timerMinutes. The public start, pause, resume, stop and
 * seek calls mirror isPlaying and isPaused into the UIManager, cancel or restart both timers, and
 * forward audio commands to the AudioServiceManager. Pausing records how much auto-stop time is
 * left, so resuming continues from that amount rather than from the full setting.
 */
package com.valreno.workwell.ui.activity.meditation

import android.os.CountDownTimer
import android.os.SystemClock
import com.valreno.workwell.data.model.Meditation

/**
 * 播放控制管理类
 * 负责管理音频播放、暂停、停止等控制逻辑
 */
class PlaybackController(
    private val meditation: Meditation,
    private val audioServiceManager: AudioServiceManager,
    private val uiManager: UIManager
) {
    
    companion object {
        private const val TAG = "PlaybackController"
    }
    
    // 播放状态
    var isPlaying = false
        private set
    var isPaused = false
        private set
    var isLooping = true
    var timerMinutes: Int? = null
    private var isUserSeeking = false
    
    // 计时器
    private var countDownTimer: CountDownTimer? = null
    private var timerCountDownTimer: CountDownTimer? = null
    /**
     * Elapsed-realtime instant at which the auto-stop timer fires; together with stopTimerLeftMs
     * it carries the remaining auto-stop time across pause and resume.
     */
    private var stopTimerEndAt = 0L
    private var stopTimerLeftMs = 0L
    
    /**
     * 计时器管理
     */
    private fun startTimer() {
        // 取消之前的计时器
        countDownTimer?.cancel()
        
        // Counts down from the current remainingTime rather than the full duration, so after a
        // pause or seek the countdown picks up from what the display shows.
        countDownTimer = object : CountDownTimer(uiManager.remainingTime, 100) { // 每100毫秒更新一次
            override fun onTick(millisUntilFinished: Long) {
                // 暂停不触发计时器事件
                if (!isPaused && !isUserSeeking) {
                    uiManager.remainingTime = millisUntilFinished
                    uiManager.updateTimeDisplay()
                    
                    // 根据实际播放进度更新进度条
                    val progress =
                        ((uiManager.totalDuration - millisUntilFinished).toFloat() / 
                         uiManager.totalDuration * 100).toInt()
                    // Progress is the played fraction as a percentage: with totalDuration 600000
                    // and 450000 ms left, (600000 - 450000) / 600000 * 100 gives 25.
                    uiManager.updateProgress(progress)
                }
            }
            
            override fun onFinish() {
                // 若开启循环播放，从头再来
                if (isLooping) {
                    // The remaining time is reset to the full duration before restarting, because
                    // startTimer uses remainingTime as the length of the new countdown.
                    uiManager.remainingTime = uiManager.totalDuration
                    startTimer()
                    startBreathingAnimation()
                } else {
                    // 冥想结束
                    completePlayback()
                }
            }
        }
        countDownTimer?.start()
    }
    
    /**
     * 开启指定分钟数后自动停止的倒计时
     */
    private fun startTimerCountDown() {
        timerCountDownTimer?.cancel()
        if (timerMinutes != null) {
            // Minutes convert to milliseconds, so 10 minutes gives a 600000 ms timer that calls
            // stopPlayback when it finishes.
            timerCountDownTimer = StopOnFinishTimer(timerMinutes!! * 60 * 1000L, this)
            timerCountDownTimer?.start()
            // The end instant is stored so that pausePlayback can work out how much auto-stop time
            // is still left.
            stopTimerEndAt = SystemClock.elapsedRealtime() + timerMinutes!! * 60 * 1000L
        }
    }
    
    private fun resumeTimerCountDown() {
        // With no timer setting, or before playback has started, this falls back to a fresh
        // countdown from the full setting, or to only cancelling when there is no setting.
        if (timerMinutes == null || !isPlaying) {
            startTimerCountDown()
            return
        }
        // While paused, the value saved at pause time is used; otherwise the time left is measured
        // against the stored end instant. A negative result is clamped to zero before the new
        // timer starts.
        val left = if (isPaused) stopTimerLeftMs else stopTimerEndAt - SystemClock.elapsedRealtime()
        timerCountDownTimer?.cancel()
        stopTimerEndAt = SystemClock.elapsedRealtime() + left.coerceAtLeast(0)
        timerCountDownTimer = StopOnFinishTimer(left.coerceAtLeast(0), this)
        timerCountDownTimer?.start()
    }
    
    /**
     * 更新循环设置和计时器设置
     */
    fun updateLoopingSettings(isLooping: Boolean, timerMinutes: Int?) {
        this.isLooping = isLooping
        this.timerMinutes = timerMinutes
        
        // 如果正在播放，重新开始计时器
        if (isPlaying && !isPaused) {
            timerCountDownTimer?.cancel()
            startTimerCountDown()
        } else if (isPaused) {
            // While paused, the new setting becomes the full time left, so resuming starts the
            // auto-stop from the new minutes; a null setting stores zero.
            stopTimerLeftMs = (timerMinutes ?: 0) * 60 * 1000L
        }
        
        // 更新音频服务管理器的循环设置
        audioServiceManager.setLooping(isLooping)
    }
    
    fun startPlayback() {
        startTimer()
        startTimerCountDown()
        startBreathingAnimation()
        
        isPlaying = true
        isPaused = false
        uiManager.isPlaying = true
        uiManager.isPaused = false
        
        uiManager.updatePlayButton()
    }
    
    fun pausePlayback() {
        // Skipped when already paused, so a second pause cannot overwrite the saved value. For
        // example, with the end at 600000 ms and a pause 240000 ms in, 360000 ms is kept.
        if (!isPaused) stopTimerLeftMs = stopTimerEndAt - SystemClock.elapsedRealtime()
        countDownTimer?.cancel()
        timerCountDownTimer?.cancel()
        uiManager.pauseBreathingAnimation()
        audioServiceManager.pauseMeditation()
        isPaused = true
        uiManager.isPaused = true
        uiManager.updatePlayButton()
    }
    
    fun resumePlayback() {
        startTimer()
        // The auto-stop timer continues with the time that was left before pausing.
        resumeTimerCountDown()
        uiManager.resumeBreathingAnimation()
        audioServiceManager.resumeMeditation()
        isPaused = false
        uiManager.isPaused = false
        uiManager.updatePlayButton()
    }
    
    fun stopPlayback() {
        cleanupTimers()
        uiManager.cancelBreathingAnimation()
        audioServiceManager.stopMeditation()
        resetToInitialState()
    }
    
    fun completePlayback() {
        cleanupTimers()
        uiManager.cancelBreathingAnimation()
        audioServiceManager.stopMeditation()
        // When looping is still on, state is not reset, so isPlaying stays true even though the
        // timers have been cancelled.
        if (!isLooping) {
            resetToInitialState()
        }
    }
    
    /**
     * Maps a 0–100 position to time: progress 50 of a 600000 ms duration gives 300000 ms played
     * and 300000 ms left. With a 900000 ms audio file, the audio then seeks to 450000.
     */
    fun onSeekBarChanged(progress: Int) {
        // 计算新的已播时长
        val newPlayedMs = (progress / 100.0 * uiManager.totalDuration).toLong()
            .coerceIn(0, uiManager.totalDuration)
        
        // 更新剩余时长
        uiManager.remainingTime = uiManager.totalDuration - newPlayedMs
        uiManager.updateTimeDisplay()
        
        // 同步音频
        if (audioServiceManager.isPrepared()) {
            val mediaDuration = audioServiceManager.getDuration()
            if (mediaDuration > 0) {
                // 按比例计算对应音频时间
                val audioPos = (newPlayedMs.toFloat() / uiManager.totalDuration * mediaDuration).toInt()
                audioServiceManager.seekTo(audioPos)
            } else {
                // When the media length is unknown, the played time itself is used as the audio
                // position.
                audioServiceManager.seekTo((newPlayedMs % uiManager.totalDuration).toInt())
            }
        }
        
        // 重置倒计时以适配新的剩余时间
        countDownTimer?.cancel()
        if (isPlaying) startTimer()
        
        // 若当前处于播放中则继续
        if (isPlaying) {
            resumePlayback()
        }
    }
    
    private fun startBreathingAnimation() {
        uiManager.startBreathingAnimation()
    }
    
    private fun cleanupTimers() {
        countDownTimer?.cancel()
        timerCountDownTimer?.cancel()
    }
    
    private fun resetToInitialState() {
        uiManager.remainingTime = uiManager.totalDuration
        isPlaying = false
        isPaused = false
        isUserSeeking = false
        
        uiManager.isPlaying = false
        uiManager.isPaused = false
        uiManager.updateTimeDisplay()
        uiManager.updateProgress(0)
        uiManager.updatePlayButton()
        uiManager.resetBreathingCircle()
    }
    
    fun cleanup() {
        cleanupTimers()
        uiManager.cleanup()
    }
    
    /**
     * 启动一个计时器，当指定时长结束时自动停止播放
     */
    private class StopOnFinishTimer(
        millisInFuture: Long,
        private val controller: PlaybackController
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // 计时器每秒更新一次，但实际播放控制由主计时器处理
        }
        
        /**
         * Calls stopPlayback even when looping is on, so the auto-stop limit ends a looping
         * session too.
         */
        override fun onFinish() {
            // 达到时长到达上限时，停止播放
            controller.stopPlayback()
        }
    }
    
    /**
     * 辅助方法
     */
    fun startUITimer() {
        // Starts both timers without changing the play flags or the breathing animation.
        startTimer()
        startTimerCountDown()
    }
    
    fun startUITimerCountDown() {
        startTimerCountDown()
    }
}
