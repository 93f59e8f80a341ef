package com.valreno.workwell.ui.activity.me

import android.os.Bundle
import app.export.PreferencesHelper
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityCheckInSettingBinding

/**
 * 打卡设置：首页今日打卡列表横向或纵向排列
 *
 * Opened from the profile's check-in row. A tap on a row stores the choice at once; the home screen
 * reads isHorizontalArrangement() each time it lays out today's check-ins.
 */
class CheckInSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityCheckInSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckInSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }
        showArrangement(isHorizontalArrangement())
        binding.verticalArrangementLayout.setOnClickListener { saveArrangement(false) }
        binding.horizontalArrangementLayout.setOnClickListener { saveArrangement(true) }
    }

    private fun saveArrangement(horizontal: Boolean) {
        PreferencesHelper.putBoolean(PREF_HORIZONTAL_ARRANGEMENT, horizontal)
        showArrangement(horizontal)
    }

    private fun showArrangement(horizontal: Boolean) {
        binding.horizontalRadioButton.isChecked = horizontal
        binding.verticalRadioButton.isChecked = !horizontal
    }

    companion object {
        private const val PREF_HORIZONTAL_ARRANGEMENT = "pref_check_in_horizontal_arrangement"

        /**
         * Whether the home screen shows today's check-ins in one horizontal row; the vertical list
         * is the default.
         */
        @JvmStatic
        fun isHorizontalArrangement(): Boolean =
            PreferencesHelper.getBoolean(PREF_HORIZONTAL_ARRANGEMENT, false)
    }
}
