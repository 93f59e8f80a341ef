package com.valreno.workwell.model

import com.valreno.workwell.data.model.ResourceType

/**
 * 种子选择选项数据类
 */
data class SeedOption(
    val resourceType: ResourceType,    // 资源类型
    val iconResId: Int,               // 图标资源ID
    val name: String,                 // 显示名称
    val description: String,          // 描述
    val minHeight: Float = 100f,      // 最小高度
    val isLocked: Boolean = false     // 是否锁定
)
