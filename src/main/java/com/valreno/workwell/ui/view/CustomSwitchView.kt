/*
 * Draws a pill-shaped on/off switch on a canvas: a rounded track and a round thumb whose
 * horizontal position is animated between two fixed offsets. Sizes and colors start from dp
 * defaults and project colors, may be overridden by XML attributes, and are all read once in init.
 * Setting isChecked starts the slide animation and calls the listener, whether it is set directly,
 * through toggle or by a single tap that the gesture detector picks up. The animation writes
 * currentThumbPosition and invalidates, and onDraw only reads that value. onMeasure sizes the view
 * to the track plus padding, and touch handling adds a brief press shrink.
 */
package com.valreno.workwell.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import kotlin.math.max
import kotlin.math.min

class CustomSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Настраиваемые параметры
    private var trackWidth = 0f
    /**
     * All four sizes are in pixels once initAttributes multiplies the dp defaults by density or
     * reads dimensions from XML.
     */
    private var trackHeight = 0f
    private var thumbRadius = 0f
    /**
     * Not read from XML, so it always stays at the 2 dp default.
     */
    private var thumbPadding = 0f

    // Цвета
    private var trackOnColor: Int = 0
    private var trackOffColor: Int = 0
    private var thumbOnColor: Int = 0
    private var thumbOffColor: Int = 0
    private var trackDisabledColor: Int = 0
    private var thumbDisabledColor: Int = 0

    // Состояние
    var isChecked: Boolean = false
        set(value) {
            // Only a real change animates and notifies, so assigning the current value again does
            // nothing.
            if (field != value) {
                field = value
                startToggleAnimation()
                // Runs after the animation starts; during construction the listener is still null,
                // so a checked value from XML never reaches it.
                onCheckedChangeListener?.invoke(value)
            }
        }

    // Слушатель изменений
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    // Paint объекты
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Позиции для анимации
    private var thumbPosition = 0f
    /**
     * The drawn offset of the thumb centre from paddingLeft; thumbPosition only seeds it.
     */
    private var currentThumbPosition = 0f

    // Аниматор
    private var animator: ValueAnimator? = null

    // GestureDetector для обработки кликов
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // A single tap anywhere on the view flips the state, whichever side of the track it lands
        // on.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            toggle()
            return true
        }
    })

    init {
        // Инициализация из XML атрибутов
        initAttributes(attrs)
        setupPaints()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // With the defaults at density 2.0 the track is 112 by 56 px, the thumb radius is 24 px
        // and its inset is 4 px.
        val density = resources.displayMetrics.density

        // Значения по умолчанию
        trackWidth = DEFAULT_TRACK_WIDTH_DP * density
        trackHeight = DEFAULT_TRACK_HEIGHT_DP * density
        thumbRadius = DEFAULT_THUMB_RADIUS_DP * density
        thumbPadding = DEFAULT_THUMB_PADDING_DP * density

        trackOnColor = ContextCompat.getColor(context, R.color.standard_color)
        trackOffColor = ContextCompat.getColor(context, R.color.switch_track_off)
        thumbOnColor = Color.WHITE
        thumbOffColor = Color.WHITE
        trackDisabledColor = ContextCompat.getColor(context, R.color.switch_track_disabled)
        thumbDisabledColor = ContextCompat.getColor(context, R.color.switch_thumb_disabled)

        // Each getter falls back to the value set just above when its attribute is absent, so XML
        // only overrides what it names.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomSwitchView)

            trackWidth = typedArray.getDimension(
                R.styleable.CustomSwitchView_switchTrackWidth,
                trackWidth
            )

            trackHeight = typedArray.getDimension(
                R.styleable.CustomSwitchView_switchTrackHeight,
                trackHeight
            )

            thumbRadius = typedArray.getDimension(
                R.styleable.CustomSwitchView_switchThumbRadius,
                thumbRadius
            )

            trackOnColor = typedArray.getColor(
                R.styleable.CustomSwitchView_switchTrackOnColor,
                trackOnColor
            )

            trackOffColor = typedArray.getColor(
                R.styleable.CustomSwitchView_switchTrackOffColor,
                trackOffColor
            )

            thumbOnColor = typedArray.getColor(
                R.styleable.CustomSwitchView_switchThumbOnColor,
                thumbOnColor
            )

            thumbOffColor = typedArray.getColor(
                R.styleable.CustomSwitchView_switchThumbOffColor,
                thumbOffColor
            )

            // Because this goes through the setter, a true value starts an animation from offset
            // 0; the cancel below stops it and snaps the thumb into place instead.
            isChecked = typedArray.getBoolean(R.styleable.CustomSwitchView_android_checked, false)

            typedArray.recycle()
        }

        // Начальное положение ползунка
        thumbPosition = if (isChecked) {
            // When checked, the thumb centre sits one radius plus the inset from the track's right
            // end: 56 − 12 − 2 = 42 dp by default, against 12 + 2 = 14 dp when unchecked.
            trackWidth - thumbRadius - thumbPadding
        } else {
            thumbRadius + thumbPadding
        }
        animator?.cancel()
        currentThumbPosition = thumbPosition
    }

    private fun setupPaints() {
        // Paint уже настроены с ANTI_ALIAS_FLAG
    }

    private fun startToggleAnimation() {
        // Останавливаем предыдущую анимацию, если она есть
        animator?.cancel()

        // Создаем новую анимацию
        val targetPosition = if (isChecked) {
            trackWidth - thumbRadius - thumbPadding
        } else {
            thumbRadius + thumbPadding
        }

        // Starts from the currently drawn offset, so toggling mid-slide reverses from where the
        // thumb is instead of jumping.
        animator = ValueAnimator.ofFloat(currentThumbPosition, targetPosition)
        animator?.apply {
            duration = TOGGLE_ANIMATION_DURATION
            // Each frame stores the value and requests a redraw; onDraw is the only reader.
            addUpdateListener { animation ->
                currentThumbPosition = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Рассчитываем центр по вертикали
        val centerY = height / 2f

        // === РИСУЕМ ДОРОЖКУ ===
        val trackLeft = paddingLeft.toFloat()
        // The track keeps trackWidth from the left padding and is centred vertically, so extra
        // width given by an EXACTLY spec stays empty on the right.
        val trackRight = trackLeft + trackWidth
        val trackTop = centerY - trackHeight / 2
        // The corner radii of half the track height used below round both ends into semicircles.
        val trackBottom = trackTop + trackHeight

        // Определяем цвет дорожки
        trackPaint.color = when {
            // A disabled but checked switch keeps its on color; only the disabled unchecked state
            // uses the disabled color, and the thumb follows the same rule.
            !isEnabled && isChecked -> trackOnColor
            !isEnabled -> trackDisabledColor
            isChecked -> trackOnColor
            else -> trackOffColor
        }

        // Рисуем закругленную дорожку
        canvas.drawRoundRect(
            trackLeft,
            trackTop,
            trackRight,
            trackBottom,
            trackHeight / 2,
            trackHeight / 2,
            trackPaint
        )

        // === РИСУЕМ ПОЛЗУНОК ===
        val thumbCenterX = paddingLeft + currentThumbPosition
        val thumbCenterY = centerY

        // Определяем цвет ползунка
        thumbPaint.color = when {
            !isEnabled && isChecked -> thumbOnColor
            !isEnabled -> thumbDisabledColor
            isChecked -> thumbOnColor
            else -> thumbOffColor
        }

        // Рисуем тень
        thumbPaint.setShadowLayer(
            SHADOW_RADIUS,
            SHADOW_DX,
            SHADOW_DY,
            Color.argb(SHADOW_ALPHA, 0, 0, 0)
        )

        // Рисуем ползунок
        canvas.drawCircle(
            thumbCenterX,
            thumbCenterY,
            thumbRadius,
            thumbPaint
        )

        // Убираем тень для следующих рисований
        thumbPaint.clearShadowLayer()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Рассчитываем желаемый размер
        val desiredWidth = (trackWidth + paddingLeft + paddingRight).toInt()
        // The taller of track and thumb decides the height: a 28 dp track against a 24 dp thumb
        // diameter gives 28 dp plus padding by default.
        val desiredHeight = (max(trackHeight, thumbRadius * 2) + paddingTop + paddingBottom).toInt()

        // Получаем рекомендованные размеры
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY takes the parent's size, and AT_MOST caps the desired size, so 112 px desired
        // under a 100 px limit gives 100. UNSPECIFIED uses the desired size as is.
        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(desiredWidth, widthSize)
            else -> desiredWidth
        }

        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(desiredHeight, heightSize)
            else -> desiredHeight
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Both offsets depend only on the track and thumb sizes, not on w or h, so this snaps the
     * thumb to the end that matches isChecked without animating.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Обновляем позицию ползунка при изменении размера
        thumbPosition = if (isChecked) {
            trackWidth - thumbRadius - thumbPadding
        } else {
            thumbRadius + thumbPadding
        }
        currentThumbPosition = thumbPosition
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets a disabled switch pass touches on to its parent and skips both the
        // press effect and the toggle.
        if (!isEnabled) return false

        // The detector sees every event first, so a tap is recognised on the up event and toggles
        // before the scale is restored below.
        gestureDetector.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animate().scaleX(PRESS_SCALE).scaleY(PRESS_SCALE).setDuration(SCALE_ANIMATION_DURATION).start()
                // Claiming the down event is what makes the later move and up events of the
                // gesture arrive here.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Restores the scale on release or cancel, whether or not the gesture counted as a
                // tap.
                animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(SCALE_ANIMATION_DURATION).start()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The same path the tap uses; a disabled switch ignores it, but assigning isChecked directly
     * is not gated by isEnabled.
     */
    fun toggle() {
        if (isEnabled) {
            isChecked = !isChecked
        }
    }

    companion object {
        /**
         * Sizes in dp, multiplied by screen density in initAttributes.
         */
        private const val DEFAULT_TRACK_WIDTH_DP = 56f
        private const val DEFAULT_TRACK_HEIGHT_DP = 28f
        private const val DEFAULT_THUMB_RADIUS_DP = 12f
        private const val DEFAULT_THUMB_PADDING_DP = 2f
        /**
         * Both durations are in milliseconds: 300 for the thumb slide and 100 for the press shrink
         * to 95% and back.
         */
        private const val TOGGLE_ANIMATION_DURATION = 300L
        private const val SCALE_ANIMATION_DURATION = 100L
        private const val PRESS_SCALE = 0.95f
        private const val NORMAL_SCALE = 1f

        // Параметры тени
        private const val SHADOW_RADIUS = 4f
        private const val SHADOW_DX = 0f
        private const val SHADOW_DY = 2f
        /**
         * Alpha out of 255 for the black shadow color, about a fifth opaque.
         */
        private const val SHADOW_ALPHA = 50
    }
}
