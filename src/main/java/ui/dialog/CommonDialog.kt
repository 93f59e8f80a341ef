/*
 * Builds a confirm-style dialog from a fixed layout with an optional title, a message and cancel
 * and OK buttons. Views are looked up once in init, so the setters work right after construction.
 * Both buttons only dismiss by default, and setOkClickListener swaps the OK handler for one that
 * runs a callback first. onCreate makes the window background transparent and sizes the window to
 * its content.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.valreno.workwell.R

class CommonDialog(context: Context) : Dialog(context) {

  private lateinit var titleTextView: TextView
  private lateinit var contentTextView: TextView
  /**
   * Unlike the other views it is public, so its text, style or click listener can be changed from
   * outside.
   */
  lateinit var cancelButton: Button
  private lateinit var okButton: Button

  init {
    setContentView(R.layout.dialog_common)
    titleTextView = findViewById(R.id.title)
    contentTextView = findViewById(R.id.content)
    cancelButton = findViewById(R.id.cancel)
    okButton = findViewById(R.id.ok)
    // Set up button click listeners and colors
    cancelButton.setBackgroundColor(context.getColor(R.color.gray_5B4C4D4B))
    okButton.setBackgroundColor(context.getColor(R.color.standard_color))
    cancelButton.setOnClickListener(DialogButtonClickListener(this, 0))
    okButton.setOnClickListener(DialogButtonClickListener(this, 1))

  }

  fun setTitleText(title: String?) {
    // A null, empty or whitespace-only title hides the view rather than leaving a blank line.
    if (!title.isNullOrBlank()) {
      titleTextView.visibility = View.VISIBLE
      titleTextView.text = title
    } else {
      titleTextView.visibility = View.GONE
    }
  }

  fun setCancelText(buttonText: String) {
    cancelButton.text = buttonText
  }

  fun setOkText(buttonText: String) {
    okButton.text = buttonText
  }

  fun setContentText(content: String) {
    contentTextView.text = content
  }

  fun setOkClickListener(listener: (() -> Unit)?) {
    // Replaces the dismiss-only listener set in init. The callback runs before the dialog is
    // dismissed; a null listener only dismisses.
    okButton.setOnClickListener {
      listener?.invoke()
      dismiss()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
  }
}
