package ui.dialog

import android.graphics.Color
import android.view.View

class DialogClickListener(
    private val owner: ColorPickerDialog,
    private val mode: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        // Close without delivering a colour
        owner.dismiss()
      }
      else -> {
        // Deliver the picked colour with the current alpha, then close
        val currentHue = FloatArray(3)
        // The HSV round trip yields an opaque colour, so only owner.alpha sets the result's
        // transparency.
        Color.colorToHSV(owner.colorWheelView.color, currentHue)
        val hueColor = Color.HSVToColor(currentHue)
        val finalColor = Color.argb(owner.alpha, Color.red(hueColor), Color.green(hueColor), Color.blue(hueColor))
        // The callback fires before the dialog closes.
        owner.callback(finalColor)
        owner.dismiss()
      }
    }
  }
}
