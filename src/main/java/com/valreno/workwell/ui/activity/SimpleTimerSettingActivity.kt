package com.valreno.workwell.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.PickerStyle
import com.valreno.workwell.databinding.ActivitySimpleTimerSettingBinding
import com.valreno.workwell.ui.adapter.PickerStyleAdapter
import com.valreno.workwell.utils.ToastUtils

/**
 * 简单计时器设置：选择时间选择器样式
 *
 * Opened from the simple timer's settings icon. Tapping a style marks it (onPickerStyleSelected,
 * DispatchFunction case 4); the title bar's save action stores it and closes, and the timer shows
 * that picker when it resumes (getPickerStyle).
 */
class SimpleTimerSettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySimpleTimerSettingBinding
    private lateinit var adapter: PickerStyleAdapter
    private var selectedStyle = getPickerStyle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleTimerSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.customTitleBar.setNavigationOnClickListener(SimpleTimerSettingClickListener(this, 0))
        binding.customTitleBar.setMenuText(getString(R.string.save))
        binding.customTitleBar.setMenuTextOnClickListener(SimpleTimerSettingClickListener(this, 1))

        adapter = PickerStyleAdapter(PickerStyle.values().asList(), selectedStyle) { style ->
            onPickerStyleSelected(this, style)
        }
        binding.pickerStyleRV.layoutManager = LinearLayoutManager(this)
        binding.pickerStyleRV.adapter = adapter
    }

    companion object {
        private const val PREF_PICKER_STYLE = "simple_timer_picker_style"

        /** The picker style the timer shows; the wheels until another is saved. */
        @JvmStatic
        fun getPickerStyle(): PickerStyle {
            val name = PreferencesHelper.getString(PREF_PICKER_STYLE, PickerStyle.WHEEL.name)
            return PickerStyle.values().firstOrNull { it.name == name } ?: PickerStyle.WHEEL
        }

        @JvmStatic
        fun onPickerStyleSelected(activity: SimpleTimerSettingActivity, style: PickerStyle): Any {
            activity.selectedStyle = style
            activity.adapter.updateSelectedStyle(style)
            return Unit
        }

        /** Back: leaves without saving. */
        @JvmStatic
        fun onNavigationClick(activity: SimpleTimerSettingActivity, view: View) {
            activity.finish()
        }

        /** Save: stores the marked style and closes. */
        @JvmStatic
        fun onSaveClick(activity: SimpleTimerSettingActivity, view: View) {
            PreferencesHelper.putString(PREF_PICKER_STYLE, activity.selectedStyle.name)
            ToastUtils.showToast(activity.getString(R.string.save_success_exclamation))
            activity.finish()
        }
    }
}
