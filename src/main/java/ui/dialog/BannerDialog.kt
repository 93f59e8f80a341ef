/*
 * Shows a bottom-anchored, full-width banner with an icon, text and one action button, and closes
 * it by itself after a delay. show posts a delayed dismiss on a main-thread Handler; dismiss,
 * whether it comes from the timer, the button or a caller, clears every pending Handler task so a
 * leftover timer does not run after the banner is gone.
 */
package ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity

class BannerDialog(activity: BaseActivity) : Dialog(activity) {

  private val handler = Handler(Looper.getMainLooper())
  /**
   * Zero or a negative value turns auto-dismiss off; show reads it once, so it must be set before
   * show is called.
   */
  var autoDismissDelayMillis = 3000L
  var listener: (() -> Unit)? = null
  private val iconView: ImageView
  private val contentView: TextView

  init {
    setContentView(R.layout.dialog_banner)
    iconView = findViewById(R.id.iv_banner_icon)
    contentView = findViewById(R.id.tv_banner_content)
    val actionButton: MaterialButton = findViewById(R.id.btn_banner_action)
    // The callback runs before the dialog closes.
    actionButton.setOnClickListener {
      listener?.invoke()
      dismiss()
    }
  }

  override fun dismiss() {
    // dismiss 时清除所有任务
    handler.removeCallbacksAndMessages(null)

    super.dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.apply {
      // 设置透明背景并底部对齐
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      setGravity(Gravity.BOTTOM)
      // 设置宽度为屏幕宽度
      val params = attributes
      params.width = ViewGroup.LayoutParams.MATCH_PARENT
      // 设置高度为内容高度
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT
      // 应用动画
      params.windowAnimations = R.style.BottomDialogAnimation
      attributes = params
    }
  }

  override fun show() {
    super.show()
    // 配置自动消失任务
    if (autoDismissDelayMillis > 0) {
      handler.postDelayed({ dismiss() }, autoDismissDelayMillis)
    }
  }
}
