package app.rounding

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import app.drawable.DrawableParent
import app.drawable.Rounded
import app.drawable.RoundedBitmapDrawable
import app.drawable.RoundedColorDrawable
import app.drawable.RoundedNinePatchDrawable
import app.drawable.ScaleTypeDrawable
import app.drawable.WrappedDrawable
import app.log.Logger
import app.scale.ScaleType
import app.trace.Tracer
import com.facebook.drawee.generic.RoundingParams

object WrappingUtils {
  /**
   * Shared placeholder that holds the child's slot while the real child is taken out to be
   * wrapped.
   */
  @JvmField val TRANSPARENT_DRAWABLE = ColorDrawable(Color.TRANSPARENT)

  /**
   * Wraps the given drawable inside a rounding drawable and applies the rounding parameters.
   *
   * Bitmap, nine-patch and color drawables are supported; any other drawable is returned as is.
   * Does *not* check for BITMAP_ONLY rounding (use roundIfBitmapOnly(..) for that).
   *
   * @param drawable the drawable to be wrapped
   * @param colorPool the color pool
   */
  @JvmStatic
  fun wrapDrawable(
    drawable: Drawable?,
    colorPool: ColorPoolListener,
    resources: Resources
  ): Drawable? {
    if (drawable is BitmapDrawable) {
      // Built from the source's bitmap and paint rather than by wrapping the BitmapDrawable
      // itself.
      val parent = RoundedBitmapDrawable(resources, drawable.bitmap, drawable.paint)
      applyRoundingParams(parent, colorPool)
      return parent
    }
    else if (drawable is NinePatchDrawable) {
      val parent = RoundedNinePatchDrawable(drawable)
      applyRoundingParams(parent, colorPool)
      return parent
    }
    else if (drawable is ColorDrawable) {
      val parent = RoundedColorDrawable(drawable.color)
      applyRoundingParams(parent, colorPool)
      return parent
    }
    else {
      // Any other type, including null, is logged and returned unwrapped.
      Logger.warn(
          "WrappingUtils",
          "Don't know how to round that drawable: %s",
          drawable)
      return drawable
    }
  }

  @JvmStatic
  fun applyRoundingParams(rounded: Rounded, colorPool: ColorPoolListener) {
    rounded.setBasePaint(colorPool.basePaint)
    rounded.setRoundedCornerMethod(colorPool.roundedCornerMethod)
    rounded.setHighlight(colorPool.highlightColor, colorPool.borderWidth)
    rounded.setHighlightWeight(colorPool.highlightWeight)
    rounded.applyDefaultScaling()
    rounded.applyDefaultFiltering()
    rounded.applyDefaultEdges()
  }

  /**
   * This function works just like [wrapDrawable] except that it
   * only applies rounding for BITMAP_ONLY rounding method.
   *
   * This function also takes care to remove the top-level wrapping drawable before wrapping it
   * with rounding drawable.
   *
   * @param drawable the drawable to be wrapped
   * @param colorPool the color pool
   */
  @JvmStatic
  fun roundIfBitmapOnly(
    drawable: Drawable?,
    colorPool: ColorPoolListener?,
    resources: Resources
  ): Drawable? {
    try {
      Tracer.isEnabled()

      // Without BITMAP_ONLY rounding, the drawable comes back untouched.
      if (drawable == null || colorPool == null ||
          colorPool.roundingMethod != RoundingParams.RoundingMethod.BITMAP_ONLY) {
        return drawable
      }
      if (drawable is WrappedDrawable) {
        var container: DrawableParent = drawable
        var child = container.getDrawable()
        // Walks down to the innermost parent. The identity check stops a parent that returns
        // itself from looping forever.
        while (child !== container && child is DrawableParent) {
          container = child
          child = container.getDrawable()
        }
        // remove current wrapping drawable from the hierarchy
        val current = container.setDrawable(TRANSPARENT_DRAWABLE)
        // inject rounding wrapping drawable under it (rounding will be applied to the removed drawable)
        val rounding = wrapDrawable(current, colorPool, resources)
        // Only the innermost child is replaced by its rounded wrapper, so the top drawable and its
        // chain stay in place.
        container.setDrawable(rounding)
        // return top-most drawable
        return drawable
      }
      // A drawable that is not a wrapper has no chain to keep and is wrapped directly.
      return wrapDrawable(drawable, colorPool, resources)
    } finally {
      Tracer.isEnabled()
    }
  }

  /**
   * Wraps the drawable with the specified scale type and returns the scale type drawable.
   *
   * @param drawable   the drawable to wrap
   * @param scaleType the scale type to apply to the drawable
   * @return a scale type drawable that wraps the underlying drawable
   */
  @JvmStatic
  fun wrapWithScaleType(drawable: Drawable?, scaleType: ScaleType?): Drawable? {
    Tracer.isEnabled()
    if (drawable == null || scaleType == null) {
      Tracer.isEnabled()
      return drawable
    }
    val result = ScaleTypeDrawable(drawable, scaleType)
    Tracer.isEnabled()
    return result
  }
}
