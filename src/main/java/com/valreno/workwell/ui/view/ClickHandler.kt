/*
 * Implements a single View.OnClickListener whose behaviour is chosen by the integer kind, with
 * first and second carrying the objects that case needs. onClick casts the pair to the types its
 * kind expects. It then invokes a callback, closes a dialog, plays a press animation before
 * notifying an adapter, or forwards to a static handler.
 */
package com.valreno.workwell.ui.view

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.valreno.workwell.R
import com.valreno.workwell.model.RollDanmuModel
import com.valreno.workwell.model.SeedOption
import com.valreno.workwell.ui.activity.mesaure.ScaleMeasureActivity
import com.valreno.workwell.ui.adapter.danmu.RollDanmuListAdapter
import ui.dialog.SeedOptionAdapter
import kotlin.jvm.internal.Ref

// 生成一个按钮点击处理器实例
class ClickHandler(
    val kind: Int, // 此参数用于区分不同的点击类型
    val first: Any,
    val second: Any?
) : View.OnClickListener {

    // 按类型分发点击事件
    override fun onClick(view: View) {
        // Each branch casts first and second without checks, so a pair that does not match its
        // kind throws ClassCastException on click; any kind other than 0 to 3 takes the else
        // branch.
        when (kind) {
            0 -> {
                // 点击卡片
                first as (Any?) -> Unit
                second as CardsDecisionView.CardAdapter.CardViewHolder
                // The card holder's own click (CardViewHolder.bind): flip the card's text view.
                first.invoke(second.itemView.findViewById<TextView>(R.id.cardText))
            }

            1 -> {
                // 执行回调后关闭弹窗
                val onPositiveClicked = first as () -> Unit
                val dialog = second as Dialog
                // The callback runs before dismiss, so it still sees the dialog showing.
                onPositiveClicked.invoke()
                // 自动关闭弹窗
                dialog.dismiss()
            }

            2 -> {
                val adapter = first as SeedOptionAdapter
                val option = second as SeedOption

                // Shrinks the view to 95% over 100 ms, then restores it over another 100 ms.
                view.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(100)
                    .withEndAction {
                        // 恢复缩放
                        view.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(100)
                            .start()
                    }
                    .start()
                
                // 延迟后触发点击回调
                view.postDelayed({
                    // The 200 ms delay equals the two 100 ms animation phases, so the adapter is
                    // notified once the press effect has finished; a null onItemClick makes this a
                    // no-op.
                    adapter.onItemClick?.invoke(option)
                }, 200)
            }

            3 -> ScaleMeasureActivity.handleClick(
                first as Ref.LongRef,
                second as ScaleMeasureActivity,
                view
            )

            else -> {
                second as RollDanmuModel
                first as RollDanmuListAdapter
                // Forwards to a static dispatcher rather than a member call.
                RollDanmuListAdapter.dispatchItemClick(first, second, view)
            }
        }
    }

}
