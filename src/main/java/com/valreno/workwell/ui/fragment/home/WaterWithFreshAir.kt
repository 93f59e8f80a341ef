/*
 * Waters the plants with fresh air only when the current garden state holds at least one, treating
 * a missing state as zero; otherwise it just shows a not-enough toast.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.R
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.utils.ToastUtils

/**
 * 使用新鲜空气消耗浇水
 */
internal suspend fun DigitalGardenFragment.waterWithFreshAir() {
    val state = viewModel.gardenState.value
    if ((state?.freshAirCount ?: 0) > 0) {
        waterPlantsWithResource(ResourceType.FRESH_AIR)
    } else {
        ToastUtils.show(getString(R.string.garden_resource_fresh_air_insufficient))
    }
}
