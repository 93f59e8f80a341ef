/*
 * Times an image load for a TimedDrawable. onLoadStarted stamps the wall clock, then
 * onLoadFinished stores the elapsed milliseconds in imageTime and invalidates the drawable so it
 * redraws.
 */
package app.timing

import android.graphics.drawable.Animatable
import app.image.ImageInfo
import app.listener.ImageLoadListener
import app.overlay.TimedDrawable

class ImageLoadTimer(@JvmField val timedDrawable: TimedDrawable) : ImageLoadListener() {
  @JvmField var startTimeMillis: Long = -1L

  override fun onLoadFinished(
      id: String,
      imageInfo: ImageInfo?,
      animatable: Animatable?,
  ) {
    val endTimeMillis = System.currentTimeMillis()
    timedDrawable.imageTime = endTimeMillis - startTimeMillis
    timedDrawable.invalidateSelf()
  }

  override fun onLoadStarted(callerContext: Any?, id: String) {
    startTimeMillis = System.currentTimeMillis()
  }
}
