package com.valreno.workwell.model

import com.valreno.workwell.data.model.ResourceType

// 数据类
data class RewardResult(
    val resourceType: ResourceType,
    val amount: Int,
    var message: String
)
