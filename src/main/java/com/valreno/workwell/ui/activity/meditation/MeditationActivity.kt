/*
 * Hosts the meditation library as a ViewPager2 fed by MeditationPagerAdapter. Each page gets one
 * tab, titled from the category the adapter returns for that position. The title bar has a back
 * arrow and a filled-heart menu icon, and the companion's two functions either finish the screen
 * or start MeditationFavoritesActivity. An intent whose "type" extra equals "focus" opens on the
 * workplace page; any other value, or none, stays on the first page.
 */
package com.valreno.workwell.ui.activity.meditation

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.MeditationCategory
import com.valreno.workwell.databinding.ActivityMeditationBinding
import com.valreno.workwell.ui.adapter.meditation.MeditationPagerAdapter

/**
 * 冥想库页面
 * One page of meditations per MeditationCategory; the title bar's action opens the favorites.
 * The "type" extra "focus" opens on the workplace page.
 */
class MeditationActivity : BaseActivity() {

    private lateinit var binding: ActivityMeditationBinding
    private lateinit var pagerAdapter: MeditationPagerAdapter

    companion object {
        const val EXTRA_TYPE = "type"
        const val TYPE_FOCUS = "focus"

        @JvmStatic
        fun onNavigationClicked(activity: MeditationActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onActionButtonClicked(activity: MeditationActivity, view: View) {
            activity.startActivity(Intent(activity, MeditationFavoritesActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusSystemUI()

        binding = ActivityMeditationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setTitle(R.string.meditation)
        binding.titleBar.setNavigationOnClickListener(MeditationActivityClickHandler(this, 0))
        binding.titleBar.setMenuIcon(R.drawable.ic_favorite_filled)
        binding.titleBar.setMenuOnClickListener(MeditationActivityClickHandler(this, 1))

        pagerAdapter = MeditationPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // TabLayoutMediator needs the ViewPager2 adapter set before attach(), so this must stay
        // after the adapter assignment. Each tab's text is the string resource of its page's
        // category.
        TabLayoutMediator(binding.categoryTabs, binding.viewPager) { tab, position ->
            tab.setText(pagerAdapter.getCategory(position).displayNameResId)
        }.attach()

        if (intent.getStringExtra(EXTRA_TYPE) == TYPE_FOCUS) {
            // The enum ordinal serves as the page index, so this reaches the workplace page only
            // while the adapter lists categories in MeditationCategory declaration order. Passing
            // false skips the smooth scroll.
            binding.viewPager.setCurrentItem(MeditationCategory.WORKPLACE_EMPOWERMENT.ordinal, false)
        }
    }
}
