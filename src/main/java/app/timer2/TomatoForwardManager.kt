/*
 * Keeps one process-wide count-up timer state. It changes in two ways: ForwardStateChangeEvent
 * events from SubjectPipeline replace it on the main thread, and reset or stopTimer edit it
 * locally. The subscription starts lazily on the first getState or queryForwardState call. reset
 * and stopTimer also remove any pending tickRunnable from the main-looper handler.
 */
package app.timer2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.export.SubjectPipeline
import app.timer.TimerRunnable
import com.valreno.workwell.data.model.ForwardStateChangeEvent
import com.valreno.workwell.data.model.TomatoForwardState
import com.valreno.workwell.service.TomatoForwardService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 正计时状态管理器（单例）
 * 维护 TomatoForwardState，并订阅 ForwardStateChangeEvent
 */
class TomatoForwardManager {

    /**
     * Becomes true only after the subscription is registered, so a failed attempt is retried on
     * the next call.
     */
    private var initialized = false

    internal var state = TomatoForwardState.default()

    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the event observer so it can be disposed together with any others added later.
     */
    private val disposables = CompositeDisposable()

    private val tickRunnable = TimerRunnable(1, this)

    companion object {
        @Volatile
        private var instance: TomatoForwardManager? = null
        // Double-checked locking under the companion lock, so concurrent first calls build a
        // single instance.
        fun getInstance(): TomatoForwardManager {
            return instance ?: synchronized(this) {
                instance ?: TomatoForwardManager().also { instance = it }
            }
        }
    }

    /**
     * 订阅 ForwardStateChangeEvent（只订阅一次）
     */
    fun subscribe() {
        if (initialized) return
        // observeOn posts delivery to the main thread, so state assignments from events happen
        // there.
        val observable = SubjectPipeline.createPipeline(ForwardStateChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
        // Each event replaces the whole state with the service's
        val configurator = Consumer<ForwardStateChangeEvent> { event -> state = event.state }
        // ON_ERROR_MISSING sends a pipeline error to the RxJava global error handler, after which
        // the observer stops receiving events.
        val observer = LambdaObserver(configurator, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        observable.subscribe(observer)
        disposables.add(observer)
        initialized = true
    }

    /**
     * 获取当前状态快照
     */
    fun getState(): TomatoForwardState {
        // Events arrive asynchronously through observeOn, so the first call returns whatever state
        // was already held.
        subscribe()
        return state.copy()
    }

    /**
     * 向 Service 请求最新状态
     */
    fun queryForwardState(context: Context) {
        // Subscribes before sending the intent so that any ForwardStateChangeEvent published
        // afterwards updates state.
        subscribe()
        val intent = Intent(context, TomatoForwardService::class.java).apply {
            action = "com.valreno.workwell.QUERY_TOMATO_FORWARD_STATE"
        }
        try {
            context.startForegroundService(intent)
        } catch (e: Exception) {
            Log.e("TomatoForwardManager", "Error querying service state", e)
        }
    }

    fun reset() {
        // Zeros only the timing and running flags and keeps every other field. stopTimer, by
        // contrast, replaces the whole state with the default.
        state = state.copy(
            elapsedTime = 0L,
            startTime = 0L,
            pausedTime = 0L,
            isRunning = false,
            isPaused = false
        )
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * 停止正计时：状态回到默认值，不再更新
     */
    fun stopTimer() {
        state = TomatoForwardState.default()
        // Removes any queued tick, so no further tick runs after the stop.
        handler.removeCallbacks(tickRunnable)
    }
}
