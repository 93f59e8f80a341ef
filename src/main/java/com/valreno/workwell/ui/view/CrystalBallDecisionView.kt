/*
 * Draws a radial-gradient crystal ball and, when asked, plays a timed animation sequence before
 * revealing one option picked at random by weight. Callers pass options through setOptions and
 * then call startCrystalBallAnimation. The result is picked the moment the animation starts and
 * stored in currentResult, but onDraw shows "???" until isAnimating turns false. Each animator's
 * update listener writes one of scaleFactor, glowAlpha, rotationAngle or sparkleAngle and calls
 * invalidate, and onDraw reads those fields on every frame. A two-entry resultHistory keeps the
 * picker from choosing the same option three times in a row, and reset stops a running sequence
 * without firing its completion callback.
 */
package com.valreno.workwell.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class CrystalBallDecisionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 动画参数
    private var scaleFactor = 1f
    /**
     * Ranges from 0 to 1 while the preparation animator runs; drawGlow and drawQuestionMarks scale
     * their alpha from it.
     */
    private var glowAlpha = 0f
    private var rotationAngle = 0f
    private var sparkleAngle = 0f
    /**
     * Readable from outside so callers can tell whether a run is in progress; only this class
     * changes it.
     */
    var isAnimating = false
        private set

    // 结果数据
    private var options = listOf<SmallDecisionOption>()
    private var currentResult: SmallDecisionOption? = null
    private var onOptionSelected: ((SmallDecisionOption) -> Unit)? = null
    /**
     * Holds at most two entries after any pick, because updateResultHistory drops the oldest entry
     * once the list grows past two.
     */
    private val resultHistory = mutableListOf<SmallDecisionOption>()  // 记录最近的选择历史
    private var currentAnimator: AnimatorSet? = null

    // 颜色配置
    private val crystalColors = listOf(
        ContextCompat.getColor(context, R.color.crystal_ball_color_1),
        ContextCompat.getColor(context, R.color.crystal_ball_color_2),
        ContextCompat.getColor(context, R.color.crystal_ball_color_3),
        ContextCompat.getColor(context, R.color.crystal_ball_color_4),
        ContextCompat.getColor(context, R.color.crystal_ball_color_5)
    )

    init {
        setupPaints()
    }

    private fun setupPaints() {
        paint.apply {
            style = Paint.Style.FILL
        }

        textPaint.apply {
            color = if (isDarkMode()) Color.WHITE else Color.BLACK
            textSize = 48f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        glowPaint.apply {
            style = Paint.Style.FILL
            maskFilter = BlurMaskFilter(30f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    private fun isDarkMode(): Boolean {
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With no options, nothing is drawn at all, not even an earlier result.
        if (options.isEmpty()) return

        val centerX = width / 2f
        val centerY = height / 2f
        // The radius is 60% of half the shorter side, times scaleFactor. For example, a 400x600
        // view gives 120 at scale 1 and 144 at scale 1.2.
        val radius = min(centerX, centerY) * 0.6f * scaleFactor

        // 绘制水晶球
        canvas.save()
        // Only the ball is rotated. The gradient is symmetric, so rotation shows up only as the
        // off-centre highlight circling the centre. Glow, sparkles and text are drawn after
        // restore and stay upright.
        canvas.rotate(rotationAngle, centerX, centerY)
        drawCrystalBall(canvas, centerX, centerY, radius)
        canvas.restore()

        // 绘制光晕效果
        if (glowAlpha > 0) {
            drawGlow(canvas, centerX, centerY, radius)
        }

        // 绘制闪光效果
        if (sparkleAngle > 0) {
            drawSparkles(canvas, centerX, centerY, radius)
        }

        // 绘制结果文字或问号
        val result = currentResult
        // Before the first run, currentResult is null and no animation is running, so only the
        // ball appears.
        if (result != null && !isAnimating) {
            drawResultText(canvas, centerX, centerY, result)
        } else if (isAnimating) {
            drawQuestionMarks(canvas, centerX, centerY)
        }
    }

    /**
     * Passing null positions spaces the five colours evenly from the centre to the edge. The
     * gradient is rebuilt on every frame because the radius changes with scaleFactor.
     */
    private fun drawCrystalBall(canvas: Canvas, centerX: Float, centerY: Float, radius: Float) {
        // 绘制渐变水晶球
        val gradient = RadialGradient(
            centerX, centerY, radius,
            crystalColors.toIntArray(), null, Shader.TileMode.CLAMP
        )

        paint.shader = gradient
        canvas.drawCircle(centerX, centerY, radius, paint)
        paint.shader = null

        // 绘制外边框
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = if (isDarkMode()) Color.WHITE else Color.BLACK
        // An alpha of 153 is about 60% opacity for the outline.
        paint.alpha = 153
        canvas.drawCircle(centerX, centerY, radius, paint)

        // 绘制内部高光
        paint.style = Paint.Style.FILL
        paint.alpha = 255
        // The highlight is offset up and to the left by 0.3 of the radius, and its own radius is
        // also 0.3 of the radius.
        val highlightRadius = radius * 0.3f
        paint.color = Color.WHITE
        paint.alpha = 100
        canvas.drawCircle(
            centerX - highlightRadius,
            centerY - highlightRadius,
            highlightRadius,
            paint
        )
        paint.alpha = 255
    }

    private fun drawGlow(canvas: Canvas, centerX: Float, centerY: Float, radius: Float) {
        // 绘制光晕效果
        glowPaint.color = ContextCompat.getColor(context, R.color.crystal_ball_glow)
        // Maps glowAlpha in the range 0 to 1 onto paint alpha 0 to 150. The glow is blurred and
        // 1.5 times the ball's radius.
        glowPaint.alpha = (glowAlpha * 150).toInt()

        val glowRadius = radius * 1.5f
        canvas.drawCircle(centerX, centerY, glowRadius, glowPaint)
    }


    private fun drawQuestionMarks(canvas: Canvas, centerX: Float, centerY: Float) {
        textPaint.color = ContextCompat.getColor(context, R.color.crystal_ball_text)
        // Opacity follows the glow between 50% and 100%: glowAlpha 0 gives alpha 127 and glowAlpha
        // 1 gives 255.
        textPaint.alpha = (255 * (0.5f + glowAlpha * 0.5f)).toInt()

        // Moving the baseline down by a third of the text size roughly centres the glyphs
        // vertically.
        canvas.drawText("???", centerX, centerY + textPaint.textSize / 3, textPaint)
        textPaint.alpha = 255
    }

    private fun drawResultText(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        result: SmallDecisionOption
    ) {
        textPaint.apply {
            color = if (isDarkMode()) Color.WHITE else Color.BLACK
            // Overwrites the 48px size from setupPaints with 30dp, truncated to whole pixels.
            // Because textPaint is shared, any later "???" is drawn at this size too.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                Resources.getSystem().displayMetrics
            ).toInt().toFloat()
        }

        // 绘制结果文本
        val text = result.name
        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)

        // Moves the baseline down by half the measured text height so the name sits near the
        // vertical centre.
        canvas.drawText(text, centerX, centerY + bounds.height() / 2, textPaint)
    }

    private fun drawSparkles(canvas: Canvas, centerX: Float, centerY: Float, radius: Float) {
        // 绘制旋转的闪光点
        val sparkleCount = 8
        val sparkleRadius = radius * 1.2f

        paint.color = Color.WHITE
        // Fades from 255 to 0 as sparkleAngle goes from 0 to 360. For example, an angle of 90
        // gives alpha 191.
        paint.alpha = (255 * (1f - sparkleAngle / 360f)).toInt()

        for (i in 0 until sparkleCount) {
            // Eight points sit 45 degrees apart on a circle 1.2 times the ball's radius, and the
            // whole ring turns by sparkleAngle, converted to radians.
            val angle = (i * 360f / sparkleCount + sparkleAngle) * PI / 180
            val sparkleX = centerX + cos(angle).toFloat() * sparkleRadius
            val sparkleY = centerY + sin(angle).toFloat() * sparkleRadius

            canvas.drawCircle(sparkleX, sparkleY, 8f, paint)
        }

        paint.alpha = 255
    }

    /**
     * 水晶球动画入口
     */
    fun startCrystalBallAnimation(onComplete: (SmallDecisionOption) -> Unit) {
        // A second call during a run, or a call with no options, does nothing.
        if (isAnimating || options.isEmpty()) return

        isAnimating = true
        // Replaces any listener set through setOnOptionSelectedListener.
        onOptionSelected = onComplete

        // 第一阶段：准备动效
        val prepareAnim = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            duration = 1500
            // Goes 0 to 1 to 0 over 1500 ms and plays three times in total, so the glow pulses for
            // 4500 ms.
            repeatCount = 2
            addUpdateListener { animator ->
                glowAlpha = animator.animatedValue as Float
                invalidate()
            }
        }

        // 第二阶段：匀速旋转
        val rotateAnim = ValueAnimator.ofFloat(0f, 720f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                rotationAngle = animator.animatedValue as Float
                invalidate()
            }
        }

        // 第三阶段：放大效果
        val scaleAnim = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 2000
            addUpdateListener { animator ->
                scaleFactor = animator.animatedValue as Float
                invalidate()
            }
        }

        // 闪光效果
        val sparkleAnim = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = 3
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                sparkleAngle = animator.animatedValue as Float
                invalidate()
            }
        }

        // 第四阶段：定格效果
        val pulseAnim = ValueAnimator.ofFloat(1f, 1.3f, 1f).apply {
            duration = 800
            addUpdateListener { animator ->
                scaleFactor = animator.animatedValue as Float
                invalidate()
            }
        }

        // 智能概率选择算法：避免连续选择相同选项
        val selectedOption = selectWeightedRandomOption()
        currentResult = selectedOption

        // 播放动画
        currentAnimator = AnimatorSet().apply {
            playTogether(prepareAnim, rotateAnim, scaleAnim)
            play(sparkleAnim).after(2000)
            play(pulseAnim).after(5000)

            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Clearing the flag before invoking the callback lets onDraw switch to the
                    // result text and lets the callback start a new run.
                    isAnimating = false
                    onOptionSelected?.invoke(selectedOption)
                }

                // Android also calls onAnimationEnd after a cancel, so the callback would still
                // fire here unless the listeners were removed first.
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })

            start()
        }
    }

    /**
     * 基于权重的随机选择算法
     * 
     * 算法特点：
     * 1. 根据权重进行加权随机选择
     * 2. 若最近两次选择相同，则本次跳过该选项（如果有其他选项）
     * 3. 记录选择历史
     * 4. 支持历史记录恢复
     */
    private fun selectWeightedRandomOption(): SmallDecisionOption {
        // 1. 找出最近两次都出现的选项ID（如果有的话）
        val optionsToSkip = mutableSetOf<String>()
        
        // 只有在记录了至少2次选择时才进行判断
        if (resultHistory.size >= 2) {
            // 取历史记录的最后两条（history按时间顺序排列，最新的在最后）
            val lastTwo = resultHistory.takeLast(2)
            // Only equality of the two ids matters, so which entry is the older one makes no
            // difference.
            val lastId = lastTwo[0].id
            val secondLastId = lastTwo[1].id
            
            // 如果这两次的ID相同且ID不为空，则需要跳过该选项
            if (lastId == secondLastId && lastId.isNotEmpty()) {
                optionsToSkip.add(lastId)
            }
        }
        
        // 2. 过滤出可选的选项
        val availableOptions = if (optionsToSkip.isNotEmpty()) {
            options.filter { option -> !optionsToSkip.contains(option.id) }
        } else {
            options
        }
        
        // 防止空列表
        val finalOptions = availableOptions.ifEmpty { options }
        
        // 3. 计算总权重
        val totalWeight = finalOptions.sumOf { it.weight }
        
        // 防止权重为0
        if (totalWeight <= 0) {
            // A zero or negative total weight always yields the first option.
            return finalOptions.first().also { updateResultHistory(it) }
        }
        
        // 4. 生成随机数
        val randomValue = Random.nextFloat() * totalWeight
        
        // 5. 计算累积权重，定位选项
        var accumulatedWeight = 0f
        // Walks the running total until it reaches the random value. For example, with weights 1
        // and 3 the total is 4, and a random value of 2.5 passes 1 and stops at 4, choosing the
        // second option.
        for (option in finalOptions) {
            accumulatedWeight += option.weight
            if (randomValue <= accumulatedWeight) {
                return option.also { updateResultHistory(it) }
            }
        }
        
        // 6. 兜底返回第一个选项
        return finalOptions.first().also { updateResultHistory(it) }
    }
    
    /**
     * 更新结果历史记录
     */
    private fun updateResultHistory(option: SmallDecisionOption) {
        resultHistory.add(option)
        
        // 超过2条时移除最早的一条
        if (resultHistory.size > 2) {
            resultHistory.removeAt(0)
        }
    }
    
    /**
     * 设置历史记录（用于从其他地方恢复）
     */
    fun setResultHistory(history: List<SmallDecisionOption>) {
        resultHistory.clear()
        // The given list is stored untrimmed. Selection reads only its last two entries, and each
        // later update removes just one of the oldest.
        resultHistory.addAll(history.toList())
    }
    
    /**
     * 清空历史记录
     */
    fun clearHistory() {
        resultHistory.clear()
    }

    /**
     * 重置状态
     */
    fun reset() {
        // The listeners are removed before cancel so that the end callback, which cancel still
        // triggers, does not deliver a result.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        currentAnimator = null
        isAnimating = false
        // Without a result, onDraw shows only the ball once the animation state is cleared.
        currentResult = null
        glowAlpha = 0f
        scaleFactor = 1f
        rotationAngle = 0f
        sparkleAngle = 0f
        invalidate()
    }

    /**
     * 设置选项数据
     */
    fun setOptions(options: List<SmallDecisionOption>) {
        // Changing the options keeps currentResult and the selection history as they are.
        this.options = options
        invalidate()
    }

    /**
     * 设置选择回调
     */
    fun setOnOptionSelectedListener(listener: (SmallDecisionOption) -> Unit) {
        // This listener is replaced by the onComplete argument on the next call to
        // startCrystalBallAnimation.
        this.onOptionSelected = listener
    }
}
