package com.valreno.workwell.ui.activity.breathing

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.databinding.ActivityBreathingCompleteBinding
import java.util.concurrent.TimeUnit

/**
 * 呼吸训练完成页面
 * Shows the technique and the session length that BreathingGuideActivity sends (duration in
 * milliseconds); finish closes it, repeat runs the same technique again.
 */
class BreathingCompleteActivity : BaseActivity() {

    private lateinit var binding: ActivityBreathingCompleteBinding
    private lateinit var technique: BreathingTechnique

    companion object {
        @JvmStatic
        fun onFinishClick(activity: BreathingCompleteActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onRepeatClick(activity: BreathingCompleteActivity, view: View) {
            val intent = Intent(activity, BreathingGuideActivity::class.java)
            intent.putExtra(BreathingGuideActivity.EXTRA_TECHNIQUE, activity.technique)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusSystemUI()

        binding = ActivityBreathingCompleteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        technique = if (android.os.Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(BreathingGuideActivity.EXTRA_TECHNIQUE, BreathingTechnique::class.java) ?: return finish()
        } else {
            intent.getParcelableExtra(BreathingGuideActivity.EXTRA_TECHNIQUE) ?: return finish()
        }
        val duration = intent.getLongExtra(BreathingGuideActivity.EXTRA_DURATION, 0L)

        binding.techniqueName.text = technique.getName(this)
        binding.durationText.text = getString(
            R.string.breathing_complete_duration,
            TimeUnit.MILLISECONDS.toMinutes(duration),
            TimeUnit.MILLISECONDS.toSeconds(duration) % 60
        )

        binding.completeButton.setOnClickListener(BreathingCompleteClickListener(this, 0))
        binding.restartButton.setOnClickListener(BreathingCompleteClickListener(this, 1))
    }
}
