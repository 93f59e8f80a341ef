/*
 * Runs a task-batch drain and four periodic timer loops from one Runnable, picking the branch from
 * type and casting owner to match. The timer branches read their owner's immutable state and
 * replace it through copy(). The three service branches also publish events through
 * SubjectPipeline.pipeline. A loop stays alive only by re-posting this same instance on the
 * owner's handler, so any path that does not re-post ends that loop until other code posts it
 * again. The forward and simple timers tick every 100 ms but send state-change events at most once
 * per second, using the owner's lastUpdateTime; the tomato countdown ticks once per second and, at
 * zero, picks and starts the next phase.
 */
package app.timer

import android.os.SystemClock
import android.os.VibrationEffect
import android.util.Log
import com.valreno.workwell.data.model.ForwardStateChangeEvent
import com.valreno.workwell.data.model.ForwardTimerUpdateEvent
import com.valreno.workwell.data.model.PhaseCompleteEvent
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.SimpleTimerFinishedEvent
import com.valreno.workwell.data.model.SimpleTimerStateChangeEvent
import com.valreno.workwell.data.model.SimpleTimerUpdateEvent
import com.valreno.workwell.data.model.StateChangeEvent
import com.valreno.workwell.data.model.TimerUpdateEvent
import com.valreno.workwell.service.SimpleTimerService
import com.valreno.workwell.service.TomatoForwardService
import com.valreno.workwell.service.TomatoTimerService
import com.valreno.workwell.ui.viewmodel.TomatoPhase
import app.export.PreferencesHelper
import app.export.SubjectPipeline
import app.timer2.TomatoForwardManager

/**
 * A single Runnable whose behaviour is chosen by type. owner must match it: 0 ComponentBase, 1
 * TomatoForwardManager, 2 SimpleTimerService, 3 TomatoForwardService, any other value
 * TomatoTimerService. A mismatch throws ClassCastException at the cast.
 */
class TimerRunnable(private val type: Int, private val owner: Any) : Runnable {

    /**
     * Holds no state of its own, since every read and write goes through owner, so one instance
     * can be re-posted as its own next tick.
     */
    override fun run() {

        when (type) {
            0 -> {
                // Swap the two task lists under the lock, then run and clear the swapped-in batch
                val base = owner as ComponentBase
                // Only the swap is guarded; afterwards pendingTasks names the list that was active
                // before, and the tasks' execute() calls and the clear run after base.lock is
                // released.
                synchronized(base.lock) {
                    val previousActive = base.activeTasks
                    base.activeTasks = base.pendingTasks
                    base.pendingTasks = previousActive
                    base.activeTasks
                }.let {
                    // it and base.activeTasks name the same list here, and the range end is read
                    // once when the loop starts.
                    for (index in 0 until it.size) {
                        (base.activeTasks)[index].execute()
                    }
                }
                (base.activeTasks).clear()
            }

            1 -> {
                val manager = owner as TomatoForwardManager
                // When the state is not running, nothing is re-posted, which ends this loop.
                if (manager.state.isRunning) {
                    // 更新经过的时间
                    if (manager.state.isRunning && manager.state.startTime > 0) {
                        // Elapsed is the time banked before the last pause plus wall-clock time
                        // since startTime; e.g. pausedTime 5000 with startTime 3000 ms ago gives
                        // 8000. A startTime of 0 leaves elapsedTime unchanged, but the loop still
                        // re-posts.
                        val elapsed = manager.state.pausedTime + (System.currentTimeMillis() - manager.state.startTime)
                        manager.state = manager.state.copy(elapsedTime = elapsed)
                    }
                    manager.handler.postDelayed(this, 100) // 每百毫秒更新一次
                }
            }

            2 -> {
                val service = owner as SimpleTimerService
                // All three must hold for a tick: running, a recorded start and a positive total;
                // if any fails, run returns without re-posting, so the loop stops.
                if (service.timerState.isRunning && service.startElapsedTime > 0 && service.timerState.totalTimeMillis > 0) {
                    val currentRealTime = SystemClock.elapsedRealtime()
                    val elapsed = currentRealTime - service.startElapsedTime
                    // Remaining is measured on the monotonic elapsedRealtime clock and clamped at
                    // 0; e.g. a total of 60000 with 15000 elapsed gives 45000, and 70000 elapsed
                    // gives 0.
                    val remaining = (service.timerState.totalTimeMillis - elapsed).coerceAtLeast(0L)

                    // Update notification first
                    service.updateNotification()

                    // Progress is the fraction still left, counting down: 45000 of 60000 gives
                    // 0.75, and the finished timer reaches 0.
                    val progress = if (service.timerState.totalTimeMillis > 0) {
                        remaining.toFloat() / service.timerState.totalTimeMillis
                    } else 1f

                    // Send timer update event
                    SubjectPipeline.pipeline.emit(
                        SimpleTimerUpdateEvent(
                            remainingTime = remaining,
                            totalTime = service.timerState.totalTimeMillis,
                            progress = progress,
                            isRunning = service.timerState.isRunning
                        )
                    )
                    // The remaining milliseconds go into the state, and that value is what the
                    // state change event publishes.
                    service.timerState =
                        service.timerState.copy(
                            remainingTimeMillis = remaining,
                        )
                    // Send state change event for UI update only if enough time has passed (1 second)
                    if (SystemClock.elapsedRealtime() - service.lastUpdateTime >= 1000) {
                        SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(service.timerState))
                        // lastUpdateTime is reset only when the event goes out, so with 100 ms
                        // ticks about every tenth tick publishes the full state.
                        service.lastUpdateTime = SystemClock.elapsedRealtime()
                    }


                    // At zero the state is set to stopped and unpaused before the finished and
                    // state events are sent, so listeners see the final state.
                    if (remaining <= 0L) {
                        // Drops any queued post of service.tickRunnable; together with the return
                        // below, which skips the re-post, no further tick runs.
                        service.handler.removeCallbacks(service.tickRunnable)
                        service.timerState = service.timerState.copy(
                            remainingTimeMillis = 0L,
                            isRunning = false,
                            isPaused = false
                        )
                        // The mode comes from preferences, with the state's reminderMode passed as
                        // the default value.
                        val reminderMode = PreferencesHelper.getInt("pref_reminder_mode", service.timerState.reminderMode)
                        // Send timer finished event
                        SubjectPipeline.pipeline.emit(SimpleTimerFinishedEvent(reminderMode))

                        // Send final state change
                        SubjectPipeline.pipeline.emit(SimpleTimerStateChangeEvent(service.timerState))

                        // Update notification to show completion
                        service.updateNotification()

                        // Mode 1 plays the sound, 2 vibrates for 3000 ms and 3 does both; any
                        // other value gives no reminder. A null vibrator skips the vibration.
                        when (reminderMode) {
                            1 -> service.playCompletionSound()
                            2 -> service.vibrator?.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE))
                            3 -> {
                                service.playCompletionSound()
                                service.vibrator?.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE))
                            }
                        }

                        return
                    }

                    service.handler.postDelayed(this, 100) // Check every 100ms but only update UI every second
                }
            }

            3 -> {
                val service = owner as TomatoForwardService
                // Ticks only while running with a recorded start; otherwise nothing is re-posted
                // and the loop ends.
                if (service.state.isRunning && service.startRealtime > 0) {
                    // 计算自上次启动以来的经过时间
                    val currentRealTime = SystemClock.elapsedRealtime()
                    val elapsedSinceStart = currentRealTime - service.startRealtime
                    // Total elapsed is the time banked in accumulatedTime plus the current run,
                    // measured on elapsedRealtime; e.g. 120000 banked and 30000 since start gives
                    // 150000.
                    val totalElapsed = service.accumulatedTime + elapsedSinceStart

                    // 更新状态中的经过时间
                    service.state = service.state.copy(elapsedTime = totalElapsed)

                    // 更新通知
                    service.updateNotification()

                    // This per-tick update goes out every 100 ms, while the full state below goes
                    // out at most once a second.
                    SubjectPipeline.pipeline.emit(
                        ForwardTimerUpdateEvent(
                            elapsedTime = totalElapsed,
                            taskId = service.state.taskId,
                            isRunning = service.state.isRunning
                        )
                    )
                    // Only send state change to UI every 1 second
                    if (SystemClock.elapsedRealtime() - service.lastUpdateTime >= 1000) {
                        SubjectPipeline.pipeline.emit(ForwardStateChangeEvent(service.state))
                        service.lastUpdateTime = SystemClock.elapsedRealtime()
                    }
                    // Check again after 100ms, but only update UI every 1 second
                    service.handler.postDelayed(this, 100)
                }
            }

            else -> {
                // 番茄钟计时器逻辑
                val service = owner as TomatoTimerService
                // Counts down only while running with time left; a remaining time of 0 on entry
                // does nothing and does not re-post.
                if (service.timerState.isRunning && service.timerState.remainingTime > 0) {
                    // Each tick subtracts a fixed 1000 ms instead of reading a clock, matching the
                    // 1000 ms re-post delay below; 2500 left becomes 1500, and 500 left becomes 0.
                    service.timerState = service.timerState.copy(
                        remainingTime = (service.timerState.remainingTime - 1000).coerceAtLeast(0)
                    )
                    println("devlog3:updateRunnable: remainingTime=${service.timerState.remainingTime}")
                    service.updateNotification()

                    // Progress is the whole percentage already done, truncated: a total of 1500000
                    // with 1200000 left gives 20. This counts up, unlike the simple timer's
                    // fraction.
                    val progress = if (service.timerState.totalDuration > 0) {
                        ((service.timerState.totalDuration - service.timerState.remainingTime).toFloat() /
                                service.timerState.totalDuration * 100).toInt()
                    } else 0

                    // Send timer update event
                    SubjectPipeline.pipeline.emit(
                        TimerUpdateEvent(
                            remainingTime = service.timerState.remainingTime,
                            totalDuration = service.timerState.totalDuration,
                            progress = progress,
                            phase = service.currentPhase,
                            taskId = service.taskId,
                            isRunning = service.timerState.isRunning
                        )
                    )
                    // Send state change event for UI update
                    SubjectPipeline.pipeline.emit(StateChangeEvent(service.timerState))

                    // At zero the timer stops, gives the reminder and announces the phase that
                    // just ended through PhaseCompleteEvent. Only then is currentPhase changed to
                    // what follows.
                    if (service.timerState.remainingTime <= 0) {
                        service.handler.removeCallbacks(service.tickRunnable)
                        service.timerState = service.timerState.copy(remainingTime = 0L, isRunning = false)

                        // Tomato reminders vibrate for 500 ms; a null vibrator skips the
                        // vibration.
                        when (service.reminderType) {
                            ReminderType.NONE -> {}

                            ReminderType.SOUND -> service.playCompletionSound()
                            ReminderType.VIBRATE -> service.vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                            ReminderType.SOUND_AND_VIBRATE -> {
                                service.playCompletionSound()
                                service.vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                            }
                        }

                        // Send phase complete event
                        SubjectPipeline.pipeline.emit(PhaseCompleteEvent(service.currentPhase, service.taskId))

                        // Start next phase after current phase completes
                        when (service.currentPhase) {
                            // completedCount grows only when a focus phase ends; rest phases never
                            // change it.
                            TomatoPhase.FOCUSING -> {
                                service.completedCount++
                                Log.d("TomatoTimerService", "Focus phase complete, completedCount=${service.completedCount}, totalCount=${service.totalCount}")
                                println("devlog3:completedCount:${service.completedCount},totalCount:${service.totalCount}")
                                // Reaching totalCount ends the whole task: the phase becomes
                                // COMPLETED, a final state and a 100% update are sent, and no
                                // timer is started; e.g. with totalCount 4, the fourth focus ends
                                // here.
                                if (service.completedCount >= service.totalCount) {
                                    // All phases complete
                                    service.currentPhase = TomatoPhase.COMPLETED
                                    service.timerState =
                                        service.timerState.copy(
                                            currentPhase = service.currentPhase,
                                            remainingTime = 0L,
                                            completedCount = service.completedCount,
                                            isRunning = false
                                        )
                                    SubjectPipeline.pipeline.emit(StateChangeEvent(service.timerState))
                                    SubjectPipeline.pipeline.emit(
                                        TimerUpdateEvent(
                                            remainingTime = 0,
                                            totalDuration = service.timerState.totalDuration,
                                            progress = 100,
                                            phase = service.currentPhase,
                                            taskId = service.taskId,
                                            isRunning = false
                                        )
                                    )
                                    service.updateNotification()
                                    Log.d("TomatoTimerService", "Task completed, all phases done")
                                } else if (service.autoNextStage) {
                                    // Start rest phase
                                    val nextPhase =
                                        if (service.completedCount % service.longRestInterval == 0) {
                                            // Every longRestInterval-th completed focus earns a
                                            // long rest: with an interval of 4, counts 4 and 8
                                            // come here, while counts 1-3 and 5-7 get a short
                                            // rest.
                                            TomatoPhase.LONG_REST
                                        } else {
                                            TomatoPhase.SHORT_REST
                                        }
                                    val nextDuration = if (nextPhase == TomatoPhase.LONG_REST) {
                                        // Durations are kept in minutes; the 60L makes the product
                                        // a Long, so 15 minutes becomes 900000 ms without Int
                                        // overflow.
                                        service.longRestDuration * 60L * 1000
                                    } else {
                                        service.shortRestDuration * 60L * 1000
                                    }
                                    Log.d("TomatoTimerService", "startNextPhaseAfterFocus: nextPhase=$nextPhase, nextDuration=${nextDuration}ms, completedCount=${service.completedCount}")
                                    service.currentPhase = nextPhase
                                    // The phase is set before startTimer, so anything startTimer
                                    // reads from service.currentPhase already sees the rest phase.
                                    service.startTimer(nextDuration, nextDuration)
                                } else {
                                    // Wait for user action
                                    service.currentPhase = TomatoPhase.IDLE
                                    // Without auto-advance, the timer parks in IDLE with the
                                    // updated count and waits; nothing is posted here, so the loop
                                    // stays stopped.
                                    service.timerState =
                                        service.timerState.copy(
                                            currentPhase = service.currentPhase,
                                            remainingTime = 0L,
                                            completedCount = service.completedCount,
                                            isRunning = false
                                        )
                                    SubjectPipeline.pipeline.emit(StateChangeEvent(service.timerState))
                                    service.updateNotification()
                                    Log.d("TomatoTimerService", "Focus phase complete, autoNextStage=false, waiting for user")
                                }
                            }

                            // The end of a rest never changes completedCount; it only chooses
                            // between finishing, starting another focus phase and idling.
                            TomatoPhase.SHORT_REST, TomatoPhase.LONG_REST -> {
                                Log.d("TomatoTimerService", "Rest phase complete, completedCount=${service.completedCount}, totalCount=${service.totalCount}")
                                // e.g. totalCount 3 with completedCount 3 finishes here instead of
                                // starting another focus phase.
                                if (service.completedCount >= service.totalCount) {
                                    // All phases complete
                                    service.currentPhase = TomatoPhase.COMPLETED
                                    service.timerState =
                                        service.timerState.copy(
                                            currentPhase = service.currentPhase,
                                            remainingTime = 0L,
                                            completedCount = service.completedCount,
                                            isRunning = false
                                        )
                                    SubjectPipeline.pipeline.emit(StateChangeEvent(service.timerState))
                                    SubjectPipeline.pipeline.emit(
                                        TimerUpdateEvent(
                                            remainingTime = 0,
                                            totalDuration = service.timerState.totalDuration,
                                            progress = 100,
                                            phase = service.currentPhase,
                                            taskId = service.taskId,
                                            isRunning = false
                                        )
                                    )
                                    service.updateNotification()
                                    Log.d("TomatoTimerService", "Task completed, all phases done")
                                } else if (service.autoNextStage) {
                                    // Start focus phase
                                    val nextDuration = service.focusDuration * 60L * 1000
                                    Log.d("TomatoTimerService", "startNextPhaseAfterRest: focusDuration=${nextDuration}ms")
                                    service.currentPhase = TomatoPhase.FOCUSING
                                    // As for rests, startTimer gets the new phase's duration as
                                    // both arguments.
                                    service.startTimer(nextDuration, nextDuration)
                                } else {
                                    // Wait for user action
                                    service.currentPhase = TomatoPhase.IDLE
                                    service.timerState =
                                        service.timerState.copy(
                                            currentPhase = service.currentPhase,
                                            remainingTime = 0L,
                                            completedCount = service.completedCount,
                                            isRunning = false
                                        )
                                    SubjectPipeline.pipeline.emit(StateChangeEvent(service.timerState))
                                    service.updateNotification()
                                    Log.d("TomatoTimerService", "Rest phase complete, autoNextStage=false, waiting for user")
                                }
                            }

                            else -> {
                                // Any other phase, such as IDLE or COMPLETED, only logs when it
                                // reaches zero, and the timer stays stopped.
                                Log.d("TomatoTimerService", "Phase complete: ${service.currentPhase}, no next phase")
                            }
                        }
                    } else {
                        // Re-posting happens only while time remains, so the tick that reaches
                        // zero ends this loop; any further running goes through startTimer.
                        service.handler.postDelayed(this, 1000)
                    }
                }
            }
        }


    }
}
