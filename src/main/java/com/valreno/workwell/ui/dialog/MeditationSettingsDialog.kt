/*
 * Shows a rounded dialog where the user picks whether meditation loops and a timer length, then
 * reports both choices through a callback. The constructor values seed the controls. onCreateView
 * inflates the binding, onStart sizes and styles the window, and onViewCreated fills the switch
 * and the timer radio buttons. Only the confirm button calls onSettingsChanged, once, before
 * dismissing. The timer buttons are built in code, and their child order is how a choice is turned
 * back into minutes.
 */
package com.valreno.workwell.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.databinding.DialogMeditationSettingsBinding

/**
 * A null timerMinutes means no timer; the default callback ignores the result.
 */
class MeditationSettingsDialog(
    private val isLooping: Boolean = false,
    private val timerMinutes: Int? = null,
    private val onSettingsChanged: (Boolean, Int?) -> Unit = { _, _ -> }
) : DialogFragment() {

    private var _binding: DialogMeditationSettingsBinding? = null
    // Valid only from onCreateView until onDestroyView; reading it outside that span throws.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMeditationSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold a destroyed layout.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let { window ->
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(true)

                // Leaves a 20dp margin on each side; for example, 1080px at density 3 gives 1080 -
                // 2*60 = 960px.
                val width = (resources.displayMetrics.widthPixels - 2 * (20 * resources.displayMetrics.density).toInt()).toInt()

                window.attributes = window.attributes.apply {
                    this.width = width
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                    dimAmount = 0.5f
                }

                // 强制设置背景
                window.setBackgroundDrawableResource(android.R.color.transparent)

                // 应用动画
                window.setWindowAnimations(R.style.DialogAnimation)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoopSwitch()
        setupTimerOptions()
        setupConfirmButton()
    }

    private fun setupLoopSwitch() {
        binding.loopSwitch.isChecked = isLooping
        // 单独处理开关状态，不需要提示
        binding.loopSwitch.setOnCheckedChangeListener { _, _ -> }
    }

    private fun setupTimerOptions() {
        // The order here must match the index mapping in setupConfirmButton: index 0 is 5 minutes,
        // and the last entry means no timer.
        val timerOptions = listOf<Pair<Int?, String>>(
            5 to getString(R.string.meditation_timer_5min),
            10 to getString(R.string.meditation_timer_10min),
            15 to getString(R.string.meditation_timer_15min),
            30 to getString(R.string.meditation_timer_30min),
            60 to getString(R.string.meditation_timer_60min),
            null to getString(R.string.meditation_timer_not_set)
        )

        val paddingStart = (16 * resources.displayMetrics.density).toInt()
        val paddingVertical = (12 * resources.displayMetrics.density).toInt()

        timerOptions.forEach { (minutes, text) ->
            val radioButton = RadioButton(requireContext()).apply {
                this.text = text
                // Each button needs an id so the RadioGroup can check it and report it.
                id = View.generateViewId()
                textSize = 16f
                setPadding(paddingStart, paddingVertical, paddingStart, paddingVertical)
            }
            binding.timerRadioGroup.addView(radioButton)
            // A null timerMinutes matches the last option; a value not in the list, such as 20,
            // leaves no button checked.
            if (minutes == timerMinutes) {
                binding.timerRadioGroup.check(radioButton.id)
            }
        }

        // Falls back to the last child, the no-timer option, when there is no timer and nothing is
        // checked.
        if (timerMinutes == null && binding.timerRadioGroup.checkedRadioButtonId == -1) {
            (binding.timerRadioGroup.getChildAt(timerOptions.size - 1) as? RadioButton)?.isChecked = true
        }
    }

    private fun setupConfirmButton() {
        binding.confirmButton.setOnClickListener {
            val newTimerMinutes = if (binding.timerRadioGroup.checkedRadioButtonId != -1) {
                // Turns the checked button's position back into minutes; for example, the third
                // button is index 2, which gives 15, and the last one gives null.
                when (binding.timerRadioGroup.indexOfChild(
                    binding.timerRadioGroup.findViewById(binding.timerRadioGroup.checkedRadioButtonId)
                )) {
                    0 -> 5
                    1 -> 10
                    2 -> 15
                    3 -> 30
                    4 -> 60
                    else -> null
                }
            } else null
            // Reports the switch state as it is now, whether or not the user touched it.
            onSettingsChanged(binding.loopSwitch.isChecked, newTimerMinutes)
            dismiss()
        }
    }
}
