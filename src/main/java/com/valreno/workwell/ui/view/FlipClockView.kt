/*
 * Draws one integer, zero-padded to at least two digits, centred in the view in a bold light-grey
 * font with no background. textSize is kept in scaled units and converted to pixels on the paint;
 * that pixel size drives both drawing and the measured size, which is taken from the bounds of
 * "00".
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.valreno.workwell.R

class FlipClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textRect = Rect()
    
    // Text properties
    private val textColor = 0xFFE0E0E0.toInt() // 淡一点的灰色
    /**
     * In sp; the paint holds the pixel value, textSize times scaledDensity.
     */
    private var textSize = 120f // 默认字体大小
    
    // Current value
    private var currentValue = 0
    
    init {
        textPaint.textSize = textSize * resources.displayMetrics.scaledDensity
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlipClockView)
            val scale = resources.displayMetrics.scaledDensity
            // getDimension returns pixels, so the default is scaled up and the result divided
            // back: without the attribute 120 comes back unchanged, and 48sp at scale 2 reads 96
            // px and becomes 48.
            textSize = typedArray.getDimension(R.styleable.FlipClockView_textSize, textSize * scale) / scale
            typedArray.recycle()
        }
        
        // Reapplied because the attribute may have changed textSize after the first assignment.
        textPaint.textSize = textSize * resources.displayMetrics.scaledDensity
    }
    
    fun setValue(value: Int) {
        // Equal values skip the redraw.
        if (value != currentValue) {
            currentValue = value
            invalidate()
        }
    }
    
    fun getValue(): Int = currentValue
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // Draw the number directly without card background
        val centerX = width / 2f
        val centerY = height / 2f
        
        // Draw current value
        drawText(canvas, centerX, centerY, currentValue)
    }
    
    private fun drawText(canvas: Canvas, x: Float, y: Float, value: Int) {
        // 7 becomes "07"; 123 stays "123".
        val text = String.format("%02d", value)
        // Bounds top is negative above the baseline, so shifting by (top + bottom) / 2 puts the
        // glyphs' vertical centre on y: top -80, bottom 0 puts the baseline 40 px below the
        // centre.
        textPaint.getTextBounds(text, 0, text.length, textRect)
        
        // Draw the text
        canvas.drawText(text, x, y - (textRect.top + textRect.bottom) / 2f, textPaint)
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        // Calculate desired size based on text
        textPaint.getTextBounds("00", 0, 2, textRect)
        // Measured from "00" regardless of the current value.
        val textWidth = textRect.width()
        val textHeight = textRect.height()
        
        // 为大字体添加适当的内边距
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom
        // Text 100 by 70 px with no padding asks for 150 by 126 px.
        val desiredWidth = (textWidth * 1.5f + horizontalPadding).toInt()
        val desiredHeight = (textHeight * 1.8f + verticalPadding).toInt()
        
        // resolveSize keeps an exact parent size and caps the desired size at an at-most limit.
        val measuredWidth = resolveSize(desiredWidth, widthMeasureSpec)
        val measuredHeight = resolveSize(desiredHeight, heightMeasureSpec)
        
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
    
    // Set text size programmatically
    fun setTextSize(size: Float) {
        textSize = size
        textPaint.textSize = size * resources.displayMetrics.scaledDensity
        // Layout is requested because the measured size depends on the paint's text size.
        requestLayout()
        invalidate()
    }
}
