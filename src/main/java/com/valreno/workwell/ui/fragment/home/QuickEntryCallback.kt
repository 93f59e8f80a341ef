/*
 * Wraps a list callback that hands the two shared IntRef counters, the fragment and the incoming
 * list to one of two WorkWellFragment progress updaters, chosen by kind.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.ui.adapter.QuickEntryItem
import kotlin.jvm.internal.Ref.IntRef

/**
 * 快捷入口完成进度监听器
 * @param firstCount 第一个计数器
 * @param secondCount 第二个计数器
 * @param fragment 主界面Fragment
 * @param kind 标识符（0表示更新已完成项，其他值表示更新未完成项）
 */
class QuickEntryCallback(
    val firstCount: IntRef,
    val secondCount: IntRef,
    val fragment: WorkWellFragment,
    val kind: Int
) : (Any) -> Any {

    override fun invoke (input: Any): Any {
        val items = input as List<QuickEntryItem>
        // kind 0 goes to updateCompletedProgress; every other value, negative ones included, goes
        // to updatePendingProgress.
        return when ( kind ) {
            0 -> WorkWellFragment.updateCompletedProgress( firstCount, secondCount, fragment, items )
            else -> WorkWellFragment.updatePendingProgress( firstCount, secondCount, fragment, items )
        }
    }
}
