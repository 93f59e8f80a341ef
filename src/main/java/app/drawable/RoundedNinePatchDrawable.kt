/*
 * Draws the wrapped drawable clipped to the rounded path when circle, rounded or a positive corner
 * radius is set, and draws it unclipped otherwise.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.trace.Tracer

/**
 * Rounded NinePatchDrawable.
 */
class RoundedNinePatchDrawable(drawable: Drawable) : RoundedDrawable(drawable) {

  override fun draw(canvas: Canvas) {
    Tracer.isEnabled()
    if (isCircle || isRounded || cornerRadius > 0f) {
      updatePath()
      updateInnerPath()
      canvas.clipPath(clipPath)
      super.draw(canvas)
    } else {
      super.draw(canvas)
    }
    Tracer.isEnabled()
  }
}
