package com.valreno.workwell.ui.activity

import android.os.Bundle
import app.export.ValueStore
import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityPsycheTestBinding
import com.valreno.workwell.ui.adapter.psyche.PsycheTestPagerAdapter

/**
 * 心理自测：价值观澄清、品格优势、生活平衡轮
 *
 * Opened from a mood diary (timeline row and detail dialog) with the extras context_module and
 * related_item_id; the tests keep nothing, so both only record where the screen was opened from.
 * One tab per test; the pager does not follow swipes, so the sliders inside the tests get them.
 */
class PsycheTestActivity : BaseActivity() {

    private lateinit var binding: ActivityPsycheTestBinding
    private var tabLayoutMediator: TabLayoutMediator? = null

    var contextModule: String? = null
        private set
    var relatedItemId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPsycheTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        contextModule = intent.getStringExtra(EXTRA_CONTEXT_MODULE)
        relatedItemId = intent.getStringExtra(EXTRA_RELATED_ITEM_ID)

        if (savedInstanceState == null) {
            // The life-balance messages live in a process-wide store; a fresh screen starts its
            // wheel at the intro, not at the scores of an earlier visit.
            ValueStore.values.remove("life_balance_start_test")
            ValueStore.values.remove("life_balance_scores")
        }

        binding.titleBar.setNavigationOnClickListener { finish() }

        binding.psycheViewPager.adapter = PsycheTestPagerAdapter(this)
        binding.psycheViewPager.isUserInputEnabled = false
        // Keeps all three tests alive, so switching tabs does not restart a test in progress.
        binding.psycheViewPager.offscreenPageLimit = 2
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.psycheViewPager) { tab, position ->
            tab.text = getString(TAB_TITLES[position])
        }.also { it.attach() }
    }

    override fun onDestroy() {
        tabLayoutMediator?.detach()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CONTEXT_MODULE = "context_module"
        const val EXTRA_RELATED_ITEM_ID = "related_item_id"

        private val TAB_TITLES = intArrayOf(
            R.string.psyche_test_values_clarification_title,
            R.string.psyche_test_character_strength_title,
            R.string.life_balance_title
        )
    }
}
