/*
 * Shows decision templates as rows with icon, name, a short option preview and a style label, and
 * highlights the row whose id matches the selected template. Submitted lists are diffed by
 * ListAdapter, using the id for item identity and the model's equals for content. The selection
 * lives only in this adapter, so setSelectedTemplate redraws every row itself. Taps and long
 * presses are passed to the two constructor callbacks, and the long press also passes the pressed
 * row view.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.ItemCustomTemplateBinding

class CustomTemplatesAdapter(
    private val onItemClick: (SmallDecisionTemplate) -> Unit,
    private val onItemLongClick: (SmallDecisionTemplate, View) -> Unit
) : ListAdapter<SmallDecisionTemplate, CustomTemplatesAdapter.CustomTemplateViewHolder>(CustomTemplateDiffCallback()) {

    class CustomTemplateDiffCallback : DiffUtil.ItemCallback<SmallDecisionTemplate>() {
        override fun areItemsTheSame(oldItem: SmallDecisionTemplate, newItem: SmallDecisionTemplate): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SmallDecisionTemplate, newItem: SmallDecisionTemplate): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Template to highlight, matched by id in bind; null means no row is highlighted.
     */
    private var selectedTemplate: SmallDecisionTemplate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomTemplateViewHolder {
        val binding = ItemCustomTemplateBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_custom_template, parent, false)
        )
        return CustomTemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomTemplateViewHolder, position: Int) {
        val template = getItem(position)
        holder.bind(template)
    }

    inner class CustomTemplateViewHolder(private val binding: ItemCustomTemplateBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(template: SmallDecisionTemplate) {
            // 设置标题和图标
            binding.iconText.text = template.icon
            binding.titleText.text = template.name

            // 设置选项预览
            val optionCount = template.options.size
            val separator = itemView.context.getString(R.string.template_options_separator)
            // With three or fewer options every name is joined. With five options A–E the preview
            // is "A、B、C" followed by the more-format string filled with the total count 5.
            val optionsPreview = if (optionCount <= 3) {
                // 显示所有选项
                template.options.joinToString("\u3001") { it.name }
            } else {
                // 显示前3个选项和数量
                val firstThree = template.options.take(3).joinToString("\u3001") { it.name }
                val moreText = itemView.context.getString(R.string.template_options_more_format, optionCount)
                "$firstThree$moreText"
            }
            binding.optionsTextView.text = optionsPreview

            // 设置风格标签
            val styleLabel = when (template.style) {
                // Because this when is an expression over the enum, Kotlin requires every style to
                // have a branch, so adding a style without a label here fails to compile.
                SmallDecisionStyle.WHEEL -> itemView.context.getString(R.string.decision_style_wheel_short)
                SmallDecisionStyle.GRID -> itemView.context.getString(R.string.decision_style_grid_short)
                SmallDecisionStyle.CARDS -> itemView.context.getString(R.string.decision_style_cards_short)
                SmallDecisionStyle.CRYSTAL_BALL -> itemView.context.getString(R.string.decision_style_crystal_ball_short)
            }
            binding.styleTextView.text = styleLabel

            // 设置选择状态
            val isSelected = template.id == selectedTemplate?.id
            val backgroundRes = if (isSelected) {
                R.drawable.bg_template_selected // 选中状态背景
            } else {
                R.drawable.bg_template_normal // 正常状态背景
            }
            // Background and indicator are set on every bind, in both states, because a recycled
            // holder may still show the previous item's selection.
            binding.root.setBackgroundResource(backgroundRes)

            // 设置选择指示器
            binding.selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE

            // 单击回调
            binding.root.setOnClickListener {
                // The lambda captures this bind's template, and each rebind replaces the listener.
                onItemClick.invoke(template)
            }

            // 长按回调，附带被长按的视图
            binding.root.setOnLongClickListener {
                onItemLongClick.invoke(template, it)
                // Returning true consumes the long press, so no ordinary click fires after it.
                true
            }
        }
    }

    fun setSelectedTemplate(selectedTemplate: SmallDecisionTemplate?) {
        this.selectedTemplate = selectedTemplate
        // A selection change alters no list item, so DiffUtil would see nothing; every row is
        // rebound to redraw the highlight.
        notifyDataSetChanged()
    }
}
