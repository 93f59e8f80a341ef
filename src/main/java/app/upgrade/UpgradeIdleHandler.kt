/*
 * When the message queue goes idle, fetches the activity's upgrade view model and calls upgradeApp
 * with false as its second argument.
 */
package app.upgrade

import android.os.MessageQueue
import com.valreno.workwell.MainActivity

/**
 * 检查App升级的处理类
 */
class UpgradeIdleHandler(val activity: MainActivity) : MessageQueue.IdleHandler {
  /**
   * 返回false，该空闲处理程序执行一次后将被移除。
   */
  override fun queueIdle(): Boolean {
    val upgradeViewModel = activity.upgradeViewModel.value
    upgradeViewModel.upgradeApp(activity, false)
    return false
  }
}
