/*
 * Pages one MeditationListFragment per MeditationCategory constant, in declaration order. Each
 * position indexes the cached values array, so getCategory(position) returns the category used for
 * that page's fragment.
 */
package com.valreno.workwell.ui.adapter.meditation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.data.model.MeditationCategory
import com.valreno.workwell.ui.fragment.meditation.MeditationListFragment

class MeditationPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private val categories = MeditationCategory.values()

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        return MeditationListFragment.newInstance(category)
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Throws for positions outside 0 until getItemCount().
     */
    fun getCategory(position: Int): MeditationCategory {
        return categories[position]
    }
}
