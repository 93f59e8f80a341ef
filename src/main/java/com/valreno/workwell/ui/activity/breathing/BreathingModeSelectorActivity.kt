package com.valreno.workwell.ui.activity.breathing

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.data.model.BreathingTechniques
import com.valreno.workwell.databinding.ActivityBreathingModeSelectorBinding
import com.valreno.workwell.ui.adapter.BreathingTechniqueAdapter

/**
 * 呼吸模式选择页面
 * Lists every predefined technique; picking one starts the guided session.
 */
class BreathingModeSelectorActivity : BaseActivity() {

    private lateinit var binding: ActivityBreathingModeSelectorBinding

    companion object {
        @JvmStatic
        fun onTechniqueSelected(activity: BreathingModeSelectorActivity, technique: BreathingTechnique) {
            val intent = Intent(activity, BreathingGuideActivity::class.java)
            intent.putExtra(BreathingGuideActivity.EXTRA_TECHNIQUE, technique)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusSystemUI()

        binding = ActivityBreathingModeSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setTitle(R.string.breathing_guide)
        binding.titleBar.setNavigationOnClickListener { finish() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = BreathingTechniqueAdapter(BreathingTechniques.INSTANCE.getALL()) { technique ->
            onTechniqueSelected(this, technique)
        }
    }
}
