/*
 * Runs a count-up timer as a started service. Each intent action handled in onStartCommand changes
 * the shared fields state, startRealtime and accumulatedTime, then publishes
 * ForwardStateChangeEvent and/or ForwardTimerUpdateEvent on SubjectPipeline.subject for the UI.
 * While running, the elapsed total is accumulatedTime plus the monotonic
 * SystemClock.elapsedRealtime() gap since startRealtime. buildNotification turns the current state
 * into the notification text. Swiping the notification away sends a broadcast restricted to this
 * app's package, and the receiver registered in onCreate handles it by calling stopTimer, which
 * resets every field and stops the service.
 */
package com.valreno.workwell.service

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import app.export.SubjectPipeline
import app.timer.TimerRunnable
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ForwardStateChangeEvent
import com.valreno.workwell.data.model.ForwardTimerUpdateEvent
import com.valreno.workwell.data.model.TomatoForwardState
import com.valreno.workwell.ui.activity.tomato.TomatoForwardActivity
import com.valreno.workwell.utils.ToastUtils

/**
 * 番茄正计时服务
 * 负责在后台运行正计时，并更新通知栏显示，同时通过事件通知UI更新
 */
class TomatoForwardService : BaseTimerService() {
    
    /**
     * DEFAULT_VALUE is the zero used by every reset, by each missing start extra, and as the "not
     * set" marker that the query and update paths compare against.
     */
    companion object {
        // 默认值常量
        private const val DEFAULT_VALUE = 0
    }
    
    // ========== 抽象方法实现 ==========
    
    override fun getChannelId(): String = "tomato_forward_channel"
    
    override fun getChannelNameRes(): Int = R.string.forward_timer_notification_title
    
    override fun getChannelDescriptionRes(): Int = R.string.forward_timer_notification_title
    
    /**
     * The value 1003 is written out again as a literal in the delete intent and in the receiver's
     * check, so all three places must be changed together.
     */
    override fun getNotificationId(): Int = 1003
    
    override fun getServiceName(): String = "TomatoForwardService"
    
    override fun buildNotification(): Notification {
        // 点击通知打开正计时界面
        val intent = Intent(this, TomatoForwardActivity::class.java)
        intent.putExtra("taskId", state.taskId)
        // NEW_TASK is needed to start an activity from outside an activity context, and CLEAR_TOP
        // brings an existing TomatoForwardActivity to the front instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // With the same request code 0, FLAG_UPDATE_CURRENT makes each rebuilt notification
        // replace the extras of the existing PendingIntent, so the task id it carries stays
        // current.
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        val title: String
        val content: String
        // Any state that is neither running nor paused, such as the reset one left by stopTimer,
        // shows the finished text instead of a time.
        if (!state.isRunning && !state.isPaused) {
            title = getString(R.string.forward_timer_notification_title)
            content = getString(R.string.forward_timer_notification_finished)
        } else {
            // Example: 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and is shown as
            // "01:02:05". 125,000 ms has zero hours and is shown as "02:05".
            val totalSeconds = (state.elapsedTime / 1000).toInt()
            val hours = totalSeconds / 3600
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            val timeText = if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
            title = getString(R.string.forward_timer_notification_title)
            // A paused timer shows the same elapsed text with the paused suffix appended.
            content = if (state.isPaused) {
                getString(R.string.forward_timer_notification_elapse_time, timeText) +
                    getString(R.string.forward_timer_paused_suffix)
            } else {
                getString(R.string.forward_timer_notification_elapse_time, timeText)
            }
        }
        
        // 通知被划掉时发送广播
        val deleteIntent = Intent("com.valreno.workwell.NOTIFICATION_DELETED")
        // These extras let the receiver ignore deletions of other notifications that share the
        // same broadcast action.
        deleteIntent.putExtra("notification_id", 1003)
        deleteIntent.putExtra("service_name", "TomatoForwardService")
        // setPackage limits delivery of the broadcast to receivers in this app.
        deleteIntent.setPackage(packageName)
        // Request code 3003 keeps this broadcast PendingIntent separate from the content
        // PendingIntent, which uses code 0.
        val deletePendingIntent = PendingIntent.getBroadcast(
            this,
            3003,
            deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // The notification is marked ongoing only while the timer is running or paused.
        return NotificationCompat.Builder(this, "tomato_forward_channel")
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deletePendingIntent)
            .setOngoing(state.isRunning || state.isPaused)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            .build()
    }
    
    /**
     * Does the same stop-and-toast as the broadcast receiver below.
     */
    override fun cleanupOnNotificationDeleted() {
        stopTimer()
        ToastUtils.show(getString(R.string.forward_timer_stopped_message))
    }
    
    // ========== 服务特有的实现 ==========
    
    internal var startRealtime = DEFAULT_VALUE.toLong()  // 本段计时开始时的 SystemClock.elapsedRealtime()，用于计算经过的时间
    /**
     * While running, the total is this value plus (elapsedRealtime - startRealtime). While paused,
     * this value alone holds the full total.
     */
    internal var accumulatedTime = DEFAULT_VALUE.toLong()  // 本段计时开始前已累计的计时时长（毫秒）
    
    /**
     * Always replaced through copy() or a reset, never changed in place. The same object is what
     * gets sent in ForwardStateChangeEvent.
     */
    internal var state = TomatoForwardState.default()
    
    // 监听通知删除的广播接收器
    private val notificationDeleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.valreno.workwell.NOTIFICATION_DELETED") {
                val notificationId = intent.getIntExtra("notification_id", -1)
                val serviceName = intent.getStringExtra("service_name") ?: ""
                
                // The check requires both the id and the service name to match, so a deletion
                // broadcast for another timer service's notification does nothing here.
                if (notificationId == 1003 && serviceName == "TomatoForwardService") {
                    stopTimer()
                    ToastUtils.show(getString(R.string.forward_timer_stopped_message))
                }
            }
        }
    }
    
    /**
     * The start, query and update paths remove this runnable before posting it again, so repeated
     * commands do not queue a second copy.
     */
    private val updateRunnable = TimerRunnable(3, this)
    
    /**
     * 停止定时器
     */
    private fun stopTimer() {
        // Stops further ticks before the fields are zeroed.
        handler.removeCallbacks(updateRunnable)
        state = TomatoForwardState.default()
        startRealtime = DEFAULT_VALUE.toLong()
        accumulatedTime = DEFAULT_VALUE.toLong()
        
        // 发送状态更新事件
        SubjectPipeline.subject.onNext(ForwardStateChangeEvent(state))
        // Tells listeners that the timer shows zero elapsed time, for task id 0, and is not
        // running.
        SubjectPipeline.subject.onNext(ForwardTimerUpdateEvent(DEFAULT_VALUE.toLong(), DEFAULT_VALUE.toLong(), false))
        
        // Rebuilds the notification from the reset state before stopForeground(true) removes it
        // and stopSelf ends the service.
        updateNotification()
        stopForeground(true)
        stopSelf()
    }
    
    override fun onBind(intent: Intent?): IBinder? = null
    
    override fun onCreate() {
        super.onCreate()
        
        // 注册广播接收器监听通知删除事件
        val filter = IntentFilter("com.valreno.workwell.NOTIFICATION_DELETED")
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this service instance.
        registerReceiver(notificationDeleteReceiver, filter, Context.RECEIVER_EXPORTED)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        
        // 取消广播接收器
        try {
            // unregisterReceiver throws if the receiver is not registered, and that exception is
            // swallowed here.
            unregisterReceiver(notificationDeleteReceiver)
        } catch (e: Exception) {
            // 接收器可能未注册，忽略错误
        }
    }
    
    /**
     * Every action, and a null intent, falls through to START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.valreno.workwell.START_TOMATO_FORWARD" -> {
                // Any missing extra reads as 0, and 0 means "not given" in the branch choice
                // below.
                val taskId = intent.getLongExtra("task_id", DEFAULT_VALUE.toLong())
                val elapsedTime = intent.getLongExtra("elapsed_time", DEFAULT_VALUE.toLong()) // 外部传入的已累计时间（毫秒）
                val startTime = intent.getLongExtra("start_time", DEFAULT_VALUE.toLong()) // 计时开始时间（毫秒时间戳）
                val pausedTime = intent.getLongExtra("paused_time", DEFAULT_VALUE.toLong()) // 已累计的计时时长（毫秒）
                
                Log.d("TomatoForwardService", "ACTION_START: taskId=$taskId, elapsedTime=$elapsedTime, startTime=$startTime, pausedTime=$pausedTime")
                // Pending ticks are cleared before any branch runs. The duplicate check below
                // posts them again.
                handler.removeCallbacks(updateRunnable)
                
                // 防止重复启动：如果已经在运行且任务ID相同，忽略（避免状态重置）
                if (state.isRunning && state.taskId == taskId) {
                    Log.d("TomatoForwardService", "Timer already running for taskId=$taskId")
                    handler.post(updateRunnable)
                    return START_STICKY
                }
                
                // 如果传入了 startTime 和 pausedTime，则以 pausedTime 作为已累计时间
                // 否则使用 elapsedTime
                if (startTime > DEFAULT_VALUE.toLong() && pausedTime > DEFAULT_VALUE.toLong()) {
                    // start_time is only checked for being positive, and its value is otherwise
                    // unused. Example: start_time=5000, paused_time=40000, elapsed_time=90000
                    // gives accumulatedTime=40000. elapsed_time is used only when start_time or
                    // paused_time is 0.
                    startRealtime = SystemClock.elapsedRealtime()
                    accumulatedTime = pausedTime
                } else if (elapsedTime > DEFAULT_VALUE.toLong()) {
                    startRealtime = SystemClock.elapsedRealtime()  // 重置开始时间
                    accumulatedTime = elapsedTime
                } else {
                    // 首次启动，重置所有
                    startRealtime = SystemClock.elapsedRealtime()
                    // With no positive extras, a fresh count starts from zero.
                    accumulatedTime = DEFAULT_VALUE.toLong()
                }
                
                // 更新状态：isRunning = true
                state = state.copy(
                    taskId = taskId,
                    elapsedTime = accumulatedTime,
                    startTime = System.currentTimeMillis(),
                    pausedTime = accumulatedTime,
                    isRunning = true,
                    isPaused = false
                )
                
                // The state just stored has startTime as this segment's wall-clock start and
                // pausedTime as the total before it. The UPDATE action rebuilds startRealtime and
                // accumulatedTime from exactly these two fields.
                Log.d("TomatoForwardService", "startTimer: taskId=$taskId, elapsedTime=${accumulatedTime}ms")
                startForegroundService()
                
                // 发送状态更新事件
                SubjectPipeline.subject.onNext(ForwardTimerUpdateEvent(accumulatedTime, state.taskId, state.isRunning))
                SubjectPipeline.subject.onNext(ForwardStateChangeEvent(state))
                
                // The elapsed time and running flag are published before the state event.
                handler.post(updateRunnable)
            }
            "com.valreno.workwell.PAUSE_TOMATO_FORWARD" -> {
                // Pausing applies only while running. A pause command in any other state is
                // ignored.
                if (state.isRunning) {
                    handler.removeCallbacks(updateRunnable)
                    // 计算当前的 elapsedTime 并保存到 accumulatedTime
                    val currentElapsed = SystemClock.elapsedRealtime() - startRealtime
                    // Example: accumulatedTime 30,000 ms plus a 12,000 ms segment gives 42,000 ms,
                    // which is stored as both elapsedTime and pausedTime.
                    accumulatedTime += currentElapsed
                    
                    // 更新状态：isPaused = true
                    state = state.copy(
                        elapsedTime = accumulatedTime,
                        pausedTime = accumulatedTime,
                        isRunning = false,
                        isPaused = true
                    )
                    
                    // 发送状态更新事件
                    SubjectPipeline.subject.onNext(ForwardStateChangeEvent(state))
                    
                    // Ticks are already removed, so the paused notification text stays fixed until
                    // the timer resumes.
                    updateNotification()
                }
            }
            "com.valreno.workwell.RESUME_TOMATO_FORWARD" -> {
                // 恢复计时
                if (state.isPaused) {
                    // 重新记录本段计时的开始时间
                    startRealtime = SystemClock.elapsedRealtime()
                    
                    // 更新状态：isPaused = false, isRunning = true
                    state = state.copy(
                        startTime = System.currentTimeMillis(),
                        isPaused = false,
                        isRunning = true
                    )
                    
                    // 发送状态更新事件
                    SubjectPipeline.subject.onNext(ForwardStateChangeEvent(state))
                    
                    // accumulatedTime still holds the total saved at pause, so the new segment
                    // adds onto it.
                    handler.post(updateRunnable)
                    updateNotification()
                } else if (!state.isRunning && state.elapsedTime > DEFAULT_VALUE.toLong()) {
                    // 未在运行但已有计时时长：恢复计时
                    startRealtime = SystemClock.elapsedRealtime()
                    
                    // 更新状态
                    state = state.copy(
                        startTime = System.currentTimeMillis(),
                        isRunning = true,
                        isPaused = false
                    )
                    
                    // 发送状态更新事件
                    SubjectPipeline.subject.onNext(ForwardStateChangeEvent(state))
                    
                    // Covers a state that is neither paused nor running but has elapsed time.
                    // Counting resumes from the current accumulatedTime.
                    handler.post(updateRunnable)
                    updateNotification()
                }
            }
            "com.valreno.workwell.STOP_TOMATO_FORWARD" -> {
                // Stop needs no state check. stopTimer resets the fields and ends the service in
                // any state.
                stopTimer()
            }
            "com.valreno.workwell.QUERY_TOMATO_FORWARD_STATE" -> {
                // 查询当前状态，并发送当前 elapsedTime 和状态
                Log.d("TomatoForwardService", "Query state requested: isRunning=${state.isRunning}, elapsedTime=${state.elapsedTime}ms")
                
                // 如果正在运行，实时计算当前 elapsedTime；否则使用保存的 elapsedTime
                val currentElapsedTime = if (state.isRunning && startRealtime > DEFAULT_VALUE.toLong()) {
                    val currentRealtime = SystemClock.elapsedRealtime()
                    // Example: accumulatedTime 60,000 ms with a segment started 15,000 ms ago
                    // reports 75,000 ms, without changing any field.
                    accumulatedTime + (currentRealtime - startRealtime)
                } else {
                    // When paused, stopped, or with startRealtime unset, the saved elapsedTime is
                    // reported as it is.
                    state.elapsedTime
                }
                
                // 发送计时更新事件
                SubjectPipeline.subject.onNext(ForwardTimerUpdateEvent(currentElapsedTime, state.taskId, state.isRunning))
                
                // 发送状态事件
                SubjectPipeline.subject.onNext(ForwardStateChangeEvent(state))
                
                // 如果正在运行，重新启动定时器
                if (state.isRunning && startRealtime > DEFAULT_VALUE.toLong()) {
                    // 移除旧的 Runnable，然后重新启动
                    handler.removeCallbacks(updateRunnable)
                    // Restarts the tick chain in case it was not running when the query arrived.
                    handler.post(updateRunnable)
                    Log.d("TomatoForwardService", "Restarted update runnable after query")
                }
            }
            "com.valreno.workwell.UPDATE_TOMATO_FORWARD_STATE" -> {
                // 从 UI 层同步状态（接收序列化的状态对象）
                @Suppress("DEPRECATION")
                val stateFromIntent = intent.getSerializableExtra("state") as? TomatoForwardState
                // A missing extra, or one of another type, makes the as? cast give null, and the
                // whole action is skipped.
                if (stateFromIntent != null) {
                    state = stateFromIntent
                    // 如果 isRunning = true，需要根据 startTime 重新初始化 startRealtime
                    if (state.isRunning && state.startTime > DEFAULT_VALUE.toLong()) {
                        // 根据 startTime 计算 startRealtime
                        val currentTime = System.currentTimeMillis()
                        val timeSinceStart = currentTime - state.startTime
                        // Converts the wall-clock startTime into the monotonic timeline. Example:
                        // startTime 10,000 ms ago and pausedTime 40,000 ms give startRealtime =
                        // now - 10,000, so a later query reports 50,000 ms.
                        startRealtime = SystemClock.elapsedRealtime() - timeSinceStart
                        accumulatedTime = state.pausedTime
                        
                        // 重新开始定时器
                        handler.removeCallbacks(updateRunnable)
                        handler.post(updateRunnable)
                    }
                    // The notification is rebuilt even when the new state is not running, and in
                    // that case the timing fields keep their previous values.
                    updateNotification()
                }
            }
        }
        // START_STICKY is returned for every action.
        return START_STICKY
    }
}
