/*
 * Supplies three note pages to a ViewPager2 in the order flash, concept, reading. The fragments
 * are built once with the adapter; createFragment returns those same instances by position, and
 * the typed properties reach them through fixed indexes.
 */
package com.valreno.workwell.ui.adapter.inspirationmemeory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.ui.fragment.garden.ConceptNoteFragment
import com.valreno.workwell.ui.fragment.garden.FlashNoteFragment
import com.valreno.workwell.ui.fragment.garden.ReadingNoteFragment

class InspirationMemoryPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private val fragments: List<Fragment> = listOf(
        FlashNoteFragment(),
        ConceptNoteFragment(),
        ReadingNoteFragment()
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * These indexes must match the listOf order above; reordering it would make the casts throw
     * ClassCastException.
     */
    val flashNoteFragment: FlashNoteFragment get() = fragments[0] as FlashNoteFragment
    val conceptNoteFragment: ConceptNoteFragment get() = fragments[1] as ConceptNoteFragment
    val readingNoteFragment: ReadingNoteFragment get() = fragments[2] as ReadingNoteFragment
}
