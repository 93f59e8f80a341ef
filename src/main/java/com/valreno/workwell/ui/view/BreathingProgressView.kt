/*
 * Draws a circular progress ring. A full circle in the track color is drawn first. On top of it
 * goes an arc that starts at the top and turns clockwise; its sweep is progress/max of 360
 * degrees. When segments are set, each one gives a start fraction, an end fraction and a color,
 * and the arc is built from those pieces up to the current sweep. With no segments it is one arc
 * in a resource color. Each setter stores its value and calls invalidate so onDraw repaints, and
 * onMeasure keeps the view square.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import kotlin.math.min

class BreathingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val rectF = RectF()

    private var progress = 0
    private var max = 100
    private var trackColor = 0x30FFFFFF
    /**
     * Each Triple is (start fraction of the circle, end fraction, color int), read in list order
     * by onDraw.
     */
    private var segments: List<Triple<Float, Float, Int>> = emptyList()
    private var trackThickness = 12f

    init {
        // Converts 12dp to pixels, e.g. density 3 gives a 36px stroke for both paints.
        trackThickness = 12f * resources.displayMetrics.density
        trackPaint.strokeWidth = trackThickness
        progressPaint.strokeWidth = trackThickness
    }

    fun setProgress(value: Int, animate: Boolean = false) {
        // Clamps against the current max, e.g. max 100 and value 150 store 100, and -5 stores 0.
        progress = value.coerceIn(0, max)
        invalidate()
    }

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun setSegments(segments: List<Triple<Float, Float, Int>>) {
        this.segments = segments
        invalidate()
    }

    fun setTrackColor(trackColor: Int) {
        this.trackColor = trackColor
        invalidate()
    }

    /**
     * The value is used as pixels directly, with no density scaling as in init.
     */
    fun setTrackThickness(trackThickness: Float) {
        this.trackThickness = trackThickness
        trackPaint.strokeWidth = trackThickness
        progressPaint.strokeWidth = trackThickness
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // The stroke is centered on the path, so half its width is subtracted on each side: a
        // 300px view with a 36px stroke gives radius 132, and the stroke reaches exactly 150.
        val radius = (min(width, height) - trackThickness) / 2f

        rectF.set(cx - radius, cy - radius, cx + radius, cy + radius)

        // 绘制底环（透明轨道）
        trackPaint.color = trackColor
        canvas.drawArc(rectF, 0f, 360f, false, trackPaint)

        // 计算进度角度
        val sweepAngle = (progress.toFloat() / max) * 360f

        if (segments.isNotEmpty() && sweepAngle > 0f) {
            // 绘制彩色分色弧线（无缝拼接）
            for ((start, end, color) in segments) {
                // Canvas angles start at 3 o'clock, so -90 puts fraction 0 at 12 o'clock.
                val startAngle = start * 360f - 90f
                val segmentSweep = (end - start) * 360f

                // Example: progress 50 of 100 gives sweep 180. Segment (0.25, 0.75) starts at 90,
                // below 180, and ends at 270, above it. So 90 degrees are drawn from the top-right
                // quarter and the loop stops, since later segments lie past the sweep.
                if (sweepAngle > start * 360f) {
                    progressPaint.color = color
                    val actualSweep = if (sweepAngle >= end * 360f) {
                        segmentSweep
                    } else {
                        sweepAngle - start * 360f
                    }
                    canvas.drawArc(rectF, startAngle, actualSweep, false, progressPaint)
                    if (sweepAngle <= end * 360f) break
                }
            }
        } else if (sweepAngle > 0f) {
            // 无分段色：单色弧线（text_on_breathing）
            progressPaint.color = ContextCompat.getColor(context, R.color.text_on_breathing)
            canvas.drawArc(rectF, -90f, sweepAngle, false, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Uses the smaller spec size whatever the measure mode, so the ring always fits a square.
        val size = min(width, height)
        setMeasuredDimension(size, size)
    }
}
