/*
 * Lays out a wrapped drawable under a ScaleType. From the child's intrinsic size and these bounds,
 * updateMatrix either stretches the child to the bounds or gives it intrinsic bounds plus a
 * transform matrix. draw and applyTransform reuse that matrix, recomputing it first when the
 * cached intrinsic size no longer matches the child.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.scale.ScaleType

/**
 * Drawable that wraps other drawable and applies the specified [ScaleType] to it.
 */
class ScaleTypeDrawable(drawable: Drawable, @JvmField val scaleType: ScaleType) :
    WrappedDrawable(drawable) {

  @JvmField val tempMatrix = Matrix()
  @JvmField var scaleMatrix: Matrix? = null
  @JvmField var intrinsicWidth = 0
  @JvmField var intrinsicHeight = 0

  fun updateMatrix() {
    val wrappedDrawable = wrappedDrawable ?: run {
      intrinsicWidth = 0
      intrinsicHeight = 0
      scaleMatrix = null
      return
    }
    val drawableBounds = bounds

    val dwidth = drawableBounds.width()
    val dheight = drawableBounds.height()
    intrinsicWidth = wrappedDrawable.intrinsicWidth
    intrinsicHeight = wrappedDrawable.intrinsicHeight

    // A child without an intrinsic size, such as a color drawable that reports -1, simply fills
    // the bounds.
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
      wrappedDrawable.bounds = drawableBounds
      scaleMatrix = null
      return
    }
    // The child is already the right size, for example 100x50 in 100x50 bounds, so it needs no
    // matrix.
    if (intrinsicWidth == dwidth && intrinsicHeight == dheight) {
      wrappedDrawable.bounds = drawableBounds
      scaleMatrix = null
      return
    }

    // drawable requires scaling
    if (scaleType === FillBoundsScaleType.INSTANCE) {
      wrappedDrawable.bounds = drawableBounds
      scaleMatrix = null
    } else {
      // The child draws at its own size at the origin, and the matrix maps it into the bounds; for
      // example, 200x100 into 100x100 bounds passes scale factors 0.5 and 1.0 below.
      wrappedDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)

      // obtain and configure underlying matrix
      tempMatrix.apply {
        reset()
        scaleType.computeTransform(
            this,
            drawableBounds,
            intrinsicWidth,
            intrinsicHeight,
            0.5f,
            0.5f,
            drawableBounds.width().toFloat() / intrinsicWidth,
            drawableBounds.height().toFloat() / intrinsicHeight,
        )
      }

      // scaleMatrix aliases tempMatrix, so the reset in the next update also changes what
      // scaleMatrix holds.
      scaleMatrix = tempMatrix
    }
  }

  override fun draw(canvas: Canvas) {
    val wrappedDrawable = wrappedDrawable

    // make sure that matrix is still correct when wrapped drawable changes size
    if (wrappedDrawable != null &&
        (intrinsicWidth != wrappedDrawable.intrinsicWidth ||
            intrinsicHeight != wrappedDrawable.intrinsicHeight)) {
      updateMatrix()
    }

    if (scaleMatrix != null) {
      val saveCount = canvas.save()
      // The clip stops a scaled child from painting outside the bounds, and restoreToCount undoes
      // both the clip and the concat.
      canvas.clipRect(bounds)
      canvas.concat(scaleMatrix)

      // draws the wrapped drawable with the matrix applied
      super.draw(canvas)

      canvas.restoreToCount(saveCount)
    } else {
      // draws the wrapped drawable
      super.draw(canvas)
    }
  }

  override fun applyTransform(transform: Matrix) {
    applyBaseTransform(transform)
    val wrappedDrawable = wrappedDrawable
    if (wrappedDrawable != null) {
      // make sure that matrix is still correct when wrapped drawable changes size
      if (intrinsicWidth != wrappedDrawable.intrinsicWidth ||
          intrinsicHeight != wrappedDrawable.intrinsicHeight) {
        updateMatrix()
      }
    }
    // Pre-concatenation applies the scale matrix before the base transform, in the same order as
    // the concat in draw.
    scaleMatrix?.apply { transform.preConcat(this) }
  }

  public override fun onBoundsChange(bounds: Rect) {
    updateMatrix()
  }

  override fun swapDrawable(drawable: Drawable?): Drawable? {
    val oldDrawable = super.swapDrawable(drawable)
    updateMatrix()
    return oldDrawable
  }
}
