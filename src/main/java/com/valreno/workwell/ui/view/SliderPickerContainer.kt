/*
 * Pairs two SeekBars from an inflated layout with two labels for picking minutes and seconds. Any
 * progress change, whether from the user or from code, first rewrites the matching label and then
 * forwards the value to an optional external callback. setSelectedTime writes both bars and then
 * sets both labels directly, and the getters read the bars' progress back.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.valreno.workwell.R

class SliderPickerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val minuteText: TextView
    private val minuteSeekBar: SeekBar
    private val secondText: TextView
    private val secondSeekBar: SeekBar

    private var onMinuteChangedListener: ((Int) -> Unit)? = null
    private var onSecondChangedListener: ((Int) -> Unit)? = null

    init {
        // The layout is inflated into this container, so the four views below must exist in it
        // with these ids.
        View.inflate(context, R.layout.view_slider_picker_container, this)
        
        minuteText = findViewById(R.id.minuteText)
        minuteSeekBar = findViewById(R.id.minuteSeekBar)
        secondText = findViewById(R.id.secondText)
        secondSeekBar = findViewById(R.id.secondSeekBar)

        setupListeners()
            }

    private fun setupListeners() {
        minuteSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so changes made from code also reach the external callbacks.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateMinuteLabel(progress)
            // Before a listener is set this is null and only the label updates.
            onMinuteChangedListener?.invoke(progress)
        }
            
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })

        secondSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            updateSecondLabel(progress)
            onSecondChangedListener?.invoke(progress) }
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    private fun updateLabels(minutes: Int, seconds: Int) {
        val minuteLabel = context.getString(R.string.timer_minute_label)
        val secondLabel = context.getString(R.string.timer_second_label)
        
        // replace swaps every "0" in the label resource for the number, for example 5 minutes
        // turns each "0" into "5".
        minuteText.text = minuteLabel.replace("0", minutes.toString())
        secondText.text = secondLabel.replace("0", seconds.toString())
    }

    private fun updateMinuteLabel(minutes: Int) {
        val minuteLabel = context.getString(R.string.timer_minute_label)
        minuteText.text = minuteLabel.replace("0", minutes.toString())
    }

    private fun updateSecondLabel(seconds: Int) {
        val secondLabel = context.getString(R.string.timer_second_label)
        secondText.text = secondLabel.replace("0", seconds.toString())
    }

    fun setOnMinuteChangedListener(listener: (Int) -> Unit) {
        // Each call replaces the previous callback; only one is kept per field.
        onMinuteChangedListener = listener
    }

    fun setOnSecondChangedListener(listener: (Int) -> Unit) {
        onSecondChangedListener = listener
    }

    fun setSelectedTime(minutes: Int, seconds: Int) {
        // Setting progress may fire the change listener above, which also notifies the external
        // callbacks.
        minuteSeekBar.progress = minutes
        secondSeekBar.progress = seconds
        // Labels are written from the arguments here as well, independent of whether a change
        // callback ran.
        updateLabels(minutes, seconds)
    }

    /**
     * Returns the bar's current progress, so the value stays within the bar's own range.
     */
    fun getSelectedMinutes(): Int = minuteSeekBar.progress

    fun getSelectedSeconds(): Int = secondSeekBar.progress
}
