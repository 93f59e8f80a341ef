/*
 * Draws a single line of text that either sits centered or, when scrolling is enabled, moves from
 * the right edge to past the left edge on an endless linear ValueAnimator. The animator writes the
 * current x offset into scrollX and invalidates, and onDraw paints from that offset. Attach, size
 * and visibility changes and every setter go through startScrollAnimation, which always cancels
 * the previous animator first, so at most one runs at a time. The cached textWidth sets the scroll
 * range, the centered position and the measured width, so it must be refreshed after text or size
 * changes.
 */
package com.valreno.workwell.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.valreno.workwell.R
import kotlin.math.max
import kotlin.math.min

class RollMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Left alignment makes the x passed to drawText the left edge of the text, which the centering
     * and scrolling maths rely on.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
    }
    
    private var text: String = ""
    private var textWidth: Float = 0f
    /**
     * Left edge of the first drawn copy in scrolling mode; only the animator's update listener
     * writes it.
     */
    private var scrollX: Float = 0f
    private var animator: ValueAnimator? = null
    private var isAnimating = false
    private var textColor: Int = Color.WHITE
    private var enableScroll: Boolean = true
    private var textSize: Float = 40f
    /**
     * Used as the animator duration in milliseconds for one full pass, so a larger value scrolls
     * more slowly.
     */
    private var scrollSpeed: Long = 5000L

    init {
        attrs?.let {
            // Only the scroll flag is read from XML; color, size and text keep their defaults
            // until the setters are called.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RollMarqueeView)
            enableScroll = typedArray.getBoolean(R.styleable.RollMarqueeView_enableScroll, true)
            typedArray.recycle()
        }
        updatePaintProperties()
    }

    /**
     * Must run after any change to text, color or size, because textWidth is measured with the
     * paint's current size.
     */
    private fun updatePaintProperties() {
        textPaint.color = textColor
        textPaint.textSize = textSize
        // Empty text has zero width; drawing and the animation both skip empty
        // text.
        if (text.isNotEmpty()) {
            textWidth = textPaint.measureText(text)
        } else {
            textWidth = 0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (enableScroll) {
            startScrollAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScrollAnimation()
    }

    /**
     * A start attempted before layout returns early while width is 0, so this restart is what
     * begins scrolling once the view has a size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (enableScroll) {
            startScrollAnimation()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (enableScroll) {
            if (visibility == View.VISIBLE) {
                startScrollAnimation()
            } else {
                stopScrollAnimation()
            }
        }
    }

    private fun startScrollAnimation() {
        // Cancelling first keeps two animators from writing scrollX at once and restarts the pass
        // from the right edge.
        stopScrollAnimation()
        if (!enableScroll) return

        // With no text or no width there is nothing to move; a later size change or setText tries
        // again.
        if (text.isEmpty() || width <= 0) return

        // Example: width 600, textWidth 200 gives a range of 600 down to -250, so the text fully
        // leaves the left edge plus a 50 px gap before repeating.
        animator = ValueAnimator.ofFloat(width.toFloat(), -textWidth - SPACING).apply {
            duration = scrollSpeed
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            
            addUpdateListener { animation ->
                scrollX = animation.animatedValue as Float
                invalidate()
            }
            
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    isAnimating = false
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        isAnimating = true
    }

    private fun stopScrollAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        if (text.isEmpty()) return

        val fontMetrics = textPaint.fontMetrics
        // Centers the font's top-to-bottom box vertically: height 100, top -40, bottom 10 gives 50
        // + 25 - 10 = 65, so the box spans 25 to 75.
        val baseline = height / 2f + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

        if (!enableScroll) {
            // 如果没有开启滚动，只显示居中的文本
            val x = (width - textWidth) / 2f
            // Text wider than the view gets a negative x and is clipped equally on both sides.
            canvas.drawText(text, x, baseline, textPaint)
            return
        }

        // 滚动模式下的绘制
        val itemWidth = textWidth + width + SPACING
        
        // The second copy trails by textWidth + width + SPACING: with the numbers above it runs
        // from 1450 to 600, reaching the first copy's restart position just as the pass repeats.
        canvas.drawText(text, scrollX, baseline, textPaint)
        canvas.drawText(text, scrollX + itemWidth, baseline, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Without an exact width the view asks for the text width, at least the suggested minimum,
        // and under AT_MOST no more than the parent allows.
        val desiredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize  // 使用父布局指定的精确尺寸
            MeasureSpec.AT_MOST -> min(max(textWidth.toInt(), suggestedMinimumWidth), widthSize)
            else -> max(textWidth.toInt(), suggestedMinimumWidth)
        }

        val metrics = textPaint.fontMetrics
        val fontHeight = metrics.bottom - metrics.top
        val desiredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize  // 使用父布局指定的精确尺寸
            MeasureSpec.AT_MOST -> max(fontHeight.toInt(), suggestedMinimumHeight)
            else -> max(fontHeight.toInt(), suggestedMinimumHeight)
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    fun setText(newText: String) {
        text = newText
        updatePaintProperties()
        // Measured size depends on textWidth and font height, so a new layout pass is requested.
        requestLayout()
        
        if (enableScroll) {
            startScrollAnimation()
        } else {
            invalidate()
        }
    }

    fun setTextColor(color: Int) {
        textColor = color
        updatePaintProperties()
        invalidate()
        
        // 如果开启了滚动，重新启动动画
        if (enableScroll) {
            // Restarting also sends the text back to the right edge, even though only the color
            // changed.
            startScrollAnimation()
        }
    }

    fun setTextSize(size: Float) {
        textSize = size
        updatePaintProperties()
        requestLayout()
        
        if (enableScroll) {
            startScrollAnimation()
        }
    }

    fun getTextSize(): Float {
        return textSize
    }

    /**
     * A call that repeats the current state does nothing; turning scrolling off redraws so onDraw
     * switches to centered text.
     */
    fun setEnableScroll(enable: Boolean) {
        if (enableScroll != enable) {
            enableScroll = enable
            if (enable) {
                startScrollAnimation()
            } else {
                stopScrollAnimation()
                invalidate()
            }
        }
    }

    fun isScrollEnabled(): Boolean {
        return enableScroll
    }

    fun setScrollSpeed(duration: Long) {
        scrollSpeed = duration
        if (enableScroll) {
            startScrollAnimation()
        }
    }

    companion object {
        /**
         * Gap in pixels between the end of the text and the next copy.
         */
        private const val SPACING = 50f
    }
}
