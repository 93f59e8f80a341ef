package com.valreno.workwell.ui.activity.me

import android.os.Bundle
import app.export.PreferencesHelper
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityDigitalGardenSettingBinding

/**
 * 数字花园设置：首页今日概览中是否显示数字花园入口
 *
 * Opened from the profile's digital garden row. Flipping the switch stores the choice at once
 * (onSwitchChanged, which DispatchFunction case 28 also calls); the home screen reads
 * isGardenShownOnHome() each time it shows its cabins.
 */
class DigitalGardenSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityDigitalGardenSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDigitalGardenSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.showOnHomeSwitch.isChecked = isGardenShownOnHome()
        binding.showOnHomeSwitch.setOnCheckedChangeListener { _, isChecked -> onSwitchChanged(this, isChecked) }
    }

    companion object {
        private const val PREF_SHOW_GARDEN_ON_HOME = "pref_digital_garden_show_on_home"

        @JvmStatic
        fun onSwitchChanged(activity: DigitalGardenSettingActivity, isChecked: Boolean) {
            PreferencesHelper.putBoolean(PREF_SHOW_GARDEN_ON_HOME, isChecked)
        }

        /** Whether today's overview on the home screen shows the garden entry; shown by default. */
        @JvmStatic
        fun isGardenShownOnHome(): Boolean =
            PreferencesHelper.getBoolean(PREF_SHOW_GARDEN_ON_HOME, true)
    }
}
