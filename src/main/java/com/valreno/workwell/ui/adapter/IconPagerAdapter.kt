/*
 * Splits a list of icon names into fixed-size pages and gives ViewPager2 one IconPageFragment per
 * page. The adapter holds the selected icon, color and click listener and passes them to each page
 * as it is created. It also keeps created pages in a map by position, so later changes to the
 * listener or selection reach pages that already exist.
 */
package com.valreno.workwell.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valreno.workwell.ui.fragment.icon.IconPageFragment

class IconPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val allIcons: List<String>,
    private val iconsPerPage: Int,
    private var selectedIcon: String,
    private var selectedColor: String,
    private var onIconClick: ((String) -> Unit)? = null
) : FragmentStateAdapter(fragmentActivity) {

    // 保存所有创建的 Fragment 引用
    private val fragmentMap = mutableMapOf<Int, IconPageFragment>()

    /**
     * 清理无效的 Fragment 引用
     */
    fun cleanupFragmentMap() {
        val iterator = fragmentMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val fragment = entry.value
            // Pages that are detached or have no view are dropped, so later updates skip them.
            if (!fragment.isAdded || fragment.view == null) {
                iterator.remove()
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        // With 10 icons and 4 per page, page 2 gets indices 8 until min(12, 10) = 10, the last two
        // icons.
        val fromIndex = position * iconsPerPage
        val toIndex = minOf(fromIndex + iconsPerPage, allIcons.size)
        val pageIcons = allIcons.subList(fromIndex, toIndex)

        val fragment = IconPageFragment.newInstance(
            icons = pageIcons,
            selectedIcon = selectedIcon,
            selectedColor = selectedColor
        )

        // 保存 Fragment 引用
        fragmentMap[position] = fragment

        // 设置点击监听器
        onIconClick?.let { fragment.setOnIconClickListener(it) }

        return fragment
    }

    override fun getItemCount(): Int {
        // Ceiling division: 10 icons at 4 per page give (10 + 3) / 4 = 3 pages, and no icons give
        // 0. iconsPerPage must be above zero.
        return (allIcons.size + iconsPerPage - 1) / iconsPerPage
    }

    /**
     * 设置图标点击监听器
     */
    fun setOnIconClickListener(listener: (String) -> Unit) {
        // Stored so that pages created later also receive it in createFragment.
        onIconClick = listener
        // 更新所有活跃的 Fragment
        fragmentMap.values.forEach { fragment ->
            if (fragment.isAdded) {
                fragment.setOnIconClickListener(listener)
            }
        }
    }

    /**
     * 更新选中状态
     */
    fun updateSelectedIcon(icon: String, color: String) {
        // These become the starting selection for pages created later; pages that already have a
        // view are updated below.
        selectedIcon = icon
        selectedColor = color

        // 直接更新已存在的 Fragment
        fragmentMap.values.forEachIndexed { index, fragment ->
            if (fragment.isAdded && fragment.view != null) {
                fragment.setSelectedIcon(icon, color)
            }
        }
    }
}
