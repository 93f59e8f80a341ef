/*
 * Lists decision templates with a name and a bulleted option list, highlights the selected one and
 * lets a long press reveal per-row edit and delete buttons. At most one row shows its buttons at a
 * time: the adapter remembers that row's button container, and every click, long press or rebind
 * of that holder hides it first. The selection is held here and redrawn through
 * notifyDataSetChanged, as in the other template list.
 */
package com.valreno.workwell.ui.adapter

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.ItemTemplateBinding

class DecisionTemplatesAdapter(
    private val onItemClick: (SmallDecisionTemplate) -> Unit,
    private val onItemEdit: (SmallDecisionTemplate) -> Unit,
    private val onItemDelete: (SmallDecisionTemplate) -> Unit
) : ListAdapter<SmallDecisionTemplate, DecisionTemplatesAdapter.TemplateViewHolder>(TemplateDiffCallback()) {

    class TemplateDiffCallback : DiffUtil.ItemCallback<SmallDecisionTemplate>() {
        override fun areItemsTheSame(oldItem: SmallDecisionTemplate, newItem: SmallDecisionTemplate): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SmallDecisionTemplate, newItem: SmallDecisionTemplate): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Button container of the single row whose actions are shown; null when none are shown.
     */
    private var currentActionButtonsVisible: View? = null
    private var selectedTemplate: SmallDecisionTemplate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = ItemTemplateBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false)
        )
        return TemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = getItem(position)
        holder.bind(template)
    }

    inner class TemplateViewHolder(private val binding: ItemTemplateBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(template: SmallDecisionTemplate) {
            // 设置模板名称
            binding.titleText.text = template.name
            // A recycled holder that still shows its buttons is rebound to another template, so
            // hide them and clear the tracked view rather than showing actions on the new item.
            if (binding.actionButtons === currentActionButtonsVisible) hideActionButtons()

            // 设置选项预览（带颜色）
            val optionsPreview = template.options.joinToString("\n") { "• ${it.name}" }
            val coloredPreview = SpannableString(optionsPreview)

            // 为项目符号设置统一颜色
            val standardColor = ContextCompat.getColor(binding.root.context, R.color.standard_color)
            // The search resumes after the last bullet found, so each option's bullet is found
            // once. In "• A\n• B" the bullets sit at indexes 0 and 4, and only those single
            // characters are coloured.
            var startIndex = 0
            template.options.forEach { option ->
                val bulletIndex = optionsPreview.indexOf("•", startIndex)
                if (bulletIndex >= 0) {
                    coloredPreview.setSpan(
                        ForegroundColorSpan(standardColor),
                        bulletIndex,
                        bulletIndex + 1,
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    startIndex = bulletIndex + 1
                }
            }
            binding.optionsTextView.text = coloredPreview

            // 设置选择状态
            val isSelected = template.id == selectedTemplate?.id
            val backgroundRes = if (isSelected) {
                R.drawable.bg_template_selected // 选中状态背景
            } else {
                R.drawable.bg_template_normal // 正常状态背景
            }
            binding.root.setBackgroundResource(backgroundRes)

            // 单击：先隐藏操作按钮再回调
            binding.root.setOnClickListener {
                // Any open action buttons are closed before the callback runs.
                hideActionButtons()
                onItemClick.invoke(template)
            }

            // 长按显示操作按钮
            binding.root.setOnLongClickListener {
                // Another row's buttons are hidden first so that only this row's remain visible.
                // Returning true consumes the press so no click follows.
                hideActionButtons()
                val actionButtons = binding.actionButtons
                actionButtons.visibility = View.VISIBLE
                currentActionButtonsVisible = actionButtons
                true
            }

            // 编辑按钮
            binding.editButton.setOnClickListener {
                // Buttons close before the callback runs so the row returns to its normal look.
                hideActionButtons()
                onItemEdit.invoke(template)
            }

            // 删除按钮
            binding.deleteButton.setOnClickListener {
                hideActionButtons()
                onItemDelete.invoke(template)
            }
        }
    }

    /**
     * Does nothing when no row shows buttons, and resets the tracking so the next long press
     * starts clean.
     */
    fun hideActionButtons() {
        currentActionButtonsVisible?.visibility = View.GONE
        currentActionButtonsVisible = null
    }

    fun setSelectedTemplate(selectedTemplate: SmallDecisionTemplate?) {
        this.selectedTemplate = selectedTemplate
        // The selection is not part of the items, so every row is rebound to move the highlight.
        notifyDataSetChanged()
    }
}
