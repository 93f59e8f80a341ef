package com.valreno.workwell.ui.activity.tomato

import android.os.Bundle
import android.view.View
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ActivityTomatoClockSettingBinding
import com.valreno.workwell.utils.ToastUtils

/**
 * 计时设置：允许后台计时、自动进入下一阶段
 *
 * The switches are stored only on save; restoring the defaults just sets them back on screen.
 * TomatoClockActivity and TomatoForwardActivity read isAllowBackgroundTimer() when the screen
 * goes to the background and when it is closed.
 */
class TomatoClockSettingActivity : TomatoBaseActivity() {

    lateinit var binding: ActivityTomatoClockSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTomatoClockSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.allowBackgroundTimerSwitch.isChecked = isAllowBackgroundTimer()
        binding.autoNextStageSwitch.isChecked = isAutoNextStage()
        binding.resetButton.setOnClickListener(TomatoClockSettingClickListener(this, 0))
        binding.saveButton.setOnClickListener(TomatoClockSettingClickListener(this, 1))
    }

    companion object {
        private const val PREF_ALLOW_BACKGROUND_TIMER = "pref_tomato_allow_background_timer"
        private const val PREF_AUTO_NEXT_STAGE = "pref_tomato_auto_next_stage"

        // Both are on until the user turns them off, as for a new TomatoTask.
        private const val DEFAULT_ALLOW_BACKGROUND_TIMER = true
        private const val DEFAULT_AUTO_NEXT_STAGE = true

        /**
         * Whether a running timer keeps counting while its screen is in the background.
         */
        @JvmStatic
        fun isAllowBackgroundTimer(): Boolean =
            PreferencesHelper.getBoolean(PREF_ALLOW_BACKGROUND_TIMER, DEFAULT_ALLOW_BACKGROUND_TIMER)

        @JvmStatic
        fun isAutoNextStage(): Boolean =
            PreferencesHelper.getBoolean(PREF_AUTO_NEXT_STAGE, DEFAULT_AUTO_NEXT_STAGE)

        @JvmStatic
        fun onResetClick(activity: TomatoClockSettingActivity, view: View) {
            activity.binding.allowBackgroundTimerSwitch.isChecked = DEFAULT_ALLOW_BACKGROUND_TIMER
            activity.binding.autoNextStageSwitch.isChecked = DEFAULT_AUTO_NEXT_STAGE
        }

        @JvmStatic
        fun onSaveClick(activity: TomatoClockSettingActivity, view: View) {
            PreferencesHelper.putBoolean(
                PREF_ALLOW_BACKGROUND_TIMER,
                activity.binding.allowBackgroundTimerSwitch.isChecked
            )
            PreferencesHelper.putBoolean(PREF_AUTO_NEXT_STAGE, activity.binding.autoNextStageSwitch.isChecked)
            ToastUtils.showToast(activity.getString(R.string.tomato_setting_saved))
            activity.finish()
        }
    }
}
