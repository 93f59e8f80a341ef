/*
 * Draws the wheel from two lists given to setData: scores set how many slices there are and how
 * far each reaches, and labels are placed over the slice with the same index. onDraw first draws
 * the filled slices, then the grid rings and spokes over them, and finally the names outside.
 */
package com.valreno.workwell.ui.fragment.psyche.life

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The life-balance wheel: one slice per area, clockwise from the top, each filled out to its
 * score on a 0-10 scale, over rings at every second point. Area names stand outside the wheel.
 */
class BalanceWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var labels: List<String> = emptyList()
        private set
    /**
     * The slice count and each slice's angle come from scores.size alone.
     */
    var scores: List<Int> = emptyList()
        private set

    private val density = resources.displayMetrics.density
    /**
     * Eight colours; slice i uses colors[i % 8], so a ninth slice takes the first colour again.
     */
    private val colors = listOf(
        R.color.wheel_decision_color_1, R.color.wheel_decision_color_2,
        R.color.wheel_decision_color_3, R.color.wheel_decision_color_4,
        R.color.wheel_decision_color_5, R.color.wheel_decision_color_6,
        R.color.wheel_decision_color_7, R.color.wheel_decision_color_8
    ).map { ContextCompat.getColor(context, it) }

    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.LTGRAY
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 11 sp, so the text follows the user's font size setting.
        textSize = 11 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.text_primary)
    }
    /**
     * Reused for every slice so no object is allocated while drawing.
     */
    private val oval = RectF()

    fun setData(labels: List<String>, scores: List<Int>) {
        this.labels = labels
        this.scores = scores
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn without scores, even if labels are set.
        if (scores.isEmpty()) return
        val cx = width / 2f
        val cy = height / 2f
        // Room is left around the wheel for the area names.
        val radius = min(width, height) / 2f - labelPaint.textSize * 2.5f
        // Too small a view leaves no room: with 22 px text, 55 px is reserved, so a view 100 px
        // wide gives 50 - 55 = -5 and nothing is drawn.
        if (radius <= 0) return
        // For example, eight areas give 45 degrees each.
        val sweep = 360f / scores.size

        scores.forEachIndexed { i, score ->
            val r = radius * score.coerceIn(0, MAX) / MAX
            oval.set(cx - r, cy - r, cx + r, cy + r)
            slicePaint.color = colors[i % colors.size]
            // Set after the colour, because setting the colour also sets the alpha.
            slicePaint.alpha = 200
            // Slice 0 starts at the top (-90 degrees) and the rest follow clockwise.
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, slicePaint)
        }

        // Five rings, at 2, 4, 6, 8 and 10, drawn after the slices so they stay visible on top.
        for (ring in 2..MAX step 2) {
            canvas.drawCircle(cx, cy, radius * ring / MAX, gridPaint)
        }
        for (i in scores.indices) {
            // Spokes sit at the slice boundaries; with y pointing down, cos and sin turn the same
            // way as drawArc.
            val angle = Math.toRadians((-90f + i * sweep).toDouble())
            canvas.drawLine(cx, cy, cx + radius * cos(angle).toFloat(), cy + radius * sin(angle).toFloat(), gridPaint)
        }

        labels.forEachIndexed { i, label ->
            val angle = Math.toRadians((-90f + (i + 0.5f) * sweep).toDouble())
            // 1.3 text heights past the wheel, inside the 2.5 reserved around it.
            val r = radius + labelPaint.textSize * 1.3f
            val x = cx + r * cos(angle).toFloat()
            // A third of the text size moves the baseline down so the text sits roughly centred on
            // the point.
            val y = cy + r * sin(angle).toFloat() + labelPaint.textSize / 3
            canvas.drawText(label, x, y, labelPaint)
        }
    }

    companion object {
        private const val MAX = 10
    }
}
