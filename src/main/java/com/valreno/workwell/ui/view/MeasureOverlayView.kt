/*
 * Draws a measurement overlay: a fixed crosshair at the view centre and, once points are set,
 * labelled start and end markers joined by a dashed line with a centimetre label. The view does
 * not place points itself. onTouchEvent only reports a tapped position through
 * onPointSelectedListener, and the caller decides whether to pass it to setStartPoint or
 * setEndPoint. The centimetre value also comes from the caller through setDistance, while
 * getPixelDistance gives the straight pixel length between the points. Each setter calls
 * invalidate so that onDraw repaints with the new state.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.valreno.workwell.R

/**
 * 测量覆盖层 - 显示十字准星和测量线
 */
class MeasureOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    private var startPoint: PointF? = null
    private var endPoint: PointF? = null
    /**
     * Stays 0 until setDistance is called; the centimetre label is drawn only when it is above 0.
     */
    private var distance: Float = 0f
    
    // 画笔
    private val paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 4f
    }
    
    private val pointPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    
    private val linePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 6f
        style = Paint.Style.STROKE
        // Dashes of 20 px separated by 10 px gaps.
        pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
    }
    
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = 48f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    
    init {
        updateColors()
    }
    
    private fun updateColors() {
        val standardColor = ContextCompat.getColor(context, R.color.standard_color)
        val accentColor = ContextCompat.getColor(context, R.color.standard_color)
        
        paint.color = standardColor
        pointPaint.color = Color.WHITE
        linePaint.color = accentColor
        textPaint.color = Color.WHITE
        // Only starting values; drawPoint and drawDistanceLabel set their own background color on
        // every draw.
        backgroundPaint.color = Color.argb(180, 0, 0, 0)
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // Without a start point only the crosshair is drawn; the end marker, line and label need
        // both points, and the crosshair is drawn last so it sits on top.
        startPoint?.let { start ->
            val startText = context.getString(R.string.measure_start_point)
            
            // 绘制起点
            drawPoint(canvas, start, startText, Color.GREEN)
            
            endPoint?.let { end ->
                val endText = context.getString(R.string.measure_end_point)
                
                // 绘制终点
                drawPoint(canvas, end, endText, Color.RED)
                
                // 绘制连线
                drawLine(canvas, start, end)
                
                // 绘制距离标签
                if (distance > 0) {
                    drawDistanceLabel(canvas, start, end)
                }
            }
        }
        
        // 绘制十字准星
        drawCrosshair(canvas)
    }
    
    private fun drawPoint(canvas: Canvas, point: PointF, label: String, color: Int) {
        val radius = 30f
        
        // 外圈
        paint.color = color
        // Setting the color just above also resets the paint's alpha, so the 150 alpha left by
        // drawCrosshair does not carry into the ring.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 6f
        canvas.drawCircle(point.x, point.y, radius, paint)
        
        // 内圈填充
        pointPaint.color = Color.WHITE
        // A white disc of radius 15 with an 8 px dot in the marker color at its centre.
        canvas.drawCircle(point.x, point.y, radius / 2, pointPaint)
        pointPaint.color = color
        canvas.drawCircle(point.x, point.y, 8f, pointPaint)
        
        // 标签
        val labelBounds = Rect()
        // Text size is changed here and in drawDistanceLabel, so each method sets the size it
        // needs before measuring.
        textPaint.textSize = 36f
        textPaint.getTextBounds(label, 0, label.length, labelBounds)
        
        val labelX = point.x
        // The baseline sits 50 px above the centre (30 radius plus 20), so the label clears the
        // ring; its box runs from the text top minus 16 to the baseline plus 16.
        val labelY = point.y - radius - 20f
        
        // 标签背景
        val bgPadding = 16f
        backgroundPaint.color = Color.argb(200, 0, 0, 0)
        canvas.drawRoundRect(
            labelX - labelBounds.width() / 2 - bgPadding,
            labelY - labelBounds.height() - bgPadding,
            labelX + labelBounds.width() / 2 + bgPadding,
            labelY + bgPadding,
            12f, 12f,
            backgroundPaint
        )
        
        // 标签文字
        textPaint.color = Color.WHITE
        canvas.drawText(label, labelX, labelY, textPaint)
    }
    
    private fun drawLine(canvas: Canvas, start: PointF, end: PointF) {
        linePaint.color = ContextCompat.getColor(context, R.color.standard_color)
        canvas.drawLine(start.x, start.y, end.x, end.y, linePaint)
    }
    
    private fun drawDistanceLabel(canvas: Canvas, start: PointF, end: PointF) {
        val midX = (start.x + end.x) / 2
        val midY = (start.y + end.y) / 2
        
        // One decimal place, so 12.345 shows as "12.3 cm"; String.format uses the default locale
        // for the decimal separator.
        val distanceText = "%.1f cm".format(distance)
        
        // 计算文字大小
        val textBounds = Rect()
        textPaint.textSize = 42f
        textPaint.getTextBounds(distanceText, 0, distanceText.length, textBounds)
        
        // 背景
        backgroundPaint.color = ContextCompat.getColor(context, R.color.card_background)
        val padding = 20f
        canvas.drawRoundRect(
            midX - textBounds.width() / 2 - padding,
            midY - textBounds.height() / 2 - padding,
            midX + textBounds.width() / 2 + padding,
            midY + textBounds.height() / 2 + padding,
            16f, 16f,
            backgroundPaint
        )
        
        // 文字
        textPaint.color = Color.WHITE
        // The baseline is shifted down by half the text height so the text sits roughly centred on
        // the midpoint, inside its box.
        canvas.drawText(distanceText, midX, midY + textBounds.height() / 2, textPaint)
    }
    
    private fun drawCrosshair(canvas: Canvas) {
        // Uses the current view size, so the crosshair follows layout changes; each arm reaches 40
        // px, giving 80 px lines.
        val centerX = width / 2f
        val centerY = height / 2f
        
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        // An alpha of 150 out of 255 leaves the crosshair partly see-through.
        paint.alpha = 150
        
        // 水平线
        canvas.drawLine(centerX - 40f, centerY, centerX + 40f, centerY, paint)
        
        // 垂直线
        canvas.drawLine(centerX, centerY - 40f, centerX, centerY + 40f, paint)
        
        // 中心小圆点
        canvas.drawCircle(centerX, centerY, 8f, paint)
    }
    
    /**
     * 设置起点
     */
    fun setStartPoint(point: PointF) {
        startPoint = point
        // A new start drops the old end point and distance, so the previous line and label
        // disappear.
        endPoint = null
        distance = 0f
        invalidate()
    }
    
    /**
     * 设置终点
     */
    fun setEndPoint(point: PointF) {
        // The distance is left as it was until setDistance is called for the new span.
        endPoint = point
        invalidate()
    }
    
    /**
     * 设置距离
     */
    fun setDistance(dist: Float) {
        distance = dist
        invalidate()
    }
    
    /**
     * 获取起点
     */
    fun getStartPoint(): PointF? = startPoint
    
    /**
     * 获取终点
     */
    fun getEndPoint(): PointF? = endPoint
    
    /**
     * 获取距离
     */
    fun getDistance(): Float = distance
    
    /**
     * 计算像素距离
     */
    fun getPixelDistance(): Float {
        return if (startPoint != null && endPoint != null) {
            // Points (0,0) and (3,4) give 5 pixels; the result is 0 when either point is missing.
            val dx = endPoint!!.x - startPoint!!.x
            val dy = endPoint!!.y - startPoint!!.y
            kotlin.math.sqrt(dx * dx + dy * dy)
        } else {
            0f
        }
    }
    
    /**
     * 清除测量数据
     */
    fun reset() {
        startPoint = null
        endPoint = null
        distance = 0f
        invalidate()
    }
    
    /**
     * 检查是否有起点
     */
    fun hasStartPoint(): Boolean = startPoint != null
    
    /**
     * 检查是否有终点
     */
    fun hasEndPoint(): Boolean = endPoint != null
    
    /**
     * 点击回调
     */
    var onPointSelectedListener: ((PointF) -> Unit)? = null
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is handled, and returning true keeps the rest of the gesture coming to
        // this view; each press reports one point, and other actions go to the default View
        // handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val point = PointF(event.x, event.y)
            onPointSelectedListener?.invoke(point)
            return true
        }
        return super.onTouchEvent(event)
    }
}
