/*
 * Reacts to alpha slider moves by storing the new alpha on the dialog, rebuilding the wheel's
 * current colour with that alpha, and showing and dispatching the result.
 */
package ui.dialog

import android.graphics.Color
import android.widget.SeekBar

class AlphaSeekBarListener(
    private val owner: ColorPickerDialog,
) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    // Stored first because the colour built below reads owner.alpha.
    owner.alpha = progress
    val currentHue = FloatArray(3)
    Color.colorToHSV(owner.colorWheelView.color, currentHue)
    val hueColor = Color.HSVToColor(currentHue)
    val newColor = Color.argb(owner.alpha, Color.red(hueColor), Color.green(hueColor), Color.blue(hueColor))
    owner.newColorView.setBackgroundColor(newColor)
    owner.dispatchColor(newColor)
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
  }
}
