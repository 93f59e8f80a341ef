/*
 * Shows one banner full screen. It takes the model from ValueStore, where newInstance left it, and
 * falls back to parsing the roll_danmu_model preference as a single object. onCreate hides the
 * system bars before setting the layout, binds the container and the RollMarqueeView, then applies
 * the model's background, text settings and orientation. onWindowFocusChanged reapplies the
 * full-screen flags whenever focus returns.
 */
package com.valreno.workwell.ui.activity.danmu

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import app.export.GsonHolder
import app.export.PreferencesHelper
import app.export.ValueStore

import com.google.gson.Gson
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.model.DanmuType
import com.valreno.workwell.model.RollDanmuModel
import com.valreno.workwell.ui.view.RollMarqueeView

class DanmuPreviewActivity : BaseActivity() {
    private var marqueeContainer: FrameLayout? = null
    private var marqueeView: RollMarqueeView? = null
    /**
     * Stays null until initData finds a model; while it is null, no background, text or
     * orientation is applied.
     */
    private var rollDanmuModel: RollDanmuModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen()
        setContentView(R.layout.roll_danmu_preview_activity)
        initViews()
        initData()
    }

    private fun initData() {
        // The as? cast yields null when nothing is stored under the key or the value is not a
        // RollDanmuModel, and that null sends control to the preference fallback below.
        rollDanmuModel = ValueStore.values[ROLL_DANMU_PREVIEW_MODEL] as? RollDanmuModel
        try {
            rollDanmuModel ?: run {
                if (GsonHolder.gson == null) {
                    GsonHolder.gson = Gson()
                }
                // A parse failure is caught and printed instead of ending the screen, which leaves
                // the model null.
                rollDanmuModel =
                    GsonHolder.gson!!.fromJson(
                        PreferencesHelper.getString("roll_danmu_model", ""),
                        RollDanmuModel::class.java
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rollDanmuModel?.let {
            setupBgColor(it)
            setupMarqueeText(it)
            // isHorizontal false locks the screen to portrait, and true locks it to landscape.
            requestedOrientation = if (!it.isHorizontal) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun initViews() {
        marqueeContainer = findViewById(R.id.marqueeContainer)
        marqueeView = findViewById(R.id.marqueeView)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setFullScreen() {
        // 设置全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 隐藏状态栏和导航栏
        val decorView = window.decorView
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags, and
        // the LAYOUT flags let the content draw into the space the bars occupy.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after a system dialog, reapplies the flags so the bars stay
        // hidden.
        if (hasFocus) {
            setFullScreen()
        }
    }

    private fun setupBgColor(rollDanmuModel: RollDanmuModel) {
        marqueeContainer?.setBackgroundColor(rollDanmuModel.bgColor)
    }

    private fun setupMarqueeText(rollDanmuModel: RollDanmuModel) {
        // Queued with post, so the marquee is configured once its layout pass has run rather than
        // during onCreate.
        marqueeView?.post {
            marqueeView?.apply {
                // STABLE banners get scrolling off and a speed of 0, so a STABLE model saved with
                // speed 3 still runs at 0; other types use their stored speed.
                setEnableScroll(rollDanmuModel.type != DanmuType.STABLE)
                setText(rollDanmuModel.title)
                setTextSize(rollDanmuModel.textSize)
                setTextColor(rollDanmuModel.textColor)
                setScrollSpeed(if (rollDanmuModel.type == DanmuType.STABLE) 0L else rollDanmuModel.speed)
            }
        }
    }

    companion object {
        private const val ROLL_DANMU_PREVIEW_MODEL = "roll_danmu_preview_model"

        /**
         * The model goes into ValueStore under the private key before the activity starts, so
         * initData reads it from there instead of from the intent.
         */
        fun newInstance(context: Context, rollDanmuModel: RollDanmuModel) {
            ValueStore.put(rollDanmuModel, ROLL_DANMU_PREVIEW_MODEL)
            val intent = Intent(context, DanmuPreviewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
