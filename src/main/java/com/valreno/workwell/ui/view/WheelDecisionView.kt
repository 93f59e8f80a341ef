/*
 * Draws a wheel of coloured sectors, one per option, turned by rotationAngle, with an upward arrow
 * pointer fixed at the centre and drawn on top. setOptions must supply options first, because
 * onDraw and startSpin do nothing while the list is empty. startSpin picks the winner up front by
 * weight and computes a landing angle inside its sector. It then runs a linear fast animator
 * followed by a decelerating one. Each frame updates rotationAngle, re-derives the option under
 * the pointer through getOptionFromAngle, notifies the result listener when it changes, and
 * invalidates the view.
 */
package com.valreno.workwell.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * 轮盘决策视图
 * 功能：实现类似大转盘的效果，转盘随机旋转，最终停在某个选项上。
 */
class WheelDecisionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by every sector for both the fill and the border stroke, so drawWheel switches its
     * style back and forth.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointerShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointerCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var options: List<SmallDecisionOption> = listOf() // 转盘上的所有选项
    /**
     * Degrees in canvas rotation direction; it keeps growing across spins and is normalised only
     * when mapped to an option.
     */
    private var rotationAngle = 0f   // 当前转盘旋转角度
    /**
     * Set by startSpin and cleared when either animator is cancelled or the slow phase ends; while
     * true, startSpin returns at once.
     */
    var isAnimating = false  // 是否正在播放旋转动画
        private set
    var currentResult: SmallDecisionOption? = null  // 当前选中的选项
        private set
    /**
     * Half a sector's angle, written by setOptions and used as the starting rotationAngle.
     */
    private var initialRotationOffset = 0f // 初始旋转偏移
    private var onResultChangedListener: ((SmallDecisionOption?) -> Unit)? = null  // 结果变化监听
    /**
     * Eight colours that sectors cycle through by index modulo 8, so a ninth option reuses the
     * first colour.
     */
    private val colors = listOf(
        ContextCompat.getColor(context, R.color.wheel_decision_color_1),
        ContextCompat.getColor(context, R.color.wheel_decision_color_2),
        ContextCompat.getColor(context, R.color.wheel_decision_color_3),
        ContextCompat.getColor(context, R.color.wheel_decision_color_4),
        ContextCompat.getColor(context, R.color.wheel_decision_color_5),
        ContextCompat.getColor(context, R.color.wheel_decision_color_6),
        ContextCompat.getColor(context, R.color.wheel_decision_color_7),
        ContextCompat.getColor(context, R.color.wheel_decision_color_8)
    )

    /**
     * Paint setup runs once at construction, so the text colour reflects the night mode in effect
     * then; the sector border colour is re-checked on every draw.
     */
    init {
        setupPaints()
    }

    // 设置各种画笔
    private fun setupPaints() {
        paint.style = Paint.Style.FILL  // 注意：不要在这里设置颜色，因为我们需要每次绘制前重新设置

        // 设置文本画笔
        textPaint.apply {
            // 在切换到深色模式时使用白色文字
            color = if (isDarkMode())
                Color.WHITE
            else
                Color.BLACK
            // Set in raw pixels, not scaled by density.
            textSize = 40f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        // 设置指针画笔
        pointerPaint.apply {
            color = ContextCompat.getColor(context, R.color.standard_color)
            style = Paint.Style.FILL
        }

        // 设置指针阴影画笔
        pointerShadowPaint.apply {
            color = ContextCompat.getColor(context, R.color.wheel_decision_shadow)
            maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
            style = Paint.Style.FILL
        }

        pointerCenterPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    // 辅助方法：检测深色模式
    private fun isDarkMode(): Boolean {
        // Keeps only the night-mode bits of uiMode before comparing.
        val uiMode = resources.configuration.uiMode and
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return uiMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    // 绘制
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (options.isEmpty()) return

        val centerX = width / 2f
        val centerY = height / 2f
        // Example: a 1000×800 view gives centre (500, 400) and radius min(500, 400)·0.8 = 320.
        val radius = min(centerX, centerY) * 0.8f

        // Save and restore limit the rotation to the wheel, so the pointer drawn afterwards stays
        // fixed.
        canvas.save()
        // 旋转画布来实现转盘旋转
        canvas.rotate(rotationAngle, centerX, centerY)
        drawWheel(canvas, centerX, centerY, radius)
        canvas.restore()

        // 绘制指针
        drawPointer(canvas, centerX, centerY, radius)
    }

    // 绘制转盘
    private fun drawWheel(canvas: Canvas, centerX: Float, centerY: Float, radius: Float) {
        if (options.isEmpty()) return
        
        // Example: 4 options give 90° sectors.
        val segmentAngle = 360f / options.size
        
        // Canvas arcs start at the positive x axis (3 o'clock) and run clockwise, so sector i
        // spans i·segmentAngle to (i+1)·segmentAngle from there, before the canvas rotation.
        options.forEachIndexed { index, option ->
            val startAngle = index * segmentAngle
            
            // 为每个扇形设置独特的颜色
            val segmentColor = colors[index % colors.size]
            paint.color = segmentColor
            
            // 绘制扇形背景
            val rectF = RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
            )
            // useCenter = true draws a filled wedge rather than a bare arc.
            canvas.drawArc(rectF, startAngle, segmentAngle, true, paint)
            
            // 为确保扇形之间有清晰的分隔线，添加边框
            val borderPaint = paint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 2f
                color = if (isDarkMode()) Color.DKGRAY else Color.LTGRAY // 分隔线颜色
            }
            canvas.drawArc(rectF, startAngle, segmentAngle, true, borderPaint)
            
            // 重置为填充样式以便绘制下一个扇形
            paint.style = Paint.Style.FILL
            
            // 绘制选项文本
            drawOptionText(canvas, option, centerX, centerY, radius, startAngle, segmentAngle)
        }
    }

    // 绘制选项文本
    private fun drawOptionText(
        canvas: Canvas,
        option: SmallDecisionOption,
        centerX: Float,
        centerY: Float,
        radius: Float,
        startAngle: Float,
        segmentAngle: Float
    ) {
        // Text sits on the sector's bisector at 70% of the radius. Example: index 0 of 4 gives
        // 45°, with x = cx + 0.7r·cos45°.
        val textAngle = startAngle + segmentAngle / 2
        val textRadius = radius * 0.7f
        val x = centerX + textRadius * cos(Math.toRadians(textAngle.toDouble())).toFloat()
        val y = centerY + textRadius * sin(Math.toRadians(textAngle.toDouble())).toFloat()

        canvas.save()
        // Rotating by the bisector angle plus 90° runs the text along the circle with its top
        // toward the rim. A sector centred at 270° (under the pointer) therefore reads upright,
        // while one at 90° is upside down.
        canvas.rotate(textAngle + 90, x, y)
        
        val displayText = option.name
        
        val textBounds = Rect()
        textPaint.getTextBounds(displayText, 0, displayText.length, textBounds)
        canvas.drawText(
            displayText,
            x,
            y + textBounds.height() / 2f,
            textPaint
        )
        canvas.restore()
    }

    // 绘制指针
    private fun drawPointer(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float
    ) {
        // 10% of the radius, capped at 50 px. Example: radius 320 gives 32.
        val pointerWidth = min(radius * 0.1f, 50f)     // 指针整体宽度
        val borderScale = min(radius * 0.0009375f, 0.5f)
        val centerBorderScale = min(radius * 0.0003125f, 0.125f)
        // The tip height is in dp, converted at the moveTo below through the system display
        // metrics and truncated to whole pixels. Example: density 3 gives 105 px.
        val pointerLength = 35f                     // 指针总长度（dp）
        val pointerHeadSize = pointerWidth * 0.4f   // 指针头部尺寸
        val pointerDepth = pointerWidth * 0.2f    // 深度效果
        val centerDotSize = pointerWidth * 0.15f    // 中心点大小
        
        // 创建指针路径（箭头）
        val pointerPath = Path().apply {
            // The path traces an upward arrow: tip above the centre, shoulders near the centre
            // line, and a notch dipping centerDotSize below the centre.
            moveTo(centerX, centerY - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pointerLength, Resources.getSystem().displayMetrics).toInt())           // 顶部
            lineTo(centerX - pointerHeadSize, centerY - radius * 0.0025f)   // 左侧拐点
            lineTo(centerX - pointerWidth * 0.5f, centerY)                  // 左侧底部
            lineTo(centerX - pointerWidth * 0.3f, centerY + pointerDepth)   // 左侧凹陷
            lineTo(centerX, centerY + centerDotSize)                        // 中心凹陷
            lineTo(centerX + pointerWidth * 0.3f, centerY + pointerDepth)   // 右侧凹陷
            lineTo(centerX + pointerWidth * 0.5f, centerY)                  // 右侧底部
            lineTo(centerX + pointerHeadSize, centerY - radius * 0.0025f)   // 右侧拐点
            close()                                             // 关闭路径
        }
        
        // 绘制阴影
        canvas.save()
        // Offsets the blurred copy 2 px right and down before the real arrow is drawn over it.
        canvas.translate(2f, 2f)
        canvas.drawPath(pointerPath, pointerShadowPaint)
        canvas.restore()
        
        // 绘制指针
        canvas.drawPath(pointerPath, pointerPaint)
        
        // 添加边框使指针更明显
        pointerPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = ContextCompat.getColor(context, R.color.standard_color_dark)
        }
        canvas.drawPath(pointerPath, pointerPaint)
        
        // 恢复指针画笔样式
        pointerPaint.apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.standard_color)
        }

        // 绘制中心圆点
        canvas.drawCircle(
            centerX,
            centerY,
            centerDotSize,
            pointerCenterPaint
        )
        
        // 添加中心点的边框
        pointerCenterPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
            color = ContextCompat.getColor(context, R.color.standard_color_dark)
        }
        canvas.drawCircle(centerX, centerY, centerDotSize, pointerCenterPaint)
        
        // 恢复中心点画笔样式
        pointerCenterPaint.apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
    }

    /**
     * 根据加权随机选择一个选项
     */
    private fun selectWeightedRandomOption(): SmallDecisionOption {
        // Weights are cumulative: with weights 1 and 3 the total is 4 and random falls in [0, 4).
        // A draw of 2.5 passes the first cumulative value 1 and stops at 4, selecting the second
        // option, which happens about three times in four.
        val totalWeight = options.sumOf { it.weight }
        // A zero or negative total skips the draw and returns the first option.
        if (totalWeight <= 0) return options.first()

        var random = kotlin.random.Random.nextFloat() * totalWeight
        var currentWeight = 0f

        for (option in options) {
            currentWeight += option.weight
            if (random <= currentWeight) {
                return option
            }
        }

        // Reached only if random ends above the last cumulative sum.
        return options.first() // 保底返回
    }

    /**
     * 根据转盘角度获取对应的选项
     * @param angle 转盘当前角度
     * @return 对应的选项
     */
    private fun getOptionFromAngle(angle: Float): SmallDecisionOption? {
        if (options.isEmpty()) return null
        
        // 标准化到0-360度范围
        val normalizedAngle = ((angle % 360) + 360) % 360
        Log.v("WheelDecisionView", "[角度计算] 输入角度: ${"%.1f".format(angle)}°, 归一化: ${"%.1f".format(normalizedAngle)}°")
        
        // 按指针方向（上方，270度）计算相对位置
        // 将角度转换为扇形区域
        val effectiveAngle = ((270f - normalizedAngle) % 360f + 360f) % 360f
        Log.v("WheelDecisionView", "[角度计算] 有效角度: ${"%.1f".format(effectiveAngle)}°")
        
        val segmentAngle = 360f / options.size
        
        // 确定当前指向的索引
        val index = if (effectiveAngle == 360f) {
            0  // 边界情况：正好在360度位置
        } else {
            // 向下取整确保正确的扇形区域
            (effectiveAngle / segmentAngle).toInt()
        }
        Log.v("WheelDecisionView", "[角度计算] 扇形角度: ${"%.1f".format(segmentAngle)}°, 计算索引: $index")
        
        // 确保索引在有效范围内
        return if (index >= 0 && index < options.size) {
            val result = options[index]
            Log.v("WheelDecisionView", "[角度计算] 返回选项: ${result.name} (索引 $index)")
            result
        } else {
            Log.e("WheelDecisionView", "[角度计算] 错误：索引 $index 超出范围 [0, ${options.size})")
            null
        }
    }

    // 快速旋转阶段的更新
    private fun onFastSpinUpdate(animation: ValueAnimator) {
        // The value is a Float because both animators are built from float values.
        rotationAngle = animation.animatedValue as Float

        // 实时更新当前结果
        val newOption = getOptionFromAngle(rotationAngle)
        // Fires the listener only when the option under the pointer changes, not on every frame.
        if (currentResult != newOption) {
            currentResult = newOption
            onResultChangedListener?.invoke(currentResult)
            Log.d("WheelDecisionView", "[快速旋转] 角度: ${"%.1f".format(rotationAngle)}°, 当前结果: ${currentResult?.name ?: "null"}")
        }

        invalidate()
    }

    // 慢速停止阶段的更新
    private fun onSlowStopUpdate(animation: ValueAnimator) {
        rotationAngle = animation.animatedValue as Float

        // 实时更新当前结果
        val newOption = getOptionFromAngle(rotationAngle)
        if (currentResult != newOption) {
            currentResult = newOption
            onResultChangedListener?.invoke(currentResult)
            Log.d("WheelDecisionView", "[减速停止] 角度: ${"%.1f".format(rotationAngle)}°, 当前结果: ${currentResult?.name ?: "null"}")
        }

        invalidate()
    }

    /**
     * 开始旋转
     */
    fun startSpin(onComplete: ((SmallDecisionOption) -> Unit)) {
        // Also blocks a second spin while one is running.
        if (isAnimating || options.isEmpty()) return

        isAnimating = true

        // 使用加权策略选择最终目标
        val selectedOption = selectWeightedRandomOption()

        // 计算最终角度
        val segmentAngle = 360f / options.size
        // With equal duplicate options, indexOf returns the first one's index, so the wheel lands
        // on that sector.
        val selectedIndex = options.indexOf(selectedOption)
        
        // 为避免边界问题，让指针稍微偏离扇形中心
        // 可以选择扇形的10%-90%范围内的任意位置，避免过于靠近边界
        val safeMargin = segmentAngle * 0.1f  // 10%的安全边距
        // Keeps the landing point 10% away from each edge of the sector. Example: 90° sectors and
        // index 1 give a random local angle between 99 and 171.
        val minAngle = selectedIndex * segmentAngle + safeMargin
        val maxAngle = (selectedIndex + 1) * segmentAngle - safeMargin
        val finalSegmentAngle = minAngle + (maxAngle - minAngle) * Random.nextFloat()
        
        // 修正最终角度计算
        val finalTargetAngle = 270f - finalSegmentAngle  // 转换为实际旋转角度

        // 多旋转几圈
        val totalRotation = (3 + Random.nextInt(4)) * 360f  // 3-6圈
        val startAngle = rotationAngle
        // The landing angle is start + turns plus the forward offset that makes the value modulo
        // 360 equal finalTargetAngle.
        val targetAngle = startAngle + totalRotation + ((finalTargetAngle - startAngle) % 360f + 360f) % 360f

        // 创建两个动画器
        // 阶段1：快速旋转
        val fastAnimator = ValueAnimator.ofFloat(startAngle, startAngle + totalRotation * 0.7f)
        fastAnimator.duration = 1000
        fastAnimator.interpolator = LinearInterpolator()
        fastAnimator.addUpdateListener { animation ->
            onFastSpinUpdate(animation)
        }

        // 阶段2：减速停止
        val slowAnimator = ValueAnimator()
        slowAnimator.duration = 2500
        slowAnimator.interpolator = DecelerateInterpolator(2f)
        slowAnimator.addUpdateListener { animation ->
            onSlowStopUpdate(animation)
        }

        // 设置动画监听器
        slowAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}

            // The result is re-read from the final angle instead of trusting the preselection, and
            // selectedOption is used only if that lookup returns null.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                isAnimating = false

                // 最终验证：确保角度标准化并获取结果
                val actualResult = getOptionFromAngle(rotationAngle)
                
                Log.d("WheelDecisionView", "=== 动画结束 ===")
                Log.d("WheelDecisionView", "初始偏移: ${"%.1f".format(initialRotationOffset)}°")
                Log.d("WheelDecisionView", "最终角度: ${"%.1f".format(rotationAngle)}°")
                Log.d("WheelDecisionView", "预选目标: ${selectedOption.name}")
                Log.d("WheelDecisionView", "计算结果: ${actualResult?.name ?: "null"}")
                Log.d("WheelDecisionView", "结果一致: ${actualResult?.name == selectedOption.name}")

                onComplete.invoke(actualResult ?: selectedOption)
            }

            // Clears the busy flag so a later startSpin is accepted.
            override fun onAnimationCancel(animation: android.animation.Animator) {
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        // 快速阶段完成后启动慢速阶段
        fastAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}

            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Must run here rather than at setup, because the start value is only known once
                // the fast phase has finished.
                slowAnimator.setFloatValues(rotationAngle, targetAngle)
                slowAnimator.start()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
                isAnimating = false
            }
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        fastAnimator.start()
    }

    /**
     * 设置选项列表
     * @param options 转盘上显示的选项列表
     */
    fun setOptions(options: List<SmallDecisionOption>) {
        // Stores the given list reference and resets the rotation to half a sector. Example: with
        // 4 options, rotation 45 centres sector 2 under the pointer.
        this.options = options
        // 计算并保存初始旋转偏移
        if (options.isNotEmpty()) {
            val segmentAngle = 360f / options.size
            initialRotationOffset = segmentAngle / 2 // 第一个扇形的中点位置
            rotationAngle = initialRotationOffset
        } else {
            initialRotationOffset = 0f
            rotationAngle = 0f
        }
        invalidate()
    }

    /**
     * 设置结果变化监听器
     */
    fun setOnResultChangedListener(listener: (SmallDecisionOption?) -> Unit) {
        // Called from both animation phases each time the option under the pointer changes,
        // possibly with null.
        onResultChangedListener = listener
    }
}
