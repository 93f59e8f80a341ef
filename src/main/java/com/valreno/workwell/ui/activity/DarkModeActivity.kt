package com.valreno.workwell.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.export.PreferencesHelper
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityDarkModeBinding
import com.valreno.workwell.utils.hide
import com.valreno.workwell.utils.show

/**
 * 深色模式：跟随系统，或固定浅色/深色
 *
 * Opened from the profile's dark mode row. The follow-system switch (DarkModeToggleCallback 0)
 * and, while it is off, the dark switch (DarkModeToggleCallback 1) pick the night mode; it is
 * stored as theme_mode, which MainApplication applies at start, and applied to the running app at
 * once through AppCompatDelegate.
 */
class DarkModeActivity : BaseActivity() {

    private lateinit var binding: ActivityDarkModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDarkModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener { finish() }
        val themeMode = PreferencesHelper.getInt(PREF_THEME_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        val followSystem = themeMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        binding.followSystemSwitch.isChecked = followSystem
        // While following the system the dark switch shows the current look, so turning
        // follow-system off keeps it.
        binding.darkModeSwitch.isChecked = if (followSystem) {
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } else {
            themeMode == AppCompatDelegate.MODE_NIGHT_YES
        }
        showDarkModeChoice(!followSystem)
        @Suppress("UNCHECKED_CAST")
        binding.followSystemSwitch.onCheckedChangeListener = DarkModeToggleCallback(this, 0) as (Boolean) -> Unit
        @Suppress("UNCHECKED_CAST")
        binding.darkModeSwitch.onCheckedChangeListener = DarkModeToggleCallback(this, 1) as (Boolean) -> Unit
    }

    private fun showDarkModeChoice(visible: Boolean) {
        if (visible) binding.darkModeLayout.show() else binding.darkModeLayout.hide()
    }

    companion object {
        private const val PREF_THEME_MODE = "theme_mode"

        /** Stores the night mode and applies it to every activity. */
        private fun applyThemeMode(themeMode: Int) {
            PreferencesHelper.putInt(PREF_THEME_MODE, themeMode)
            AppCompatDelegate.setDefaultNightMode(themeMode)
        }

        /** Follow-system switch: on follows the system, off keeps the dark switch's choice. */
        @JvmStatic
        fun onFollowSystemToggle(activity: DarkModeActivity, followSystem: Boolean): Any {
            activity.showDarkModeChoice(!followSystem)
            applyThemeMode(
                when {
                    followSystem -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    activity.binding.darkModeSwitch.isChecked -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_NO
                }
            )
            return Unit
        }

        /** Dark switch: dark or light while the system is not followed. */
        @JvmStatic
        fun onDarkModeToggle(activity: DarkModeActivity, dark: Boolean): Any {
            applyThemeMode(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            return Unit
        }
    }
}
