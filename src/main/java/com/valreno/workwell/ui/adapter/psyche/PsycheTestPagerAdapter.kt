/*
 * Supplies a ViewPager2 with three fixed pages, creating a new fragment for each position.
 * Position 0 is ValuesClarificationFragment, 1 is CharacterStrengthFragment and 2 is
 * LifeBalanceWheelFragment.
 */
package com.valreno.workwell.ui.adapter.psyche

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.ui.fragment.psyche.CharacterStrengthFragment
import com.valreno.workwell.ui.fragment.psyche.LifeBalanceWheelFragment
import com.valreno.workwell.ui.fragment.psyche.ValuesClarificationFragment

class PsycheTestPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * This count must match the number of branches in createFragment.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ValuesClarificationFragment()
            1 -> CharacterStrengthFragment()
            2 -> LifeBalanceWheelFragment()
            else -> ValuesClarificationFragment()
        }
    }
}
