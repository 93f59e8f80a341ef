/*
 * Waters the plants with focus dew only when the current garden state holds at least one, treating
 * a missing state as zero; otherwise it just shows a not-enough toast.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.R
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.utils.ToastUtils

/**
 * 使用专注露消耗浇水
 */
internal suspend fun DigitalGardenFragment.waterWithFocusDew() {
    val state = viewModel.gardenState.value
    if ((state?.focusDewCount ?: 0) > 0) {
        waterPlantsWithResource(ResourceType.FOCUS_DEW)
    } else {
        ToastUtils.show(getString(R.string.garden_resource_focus_dew_insufficient))
    }
}
