package com.valreno.workwell.service

import android.app.Notification
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.os.IBinder
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.export.SubjectPipeline
import app.timer.TimerRunnable
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SimpleTimerStateChangeEvent
import com.valreno.workwell.data.model.TimerState
import com.valreno.workwell.data.model.getLocalizedStatusDescription
import com.valreno.workwell.ui.activity.SimpleTimerCompletionListener

/**
 * 简单倒计时服务
 *
 * Holds the countdown that app.timer.TimerRunnable (type 2) ticks: the state, the
 * SystemClock.elapsedRealtime() the countdown started at, and the completion sound and vibration.
 * SimpleTimerActivity drives it with the START / PAUSE / RESUME / RESET / QUERY actions below; every
 * change goes out as a SimpleTimerStateChangeEvent.
 */
class SimpleTimerService : BaseTimerService() {

    internal var timerState: TimerState = TimerState.createDefault()

    /**
     * elapsedRealtime at the start of the countdown; 0 while none runs.
     */
    internal var startElapsedTime = 0L

    internal var vibrator: Vibrator? = null

    internal val tickRunnable: Runnable = TimerRunnable(2, this)

    override fun getNotificationId() = 1004
    override fun getChannelId() = "simple_timer_channel"
    override fun getChannelNameRes() = R.string.simple_timer_channel_name
    override fun getChannelDescriptionRes() = R.string.simple_timer_channel_desc
    override fun getServiceName() = "SimpleTimerService"

    /**
     * The status (running, paused, completed) as title and the remaining time as mm:ss.
     */
    override fun buildNotification(): Notification {
        val totalSeconds = (timerState.remainingTimeMillis / 1000).toInt()
        val timeText = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        return NotificationCompat.Builder(this, getChannelId())
            .setContentTitle(timerState.getLocalizedStatusDescription(this))
            .setContentText(timeText)
            .setSmallIcon(R.drawable.ic_launcher)
            .setDeleteIntent(createDeletePendingIntent())
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Clearing the notification ends the countdown.
     */
    override fun cleanupOnNotificationDeleted() {
        handler.removeCallbacks(tickRunnable)
        startElapsedTime = 0L
        timerState = TimerState.createDefault()
        SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(timerState))
        stopForegroundService()
    }

    /**
     * 播放完成提示音
     */
    internal fun playCompletionSound() {
        try {
            val player = MediaPlayer.create(this, R.raw.tomato_clock1)
            player?.start()
            // SimpleTimerActivity.onPlaybackCompletion releases the player once the sound has played.
            player?.setOnCompletionListener(SimpleTimerCompletionListener())
        } catch (e: Exception) {
            Log.e(getServiceName(), "Error playing completion sound", e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val totalTime = intent.getLongExtra(EXTRA_TOTAL_TIME, 0L)
                handler.removeCallbacks(tickRunnable)
                // A fresh countdown of totalTime; the tick measures from now.
                startElapsedTime = SystemClock.elapsedRealtime()
                lastUpdateTime = startElapsedTime
                timerState = TimerState(
                    totalTimeMillis = totalTime,
                    remainingTimeMillis = totalTime,
                    isRunning = totalTime > 0,
                    isPaused = false,
                    reminderMode = intent.getIntExtra(EXTRA_REMINDER_MODE, 0),
                    selectedMinutes = intent.getIntExtra(EXTRA_SELECTED_MINUTES, 0),
                    selectedSeconds = intent.getIntExtra(EXTRA_SELECTED_SECONDS, 0)
                )
                startForegroundService()
                SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(timerState))
                handler.post(tickRunnable)
            }

            ACTION_PAUSE -> {
                if (timerState.isRunning) {
                    handler.removeCallbacks(tickRunnable)
                    val elapsed = SystemClock.elapsedRealtime() - startElapsedTime
                    timerState = timerState.copy(
                        remainingTimeMillis = (timerState.totalTimeMillis - elapsed).coerceAtLeast(0L),
                        isRunning = false,
                        isPaused = true
                    )
                    updateNotification()
                    SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(timerState))
                }
            }

            ACTION_RESUME -> {
                if (timerState.isPaused) {
                    // The tick counts from startElapsedTime, so the start is moved back by the time
                    // already run: what remains is the same as at the pause.
                    startElapsedTime = SystemClock.elapsedRealtime() -
                            (timerState.totalTimeMillis - timerState.remainingTimeMillis)
                    timerState = timerState.copy(isRunning = true, isPaused = false)
                    updateNotification()
                    SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(timerState))
                    handler.post(tickRunnable)
                }
            }

            ACTION_RESET -> {
                handler.removeCallbacks(tickRunnable)
                startElapsedTime = 0L
                timerState = TimerState.createDefault()
                SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(timerState))
                stopForegroundService()
            }

            ACTION_QUERY -> {
                SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(timerState))
                // Nothing running or paused: the query leaves no notification behind.
                if (!timerState.isActive()) {
                    stopForegroundService()
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_START = "com.valreno.workwell.START_SIMPLE_TIMER"
        const val ACTION_PAUSE = "com.valreno.workwell.PAUSE_SIMPLE_TIMER"
        const val ACTION_RESUME = "com.valreno.workwell.RESUME_SIMPLE_TIMER"
        const val ACTION_RESET = "com.valreno.workwell.RESET_SIMPLE_TIMER"
        const val ACTION_QUERY = "com.valreno.workwell.QUERY_SIMPLE_TIMER_STATE"
        const val EXTRA_TOTAL_TIME = "total_time"
        const val EXTRA_REMINDER_MODE = "reminder_mode"
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
        const val EXTRA_SELECTED_SECONDS = "selected_seconds"
    }
}
