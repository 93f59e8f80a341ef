/*
 * Draws a millimetre ruler from a 10 dp left inset to the right edge, using the screen's
 * densityDpi to turn physical length into pixels, and lets a touch drag a dashed marker whose
 * distance from the inset is shown in centimetres and passed to onMeasurementChanged. onDraw
 * paints the ticks, then the marker and its label, then the bottom info lines, then the fill from
 * the inset to the marker. The marker position and value are written only by onTouchEvent and stay
 * in place after the finger lifts.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.valreno.workwell.R

/**
 * 全屏刻度尺视图，用于显示和测量
 */
class FullScreenRulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 绘制工具
    private val rulerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val distanceAreaPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 手机屏幕相关
    private var screenDpi = 0f        // 屏幕DPI，用于转换物理尺寸

    // 刻度尺参数
    private var pixelsPerMm = 0f  // 每毫米的像素数
    private var pixelsPerCm = 0f  // 每厘米的像素数
    /**
     * Only used to place the centimetre labels' baseline, not to size the view.
     */
    private val rulerHeight = 240f
    /**
     * Tick lengths are raw pixels, unlike the tick spacing, which follows physical millimetres.
     */
    private val majorTickHeight = 120f  // 大刻度高度
    private val mediumTickHeight = 80f // 中刻度高度
    private val minorTickHeight = 40f

    // 标记相关
    private var markPosition: Float? = null  // 手指标记位置
    /**
     * Distance in centimetres from the inset to markPosition, recomputed on each touch.
     */
    private var markValue = 0f               // 当前标记值（单位：cm）

    // 测量变化回调
    var onMeasurementChanged: ((Float) -> Unit)? = null

    init {
        setupPaints()
        calculateScreenParameters()
    }

    /**
     * 计算屏幕参数，包括DPI和相关物理尺寸转换比例
     */
    private fun calculateScreenParameters() {
        // 获取屏幕DPI
        screenDpi = resources.displayMetrics.densityDpi.toFloat()

        // 计算物理尺寸转换比例
        // 1英寸 = 25.4毫米
        // pixelsPerCm = (DPI / 2.54)，表示每厘米有多少像素
        pixelsPerCm = screenDpi / 2.54f
        // At 320 dpi this gives about 125.98 px per cm and 12.6 px per mm.
        pixelsPerMm = pixelsPerCm / 10f
    }


    /**
     * 绘制刻度尺准确性提示信息
     */
    private fun drawAccuracyInfo(canvas: Canvas) {
        // The format string receives screenDpi as a float.
        val accuracyText =
            String.format(context.getString(R.string.ruler_accuracy_info), screenDpi)

        val accuracyPaint = Paint(textPaint).apply {
            textSize = 18f
            color = ContextCompat.getColor(context, R.color.ruler_accuracy_text_color)
            textAlign = Paint.Align.LEFT
        }

        // The accuracy text sits at the left, 30 px above the bottom; the guide below is centred
        // 10 px above the bottom edge.
        canvas.drawText(accuracyText, 30f, height - 30f, accuracyPaint)

        // 添加操作指南
        val guideText = context.getString(R.string.ruler_instruction_text)
        val guidePaint = Paint(textPaint).apply {
            textSize = 16f
            color = ContextCompat.getColor(context, R.color.ruler_instruction_text_color)
            textAlign = Paint.Align.CENTER
        }

        canvas.drawText(guideText, width / 2f, height - 10f, guidePaint)
    }

    /**
     * 绘制距离区域填充
     */
    private fun drawDistanceArea(canvas: Canvas) {
        // Nothing is filled before the first touch.
        markPosition?.let { position ->
            val startX = 10 * resources.displayMetrics.density // 从第0刻度开始

            // 确保标记位置有效
            if (position > startX) {
                canvas.drawRect(RectF(startX, 0f, position, height.toFloat()), distanceAreaPaint)
            }
        }
    }

    /**
     * 初始化画笔参数
     */
    private fun setupPaints() {
        // 刻度尺画笔
        rulerPaint.apply {
            color = ContextCompat.getColor(context, R.color.ruler_stroke_color)
            strokeWidth = 1f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        // 刻度文字画笔
        textPaint.apply {
            color = ContextCompat.getColor(context, R.color.ruler_text_color)
            // Tick labels use scaled sp, while the marker text and the helper lines use raw pixel
            // sizes.
            textSize = 16f * resources.displayMetrics.scaledDensity
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            isAntiAlias = true
        }

        // 标记线画笔
        markLinePaint.apply {
            color = ContextCompat.getColor(context, R.color.ruler_marker_line_color)
            strokeWidth = 3f
            style = Paint.Style.STROKE
            isAntiAlias = true
            // 添加虚线效果
            pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        }

        // 标记文字画笔
        markTextPaint.apply {
            color = ContextCompat.getColor(context, R.color.ruler_marker_text_color)
            textSize = 48f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
            setShadowLayer(2f, 1f, 1f, ContextCompat.getColor(context, R.color.background))
        }

        // 距离区域填充画笔
        distanceAreaPaint.apply {
            color = ContextCompat.getColor(context, R.color.ruler_distance_area_color)
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制刻度
        drawRuler(canvas)

        // 绘制标记线
        drawMarkLine(canvas)

        // 绘制精度信息
        drawAccuracyInfo(canvas)

        // 绘制距离区域填充
        drawDistanceArea(canvas)
    }

    /**
     * 绘制刻度尺
     */
    private fun drawRuler(canvas: Canvas) {

        // 绘制刻度
        val startX = 10f * resources.displayMetrics.density // 从第0刻度开始
        // Labels use baseline y - 8 = 233, below the 131 px end of the longest tick (11 + 120).
        val y = rulerHeight + 1f // 刻度文字的垂直位置

        // 使用毫米刻度的像素值
        var currentX = startX

        // Local millimetre counter; it shadows the field of the same name, which holds
        // centimetres.
        var markValue = 0

        // 每1mm绘制一次刻度，直到视图右边缘
        while (currentX <= width) {
            // Every 10 mm is a centimetre tick and the remaining multiples of 5 mm are
            // half-centimetre ticks; the when checks major first because multiples of 10 are also
            // multiples of 5.
            val isMajorTick = markValue % 10 == 0

            val isMediumTick = markValue % 5 == 0
            val tickHeight = when {
                isMajorTick -> majorTickHeight
                isMediumTick -> mediumTickHeight
                else -> minorTickHeight
            }

            // 调整刻度线粗细
            rulerPaint.strokeWidth = when {
                // The shared paint's width is set on each pass, since the previous tick may have
                // changed it.
                isMajorTick -> 2.5f
                isMediumTick -> 1.5f
                else -> 1f
            }

            // 绘制刻度线
            canvas.drawLine(currentX, 11f, currentX, 11f + tickHeight, rulerPaint)

            // 绘制刻度文字 - 只在大刻度下标注
            if (isMajorTick && currentX >= 20 && currentX <= width - 20) {
                // The label is whole centimetres, so mark 30 prints 3; labels within 20 px of
                // either edge are skipped.
                canvas.drawText(
                    "${markValue / 10}",
                    currentX,
                    y - 8,
                    textPaint
                )
            }

            // 移动到下一个刻度位置
            currentX += pixelsPerMm
            // Float steps accumulate, so tick n lands near startX + n * pixelsPerMm; the loop ends
            // once past the right edge.
            markValue++
        }
        // 绘制单位标识
        val unitPaint = Paint(textPaint).apply {
            textSize = 20f
            color = ContextCompat.getColor(context, R.color.ruler_stroke_color)
            textAlign = Paint.Align.RIGHT
        }
        // The unit label is right-aligned 15 px from the edge on the same baseline as the tick
        // labels.
        canvas.drawText(
            context.getString(R.string.ruler_unit_cm), width - 15f,
            y - 8, unitPaint
        )
    }

    /**
     * 绘制标记线
     */
    private fun drawMarkLine(canvas: Canvas) {
        // Without a touch there is no marker to draw.
        val position = markPosition ?: return

        // 绘制垂直线
        canvas.drawLine(position, 0f, position, height.toFloat(), markLinePaint)

        // 绘制当前厘米值文本
        val formattedValue =
            String.format(context.getString(R.string.ruler_measurement_format), markValue)
        val textY = height / 2f

        // 测量文字尺寸
        val textBounds = Rect()
        markTextPaint.getTextBounds(formattedValue, 0, formattedValue.length, textBounds)

        // 绘制圆角矩形背景
        val textPadding = 10f
        // The background is the text bounds padded by 10 px on each side, centred on the marker,
        // and reuses the fill paint.
        val bgRect = RectF(
            position - textBounds.width() / 2f - textPadding, textY - textBounds.height() / 2f - textPadding,
            position + textBounds.width() / 2f + textPadding, textY + textBounds.height() / 2f + textPadding
        )

        // 绘制背景
        canvas.drawRoundRect(bgRect, 8f, 8f, distanceAreaPaint)

        // 绘制文字
        canvas.drawText(
            formattedValue, position, textY + textBounds.height() / 2f, markTextPaint
        )
    }

    /**
     * 处理触摸事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on down makes the view receive the rest of the gesture's move and up
            // events.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // 更新标记位置，限制在刻度尺范围内
                val startX = 10f * resources.displayMetrics.density

                // With density 2 the inset is 20 px; a touch at x 146 on a 320 dpi screen gives
                // (146 - 20) / 125.98 ≈ 1.0 cm.
                markPosition = event.x.coerceIn(startX, width.toFloat())

                // 计算当前像素对应的厘米值
                markValue = (markPosition!! - startX) / pixelsPerCm

                // 通知测量变化回调
                onMeasurementChanged?.invoke(markValue)

                // Redraws the marker, label and fill at the new position.
                invalidate()
                return true
            }

            // The marker and its value are left as they are.
            MotionEvent.ACTION_UP -> {
                // 标记保持在最后位置
                return true
            }
        }
        // Other actions, such as cancel, go to the default View handling.
        return super.onTouchEvent(event)
    }
}
