/*
 * Waters the plants with a growth crystal only when the current garden state holds at least one,
 * treating a missing state as zero; otherwise it just shows a not-enough toast.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.R
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.utils.ToastUtils

/**
 * 使用成长结晶消耗浇水
 */
internal suspend fun DigitalGardenFragment.waterWithGrowthCrystal() {
    val state = viewModel.gardenState.value
    if ((state?.growthCrystals ?: 0) > 0) {
        waterPlantsWithResource(ResourceType.GROWTH_CRYSTAL)
    } else {
        ToastUtils.show(getString(R.string.garden_resource_growth_crystal_insufficient))
    }
}
