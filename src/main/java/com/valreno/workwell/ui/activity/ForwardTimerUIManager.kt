/*
 * Keeps the forward-timer screen's views in step with the timer state, the elapsed time, the
 * device orientation and a focus-mode toggle. Callers push changes through updateStatusUI and
 * updateTimerDisplay, which also cache the last state and time so onConfigurationChanged can
 * redraw them after a rotation. In portrait, focus mode hides the surrounding views and rewires
 * the ConstraintLayout params of the progress indicator and timer text to center them. Before
 * that, the portrait constraints are copied into fields, guarded by constraintsSaved, and
 * restoreTimerViewsPosition writes them back. initializeUI is meant to run first so the READY
 * texts, the zeroed display and the portrait snapshot are in place.
 */
package com.valreno.workwell.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ActivityTomatoForwardBinding
import com.valreno.workwell.ui.view.FlipClockView
import java.util.concurrent.TimeUnit

class ForwardTimerUIManager(
    private val binding: ActivityTomatoForwardBinding,
    private val resources: Resources
) {
    
    /**
     * Read once from the resources at construction, then changed only by onConfigurationChanged.
     */
    private var isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    /**
     * Flipped only by toggleFocusMode; neither rotation nor initializeUI resets it.
     */
    var focusMode = false
        private set
    
    /**
     * State and time are cached here so a rotation can redraw without the caller re-sending them.
     */
    private var currentState = ForwardTimerState.READY
    private var currentTimeMs = 0L
    
    /**
     * Portrait snapshot of the constraints that centerTimerViews overwrites; -1 matches
     * ConstraintLayout's UNSET value.
     */
    private var originalProgressTopMargin = 0
    private var originalProgressTopToBottom = -1
    private var originalProgressTopToTop = -1
    private var originalProgressBottomToBottom = -1
    private var originalTimerTopToTop = -1
    private var originalTimerBottomToBottom = -1
    private var originalTimerStartToStart = -1
    private var originalTimerEndToEnd = -1
    /**
     * restoreTimerViewsPosition does nothing while this is false, and centerTimerViews takes a
     * snapshot first when it is false.
     */
    private var constraintsSaved = false
    
    /**
     * The snapshot is taken only in portrait, because centering and restoring are applied only to
     * the portrait layout.
     */
    fun initializeUI() {
        currentState = ForwardTimerState.READY
        currentTimeMs = 0L
        updateOrientationViews()
        updateTimerDisplay(0L)
        updateStatusUI(ForwardTimerState.READY)
        binding.progressIndicator.setProgress(0)
        if (!isLandscape) {
            saveOriginalConstraints()
        }
    }
    
    /**
     * Acts only when the orientation really flips, so other configuration changes leave the views
     * untouched.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        val wasLandscape = isLandscape
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (wasLandscape != isLandscape) {
            updateOrientationViews()
            updateStatusUI(currentState)
            updateTimerDisplay(currentTimeMs)
            if (isLandscape) {
               
                // Outside focus mode, dropping the flag makes the next portrait pass take a fresh
                // snapshot rather than reuse one taken before the rotation.
                if (!focusMode) {
                    constraintsSaved = false
                }
            } else {
                if (focusMode) {
                    // Rotating back to portrait while focused re-centers at once. If no snapshot
                    // is held yet, this also takes one of the current params.
                    centerTimerViews()
                } else {
                    // With the flag still cleared from the landscape pass, this restore returns
                    // early, and the fresh snapshot below is what later restores use.
                    restoreTimerViewsPosition()
                    constraintsSaved = false
                    saveOriginalConstraints()
                }
            }
        }
    }
    
    /**
     * Flips the flag and applies it straight away, so each call alternates between entering and
     * leaving focus mode.
     */
    fun toggleFocusMode() {
        focusMode = !focusMode
        updateFocusModeUI()
    }
    
    /**
     * The state is stored even when the status or button views are absent. READY and STOPPED share
     * the same button label.
     */
    fun updateStatusUI(state: ForwardTimerState) {
        currentState = state
        val statusTextRes = when (state) {
            ForwardTimerState.READY -> R.string.forward_timer_ready
            ForwardTimerState.RUNNING -> R.string.forward_timer_running
            ForwardTimerState.PAUSED -> R.string.forward_timer_paused
            ForwardTimerState.STOPPED -> R.string.forward_timer_stopped
        }
        val buttonTextRes = when (state) {
            ForwardTimerState.READY -> R.string.tomato_start
            ForwardTimerState.RUNNING -> R.string.pause
            ForwardTimerState.PAUSED -> R.string.resume
            ForwardTimerState.STOPPED -> R.string.tomato_start
        }
        binding.statusText?.text = resources.getString(statusTextRes)
        val buttonText = resources.getString(buttonTextRes)
        binding.actionButtonText?.text = buttonText
    }
    
    /**
     * Hours appear only when non-zero: 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5
     * s, so "01:02:05". 125,000 ms gives "02:05".
     */
    fun updateTimerDisplay(currentTimeMs: Long) {
        this.currentTimeMs = currentTimeMs
        val hours = TimeUnit.MILLISECONDS.toHours(currentTimeMs)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(currentTimeMs) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMs) % 60
        // Hundredths of a second: 125,340 % 1000 = 340, and 340 / 10 = 34.
        val milliseconds = (currentTimeMs % 1000) / 10
        val timeFormat = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        binding.timerText?.text = timeFormat
        updateLandscapeTimerDisplay(minutes, seconds, milliseconds, timeFormat)
    }
    /**
     * The flip clocks are looked up by id on every call and skipped when the current layout lacks
     * them. They show only minutes and seconds, so 3,725,000 ms shows 2 and 5.
     */
    private fun updateLandscapeTimerDisplay(
        minutes: Long,
        seconds: Long,
        milliseconds: Long,
        timeFormat: String
    ) {
        val minuteFlipClock = binding.root.findViewById<FlipClockView>(R.id.minuteFlipClock)
        minuteFlipClock?.let {
            it.setTextSize(180f)
            it.setValue(minutes.toInt())
        }
        val secondFlipClock = binding.root.findViewById<FlipClockView>(R.id.secondFlipClock)
        secondFlipClock?.let {
            it.setTextSize(180f)
            it.setValue(seconds.toInt())
        }
    }
    private fun updateProgressCircle(timeMs: Long) {
        binding.progressIndicator?.let { progressIndicator ->
            val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % 60
            val totalMinutesPassed = minutes % 60
            val progress = (totalMinutesPassed / 60.0f * 100).toInt()
            progressIndicator.setProgress(progress)
        }
    }
    /**
     * In landscape only the decor image is hidden. In portrait the surrounding panels are hidden
     * and the timer views are centered.
     */
    private fun enterFocusMode() {
        if (isLandscape) {
            binding.decorImage?.visibility = View.GONE
        } else {
            binding.decorImage?.visibility = View.GONE
            binding.controlsPanel?.visibility = View.GONE
            binding.statusText?.visibility = View.GONE
            binding.bottomView?.visibility = View.GONE
            binding.timerText?.visibility = View.VISIBLE
            binding.progressIndicator?.visibility = View.VISIBLE
            centerTimerViews()
        }
    }
    /**
     * updateOrientationViews makes the views that focus mode hid visible again. Constraints are
     * restored only in portrait, the only orientation where they were changed.
     */
    private fun exitFocusMode() {
        updateOrientationViews()
        if (!isLandscape) {
            restoreTimerViewsPosition()
        }
    }
    /**
     * The snapshot must come before any param is overwritten, or a later restore would write back
     * the centered values.
     */
    private fun centerTimerViews() {
        val progressIndicator = binding.progressIndicator
        val timerText = binding.timerText
        if (!constraintsSaved) {
            saveOriginalConstraints()
        }
        // The progress indicator is pinned to the parent on all four sides and its topToBottom
        // link is cleared, so it sits in the middle of the parent.
        val progressParams = progressIndicator.layoutParams as ConstraintLayout.LayoutParams
        progressParams.topMargin = 0
        progressParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        progressParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        progressParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        progressParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        progressParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        progressIndicator.layoutParams = progressParams
        // Pinning the timer text to all four edges of the progress indicator overlays it in the
        // indicator's center.
        val textParams = timerText.layoutParams as ConstraintLayout.LayoutParams
        textParams.startToStart = R.id.progressIndicator
        textParams.endToEnd = R.id.progressIndicator
        textParams.topToTop = R.id.progressIndicator
        textParams.bottomToBottom = R.id.progressIndicator
        textParams.topMargin = 0
        textParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        timerText.layoutParams = textParams
        // A layout pass is requested again after the current frame so both param changes take
        // effect together.
        binding.root.post {
            binding.root.requestLayout()
        }
    }
    /**
     * Without a snapshot, this returns and leaves the params as they are.
     */
    private fun restoreTimerViewsPosition() {
        val progressIndicator = binding.progressIndicator
        val timerText = binding.timerText
        if (!constraintsSaved) {
            return
        }
        val progressParams = progressIndicator.layoutParams as ConstraintLayout.LayoutParams
        progressParams.topToTop = originalProgressTopToTop
        progressParams.bottomToBottom = originalProgressBottomToBottom
        if (originalProgressTopToBottom != -1) {
            progressParams.topToBottom = originalProgressTopToBottom
        } else {
            progressParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        }
        progressParams.topMargin = originalProgressTopMargin
        progressIndicator.layoutParams = progressParams
        val textParams = timerText.layoutParams as ConstraintLayout.LayoutParams
        // The timer's top and bottom are written back only while they currently point at the
        // parent. Start and end are written back only when the snapshot holds a value other than
        // -1.
        if (textParams.topToTop == ConstraintLayout.LayoutParams.PARENT_ID) {
            textParams.topToTop = originalTimerTopToTop
        }
        if (textParams.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
            textParams.bottomToBottom = originalTimerBottomToBottom
        }
        if (originalTimerStartToStart != -1) {
            textParams.startToStart = originalTimerStartToStart
        }
        if (originalTimerEndToEnd != -1) {
            textParams.endToEnd = originalTimerEndToEnd
        }
        // The top margin and topToBottom are always cleared here, whatever the snapshot holds.
        textParams.topMargin = 0
        textParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        timerText.layoutParams = textParams
        binding.root.post {
            binding.root.requestLayout()
        }
    }
    /**
     * If either view is missing, this returns before the flag is set, so no snapshot counts as
     * taken. Both params are assumed to be ConstraintLayout params.
     */
    private fun saveOriginalConstraints() {
        val progressIndicator = binding.progressIndicator ?: return
        val timerText = binding.timerText ?: return
        val progressParams = progressIndicator.layoutParams as ConstraintLayout.LayoutParams
        originalProgressTopToBottom = progressParams.topToBottom
        originalProgressTopMargin = progressParams.topMargin
        originalProgressTopToTop = progressParams.topToTop
        originalProgressBottomToBottom = progressParams.bottomToBottom
        val textParams = timerText.layoutParams as ConstraintLayout.LayoutParams
        originalTimerTopToTop = textParams.topToTop
        originalTimerBottomToBottom = textParams.bottomToBottom
        originalTimerStartToStart = textParams.startToStart
        originalTimerEndToEnd = textParams.endToEnd
        constraintsSaved = true
    }
    private fun updateFocusModeUI() {
        if (focusMode) {
            enterFocusMode()
        } else {
            exitFocusMode()
        }
    }
    /**
     * The landscape branch leaves statusText and bottomView at whatever visibility they already
     * had. The portrait branch makes them visible again.
     */
    private fun updateOrientationViews() {
        if (isLandscape) {
            binding.root.setBackgroundColor(resources.getColor(R.color.black, null))
            binding.headerView?.visibility = View.GONE
            binding.footerView?.visibility = View.VISIBLE
            binding.decorImage?.visibility = View.GONE
            binding.controlsPanel?.visibility = View.VISIBLE
        } else {
            binding.root.setBackgroundColor(resources.getColor(R.color.background, null))
            binding.headerView?.visibility = View.VISIBLE
            binding.footerView?.visibility = View.GONE
            binding.decorImage?.visibility = View.VISIBLE
            binding.controlsPanel?.visibility = View.VISIBLE
            binding.statusText?.visibility = View.VISIBLE
            binding.bottomView?.visibility = View.VISIBLE
        }
    }
}
