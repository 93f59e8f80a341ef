package com.valreno.workwell.ui.activity.me

import android.os.Bundle
import app.export.PreferencesHelper
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityNavSettingBinding
import com.valreno.workwell.ui.view.ShowTabType

/**
 * 底部导航设置：底部标签显示图标和文字、仅文字或仅图标
 *
 * Opened from the profile's bottom navigation row. A tap on a row stores the style at once and
 * shows it on the preview bar; the main screen's bottom bar applies getShowTabType() through
 * CustomBottomNavigationView.showTabType.
 */
class NavSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityNavSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }
        showTabType(getShowTabType())
        binding.allLayout.setOnClickListener { saveTabType(ShowTabType.ALL) }
        binding.textLayout.setOnClickListener { saveTabType(ShowTabType.TEXT) }
        binding.iconLayout.setOnClickListener { saveTabType(ShowTabType.ICON) }
    }

    private fun saveTabType(showTabType: ShowTabType) {
        PreferencesHelper.putString(PREF_SHOW_TAB_TYPE, showTabType.name)
        showTabType(showTabType)
    }

    private fun showTabType(showTabType: ShowTabType) {
        binding.allRadioButton.isChecked = showTabType == ShowTabType.ALL
        binding.textRadioButton.isChecked = showTabType == ShowTabType.TEXT
        binding.iconRadioButton.isChecked = showTabType == ShowTabType.ICON
        binding.previewNavigation.showTabType(showTabType)
    }

    companion object {
        private const val PREF_SHOW_TAB_TYPE = "pref_nav_show_tab_type"

        /** The style of the bottom tabs; icons and text by default. */
        @JvmStatic
        fun getShowTabType(): ShowTabType =
            ShowTabType.valueOf(PreferencesHelper.getString(PREF_SHOW_TAB_TYPE, null) ?: ShowTabType.ALL.name)
    }
}
