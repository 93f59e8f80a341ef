/*
 * Defines the Room row for a decision template: its option list, display style, icon, colour,
 * default and selected flags, and creation and update times that default to the moment the object
 * is built. The option list and style are not plain column types, so the Converters class named on
 * the entity stores them. The companion constants are the values the type field can hold.
 */
package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * 小决策模板数据类
 * 存储用户自定义的决策选项
 */
@Entity(tableName = "small_decision_templates")
@TypeConverters(Converters::class)
data class SmallDecisionTemplate(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val name: String,

    val options: List<SmallDecisionOption> = emptyList(),

    val style: SmallDecisionStyle = SmallDecisionStyle.WHEEL,

    val icon: String = "🎯",

    val color: String = "#2196F3",

    val isDefault: Boolean = false,

    val isSelected: Boolean = false,

    // 模板类型：null表示普通自定义模板，其他值表示特殊模板
    val type: String? = null,

    val createdAt: Long = System.currentTimeMillis(),

    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Each value is written as-is into the type column, so changing one leaves rows saved earlier
     * holding the old string.
     */
    companion object {
        // 模板类型常量
        const val TYPE_YES_NO = "decision_template_yes_no"
        const val TYPE_NUMBERS = "decision_template_numbers"
        const val TYPE_WHAT_TO_EAT = "decision_template_what_to_eat"
        const val TYPE_TRUTH_OR_DARE = "decision_template_truth_or_dare"
        const val TYPE_WHAT_TO_DRINK = "decision_template_what_to_drink"
        const val TYPE_WEEKEND_ACTIVITY = "decision_template_weekend_activity"
        const val TYPE_CHOOSE_DIRECTION = "decision_template_choose_direction"
        const val TYPE_EXERCISE_TYPE = "decision_template_exercise_type"
        const val TYPE_CHOOSE_COLOR = "decision_template_choose_color"
    }
}
