/*
 * Lets the user score a list of chosen values on a 1–5 slider each, then returns the values
 * ordered by score. setSelectedValues stores the list, gives every entry rank 3 and hands a copy
 * to the inner RankingAdapter. Each row's SeekBar writes its rank back into the shared valueRanks
 * map, and getRankedValues reads that map to sort. The adapter and its view holders are inner
 * classes, so they read and write that map directly. setupUI runs from init, so the adapter exists
 * before setSelectedValues or resetRanking can use it.
 */
package com.valreno.workwell.ui.fragment.psyche.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.R
import com.valreno.workwell.databinding.ViewValuesClarificationRankingBinding
import com.valreno.workwell.ui.fragment.psyche.OnTestActionListener

class ValuesClarificationRankingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewValuesClarificationRankingBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private lateinit var adapter: RankingAdapter
    private var selectedValues: List<String> = emptyList()
    /**
     * Holds the rank for each value string, from 1 (most important) to 5. It is keyed by the
     * string itself, so duplicate entries in selectedValues share one rank and one slider value.
     */
    private val valueRanks = mutableMapOf<String, Int>()
    var onTestActionListener: OnTestActionListener? = null

    init {
        orientation = VERTICAL
        setupUI()

    }

    private fun setupUI() {
        with(binding) {
            titleText.text = titleText.context.getString(R.string.psyche_test_values_step2_title)
            titleText.setTextColor(
                ContextCompat.getColor(
                    titleText.context, R.color.standard_color
                )
            )

            subtitleText.text = subtitleText.context.getString(R.string.psyche_test_values_step2_desc)
            subtitleText.setTextColor(
                ContextCompat.getColor(
                    subtitleText.context, R.color.gray_8a8a8a
                )
            )

            // 设置适配器和布局管理器
            adapter = RankingAdapter()
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }

    }

    /**
     * Resets every value in the new list to rank 3. Calling setSelectedValues again therefore
     * discards the user's slider choices for those values.
     */
    private fun setupRankingItems() {
        selectedValues.forEach { value ->
            valueRanks[value] = 3  // 默认3分，中等重要性
        }

        adapter.submitList(selectedValues.toMutableList())
    }

    /**
     * 获取按优先级排序的值列表
     */
    fun getRankedValues(): List<String> {
        // Sorts by rank in ascending order, so rank 1 comes first. sortedWith is stable, so equal
        // ranks keep the caller's order. Example: ranks A=3, B=1, C=3 give [B, A, C].
        return selectedValues.sortedWith { a, b ->
            compareValues(valueRanks[a] ?: 5, valueRanks[b] ?: 5)  // 1-5分，越低越靠前，未评分按5分
        }
    }

    /**
     * 重置排序状态
     */
    fun resetRanking() {
        // Only the ranks and the rows are cleared; selectedValues stays. A later getRankedValues
        // therefore falls back to 5 for every entry and returns them in their original order.
        valueRanks.clear()
        adapter.submitList(emptyList())
    }

    fun setSelectedValues(values: List<String>) {
        this.selectedValues = values
        setupRankingItems()
    }

    inner class RankingAdapter : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

        private var items: List<String> = emptyList()

        /**
         * Replaces the whole list and redraws every row; no diffing is done.
         */
        fun submitList(newItems: List<String>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_value_ranking, parent, false)
            return RankingViewHolder(view)
        }

        override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size

        inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val valueText: TextView = itemView.findViewById(R.id.valueText)
            private val priorityText: TextView = itemView.findViewById(R.id.priorityText)
            private val seekBar: SeekBar = itemView.findViewById(R.id.seekBar)
            private val seekBarLabel: TextView = itemView.findViewById(R.id.seekBarLabel)

            fun bind(value: String) {
                // 设置值名称
                valueText.text = value
                valueText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.standard_color
                    )
                )
                // 设置SeekBar范围和当前值
                seekBar.max = 4  // 0-4对应1-5分
                val currentRank = valueRanks[value] ?: 5  // 默认5分
                // Detaches the listener from this row's previous binding before the slider is
                // moved. Without this, when the holder is recycled, setting progress below would
                // fire the old listener and write this rank under the previously bound value.
                seekBar.setOnSeekBarChangeListener(null)
                // Maps rank to slider position. Rank 3 becomes progress 2, and the label below
                // shows progress + 1, which is 3 again.
                seekBar.progress = currentRank - 1

                // 更新优先级显示
                seekBarLabel.text = (seekBar.progress + 1).toString()
                priorityText.text = context.getString(
                    R.string.values_clarification_priority_format, seekBar.progress + 1
                )
                priorityText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.gray_8a8a8a
                    )
                )

                // 设置SeekBar状态变化监听
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // fromUser is not checked, so any progress change while this listener is
                    // attached writes a rank into valueRanks, not only slider drags.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        val rank = progress + 1  // 1-5分
                        // The rank is stored on every change, so getRankedValues sees the latest
                        // slider positions without any save step.
                        valueRanks[value] = rank

                        // 更新优先级显示
                        priorityText.text =
                            context.getString(R.string.values_clarification_priority_format, rank)

                        seekBarLabel.text = rank.toString()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }
        }
    }
}
