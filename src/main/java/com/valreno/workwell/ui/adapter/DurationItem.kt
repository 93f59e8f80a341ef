/*
 * Chip list entries: two minute-valued duration kinds and one singleton custom-entry button.
 */
package com.valreno.workwell.ui.adapter

sealed class DurationItem {
    data class StandardDuration(val minutes: Int, val isSelected: Boolean) : DurationItem()
    data class CustomDuration(val minutes: Int, val isSelected: Boolean) : DurationItem()
    object CustomButton : DurationItem()
}
