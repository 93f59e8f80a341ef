/*
 * Open base activity that subclasses extend to get two alternative ways of drawing content under
 * the status bar, plus a density helper for sizing views in code. setStatusSystemUI makes the bar
 * fully transparent with the older system UI flags. setupImmersiveStatusBar instead paints the bar
 * with a warm background colour and picks dark or light icons from the night-mode setting.
 */
package com.valreno.workwell.base

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.valreno.workwell.R

/**
 * BaseActivity 基类
 *
 * 提供统一的沉浸式状态栏配置
 * 子类 Activity 需要继承此类以获得沉浸式状态栏支持
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * dp to px with this screen's density, rounded to the nearest pixel.
     */
    fun dip2px(dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (dpValue * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 设置状态栏沉浸式样式
     * 创建边缘到边缘的视觉效果，状态栏透明
     */
    fun setStatusSystemUI() {
        // statusBarColor only takes effect once the translucent flag is cleared and the window
        // draws its own bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN lets the layout extend behind the status bar, and LAYOUT_STABLE keeps
        // the reported insets steady.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * 配置沉浸式状态栏
     * 让内容延伸到系统栏下方
     */
    fun setupImmersiveStatusBar() {
        // 让内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 设置状态栏背景色
        val decisionBg = ContextCompat.getColor(this, R.color.decision_warm_background)
        // The content still runs under the bar, but the bar is filled with this colour rather than
        // left transparent.
        window.statusBarColor = decisionBg

        // 根据当前主题设置状态栏图标颜色
        val isNightMode = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        // A light-status-bar appearance means dark icons, so night mode (false here) gets light
        // icons on the bar.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // 白天模式用深色图标，夜间模式用浅色图标
            isAppearanceLightStatusBars = !isNightMode
        }
    }
}
