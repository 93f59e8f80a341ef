/*
 * Runs a timed guided-breathing session for the technique passed in the launching intent,
 * repeating a breathing cycle on a ring progress view until the session time runs out. Two
 * CountDownTimers share the activity's fields. A 16 ms cycle timer maps the time elapsed in the
 * cycle to a phase through calculateBreathingState and drives the ring percentage. A 1 s total
 * timer counts down remainingTime and ends the session. The isBreathing and isPaused flags are
 * checked in every timer callback, so pausing, resetting or stopping silences any tick already
 * queued. When the total countdown reaches zero, the technique and configured duration go to
 * BreathingCompleteActivity and this screen finishes.
 */
package com.valreno.workwell.ui.activity.breathing

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.BreathingPhase
import com.valreno.workwell.data.model.BreathingState
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.databinding.ActivityBreathingGuideBinding

import java.util.concurrent.TimeUnit

class BreathingGuideActivity : BaseActivity(){
    private lateinit var binding: ActivityBreathingGuideBinding
    private lateinit var technique: BreathingTechnique
    private var isBreathing = false
    private var isPaused = false
    private var breathingTimer: CountDownTimer? = null
    private var totalTimer: CountDownTimer? = null
    /**
     * totalDuration is the configured session length in milliseconds and is only set in onCreate.
     * remainingTime is the value the total timer starts counting down from, and it is refreshed
     * once per second while the session runs.
     */
    private var totalDuration: Long = 0L
    private var remainingTime: Long = 0L

    // 呼吸周期时长（毫秒）
    private var cycleDuration: Long = 0L
    /**
     * Wall-clock time from System.currentTimeMillis at which the current cycle is taken to have
     * begun. pauseBreathing subtracts it from the current time to find how much of the cycle is
     * left.
     */
    private var cycleStartTime: Long = 0L
    /**
     * The last phase shown on screen. A null value makes the next tick redraw the phase text,
     * because a tick only redraws when the phase differs from this one.
     */
    private var currentState: BreathingState? = null
    private var colorAnimator: ValueAnimator? = null

    /**
     * One entry per phase of nonzero length: start and end as fractions of the cycle (0 to 1),
     * then the parsed color int. The list is handed to the ring as colored segments.
     */
    private var phaseRanges: List<Triple<Float, Float, Int>> = emptyList()

    // 暂停时当前周期的剩余时间
    private var pausedCycleRemaining: Long = 0L

    /**
     * The same keys are read from the launching intent and written into the intent for the
     * completion screen.
     */
    companion object {
        const val EXTRA_TECHNIQUE = "technique"
        const val EXTRA_DURATION = "duration"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusSystemUI()

        binding = ActivityBreathingGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传递的呼吸技巧
        @Suppress("DEPRECATION")
        technique = if(android.os.Build.VERSION.SDK_INT >= 33){
            // On API 33 and above the typed overload is used, and below it the deprecated untyped
            // call, hence the suppression. A missing extra returns from onCreate before any view
            // setup.
            intent.getParcelableExtra(EXTRA_TECHNIQUE, BreathingTechnique::class.java)?: return
        }else{
            intent.getParcelableExtra(EXTRA_TECHNIQUE)?: return
        }
        // recommendedDuration is treated as seconds. For example, 300 becomes 300000 ms, which
        // seeds both the total and the starting countdown.
        totalDuration = technique.recommendedDuration * 1000L
        remainingTime = totalDuration

        // setupBreathingView must run before the first start, because it sets cycleDuration, which
        // calculatePhaseRanges divides by.
        setupToolbar()
        setupBreathingView()
        setupClickListeners()
        updateTimeDisplay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopBreathing cancels both timers and clears the flags, so any tick or posted next-cycle
        // block that is still pending does nothing afterwards.
        stopBreathing()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after creation starts a session. Returning while running or paused
        // leaves the timers as they are.
        if (!isBreathing && !isPaused) {
            startBreathing()
        }
    }

    private fun setupToolbar() {
        binding.titleBar.setNavigationOnClickListener {
            finish()
        }
        binding.titleBar.title = technique.getName(this)
        binding.titleBar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_on_breathing))
        binding.titleBar.setNavigationIconTint(ContextCompat.getColor(this, R.color.text_on_breathing))
    }

    private fun setupClickListeners() {
        binding.pauseButton.setOnClickListener {
            if (isPaused) {
                resumeBreathing()
            } else {
                pauseBreathing()
            }
        }
        binding.stopButton.setOnClickListener {
            // The stop button does not close the screen. resetBreathing clears all timers and
            // state, then starts a fresh session at the full duration.
            resetBreathing()
        }
    }

    private fun setupBreathingView() {
        // 初始进度为0
        binding.breathingProgress.setProgress(0)
        binding.breathingProgress.setMax(100) // 用百分比表示周期进度

        // 设置圆环样式
        binding.breathingProgress.setTrackThickness(30f)
        binding.breathingProgress.setTrackColor(0x30FFFFFF)

        // 计算呼吸周期时长
        cycleDuration = (technique.inhaleSeconds + technique.holdSeconds +
                technique.exhaleSeconds + technique.hold2Seconds) * 1000L
        // The phase lengths are summed in milliseconds, so 4-7-8 with no second hold gives 19000.
        // The 1000 ms floor keeps the percent and fraction divisions from dividing by zero when
        // every phase is zero.
        if (cycleDuration <= 0) cycleDuration = 1000L

        calculatePhaseRanges()
        updatePhaseHint(getString(R.string.breathing_ready_start), getString(R.string.breathing_follow_rhythm))
    }

    private fun startBreathing() {
        isBreathing = true
        isPaused = false

        // 更新文本提示
        val hint = when (technique.id) {
            "478" -> getString(R.string.breathing_478_hint)
            "box" -> getString(R.string.breathing_box_hint)
            "coherent" -> getString(R.string.breathing_coherent_hint)
            "diaphragmatic" -> getString(R.string.breathing_diaphragmatic_hint)
            else -> getString(R.string.breathing_follow_rhythm)
        }

        // Until the first tick arrives, the name shows the ready label with a technique-specific
        // hint. The first tick then replaces both, because currentState is still null.
        updatePhaseUI(getString(R.string.breathing_ready_start), hint, technique.colorHold)

        // 重置进度
        binding.breathingProgress.setProgress(0)

        // 确保相位范围已计算
        if (phaseRanges.isEmpty()) {
            calculatePhaseRanges()
        }

        // 启动呼吸周期循环
        startBreathingCycle()

        // 启动总时长计时器
        startTotalTimer()
    }

    private fun pauseBreathing() {
        // Ignored unless a session is running and not already paused, so repeated taps cannot
        // overwrite pausedCycleRemaining.
        if (!isBreathing || isPaused) return

        isPaused = true

        // 记录当前周期剩余时间（毫秒）
        breathingTimer?.let {
            // For example, a 19000 ms cycle that started 13000 ms ago leaves 6000 ms. The value is
            // clamped at 0 if the cycle has run past its end.
            val elapsed = System.currentTimeMillis() - cycleStartTime
            pausedCycleRemaining = (cycleDuration - elapsed).coerceAtLeast(0)
            it.cancel()
        }

        colorAnimator?.pause()
        // Canceling drops the total countdown, but remainingTime keeps its last per-second value.
        // Resume therefore restarts from that recorded value rather than the exact remaining
        // milliseconds.
        totalTimer?.cancel()

        // 更新按钮文本
        binding.pauseButton.text = getString(R.string.resume)
    }

    private fun resumeBreathing() {
        if (!isBreathing || !isPaused) return

        isPaused = false
        colorAnimator?.resume()
        // startTotalTimer builds a new countdown from remainingTime, since a canceled
        // CountDownTimer cannot be continued.
        startTotalTimer()

        // 恢复呼吸周期计时器
        if (pausedCycleRemaining > 0) {
            // 从暂停时的剩余时间继续
            val remainingCycleTime = pausedCycleRemaining

            // 调整 cycleStartTime，使时间计算正确
            val currentTime = System.currentTimeMillis()
            // Backdates cycleStartTime so that a later pause, which measures from cycleStartTime,
            // still computes the remaining cycle time. A 19000 ms cycle with 6000 ms left puts the
            // start 13000 ms in the past. A zero remainder instead starts a whole new cycle.
            val cycleElapsed = (technique.inhaleSeconds + technique.holdSeconds +
                    technique.exhaleSeconds + technique.hold2Seconds) * 1000L - remainingCycleTime
            cycleStartTime = currentTime - cycleElapsed

            // Runs only the leftover part of the cycle. Because elapsed is cycleDuration minus
            // millisUntilFinished, a first tick with about 6000 ms left gives elapsed 13000, which
            // is exhale for 4-7-8. Unlike the regular cycle timer, onFinish starts the next cycle
            // directly without posting.
            breathingTimer = object : CountDownTimer(remainingCycleTime, 16) {
                override fun onTick(millisUntilFinished: Long) {
                    if (!isBreathing || isPaused) return
                    val elapsed = cycleDuration - millisUntilFinished
                    val newState = calculateBreathingState(elapsed)
                    if (currentState?.phase != newState.phase) {
                        currentState = newState
                        updateUIFromState(newState)
                    }
                    val progress = (elapsed.toFloat() / cycleDuration * 100).toInt()
                    updateProgress(progress)
                }

                override fun onFinish() {
                    if (!isBreathing || isPaused) return
                    // 完成当前周期，开始下一个周期
                    binding.breathingProgress.setProgress(0)
                    startBreathingCycle()
                }
            }.start()
        } else {
            // 如果没有剩余时间，开始新的周期
            startBreathingCycle()
        }

        // 更新按钮文本
        binding.pauseButton.text = getString(R.string.pause)
    }

    /**
     * Unlike stopBreathing, this keeps the activity open and restarts at once. currentState is
     * cleared so the first tick of the new session redraws the phase text.
     */
    private fun resetBreathing() {
        isBreathing = false
        isPaused = false

        // 停止计时器
        breathingTimer?.cancel()
        breathingTimer = null
        totalTimer?.cancel()
        totalTimer = null

        // 停止动画
        colorAnimator?.cancel()
        colorAnimator = null

        // 重置时间
        remainingTime = totalDuration
        pausedCycleRemaining = 0L
        currentState = null

        cycleStartTime = 0L

        updateTimeDisplay()

        binding.breathingProgress.setProgress(0)

        // Rebuilds the ring segments from the technique. The result matches setup, since
        // cycleDuration is unchanged.
        calculatePhaseRanges()

        binding.phaseNameText.text = getString(R.string.breathing_ready_start)
        binding.phaseHintText.text = getString(R.string.breathing_follow_rhythm)

        // 重置按钮状态
        binding.pauseButton.text = getString(R.string.pause)

        startBreathing()
    }

    /**
     * Lays the phases end to end in the order inhale, hold, exhale, second hold, skipping any of
     * zero length. For 4-7-8 with no second hold over 19000 ms: inhale runs 0 to about 0.211, hold
     * to about 0.579, exhale to 1.0. Both holds use colorHold, and Color.parseColor throws if a
     * color string cannot be parsed.
     */
    private fun calculatePhaseRanges() {
        val inhale = technique.inhaleSeconds * 1000L
        val hold1 = technique.holdSeconds * 1000L
        val exhale = technique.exhaleSeconds * 1000L
        val hold2 = technique.hold2Seconds * 1000L

        val ranges = mutableListOf<Triple<Float, Float, Int>>()

        var pos = 0f

        if (inhale > 0) {
            val end = pos + inhale.toFloat() / cycleDuration
            val color = Color.parseColor(technique.colorInhale)
            ranges.add(Triple(pos, end, color))
            pos = end
        }

        if (hold1 > 0) {
            val end = pos + hold1.toFloat() / cycleDuration
            val color = Color.parseColor(technique.colorHold)
            ranges.add(Triple(pos, end, color))
            pos = end
        }

        if (exhale > 0) {
            val end = pos + exhale.toFloat() / cycleDuration
            val color = Color.parseColor(technique.colorExhale)
            ranges.add(Triple(pos, end, color))
            pos = end
        }

        if (hold2 > 0) {
            val end = pos + hold2.toFloat() / cycleDuration
            val color = Color.parseColor(technique.colorHold)
            ranges.add(Triple(pos, end, color))
        }

        phaseRanges = ranges

        binding.breathingProgress.setSegments(phaseRanges)
    }

    /**
     * Checks cumulative bounds in phase order: the first bound above elapsedTime picks the phase,
     * and phaseProgress is the fraction already spent in it. A zero-length phase is skipped
     * because its bound equals the previous one. For 4-7-8, elapsed 10000 is not below 4000 but is
     * below 11000, so the state is HOLD with progress 6000/7000, about 0.86.
     */
    private fun calculateBreathingState(elapsedTime: Long): BreathingState {
        val inhale = technique.inhaleSeconds * 1000L
        val hold1 = technique.holdSeconds * 1000L
        val exhale = technique.exhaleSeconds * 1000L
        val hold2 = technique.hold2Seconds * 1000L

        return when {
            elapsedTime < inhale -> {
                val progress = elapsedTime.toFloat() / inhale
                BreathingState(
                    phase = BreathingPhase.INHALE,
                    phaseName = getPhaseHint(BreathingPhase.INHALE).first,
                    hint = getPhaseHint(BreathingPhase.INHALE).second,
                    color = technique.colorInhale,
                    durationMs = inhale,
                    phaseProgress = progress
                )
            }
            elapsedTime < inhale + hold1 -> {
                val progress = (elapsedTime - inhale).toFloat() / hold1
                BreathingState(
                    phase = BreathingPhase.HOLD,
                    phaseName = getPhaseHint(BreathingPhase.HOLD).first,
                    hint = getPhaseHint(BreathingPhase.HOLD).second,
                    color = technique.colorHold,
                    durationMs = hold1,
                    phaseProgress = progress
                )
            }
            elapsedTime < inhale + hold1 + exhale -> {
                val progress = (elapsedTime - inhale - hold1).toFloat() / exhale
                BreathingState(
                    phase = BreathingPhase.EXHALE,
                    phaseName = getPhaseHint(BreathingPhase.EXHALE).first,
                    hint = getPhaseHint(BreathingPhase.EXHALE).second,
                    color = technique.colorExhale,
                    durationMs = exhale,
                    phaseProgress = progress
                )
            }
            else -> {
                // Any time past exhale lands in this branch, including when there is no second
                // hold. In that case progress is pinned to 0 instead of dividing by zero.
                val progress = if (hold2 > 0) {
                    (elapsedTime - inhale - hold1 - exhale).toFloat() / hold2
                } else 0f
                BreathingState(
                    phase = BreathingPhase.HOLD2,
                    phaseName = getPhaseHint(BreathingPhase.HOLD2).first,
                    hint = getPhaseHint(BreathingPhase.HOLD2).second,
                    color = technique.colorHold,
                    durationMs = hold2,
                    phaseProgress = progress
                )
            }
        }
    }

    private fun startBreathingCycle() {
        // Recomputes the cycle length, with the same 1000 ms floor as setup, if it was never set.
        if (cycleDuration <= 0) {
            cycleDuration = (technique.inhaleSeconds + technique.holdSeconds +
                    technique.exhaleSeconds + technique.hold2Seconds) * 1000L
            if (cycleDuration <= 0) cycleDuration = 1000L
        }

        // Cancels any previous cycle timer first, so only one timer drives the ring.
        breathingTimer?.cancel()

        cycleStartTime = System.currentTimeMillis()

        // Ticks every 16 ms, with elapsed counting up from 0 to cycleDuration. Progress is an
        // integer percent, so 9500 ms of a 19000 ms cycle gives 50.
        breathingTimer = object : CountDownTimer(cycleDuration, 16) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isBreathing || isPaused) return
                val elapsed = cycleDuration - millisUntilFinished
                val newState = calculateBreathingState(elapsed)
                // 仅在相位变化时更新文字
                if (currentState?.phase != newState.phase) {
                    currentState = newState
                    updateUIFromState(newState)
                }
                val progress = (elapsed.toFloat() / cycleDuration * 100).toInt()
                updateProgress(progress)
            }

            override fun onFinish() {
                if (!isBreathing || isPaused) return
                // 周期自然结束时，将进度归零并开始下一个周期
                binding.breathingProgress.setProgress(0)
                // 通过 post 开始下一个周期
                binding.root.post {
                    // The flags are checked again when the posted block runs, because a pause or
                    // reset can land between onFinish and the queued start.
                    if (isBreathing && !isPaused) {
                        startBreathingCycle()
                    }
                }
            }
        }.start()
    }

    private fun updateUIFromState(state: BreathingState) {
        updatePhaseUI(state.phaseName, state.hint, state.color)
    }

    /**
     * Skips the call when the percent is unchanged, so the 16 ms ticks only request an animated
     * change when the integer value moves.
     */
    private fun updateProgress(progress: Int) {
        // 平滑过渡
        if (binding.breathingProgress.getProgress() != progress) {
            binding.breathingProgress.setProgress(progress, true)
        }
    }

    private fun startTotalTimer() {
        totalTimer?.cancel()
        // Counts down from remainingTime rather than totalDuration, which is how resume continues
        // from where the pause left off.
        totalTimer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isPaused && isBreathing) {
                    remainingTime = millisUntilFinished
                    updateTimeDisplay()
                }
            }
            // Reaching zero while running completes the session. If the session is paused, this
            // timer has already been canceled.
            override fun onFinish() {
                if (isBreathing && !isPaused) {
                    completeBreathing()
                }
            }
        }.start()
    }

    /**
     * Used from onDestroy: it clears both flags and timers, shows the stopped text and finishes
     * the activity.
     */
    private fun stopBreathing() {
        isBreathing = false
        isPaused = false

        // 取消所有计时器
        breathingTimer?.cancel()
        breathingTimer = null

        totalTimer?.cancel()
        totalTimer = null

        // 停止动画
        colorAnimator?.cancel()
        colorAnimator = null

        binding.phaseNameText.text = getString(R.string.breathing_stopped)
        binding.phaseHintText.text = getString(R.string.breathing_training_ended)

        finish()
    }

    /**
     * Reached only when the total countdown hits zero. EXTRA_DURATION carries totalDuration in
     * milliseconds, which is the configured length rather than the time actually spent.
     */
    private fun completeBreathing() {
        isBreathing = false
        isPaused = false

        // 取消计时器
        breathingTimer?.cancel()
        breathingTimer = null

        totalTimer?.cancel()
        totalTimer = null

        // 停止动画
        colorAnimator?.cancel()

        // 跳转到完成页
        val intent = Intent(this, BreathingCompleteActivity::class.java).apply {
            putExtra(EXTRA_TECHNIQUE, technique)
            putExtra(EXTRA_DURATION, totalDuration)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Chooses the phase title and hint by technique id. For coherent and diaphragmatic, both holds
     * map to the same prepare strings, and unknown ids use the default set.
     */
    private fun getPhaseHint(phase: BreathingPhase): Pair<String, String> {
        return when (technique.id) {
            "478" -> when (phase) {
                BreathingPhase.INHALE -> getString(R.string.breathing_phase_inhale_478) to getString(R.string.breathing_phase_inhale_478_hint)
                BreathingPhase.HOLD -> getString(R.string.breathing_phase_hold_478) to getString(R.string.breathing_phase_hold_478_hint)
                BreathingPhase.EXHALE -> getString(R.string.breathing_phase_exhale_478) to getString(R.string.breathing_phase_exhale_478_hint)
                BreathingPhase.HOLD2 -> getString(R.string.breathing_phase_hold2_478) to getString(R.string.breathing_phase_hold2_478_hint)
            }

            "box" -> when (phase) {
                BreathingPhase.INHALE -> getString(R.string.breathing_phase_inhale_box) to getString(R.string.breathing_phase_inhale_box_hint)
                BreathingPhase.HOLD -> getString(R.string.breathing_phase_hold_box) to getString(R.string.breathing_phase_hold_box_hint)
                BreathingPhase.EXHALE -> getString(R.string.breathing_phase_exhale_box) to getString(R.string.breathing_phase_exhale_box_hint)
                BreathingPhase.HOLD2 -> getString(R.string.breathing_phase_hold2_box) to getString(R.string.breathing_phase_hold2_box_hint)
            }

            "coherent" -> when (phase) {
                BreathingPhase.INHALE -> getString(R.string.breathing_phase_inhale_coherent) to getString(R.string.breathing_phase_inhale_coherent_hint)
                BreathingPhase.EXHALE -> getString(R.string.breathing_phase_exhale_coherent) to getString(R.string.breathing_phase_exhale_coherent_hint)
                else -> getString(R.string.breathing_phase_prepare_coherent) to getString(R.string.breathing_phase_prepare_coherent_hint)
            }
            "diaphragmatic" -> when (phase) {
                BreathingPhase.INHALE -> getString(R.string.breathing_phase_inhale_diaphragmatic) to getString(R.string.breathing_phase_inhale_diaphragmatic_hint)
                BreathingPhase.EXHALE -> getString(R.string.breathing_phase_exhale_diaphragmatic) to getString(R.string.breathing_phase_exhale_diaphragmatic_hint)
                else -> getString(R.string.breathing_phase_prepare_diaphragmatic) to getString(R.string.breathing_phase_prepare_diaphragmatic_hint)
            }

            // 默认情况
            else -> when (phase) {
                BreathingPhase.INHALE -> getString(R.string.breathing_phase_inhale_default) to getString(R.string.breathing_phase_inhale_default_hint)
                BreathingPhase.HOLD -> getString(R.string.breathing_phase_hold_default) to getString(R.string.breathing_phase_hold_default_hint)
                BreathingPhase.EXHALE -> getString(R.string.breathing_phase_exhale_default) to getString(R.string.breathing_phase_exhale_default_hint)
                BreathingPhase.HOLD2 -> getString(R.string.breathing_phase_hold2_default) to getString(R.string.breathing_phase_hold2_default_hint)
            }
        }
    }

    private fun updatePhaseHint(phaseName: String, hint: String) {
        binding.phaseHintText.text = hint
        // Each call makes the hint invisible and fades it up to 0.7 alpha over 300 ms, so every
        // phase change replays the fade.
        binding.phaseHintText.alpha = 0f
        binding.phaseHintText.animate()
            .alpha(0.7f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun updatePhaseUI(phaseName: String, hint: String, color: String) {
        binding.phaseNameText.text = phaseName
        updatePhaseHint(phaseName, hint)
    }

    /**
     * Minutes are not capped at 59, while seconds wrap at 60, so 125000 ms shows as 02:05.
     */
    private fun updateTimeDisplay() {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60
        binding.timeRemainingText.text = String.format("%02d:%02d", minutes, seconds)
    }
}
