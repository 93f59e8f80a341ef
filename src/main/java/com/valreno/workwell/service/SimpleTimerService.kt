package com.valreno.workwell.service

import android.app.Notification
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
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

/**
 * 简单倒计时服务
 *
 * Holds the countdown that app.timer.TimerRunnable (type 2) ticks: the state, the
 * SystemClock.elapsedRealtime() the countdown started at, and the completion sound and vibration.
 * The commands that start, pause and reset it belong to the simple timer screen.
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
            player?.setOnCompletionListener { player.release() }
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

    override fun onBind(intent: Intent?): IBinder? = null
}
