/*
 * Watches the hex field and, once its text is a complete six- or eight-digit hex colour, pushes
 * that colour into the wheel, alpha slider and preview and then dispatches it.
 */
package ui.dialog

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher

class HexColorTextWatcher(
    private val owner: ColorPickerDialog,
) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    val hex = s.toString()
    if (hex.matches(Regex("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$"))) {
      try {
        // Adds the "#" that parseColor needs; eight digits are read as AARRGGBB, and six digits
        // give an opaque colour.
        val color = Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
        owner.colorWheelView.setColor(color)
        owner.alpha = Color.alpha(color)
        owner.alphaSeekBar.progress = owner.alpha
        owner.newColorView.setBackgroundColor(color)
        owner.dispatchHexColor(color)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    // No-op
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // No-op
  }
}
