package com.valreno.workwell.data.model

import android.content.Context

/**
 * 时光机中的一条事件（种植、养护或里程碑），由 TimelineProcessor 从花园行为记录生成，
 * TimelineAdapter 按时间顺序显示。
 *
 * waterAmount is the plant's height (cm) at the moment of the event, as worked out by
 * WaterAmountCalculator; planting events carry 0.
 */
data class TimelineEvent(
    val timestamp: Long,
    val eventType: TimelineEventType,
    val titleResId: Int,
    val descriptionResId: Int,
    val waterAmount: Float,
    val plantStage: PlantStage,
    val plantType: PlantType,
    val actionType: ActionType?,
    val resourceType: ResourceType? = null
) {
    /** Whole centimetres, the argument of the watering description. */
    val plantHeight: Int
        get() = waterAmount.toInt()

    fun getTitle(context: Context): String = context.getString(titleResId)

    fun getDescription(context: Context): String = context.getString(descriptionResId)
}
