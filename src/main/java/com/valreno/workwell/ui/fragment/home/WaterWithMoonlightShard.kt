/*
 * Waters the plants with a moonlight shard only when the current garden state holds at least one,
 * treating a missing state as zero; otherwise it just shows a not-enough toast.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.R
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.utils.ToastUtils

/**
 * 使用月光碎片消耗浇水
 */
internal suspend fun DigitalGardenFragment.waterWithMoonlightShard() {
    val state = viewModel.gardenState.value
    if ((state?.moonlightShards ?: 0) > 0) {
        waterPlantsWithResource(ResourceType.MOONLIGHT_SHARD)
    } else {
        ToastUtils.show(getString(R.string.garden_resource_moonlight_shard_insufficient))
    }
}
