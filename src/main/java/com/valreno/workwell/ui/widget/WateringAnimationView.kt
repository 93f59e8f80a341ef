/*
 * Plays a one-shot particle animation for one of four resource types, then reports completion
 * through an optional callback. startAnimation records the type and listener and clears both
 * particle lists. Once the view has a size, it calls a per-type start function. That function
 * fills the lists with particles positioned from width and height and schedules the end callback
 * on a timer. onDraw computes each particle's progress from its own creation time and delay, and
 * dispatches to the per-type draw routine using one shared Paint. It keeps requesting frames while
 * any started particle is unfinished, and stopAnimation empties the lists and drops the listener.
 */
package com.valreno.workwell.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.valreno.workwell.data.model.ResourceType

/**
 * 获得资源时的视觉反馈动画视图
 * 支持4种资源类型的专属动画
 */
class WateringAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by every draw routine. Each routine sets color before alpha, because setting the
     * color also replaces the alpha. Each also sets style itself, since an earlier draw may have
     * left it on STROKE.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Main particles for the running type. The start functions fill this list, and onDraw reads it
     * on every frame.
     */
    private val particles = mutableListOf<Particle>()
    /**
     * Splash droplets. Only the focus dew start fills this list, and onDraw draws it only while
     * the type is FOCUS_DEW.
     */
    private val splashParticles = mutableListOf<SplashParticle>()
    
    private var animationStartTime = 0L
    /**
     * Selects both the draw routine and the duration from getAnimationDuration. Null makes onDraw
     * draw nothing.
     */
    private var resourceType: ResourceType? = null
    /**
     * Current end listener. Each start function captures it, and its delayed callback fires that
     * captured copy only while this field is still non-null.
     */
    private var onAnimationEnd: (() -> Unit)? = null

    // ========== 动画参数定义 ==========
    
    // 专注露珠：下落水滴 + 落地飞溅 + 晕染
    private val focusDewColor = Color.parseColor("#5BA3F5")
    /**
     * Lighter shade used for the splash droplets and for the inner glow of each drop.
     */
    private val focusDewColorLight = Color.parseColor("#87CEEB")
    
    // 新鲜空气：向中心旋转汇聚的气泡
    private val freshAirColor = Color.parseColor("#4ECDC4")
    /**
     * Fills the outer two rings of bubbles and the halo around every bubble.
     */
    private val freshAirColorLight = Color.parseColor("#95E1D3")
    
    // 月光碎片：闪烁的星光点
    private val moonlightShardColor = Color.parseColor("#A78BFA")
    /**
     * Colors the outer two star layers and the four small dots around each star.
     */
    private val moonlightShardColorLight = Color.parseColor("#C4B5FD")
    
    // 成长结晶：闪耀的结晶 + 宝石效果
    private val growthCrystalColor = Color.parseColor("#FFD700")
    /**
     * Used for the ray points, their trails and the crystal outline stroke.
     */
    private val growthCrystalColorLight = Color.parseColor("#FFE55C")

    /**
     * 启动动画（View 尚未完成布局时延后执行）
     */
    fun startAnimation(type: ResourceType, onAnimationEnd: (() -> Unit)? = null) {
        // State is reset before the size check, so an earlier run's particles are gone even when
        // the build is deferred.
        resourceType = type
        this.onAnimationEnd = onAnimationEnd
        particles.clear()
        splashParticles.clear()
        animationStartTime = System.currentTimeMillis()
        
        // Start positions are derived from width and height, so a zero size would collapse them.
        // Posting defers the build to a later message on the UI thread.
        if (width == 0 || height == 0) {
            post { startAnimationInternal(type, onAnimationEnd) }
        } else {
            startAnimationInternal(type, onAnimationEnd)
        }
    }
    
    private fun startAnimationInternal(type: ResourceType, listener: (() -> Unit)?) {
        // Each branch fills the particle lists and schedules its own end callback. Any other type
        // adds no particles and calls the listener at once.
        when (type) {
            ResourceType.FOCUS_DEW -> startFocusDewAnimation()
            ResourceType.FRESH_AIR -> startFreshAirAnimation()
            ResourceType.MOONLIGHT_SHARD -> startMoonlightShardAnimation()
            ResourceType.GROWTH_CRYSTAL -> startGrowthCrystalAnimation()
            else -> listener?.invoke()
        }
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        // Clearing the listener here also disarms any end callbacks still queued by the start
        // functions, unless a new start sets a listener before they fire.
        particles.clear()
        splashParticles.clear()
        resourceType = null
        onAnimationEnd = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // && binds tighter than ||, so this returns when both lists are empty or when no type is
        // set.
        if (particles.isEmpty() && splashParticles.isEmpty() || resourceType == null) return
        
        val currentTime = System.currentTimeMillis()
        var allComplete = true
        
        // 绘制主要粒子
        particles.forEach { particle ->
            val elapsed = currentTime - particle.startTime - particle.delay
            if (elapsed < 0) {
                return@forEach
            }
            
            // Progress is normalised by the per-type duration and clamped. For example, a focus
            // dew drop with a 160 ms delay, seen 760 ms after creation, gives 600 / 1200 = 0.5.
            val progress = (elapsed.toFloat() / getAnimationDuration()).coerceIn(0f, 1f)
            if (progress < 1f) {
                allComplete = false
            }
            
            when (resourceType) {
                ResourceType.FOCUS_DEW -> drawFocusDewParticle(canvas, particle, progress)
                ResourceType.FRESH_AIR -> drawFreshAirParticle(canvas, particle, progress)
                ResourceType.MOONLIGHT_SHARD -> drawMoonlightShardParticle(canvas, particle, progress)
                ResourceType.GROWTH_CRYSTAL -> drawGrowthCrystalParticle(canvas, particle, progress)
                else -> {}
            }
        }
        
        // 绘制飞溅粒子（专注露珠专属）
        if (resourceType == ResourceType.FOCUS_DEW) {
            splashParticles.forEach { particle ->
                val elapsed = currentTime - particle.startTime - particle.delay
                if (elapsed < 0) {
                    return@forEach
                }
                
                // Splash droplets use a fixed 800 ms span. With delays of 400 to 500 ms, the last
                // one finishes about 1300 ms after creation.
                val progress = (elapsed.toFloat() / 800f).coerceIn(0f, 1f)
                if (progress < 1f) {
                    allComplete = false
                }
                
                drawSplashParticle(canvas, particle, progress)
            }
        }
        
        if (!allComplete) {
            // A next frame is requested only while some started particle is below full progress.
            // Once all reach 1, no further frames are scheduled.
            postInvalidateOnAnimation()
        }
    }

    // ========== 专注露珠动画：下落水滴 + 飞溅 + 晕染 ==========
    
    private fun startFocusDewAnimation() {
        // Drops land at 60% of the height, which is also where every splash droplet starts.
        val centerX = width / 2f
        val centerY = height * 0.6f
        
        // 主水滴：从上方降落
        repeat(7) { index ->
            val angle = (index - 3) * 40f
            // Vertical landing offset cycling through 0, 30 and 60 px, so the drops land at three
            // depths.
            val radius = (index % 3) * 30f
            particles.add(
                Particle(
                    x = centerX + angle,
                    y = -20f,
                    targetX = centerX + angle * 0.3f,
                    targetY = centerY + radius,
                    size = 12f + (index % 3) * 6f,
                    color = focusDewColor,
                    delay = index * 80L,
                    velocity = 0.8f + (index % 3) * 0.2f
                )
            )
        }
        
        // 飞溅粒子：落地时的飞溅效果
        repeat(21) { index ->
            val angle = (index * 360f / 21f) * Math.PI.toFloat() / 180f
            // Speeds cycle from 2.0 to 4.0. Multiplied by 30 below, this gives a total
            // displacement of 60 to 120 px over the splash, before the downward term in
            // drawSplashParticle.
            val speed = 2f + (index % 5) * 0.5f
            splashParticles.add(
                SplashParticle(
                    x = centerX,
                    y = centerY,
                    velocityX = kotlin.math.cos(angle).toFloat() * speed * 30f,
                    velocityY = kotlin.math.sin(angle).toFloat() * speed * 30f,
                    size = 4f + (index % 4) * 2f,
                    color = focusDewColorLight,
                    delay = 400L + (index % 3) * 50L
                )
            )
        }
        
        postInvalidateOnAnimation()
        // The callback keeps this start's listener, so a later startAnimation does not take its
        // call, and stopAnimation, which clears onAnimationEnd, silences it. It runs on its own
        // timer and does not wait for drawing to finish.
        val listener = onAnimationEnd
        // 1800 ms covers both the slowest drop (480 ms delay + 1200 ms) and the slowest splash
        // (500 + 800 ms), counted from particle creation.
        postDelayed({
            if (onAnimationEnd != null) listener?.invoke()
        }, 1800)
    }
    
    private fun drawFocusDewParticle(canvas: Canvas, particle: Particle, progress: Float) {
        // Quadratic ease-in makes the drop accelerate as it falls.
        val easeProgress = easeInQuad(progress)
        val y = particle.y + (particle.targetY - particle.y) * easeProgress
        // Only a fifth of the horizontal gap is covered. The drop at index 0 therefore drifts from
        // -120 px to about -103 px off center: a gap of 84 times 0.2.
        val x = particle.x + (particle.targetX - particle.x) * easeProgress * 0.2f
        
        // Fades to 30% opacity by the end; for example, progress 0.5 gives 255 * 0.65 = 165.
        val alpha = (255 * (1f - progress * 0.7f)).toInt().coerceIn(0, 255)
        paint.color = particle.color
        paint.alpha = alpha
        paint.style = Paint.Style.FILL
        
        // These are half-extents of an oval 1.8 times taller than wide. It widens by 30% and
        // lengthens by 20% as the drop lands.
        val width = particle.size * (1f + progress * 0.3f)
        val height = particle.size * 1.8f * (1f + progress * 0.2f)
        canvas.drawOval(
            x - width,
            y - height,
            x + width,
            y + height,
            paint
        )
        
        // A white highlight sits up and to the left, followed by a light inner glow. Both derive
        // their alpha from the body's alpha.
        paint.color = Color.WHITE
        paint.alpha = (alpha * 0.6f).toInt()
        canvas.drawCircle(x - width * 0.4f, y - height * 0.6f, width * 0.4f, paint)
        
        paint.color = focusDewColorLight
        paint.alpha = (alpha * 0.4f).toInt()
        canvas.drawCircle(x, y, width * 0.5f, paint)
    }
    
    private fun drawSplashParticle(canvas: Canvas, particle: SplashParticle, progress: Float) {
        val x = particle.x + particle.velocityX * progress
        // The quadratic term adds up to 200 px of downward fall, so upward-moving droplets rise
        // and then drop.
        val y = particle.y + particle.velocityY * progress + 200f * progress * progress
        
        // Alpha peaks at 200 and reaches 0 at the end, while the size halves.
        val alpha = ((1f - progress) * 200).toInt()
        paint.color = particle.color
        paint.alpha = alpha
        paint.style = Paint.Style.FILL
        
        val size = particle.size * (1f - progress * 0.5f)
        canvas.drawCircle(x, y, size, paint)
    }

    // ========== 新鲜空气动画：螺旋汇聚的气泡 ==========
    
    private fun startFreshAirAnimation() {
        val centerX = width / 2f
        val centerY = height / 2f
        // The outer radius is 40% of the shorter side.
        val radius = (width.coerceAtMost(height) / 2.5f)
        
        // 创建向中心螺旋汇聚的气泡
        repeat(3) { ring ->
            val ringRadius = radius * (0.6f + ring * 0.2f)
            val particleCount = 12 + ring * 4
            
            repeat(particleCount) { index ->
                val angle = (index * 360f / particleCount) * Math.PI.toFloat() / 180f
                val startX = centerX + kotlin.math.cos(angle).toFloat() * ringRadius
                val startY = centerY + kotlin.math.sin(angle).toFloat() * ringRadius
                
                // The target is the center. Particle derives startAngle from start and target, so
                // each bubble's spiral begins at its own polar angle.
                particles.add(
                    Particle(
                        x = startX,
                        y = startY,
                        targetX = centerX,
                        targetY = centerY,
                        size = 8f + ring * 2f,
                        color = if (ring == 0) freshAirColor else freshAirColorLight,
                        delay = ring * 100L + index * 25L,
                        rotationSpeed = 2f + ring * 1f,
                        particleType = ParticleType.AIR
                    )
                )
            }
        }
        
        postInvalidateOnAnimation()
        val listener = onAnimationEnd
        // The delay is the duration plus the largest stagger. The last bubble of ring 2 has 200 +
        // 19 * 25 = 675 ms, so the callback fires 2175 ms after the start.
        postDelayed({
            if (onAnimationEnd != null) listener?.invoke()
        }, getAnimationDuration() + particles.maxOf { it.delay })
    }
    
    private fun drawFreshAirParticle(canvas: Canvas, particle: Particle, progress: Float) {
        // The center is read at draw time, while the distance is measured from the stored start
        // point. The spiral radius therefore shrinks from each bubble's start distance to zero.
        val centerX = width / 2f
        val centerY = height / 2f
        val easeProgress = easeOutCubic(progress)
        
        // Adds 2, 3 or 4 full turns per ring on top of the start angle while the bubble draws in.
        val angle = (particle.startAngle + particle.rotationSpeed * progress * 360f) * Math.PI.toFloat() / 180f
        // Cubic ease-out: at progress 0.5 the bubble is already 87.5% of the way in, leaving 12.5%
        // of its start distance.
        val currentRadius = getDistance(particle.x, particle.y, centerX, centerY) * (1f - easeProgress)
        
        val x = centerX + kotlin.math.cos(angle).toFloat() * currentRadius
        val y = centerY + kotlin.math.sin(angle).toFloat() * currentRadius
        
        // Fades from 220 to 132 across the run.
        val alpha = ((1f - progress * 0.4f) * 220).toInt()
        paint.color = particle.color
        paint.alpha = alpha
        paint.style = Paint.Style.FILL
        
        val size = particle.size * (0.8f + progress * 0.3f)
        canvas.drawCircle(x, y, size, paint)
        
        paint.color = freshAirColorLight
        // The halo at 1.5 times the size keeps the color set above and fades to zero.
        paint.alpha = ((1f - progress) * 100).toInt()
        canvas.drawCircle(x, y, size * 1.5f, paint)
        
        // After 15% progress, a fainter echo is drawn at 60% of the bubble's distance from the
        // center. It fades from 80 to 0 over the remaining 85%.
        if (progress > 0.15f) {
            val trailX = centerX + (x - centerX) * 0.6f
            val trailY = centerY + (y - centerY) * 0.6f
            paint.alpha = ((1f - (progress - 0.15f) / 0.85f) * 80).toInt()
            canvas.drawCircle(trailX, trailY, size * 0.7f, paint)
        }
    }

    // ========== 月光碎片动画：闪烁的星光点 + 脉冲波 ==========
    
    private fun startMoonlightShardAnimation() {
        val centerX = width / 2f
        val centerY = height / 2f
        val radius = (width.coerceAtMost(height) / 2.5f)
        
        // 创建多层星光脉冲
        repeat(3) { layer ->
            val layerRadius = radius * (0.4f + layer * 0.3f)
            val particleCount = 16 + layer * 4
            
            repeat(particleCount) { index ->
                val angle = (index * 360f / particleCount) * Math.PI.toFloat() / 180f
                // The radius varies by 0.8, 0.95 or 1.1, so the stars in one layer do not sit on a
                // perfect circle.
                val btwnRadius = layerRadius * (0.8f + (index % 3) * 0.15f)
                val startX = centerX + kotlin.math.cos(angle).toFloat() * btwnRadius
                val startY = centerY + kotlin.math.sin(angle).toFloat() * btwnRadius
                
                // Sizes cycle through 6, 9, 12 and 15 px.
                val particleSize = 6f + (index % 4) * 3f
                val color = if (layer == 0) moonlightShardColor else moonlightShardColorLight
                
                // The target equals the start, so these stars never move. The effect comes from
                // pulsing alpha, size and rotation.
                particles.add(
                    Particle(
                        x = startX,
                        y = startY,
                        targetX = startX,
                        targetY = startY,
                        size = particleSize,
                        color = color,
                        delay = layer * 150L + index * 35L,
                        rotationSpeed = 1.5f,
                        pulseSpeed = 3f + layer * 1f,
                        particleType = ParticleType.MOONLIGHT
                    )
                )
            }
        }
        
        postInvalidateOnAnimation()
        val listener = onAnimationEnd
        // The longest stagger is 2 * 150 + 23 * 35 = 1105 ms, so the callback comes 3105 ms after
        // the start.
        postDelayed({
            if (onAnimationEnd != null) listener?.invoke()
        }, getAnimationDuration() + particles.maxOf { it.delay })
    }
    
    private fun drawMoonlightShardParticle(canvas: Canvas, particle: Particle, progress: Float) {
        // A sine wave mapped into 0..1; pulseSpeed values of 3 to 5 give that many full twinkles
        // across the run.
        val pulse = (1f + kotlin.math.sin(particle.pulseSpeed * progress * Math.PI.toFloat() * 2f).toFloat()) / 2f
        // The envelope rises linearly to full at 60% progress, then falls to 0. For example,
        // progress 0.3 with pulse 1 gives 255 * 0.5 = 127.
        val alpha = (255 * pulse * (if (progress < 0.6f) progress / 0.6f else (1f - progress) / 0.4f)).toInt()
        // The size swings between 0.6 and 1.2 times the base size with the pulse.
        val size = particle.size * (0.6f + pulse * 0.6f)
        
        // 绘制星光点（十字形）
        paint.color = particle.color
        paint.alpha = alpha
        paint.style = Paint.Style.FILL
        
        // 中心光晕
        paint.alpha = (alpha * 0.5f).toInt()
        // A glow ring at 1.8 times the size and half alpha is drawn first, then the solid core.
        canvas.drawCircle(particle.x, particle.y, size * 1.8f, paint)
        
        // 核心亮点
        paint.alpha = alpha
        canvas.drawCircle(particle.x, particle.y, size, paint)
        
        // 十字星光效果
        val lineWidth = size * 0.25f
        // A rotationSpeed of 1.5 gives 540 degrees of spin by the end. The same angle also offsets
        // the outer dots.
        val angle = particle.rotationSpeed * progress * 360f
        
        // Rotation is about the star's own center. restore undoes it before the dots, which apply
        // the angle through their own trigonometry.
        canvas.save()
        canvas.rotate(angle, particle.x, particle.y)
        
        paint.color = Color.WHITE
        paint.alpha = (alpha * 0.8f).toInt()
        paint.strokeWidth = lineWidth
        // These stroke settings stay on the shared paint, so the style is reset to FILL below
        // before the dots are drawn.
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        
        // 四个方向的光线
        canvas.drawLine(
            particle.x - size * 1.2f,
            particle.y,
            particle.x + size * 1.2f,
            particle.y,
            paint
        )
        canvas.drawLine(
            particle.x,
            particle.y - size * 1.2f,
            particle.x,
            particle.y + size * 1.2f,
            paint
        )
        
        canvas.restore()
        
        // 外围小光点
        paint.style = Paint.Style.FILL
        paint.color = moonlightShardColorLight
        paint.alpha = (alpha * 0.6f).toInt()
        
        // Four dots at 90-degree steps sit 0.8 of the size from the center, each with a radius of
        // 0.3 of the size.
        repeat(4) { i ->
            val dotAngle = (i * 90f + angle) * Math.PI.toFloat() / 180f
            val dotRadius = size * 0.8f
            val dotX = particle.x + kotlin.math.cos(dotAngle).toFloat() * dotRadius
            val dotY = particle.y + kotlin.math.sin(dotAngle).toFloat() * dotRadius
            canvas.drawCircle(dotX, dotY, size * 0.3f, paint)
        }
    }

    // ========== 成长结晶动画：闪耀的结晶 + 宝石效果 ==========
    
    private fun startGrowthCrystalAnimation() {
        val centerX = width / 2f
        val centerY = height / 2f
        
        // 创建从底部升起的结晶
        repeat(11) { index ->
            val offsetX = (index - 5) * 35f
            val startY = height * 0.75f
            // Crystals rise to 15% of the height, raised a further 0, 20, 40, 60 or 80 px by
            // index.
            val endY = height * 0.15f - (index % 5) * 20f
            
            val crystalSize = 10f + (index % 4) * 5f
            val delay = index * 70L
            
            // Starting rotations of 0, 90, 180 or 270 degrees, combined with 2.5 to 4.5 turns,
            // keep neighbouring crystals out of step.
            particles.add(
                Particle(
                    x = centerX + offsetX,
                    y = startY,
                    targetX = centerX + offsetX * 0.4f,
                    targetY = endY,
                    size = crystalSize,
                    color = growthCrystalColor,
                    delay = delay,
                    rotation = (index % 4) * 90f,
                    rotationSpeed = 2.5f + (index % 3) * 1f,
                    particleType = ParticleType.CRYSTAL
                )
            )
        }
        
        // 辐射状光线
        val radius = (width.coerceAtMost(height) / 3f)
        // Thirteen rays run from the center to a third of the shorter side, starting 300 to 780 ms
        // in.
        repeat(13) { index ->
            val angle = (index * 360f / 13f) * Math.PI.toFloat() / 180f
            val rayLength = radius
            val endX = centerX + kotlin.math.cos(angle).toFloat() * rayLength
            val endY = centerY + kotlin.math.sin(angle).toFloat() * rayLength
            
            particles.add(
                Particle(
                    x = centerX,
                    y = centerY,
                    targetX = endX,
                    targetY = endY,
                    size = 4f + (index % 3) * 2f,
                    color = growthCrystalColorLight,
                    delay = 300L + index * 40L,
                    particleType = ParticleType.CRYSTAL_RAY
                )
            )
        }
        
        postInvalidateOnAnimation()
        val listener = onAnimationEnd
        // The largest stagger is the last ray at 300 + 12 * 40 = 780 ms, so the callback fires
        // 2780 ms after the start.
        postDelayed({
            if (onAnimationEnd != null) listener?.invoke()
        }, getAnimationDuration() + particles.maxOf { it.delay })
    }
    
    private fun drawGrowthCrystalParticle(canvas: Canvas, particle: Particle, progress: Float) {
        when (particle.particleType) {
            ParticleType.CRYSTAL -> {
                val easeProgress = easeOutCubic(progress)
                val y = particle.y + (particle.targetY - particle.y) * easeProgress
                // x covers only 30% of the gap to a target at 40% of the offset. The outermost
                // crystal therefore moves from -175 px to -143.5 px.
                val x = particle.x + (particle.targetX - particle.x) * easeProgress * 0.3f
                
                val angle = particle.rotation + particle.rotationSpeed * progress * 360f
                // Fades to 70% opacity. The hue below swings between 30 and 60 degrees over one
                // sine cycle, and alpha goes straight into HSVToColor.
                val alpha = (255 * (1f - progress * 0.3f)).toInt()
                
                // 绘制六边形晶体
                paint.color = Color.HSVToColor(
                    alpha,
                    floatArrayOf(
                        (45f + kotlin.math.sin(progress * Math.PI.toFloat() * 2f).toFloat() * 15f) % 360f,
                        0.85f,
                        1.0f
                    )
                )
                paint.style = Paint.Style.FILL
                
                // The path is built around the origin after translating to the crystal and
                // rotating, so the hexagon spins in place.
                canvas.save()
                canvas.translate(x, y)
                canvas.rotate(angle)
                
                val path = Path()
                val size = particle.size
                repeat(6) { i ->
                    val hexAngle = (i * 60f - 90f) * Math.PI.toFloat() / 180f
                    val px = kotlin.math.cos(hexAngle).toFloat() * size
                    val py = kotlin.math.sin(hexAngle).toFloat() * size
                    if (i == 0) {
                        path.moveTo(px, py)
                    } else {
                        path.lineTo(px, py)
                    }
                }
                path.close()
                canvas.drawPath(path, paint)
                
                // 晶体高光
                paint.color = Color.WHITE
                paint.alpha = (alpha * 0.7f).toInt()
                canvas.drawCircle(-size * 0.3f, -size * 0.3f, size * 0.25f, paint)
                
                // 晶体边缘光
                paint.color = growthCrystalColorLight
                paint.alpha = (alpha * 0.4f).toInt()
                // The same path is stroked as a 2 px outline. STROKE remains on the shared paint
                // until the next draw sets its own style.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                canvas.drawPath(path, paint)
                
                canvas.restore()
            }
            ParticleType.CRYSTAL_RAY -> {
                val easeProgress = easeOutQuad(progress)
                val x = particle.x + (particle.targetX - particle.x) * easeProgress
                val y = particle.y + (particle.targetY - particle.y) * easeProgress
                
                // 绘制光芒点
                paint.color = growthCrystalColorLight
                paint.alpha = ((1f - progress) * 180).toInt()
                paint.style = Paint.Style.FILL
                
                val lightSize = particle.size * (1f + progress * 0.5f)
                canvas.drawCircle(x, y, lightSize, paint)
                
                // 尾迹
                if (progress > 0.2f) {
                    // The trail sits midway between the center and the current point. It appears
                    // after 20% progress and fades from 100 to 0.
                    val trailX = particle.x + (x - particle.x) * 0.5f
                    val trailY = particle.y + (y - particle.y) * 0.5f
                    paint.alpha = ((1f - (progress - 0.2f) / 0.8f) * 100).toInt()
                    canvas.drawCircle(trailX, trailY, particle.size * 0.7f, paint)
                }
            }
            else -> {}
        }
    }

    // ========== 工具方法 ==========

    private fun getAnimationDuration(): Long {
        // Also normalises progress in onDraw. The start functions add the largest particle delay
        // to this value when timing their callbacks.
        return when (resourceType) {
            ResourceType.FOCUS_DEW -> 1200L
            ResourceType.FRESH_AIR -> 1500L
            ResourceType.MOONLIGHT_SHARD -> 2000L
            ResourceType.GROWTH_CRYSTAL -> 2000L
            else -> 1000L
        }
    }

    /**
     * Each curve maps progress 0..1 onto 0..1. At t = 0.5, ease-in quad gives 0.25, ease-out quad
     * gives 0.75 and ease-out cubic gives 0.875.
     */
    private fun easeInQuad(t: Float): Float = t * t
    private fun easeOutQuad(t: Float): Float = t * (2f - t)
    private fun easeOutCubic(t: Float): Float = 1f - (1f - t).let { it * it * it }

    /**
     * Plain Euclidean distance, computed through a Double square root.
     */
    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        return kotlin.math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    // ========== 数据类 ==========

    data class Particle(
        val x: Float,
        val y: Float,
        val targetX: Float = x,
        val targetY: Float = y,
        val size: Float,
        val color: Int,
        val delay: Long = 0,
        val velocity: Float = 1f,
        val rotation: Float = 0f,
        val rotationSpeed: Float = 0f,
        val pulseSpeed: Float = 1f,
        val particleType: ParticleType = ParticleType.DEW
    ) {
        /**
         * Set at construction, and onDraw measures each delay from it, so particles built in one
         * start call share a time base. As a body property it is left out of equals, and copy
         * gives a fresh time.
         */
        val startTime = System.currentTimeMillis()

        /**
         * This reduces to atan2((y - targetY) / 2, (x - targetX) / 2): the angle in degrees from
         * target to start. When start and target match, as for the moonlight stars, it is 0.
         */
        val startAngle: Float = kotlin.math.atan2(
            (y - (targetY + y) / 2f).toDouble(),
            (x - (targetX + x) / 2f).toDouble()
        ).toFloat() * 180f / Math.PI.toFloat()
    }

    /**
     * drawGrowthCrystalParticle branches on CRYSTAL and CRYSTAL_RAY. Other particles are drawn by
     * the routine chosen from resourceType.
     */
    enum class ParticleType {
        DEW,           // 露珠下落
        AIR,           // 空气泡泡
        MOONLIGHT,     // 月光星点
        CRYSTAL,       // 成长结晶
        CRYSTAL_RAY    // 结晶光芒
    }

    /**
     * A splash droplet moves by its full velocity values over the 800 ms span. Like Particle, its
     * startTime is taken at construction.
     */
    data class SplashParticle(
        val x: Float,
        val y: Float,
        val velocityX: Float,
        val velocityY: Float,
        val size: Float,
        val color: Int,
        val delay: Long = 0
    ) {
        val startTime = System.currentTimeMillis()
    }

    init {
        // Renders the view through a hardware layer, set once when the view is created.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
}
