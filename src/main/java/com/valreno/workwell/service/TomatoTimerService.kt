/*
 * Runs a focus/rest countdown as a foreground service driven by intents whose actions are listed
 * in the companion object. onStartCommand sends each action to startTimer, pauseTimer,
 * resumeTimer, stopTimer, queryTimerState or updateState. Each of these rewrites timerState with
 * copy, publishes StateChangeEvent and sometimes TimerUpdateEvent on SubjectPipeline.subject, and
 * posts or removes tickRunnable on the base class handler. buildNotification turns timerState,
 * currentPhase and the cycle counts into the notification text. startTimer copies the loose fields
 * such as currentPhase and completedCount into timerState, so published state only reflects them
 * after that copy.
 */
package com.valreno.workwell.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.export.SubjectPipeline
import app.timer.TimerRunnable
import app.timer2.TomatoClockManager
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.StateChangeEvent
import com.valreno.workwell.data.model.TimerUpdateEvent
import com.valreno.workwell.data.model.TomatoClockState
import com.valreno.workwell.ui.activity.tomato.TomatoClockActivity
import com.valreno.workwell.ui.viewmodel.TomatoPhase
import com.valreno.workwell.utils.ToastUtils

/**
 * 番茄闹钟专用后台服务
 */
class TomatoTimerService : BaseTimerService() {
    
    /**
     * Replaced on every ACTION_START by the "task_id" extra, which defaults to 0 there. It is
     * attached to every TimerUpdateEvent and to the notification's tap intent.
     */
    internal var taskId: Long = DEFAULT_ID.toLong()  // 存储taskId
    /**
     * Finished cycles shown as "completed / total" in the notification. It counts as finished only
     * when it equals totalCount, and stopTimer resets it to 0.
     */
    internal var completedCount: Int = 0
    /**
     * Filled in onCreate. It stays null only when the VibratorManager lookup returns null on API
     * 31+, and this class never reads it.
     */
    internal var vibrator : Vibrator? = null
    
    // 通知ID
    private val notificationId: Int = 1002
    
    // 通知Channel配置
    private val channelId: String = "tomato_timer_channel"
    /**
     * Channel name and description resources, handed to the base class through the overrides
     * below.
     */
    private val channelNameRes: Int = com.valreno.workwell.R.string.tomato_timer_channel_name
    private val channelDescRes: Int = com.valreno.workwell.R.string.tomato_timer_channel_desc
    
    // 日志标签
    private val logTag: String = "TomatoTimerService"
    
    // 番茄闹钟状态
    internal var timerState: TomatoClockState = TomatoClockState.default()

    // 当前阶段
    internal var currentPhase: TomatoPhase = TomatoPhase.IDLE

    // 提醒方式
    internal var reminderType: ReminderType = ReminderType.SOUND

    // 番茄闹钟设置
    internal var focusDuration: Int = 25
    /**
     * These settings are only stored by ACTION_START and are not read elsewhere in this class.
     * Their defaults match the ones onStartCommand uses when an extra is missing.
     */
    internal var shortRestDuration: Int = 5
    internal var longRestDuration: Int = 15
    internal var longRestInterval: Int = 4
    internal var autoNextStage: Boolean = true
    internal var totalCount: Int = 4
    
    /**
     * The base class reads these to build the channel and foreground notification, which use id
     * 1002 and channel "tomato_timer_channel".
     */
    override fun getNotificationId() = notificationId
    override fun getChannelId() = channelId
    override fun getChannelNameRes() = channelNameRes
    override fun getChannelDescriptionRes() = channelDescRes
    override fun getServiceName() = logTag
    
    /**
     * Rebuilt from the current fields on each call, so callers must update timerState,
     * currentPhase and completedCount before calling updateNotification.
     */
    override fun buildNotification(): Notification {
        // 创建通知点击后打开应用的Intent
        val tomatoClockIntent = Intent(this, TomatoClockActivity::class.java).apply {
            // Carries the current taskId under the key "taskId".
            putExtra("taskId", taskId)
            // 设置 FLAG_ACTIVITY_NEW_TASK 和 FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_ACTIVITY_CLEAR_TOP: 如果 Activity 已经在栈中，清除它之上的所有 Activity
            flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every rebuild replace the extras of the
        // same PendingIntent, so a tap always carries the latest taskId. FLAG_IMMUTABLE is
        // required when targeting Android 12+.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, tomatoClockIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 计算当前状态
        val remainingTime = timerState.remainingTime

        // 判断番茄时钟是否已完成：时间到0且completedCount==totalCount
        val isFinished = remainingTime <= 0 && timerState.totalDuration > 0 && completedCount == totalCount

        System.out.println("corvin3: state.remainingTime:${timerState.remainingTime},completedCount:$completedCount, totalCount:$totalCount")
        val title: String
        val contentText: String
        // All three conditions must hold. For example, remainingTime 0, totalDuration 1,500,000
        // and 4 of 4 cycles counts as finished. After stopTimer, totalDuration is 0, so the branch
        // is skipped and the notification shows 00:00 with the title chosen from the IDLE phase.
        if (isFinished) {
            // 完成时显示完成提示
            title = getString(com.valreno.workwell.R.string.timer_finished_title)
            contentText = getString(com.valreno.workwell.R.string.timer_finished_message)
        } else {
            // 运行中或暂停时显示时间和完成次数（格式：已完成 / 设定总次数）
            val minutes = (remainingTime / 1000).toInt() / 60
            val seconds = (remainingTime / 1000).toInt() % 60
            val timeText = String.format("%02d:%02d", minutes, seconds)
            // The PAUSED title comes from currentPhase, which pauseTimer sets. IDLE and any other
            // phase fall through to the "ready" text.
            title = when (currentPhase) {
                TomatoPhase.FOCUSING -> getString(com.valreno.workwell.R.string.tomato_focusing)
                TomatoPhase.SHORT_REST -> getString(com.valreno.workwell.R.string.tomato_short_rest)
                TomatoPhase.LONG_REST -> getString(com.valreno.workwell.R.string.tomato_long_rest)
                TomatoPhase.PAUSED -> getString(com.valreno.workwell.R.string.tomato_paused)
                TomatoPhase.COMPLETED -> getString(com.valreno.workwell.R.string.tomato_completed)
                else -> getString(com.valreno.workwell.R.string.tomato_ready)
            }
            // 添加完成次数显示（格式：已完成 / 设定总次数）
            val completionDisplay = if (totalCount > 0) {
                // The progress string is formatted with completedCount and totalCount. If
                // totalCount is 0 or negative it is left out, and the content text is just the
                // time.
                getString(com.valreno.workwell.R.string.tomato_progress_format, completedCount, totalCount)
            } else {
                ""
            }

            // 拼接时间和完成次数（不包含阶段文本）
            contentText = buildString {
                append(timeText)
                if (completionDisplay.isNotEmpty()) {
                    append("  |  ")
                    append(completionDisplay)
                }
            }
        }
        
        // High priority and the alarm category apply only when finished; while running it stays
        // quiet at low priority. Because it is not ongoing, the user can swipe it away, which
        // fires the intent from createDeletePendingIntent.
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(contentText)
            .setSmallIcon(com.valreno.workwell.R.drawable.ic_launcher)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(createDeletePendingIntent()) // 添加删除PendingIntent
            .setOngoing(false) // 默认不固定，让用户可以清除通知
            .setPriority(if (isFinished) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_LOW)
            .setCategory(if (isFinished) NotificationCompat.CATEGORY_ALARM else NotificationCompat.CATEGORY_PROGRESS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false) // 点击通知不自动取消
            .build()
    }
    
    /**
     * The TomatoClockManager singleton is stopped first, then stopTimer resets state, publishes
     * the stop events and leaves the foreground. The toast is shown last.
     */
    override fun cleanupOnNotificationDeleted() {
        // 清理番茄闹钟相关资源
        val manager = TomatoClockManager.getInstance(this)
        manager.stop()
        NotificationManagerCompat.from(applicationContext)
        stopTimer()
        ToastUtils.show(getString(com.valreno.workwell.R.string.tomato_stopped_message))
    }

    /**
     * 播放完成提示音
     */
    internal fun playCompletionSound() {
        // MediaPlayer.create returns null when the sound cannot be prepared, so both calls are
        // null-safe. The listener releases the player once playback ends.
        try {
            val player = MediaPlayer.create(this, com.valreno.workwell.R.raw.tomato_clock1)
            player?.start()
            player?.setOnCompletionListener { player.release() }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so a missing sound never interrupts the timer
            // flow.
            Log.e(logTag, "Error playing completion sound", e)
        }
    }
    
    override fun onCreate() {
        super.onCreate()
        // API 31+ obtains the default vibrator through VibratorManager; older versions cast the
        // deprecated VIBRATOR_SERVICE result.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(VibratorManager::class.java)
            vibratorManager?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action matches no branch and does nothing.
        when (intent?.action) {
            ACTION_START -> {
                val duration = intent.getLongExtra(EXTRA_DURATION, 0L)
                // Falls back to the full duration, so a fresh start counts down the whole period,
                // while a restart can pass a partial remainder.
                val remainingTime = intent.getLongExtra(EXTRA_REMAINING_TIME, duration)
                val taskId = intent.getLongExtra("task_id", 0L)
                val phaseValue = intent.getIntExtra("phase", 0)
                // A missing or wrongly typed extra yields null, which becomes SOUND below.
                val reminderTypeValue = intent.getSerializableExtra("reminder_type") as? ReminderType
                intent.getStringExtra("progress_text")

                // 接收番茄闹钟设置
                val focusDur = intent.getIntExtra("focus_duration", 25)
                val shortRestDur = intent.getIntExtra("short_rest_duration", 5)
                val longRestDur = intent.getIntExtra("long_rest_duration", 15)
                val longRestInt = intent.getIntExtra("long_rest_interval", 4)
                val autoNext = intent.getBooleanExtra("auto_next_stage", true)
                val totalCnt = intent.getIntExtra("total_count", 4)
                val completedCnt = intent.getIntExtra("completed_count", 0)

                this.taskId = taskId
                // The phase is sent as an enum ordinal, so the sender must use the same
                // TomatoPhase order. An out-of-range value such as 99 becomes IDLE.
                this.currentPhase = TomatoPhase.values().getOrElse(phaseValue) { TomatoPhase.IDLE }
                this.reminderType = reminderTypeValue ?: ReminderType.SOUND
                this.focusDuration = focusDur
                this.shortRestDuration = shortRestDur
                this.longRestDuration = longRestDur
                this.longRestInterval = longRestInt
                this.autoNextStage = autoNext
                this.totalCount = totalCnt
                this.completedCount = completedCnt
                Log.d(
                    logTag,
                    "ACTION_START: taskId=$taskId, phase=$currentPhase, focusDuration=$focusDur, shortRest=$shortRestDur, longRest=$longRestDur, longRestInterval=$longRestInt, autoNextStage=$autoNext, totalCount=$totalCnt, completedCount=$completedCnt"
                )

                // Runs after the fields above are set, because startTimer copies them into
                // timerState.
                startTimer(duration, remainingTime)
            }
            ACTION_STOP -> {
                stopTimer()
            }
            ACTION_PAUSE -> {
                pauseTimer()
            }
            ACTION_RESUME -> {
                resumeTimer()
            }
            ACTION_QUERY_STATE -> {
                queryTimerState()
            }
            ACTION_UPDATE_STATE -> {
                updateState(intent)
            }
        }
        // START_STICKY lets the system recreate the service after it is killed. The restart
        // delivers a null intent, so state stays at its defaults until the next ACTION_START.
        return START_STICKY
    }
    
    /**
     * Removing pending ticks first means a repeated ACTION_START does not leave two tick chains
     * running. Two chains would count down twice as fast.
     */
    internal fun startTimer(duration: Long, remainingTime: Long) {
        // ✅ 清除之前的定时任务
        handler.removeCallbacks(tickRunnable)

        // ✅ 初始化状态
        timerState = timerState.copy(
            taskId = taskId,
            currentPhase = currentPhase,
            pausedPhase = null,
            remainingTime = remainingTime,
            totalDuration = duration,
            isRunning = true,
            completedCount = completedCount,
        )

        System.out.println("corvin3:startTimer: duration=${duration}ms, remainingTime=${remainingTime}ms")

        // Foreground mode is entered before any events are published.
        startForegroundService()

        // ✅ 计算进度并发送更新
        val progress = if (duration > 0) {
            ((duration - remainingTime).toFloat() / duration * 100).toInt()
        } else 0

        // Progress uses elapsed over total time: duration 1,500,000 and remaining 1,200,000 give
        // 300,000 / 1,500,000 × 100 = 20. A duration of 0 gives 0, which avoids dividing by zero.
        SubjectPipeline.subject.onNext(TimerUpdateEvent(
            remainingTime = remainingTime,
            totalDuration = duration,
            progress = progress,
            taskId = taskId,
            isRunning = true,
            phase = currentPhase
        ))

        SubjectPipeline.subject.onNext(StateChangeEvent(
            state = timerState
        ))

        // ✅ 启动定时更新任务
        handler.post(tickRunnable)
    }

    /**
     * 定时器Runnable: app.timer.TimerRunnable takes 1000 ms off the remaining time each second and,
     * at zero, reminds the user, sends PhaseCompleteEvent and starts the next phase.
     */
    internal val tickRunnable: Runnable = TimerRunnable(4, this)
    
    /**
     * Does nothing when not running. This keeps a second pause from overwriting pausedPhase with
     * PAUSED and losing the phase to return to.
     */
    private fun pauseTimer() {
        if (!timerState.isRunning) {
            return
        }

        handler.removeCallbacks(tickRunnable)

        // The phase before pausing is saved in pausedPhase for resumeTimer. remainingTime is left
        // as is, since the tick is no longer posted.
        val originalPhase = timerState.currentPhase
        currentPhase = TomatoPhase.PAUSED

        timerState = timerState.copy(
            currentPhase = TomatoPhase.PAUSED,
            isRunning = false,
            pausedPhase = originalPhase
        )

        SubjectPipeline.subject.onNext(StateChangeEvent(
            state = timerState
        ))

        System.out.println("corvin3:pauseTimer: remainingTime=${timerState.remainingTime}")
        updateNotification()
    }

    /**
     * Resumes only a real pause: not running, time left, and a saved pausedPhase. Resume after
     * stopTimer or after an expired countdown is ignored.
     */
    private fun resumeTimer() {
        // ✅ 检查是否可以恢复
        val pausedPhase = timerState.pausedPhase
        if (timerState.isRunning || timerState.remainingTime <= 0 || pausedPhase == null) {
            return
        }

        // ✅ 恢复运行状态
        currentPhase = pausedPhase

        // Restores the saved phase and clears pausedPhase, so a second resume hits the guard
        // above.
        timerState = timerState.copy(
            currentPhase = pausedPhase,
            pausedPhase = null,
            isRunning = true
        )

        SubjectPipeline.subject.onNext(StateChangeEvent(
            state = timerState
        ))

        // ✅ 重新启动定时任务
        handler.post(tickRunnable)

        System.out.println("corvin3:resumeTimer: remainingTime=${timerState.remainingTime}")
        updateNotification()
    }

    /**
     * Resets the phase, counts and durations but keeps taskId, so the stop event still names the
     * task.
     */
    private fun stopTimer() {
        // ✅ 移除定时任务
        handler.removeCallbacks(tickRunnable)

        // ✅ 重置状态
        currentPhase = TomatoPhase.IDLE
        completedCount = 0

        timerState = timerState.copy(
            currentPhase = currentPhase,
            pausedPhase = null,
            remainingTime = 0L,
            totalDuration = 0L,
            isRunning = false,
            completedCount = 0,
        )

        SubjectPipeline.subject.onNext(StateChangeEvent(
            state = timerState
        ))

        // ✅ 发送停止事件
        SubjectPipeline.subject.onNext(TimerUpdateEvent(
            remainingTime = 0L,
            totalDuration = 0L,
            progress = 0,
            taskId = taskId,
            isRunning = false,
            phase = currentPhase
        ))

        System.out.println("corvin3:stopTimer....")

        // The notification is redrawn from the reset state before stopForegroundService is called.
        updateNotification()
        stopForegroundService()
    }

    /**
     * 查询当前计时器状态并发送状态更新事件
     */
    private fun queryTimerState() {
        Log.d(logTag, "Query state requested: isRunning=${timerState.isRunning}, remainingTime=${timerState.remainingTime}ms")

        // 计算当前进度
        val remaining = timerState.remainingTime
        val progress = if (timerState.totalDuration > 0){
            ((timerState.totalDuration - remaining).toFloat() / timerState.totalDuration * 100).toInt()
        } else 0

        // 发送当前状态更新事件
        SubjectPipeline.subject.onNext(TimerUpdateEvent(
            remainingTime = timerState.remainingTime,
            totalDuration = timerState.totalDuration,
            progress = progress,
            taskId = taskId,
            isRunning = timerState.isRunning,
            phase = currentPhase
        ))

        // 发送状态变更事件
        SubjectPipeline.subject.onNext(StateChangeEvent(
            state = timerState
        ))

        // 如果计时器正在运行，确保启动定时更新任务
        if (timerState.isRunning && timerState.remainingTime > 0) {
            // Removing before posting leaves exactly one pending tick, even if the timer was
            // already ticking.
            handler.removeCallbacks(tickRunnable)
            handler.post(tickRunnable)
            System.out.println("corvin3: Restarted update runnable after query")
        }
    }

    /**
     * 更新状态
     */
    private fun updateState(intent: Intent) {
        // 更新状态（从Intent中获取或使用当前状态）
        val newState = intent.getSerializableExtra(EXTRA_STATE) as? TomatoClockState
        // A missing or wrongly typed state extra is ignored. Otherwise timerState is replaced
        // wholesale, while the currentPhase and completedCount fields that buildNotification reads
        // stay as they were.
        if (newState != null) {
            timerState = newState

            // 如果计时器正在运行，确保定时任务已启动
            if (timerState.isRunning && timerState.remainingTime > 0) {
                // Same single-tick reposting as in queryTimerState, done only for a running state
                // with time left.
                handler.removeCallbacks(tickRunnable)
                handler.post(tickRunnable)
            }

            System.out.println("corvin3: updateState: remainingTime=${timerState.remainingTime}, isRunning=${timerState.isRunning}")
            updateNotification()
        }
    }
    /**
     * Binding is not supported; the service is controlled only through started intents.
     */
    override fun onBind(intent: Intent?): android.os.IBinder? = null
    
    companion object {
        /**
         * An Int that taskId converts to Long as its initial value.
         */
        const val DEFAULT_ID = 0

        /**
         * Intent actions matched in onStartCommand. Senders must use these exact strings.
         */
        const val ACTION_START = "com.valreno.workwell.START_TOMATO_TIMER"
        const val ACTION_STOP = "com.valreno.workwell.STOP_TOMATO_TIMER"
        const val ACTION_PAUSE = "com.valreno.workwell.PAUSE_TOMATO_TIMER"
        const val ACTION_RESUME = "com.valreno.workwell.RESUME_TOMATO_TIMER"
        const val ACTION_UPDATE_STATE = "com.valreno.workwell.UPDATE_TOMATO_STATE"
        const val ACTION_QUERY_STATE = "com.valreno.workwell.QUERY_TOMATO_STATE"

        /**
         * Extra keys used with ACTION_START and ACTION_UPDATE_STATE. The other settings extras are
         * read by literal keys in onStartCommand.
         */
        const val EXTRA_DURATION = "duration"
        const val EXTRA_REMAINING_TIME = "remaining_time"
        const val EXTRA_STATE = "state"
    }
}
