package ui.dialog

import android.graphics.Color

class ColorWheelCallback(
    private val owner: ColorPickerDialog,
    private val mode: Int
) : (Int) -> Unit {
  /**
   * Mode 0 keeps the dialog's alpha; any other mode adopts the incoming alpha and moves the seek
   * bar to match.
   */
  override fun invoke(currentValue: Int) {
    when(mode) {
      0 -> {
        // Apply the current alpha to the incoming colour
        val color = Color.argb(owner.alpha, Color.red(currentValue), Color.green(currentValue), Color.blue(currentValue))
        owner.newColorView.setBackgroundColor(color)
        owner.dispatchColor(color)
      }
      else -> {
        // Take over the colour together with its alpha
        owner.colorWheelView.setColor(currentValue)
        owner.alpha = Color.alpha(currentValue)
        owner.alphaSeekBar.progress = owner.alpha
        owner.newColorView.setBackgroundColor(currentValue)
        owner.dispatchColor(currentValue)
      }
    }
  }
}
