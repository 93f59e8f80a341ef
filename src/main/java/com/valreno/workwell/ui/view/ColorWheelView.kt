/*
 * Draws a disc whose colours come from one shader built per size, and keeps the chosen colour only
 * as currentColor. onSizeChanged composes a hue sweep with a white-to-transparent radial fade.
 * onDraw paints the disc and places the marker from currentColor's hue and saturation.
 * onTouchEvent turns the finger's angle and distance into a colour, stores it through setColor and
 * then reports it.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * 色轮：角度为色相，离圆心的距离为饱和度（圆心为白色）
 *
 * The colour wheel of ui.dialog.ColorPickerDialog. A touch picks hue and saturation at full
 * brightness and reports the opaque colour to the listener; setColor (the hex field, a preset)
 * shows a colour without reporting it, and color reads back exactly what was set or picked.
 */
class ColorWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 3 dp; radius keeps twice this free at the edge so the marker ring stays inside the view.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var currentColor = Color.WHITE
    private var onColorChangedListener: ((Int) -> Unit)? = null

    val color: Int
        get() = currentColor

    fun setColor(color: Int) {
        currentColor = color
        invalidate()
    }

    fun setOnColorChangedListener(listener: (Int) -> Unit) {
        onColorChangedListener = listener
    }

    /**
     * For a 300x400 px view at density 2 the stroke is 6 px, so this is 150 - 12 = 138 px; a very
     * small view gives a negative value.
     */
    private val radius: Float
        get() = min(width, height) / 2f - markerPaint.strokeWidth * 2

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cx = w / 2f
        val cy = h / 2f
        // Seven stops at 0, 60 ... 300 and 360 % 360 = 0 degrees, so the sweep ends on the colour
        // it starts with and shows no seam.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf((it * 60f) % 360f, 1f, 1f)) }
        val sweep = SweepGradient(cx, cy, hues, null)
        // RadialGradient needs a positive radius, hence the floor of 1 px.
        val radial = RadialGradient(cx, cy, radius.coerceAtLeast(1f), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        wheelPaint.shader = ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, wheelPaint)
        // The marker sits where the current colour's hue and saturation are.
        val hsv = FloatArray(3)
        Color.colorToHSV(currentColor, hsv)
        val angle = Math.toRadians(hsv[0].toDouble())
        val distance = hsv[1] * radius
        // Touches always pick brightness 1 and so get a black marker; a dark colour passed to
        // setColor gets a white one.
        markerPaint.color = if (hsv[2] > 0.5f) Color.BLACK else Color.WHITE
        canvas.drawCircle(
            cx + (cos(angle) * distance).toFloat(),
            cy + (sin(angle) * distance).toFloat(),
            markerPaint.strokeWidth * 3,
            markerPaint
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val dx = event.x - width / 2f
                val dy = event.y - height / 2f
                // Angles run clockwise from the right, as SweepGradient draws the hues.
                var hue = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
                // atan2 gives -180 to 180 degrees; -90 becomes 270.
                if (hue < 0) hue += 360f
                // Touches past the rim clamp to full saturation. For example, 69 px straight below
                // the centre with radius 138 picks hue 90 at saturation 0.5.
                val saturation = (hypot(dx, dy) / radius).coerceIn(0f, 1f)
                setColor(Color.HSVToColor(floatArrayOf(hue, saturation, 1f)))
                // Reported after setColor, so the listener gets the same value that color now
                // returns.
                onColorChangedListener?.invoke(currentColor)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
