/*
 * Renders a fixed row of five filter chips, "all" (null) followed by LOW, NORMAL, HIGH and URGENT,
 * and reports which one is tapped. The adapter keeps one selectedPriority. Each bind compares its
 * chip against that value to choose a filled or an outlined style. A tap first stores the value
 * through setSelectedPriority, which redraws every chip, then passes the same value to
 * onPrioritySelected. Because selectedPriority starts as null, the "all" chip is drawn filled
 * until another chip is picked.
 */
package com.valreno.workwell.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.databinding.ItemPrioritySelectionBinding

/**
 * 任务优先级筛选适配器
 * 用于按优先级筛选任务
 *
 * @property onPrioritySelected 优先级选择回调
 */
class PriorityFilterAdapter(
    private val onPrioritySelected: (Priority?) -> Unit
) : RecyclerView.Adapter<PriorityFilterAdapter.PriorityViewHolder>() {

    /**
     * 优先级视图持有者
     *
     * @property binding 视图绑定实例
     */
    inner class PriorityViewHolder(
        private val binding: ItemPrioritySelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定数据到视图
         *
         * @param priority 要绑定的优先级，null表示"全部"
         */
        fun bind(priority: Priority?) {
            // Null equals null here, so the "all" chip counts as selected whenever no priority is
            // chosen.
            val isSelected = priority == selectedPriority

            // Reuses the label's background if it already is a GradientDrawable, so a recycled
            // view keeps its drawable. Otherwise a new rectangle is created and installed once,
            // and later binds take the first branch.
            val background = binding.priorityName.background as? GradientDrawable
                ?: GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    binding.priorityName.background = this
                }

            // A radius of 1000dp is larger than any chip height, so the rectangle is drawn with
            // fully rounded ends. For example, at density 2.0 this is 2000px.
            background.cornerRadius = 1000f * binding.root.context.resources.displayMetrics.density

            // The indicator stays hidden for every chip, so selection is shown only through fill,
            // stroke and text colour.
            binding.selectionIndicator.visibility = View.GONE
            if (priority == null) {
                val blueGrey = ContextCompat.getColor(binding.root.context, R.color.color_palette_blue_grey)
                binding.priorityName.text = binding.root.context.getString(R.string.filter_all)
                // Selected gives a solid fill, a stroke width of 0 and white text. Unselected
                // gives a transparent fill, a 2px outline and coloured text. Both branches set all
                // three, so a recycled view carries no leftover style.
                if (isSelected) {
                    background.setColor(blueGrey)
                    background.setStroke(0, 0)
                    binding.priorityName.setTextColor(Color.WHITE)
                } else {
                    background.setColor(Color.TRANSPARENT)
                    background.setStroke(2, blueGrey)
                    binding.priorityName.setTextColor(blueGrey)
                }
            } else {
                // This when is an expression with no else branch, so it has to cover every
                // Priority value to compile, and so does the colour mapping below.
                binding.priorityName.text = when (priority) {
                    Priority.LOW -> binding.root.context.getString(R.string.priority_low_display)
                    Priority.NORMAL -> binding.root.context.getString(R.string.priority_normal_display)
                    Priority.HIGH -> binding.root.context.getString(R.string.priority_high_display)
                    Priority.URGENT -> binding.root.context.getString(R.string.priority_urgent_display)
                }

                val priorityColor = when (priority) {
                    Priority.LOW -> ContextCompat.getColor(binding.root.context, R.color.priority_low)
                    Priority.NORMAL -> ContextCompat.getColor(binding.root.context, R.color.priority_normal)
                    Priority.HIGH -> ContextCompat.getColor(binding.root.context, R.color.priority_high)
                    Priority.URGENT -> ContextCompat.getColor(binding.root.context, R.color.priority_urgent)
                }

                // Same filled or outlined pattern as the "all" chip, but in the priority's own
                // colour.
                if (isSelected) {
                    background.setColor(priorityColor)
                    background.setStroke(0, 0)
                    binding.priorityName.setTextColor(Color.WHITE)
                } else {
                    background.setColor(Color.TRANSPARENT)
                    background.setStroke(2, priorityColor)
                    binding.priorityName.setTextColor(priorityColor)
                }
            }

            // The listener is set again on each bind, so it captures this chip's priority. The
            // adapter's selection is updated before the caller is told, so the chips restyle even
            // if the callback does nothing. Tapping the chip that is already selected keeps it
            // selected instead of clearing it.
            binding.root.setOnClickListener {
                setSelectedPriority(priority)
                onPrioritySelected(priority)
            }
        }
    }

    /**
     * 优先级列表，包含null（代表"全部"）和所有优先级
     */
    private val priorities = listOf(
        null, // 代表"全部"
        Priority.LOW,
        Priority.NORMAL,
        Priority.HIGH,
        Priority.URGENT
    )

    /**
     * 当前选择的优先级
     */
    private var selectedPriority: Priority? = null

    /**
     * 创建视图持有者
     *
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 优先级视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriorityViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself. The parent is
        // still passed so that the item layout's layout params apply.
        val binding = ItemPrioritySelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PriorityViewHolder(binding)
    }

    /**
     * 绑定视图持有者
     *
     * @param holder 优先级视图持有者
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: PriorityViewHolder, position: Int) {
        // Position indexes straight into the five-entry list, so position 0 binds the null "all"
        // chip.
        holder.bind(priorities[position])
    }

    /**
     * 获取项目数量
     *
     * @return 优先级数量
     */
    override fun getItemCount(): Int = priorities.size

    /**
     * 设置选择的优先级并刷新视图
     *
     * @param priority 要设置的优先级
     */
    fun setSelectedPriority(priority: Priority?) {
        selectedPriority = priority
        // Rebinding every chip restyles both the old and the new selection without tracking which
        // position was selected before.
        notifyDataSetChanged()
    }
}
