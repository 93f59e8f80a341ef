/*
 * Carries out a chosen watering option. WATERING spends the option's resource through
 * waterPlantsWithResource and does nothing if no resource is set. DUST_CLEANING clears dust in the
 * view model and then shows a toast.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.R
import com.valreno.workwell.utils.ToastUtils

/**
 * 应用浇水选项
 */
internal suspend fun DigitalGardenFragment.applyWateringOption(option: DigitalGardenFragment.WateringOption) {
    when (option.type) {
        DigitalGardenFragment.OptionType.WATERING -> {
            // 使用资源浇水
            option.resourceType?.let { resource ->
                waterPlantsWithResource(resource)
            }
        }
        DigitalGardenFragment.OptionType.DUST_CLEANING -> {
            // 清洁灰尘
            viewModel.clearDust()
            ToastUtils.show(getString(R.string.garden_dust_cleaning))
        }
    }
}
