/*
 * Click handler for the dialog's buttons; every mode, including the default 2, just dismisses the
 * owning dialog.
 */
package ui.dialog

import android.view.View

class DialogButtonClickListener(
    private val owner: CommonDialog,
    private val mode: Int = 2,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        // cancel button logic
        owner.dismiss()
      }
      1 -> {
        // ok button logic
        owner.dismiss()
      }
      else -> {
        owner.dismiss()
      }
    }
  }
}
