package com.valreno.workwell.ui.activity.tomato

import android.os.Bundle
import android.view.View
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ActivityTomatoClockSettingBinding
import com.valreno.workwell.utils.ToastUtils

/**
 * 计时设置：允许后台计时
 *
 * The switch is stored only on save; restoring the default just sets it back on screen.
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
        binding.resetButton.setOnClickListener(TomatoClockSettingClickListener(this, 0))
        binding.saveButton.setOnClickListener(TomatoClockSettingClickListener(this, 1))
    }

    companion object {
        private const val PREF_ALLOW_BACKGROUND_TIMER = "pref_tomato_allow_background_timer"

        // On until the user turns it off, as for a new TomatoTask.
        private const val DEFAULT_ALLOW_BACKGROUND_TIMER = true

        /**
         * Whether a running timer keeps counting while its screen is in the background.
         */
        @JvmStatic
        fun isAllowBackgroundTimer(): Boolean =
            PreferencesHelper.getBoolean(PREF_ALLOW_BACKGROUND_TIMER, DEFAULT_ALLOW_BACKGROUND_TIMER)

        @JvmStatic
        fun onResetClick(activity: TomatoClockSettingActivity, view: View) {
            activity.binding.allowBackgroundTimerSwitch.isChecked = DEFAULT_ALLOW_BACKGROUND_TIMER
        }

        @JvmStatic
        fun onSaveClick(activity: TomatoClockSettingActivity, view: View) {
            PreferencesHelper.putBoolean(
                PREF_ALLOW_BACKGROUND_TIMER,
                activity.binding.allowBackgroundTimerSwitch.isChecked
            )
            ToastUtils.showToast(activity.getString(R.string.tomato_setting_saved))
            activity.finish()
        }
    }
}
