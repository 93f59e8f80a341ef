/*
 * Feeds a ViewPager2 two fixed pages, the template page at position 0 and the custom-create page
 * at position 1. Both fragments are built once with the adapter, createFragment returns them by
 * position, and the getters return those same instances.
 */
package com.valreno.workwell.ui.adapter.checkin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.ui.fragment.checkin.CheckInCustomCreateFragment
import com.valreno.workwell.ui.fragment.checkin.CheckInTemplateFragment

class CheckInPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val fragments = listOf<Fragment>(
        CheckInTemplateFragment(),
        CheckInCustomCreateFragment()
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun getCheckInTemplateFragment(): CheckInTemplateFragment {
        // The casts rely on the list order above, so reordering the list breaks these getters.
        return fragments[0] as CheckInTemplateFragment
    }

    fun getCheckInCustomCreateFragment(): CheckInCustomCreateFragment {
        return fragments[1] as CheckInCustomCreateFragment
    }
}
