package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import kotlin.math.min

/**
 * 图案密码控件
 * A 3x3 grid of dots. Dragging across the dots joins them in order; lifting the finger ends the
 * pattern and hands it to the listener as the dot indexes (0 to 8, row by row) joined by "-",
 * e.g. "0-1-2-5". A dot can be joined only once per pattern.
 */
class PatternLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One dot of the grid; index counts row by row from the top left.
     */
    class Point(val row: Int, val column: Int) {
        val index: Int get() = row * GRID_SIZE + column
    }

    private val points = List(GRID_SIZE * GRID_SIZE) { Point(it / GRID_SIZE, it % GRID_SIZE) }
    private val selectedPoints = mutableListOf<Point>()
    private var onPatternCompleteListener: ((String) -> Unit)? = null

    // Side of one grid cell and the radius of a dot, in px; the grid is centred in the view
    private var cellSize = 0f
    private var dotRadius = 0f
    private var touchX = 0f
    private var touchY = 0f
    private var isDrawing = false

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.divider)
    }

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.standard_color)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.standard_color)
    }

    /**
     * Called once each time a pattern is finished, with at least one dot joined.
     */
    fun setOnPatternCompleteListener(listener: ((String) -> Unit)?) {
        onPatternCompleteListener = listener
    }

    /**
     * Removes the drawn pattern so a new one can be drawn.
     */
    fun clearPattern() {
        selectedPoints.clear()
        isDrawing = false
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cellSize = min(w, h) / GRID_SIZE.toFloat()
        dotRadius = cellSize / 6f
    }

    private fun centerX(point: Point): Float = (width - cellSize * GRID_SIZE) / 2f + cellSize * (point.column + 0.5f)

    private fun centerY(point: Point): Float = (height - cellSize * GRID_SIZE) / 2f + cellSize * (point.row + 0.5f)

    /**
     * The dot whose touch area (a third of a cell around its centre) holds x, y, or null.
     */
    private fun pointAt(x: Float, y: Float): Point? {
        val hitRadius = cellSize / 3f
        return points.firstOrNull { point ->
            val dx = x - centerX(point)
            val dy = y - centerY(point)
            dx * dx + dy * dy <= hitRadius * hitRadius
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch starts a new pattern.
                selectedPoints.clear()
                isDrawing = true
                addPointAt(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDrawing) addPointAt(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                if (isDrawing) {
                    addPointAt(event.x, event.y)
                    isDrawing = false
                    if (selectedPoints.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        val pattern = selectedPoints.joinToString("-", transform = PatternLockPointFunction() as (Point) -> CharSequence)
                        onPatternCompleteListener?.invoke(pattern)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isDrawing = false
                selectedPoints.clear()
            }
        }
        invalidate()
        return true
    }

    private fun addPointAt(x: Float, y: Float) {
        touchX = x
        touchY = y
        val point = pointAt(x, y) ?: return
        if (point !in selectedPoints) {
            selectedPoints.add(point)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 1 until selectedPoints.size) {
            val from = selectedPoints[i - 1]
            val to = selectedPoints[i]
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint)
        }
        // While the finger is down, a line follows it from the last joined dot.
        if (isDrawing && selectedPoints.isNotEmpty()) {
            val last = selectedPoints.last()
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint)
        }
        for (point in points) {
            val paint = if (point in selectedPoints) selectedPaint else dotPaint
            canvas.drawCircle(centerX(point), centerY(point), dotRadius, paint)
        }
    }

    companion object {
        private const val GRID_SIZE = 3

        @JvmStatic
        fun pointIndexText(point: Point): String = point.index.toString()
    }
}
