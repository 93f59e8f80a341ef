/*
 * Keeps one process-wide tomato timer state and controls TomatoTimerService by sending it intents
 * for stop, pause and query. stop, pause and reset change the local TomatoClockState right away,
 * without waiting for a reply from the service. Callers read copies through getState. task and
 * completedTomatoes only feed the progress text. notifyStateChanged only writes log lines.
 */
package app.timer2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import com.valreno.workwell.R
import com.valreno.workwell.data.model.TomatoClockState
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.service.TomatoTimerService
import com.valreno.workwell.ui.viewmodel.TomatoPhase

/**
 * 番茄钟状态管理器（单例）
 * 管理番茄钟的状态，并通过 Service 控制计时
 */
class TomatoClockManager(val context: Context) {
    
    /**
     * Never mutated in place; each change replaces it with a copy, so snapshots from getState stay
     * unchanged.
     */
    internal var state = TomatoClockState.default()
    
    /**
     * VibratorManager exists from API 31; older versions use the deprecated vibrator service.
     */
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    
    private val mainHandler = Handler(Looper.getMainLooper())
    
    var task: TomatoTask? = null
    
    var completedTomatoes: Int = 0
    
    companion object {
        @Volatile
        private var instance: TomatoClockManager? = null
        
        /**
         * Double-checked locking under the companion lock. It stores the application context so no
         * Activity is held, and the context passed on later calls is ignored.
         */
        fun getInstance(context: Context): TomatoClockManager {
            return instance ?: synchronized(this) {
                instance ?: TomatoClockManager(context.applicationContext).also { instance = it }
            }
        }
    }
    
    /**
     * 获取当前状态
     */
    fun getState(): TomatoClockState = state.copy()
    
    /**
     * 获取进度文本
     */
    fun getProgressText(): String {
        return task?.let {
            // For example, with 2 completed and a task whose totalCount is 4, both numbers fill
            // the format string; with no task the result is an empty string.
            context.getString(R.string.tomato_progress_format, completedTomatoes, it.totalCount)
        } ?: ""
    }
    
    /**
     * 记录状态变化
     */
    fun notifyStateChanged() {
        // No listener is called here; the method only writes two debug log lines.
        Log.d(
            "TomatoClockManager",
            "notifyStateChanged: phase=${state.currentPhase}, remainingTime=${state.remainingTime}ms, isRunning=${state.isRunning}"
        )
        Log.d("TomatoClockManager", "Notification callback invoked in notifyStateChanged")
    }
    
    /**
     * 停止番茄钟
     */
    fun stop() {
        // 向Service发送STOP动作，停止Service运行
        val serviceIntent = Intent(context, TomatoTimerService::class.java).apply {
            action = "com.valreno.workwell.STOP_TOMATO_TIMER"
        }
        context.startService(serviceIntent)
        
        // 停止后重置状态为 IDLE，准备新的计时
        state = state.copy(state.taskId, TomatoPhase.IDLE, null, 0L, 0L, 0L, isRunning = false)
        
        // 只通知状态变化
        notifyStateChanged()
    }
    
    /**
     * 暂停
     */
    fun pause() {
        // When not running, pause sends no intent and leaves the state unchanged.
        if (state.isRunning) {
            // 向Service发送PAUSE动作，暂停Service的倒计时
            val serviceIntent = Intent(context, TomatoTimerService::class.java).apply {
                action = "com.valreno.workwell.PAUSE_TOMATO_TIMER"
            }
            context.startService(serviceIntent)
            
            // 切换为暂停阶段，并记下暂停前的阶段
            state = state.copy(state.taskId, TomatoPhase.PAUSED, state.currentPhase, isRunning = false)
            notifyStateChanged()
        }
    }
    
    /**
     * 查询 Service 状态
     */
    fun queryServiceState() {
        Log.d("TomatoClockManager", "Querying Service state...")
        val serviceIntent = Intent(context, TomatoTimerService::class.java).apply {
            action = "com.valreno.workwell.QUERY_TOMATO_STATE"
        }
        
        try {
            // Exceptions from starting the service are logged and not rethrown. Nothing is
            // returned; the method only sends the query intent.
            context.startForegroundService(serviceIntent)
        } catch (e: Exception) {
            Log.e("TomatoClockManager", "Error querying service state", e)
        }
    }
    
    /**
     * 重置状态
     */
    fun reset() {
        // Clears the counter, rebuilds the default state and keeps only taskId. No intent goes to
        // the service.
        completedTomatoes = 0
        state = TomatoClockState.default().copy(taskId = state.taskId, completedCount = 0)
        notifyStateChanged()
    }
    
}
