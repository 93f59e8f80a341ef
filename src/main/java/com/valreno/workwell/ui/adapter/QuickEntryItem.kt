package com.valreno.workwell.ui.adapter

/**
 * A launcher tile of the home screen's cabins (WorkWellFragment). The icon is an emoji shown as
 * text; id selects the screen the tile opens.
 */
data class QuickEntryItem(
    val id: String,
    val icon: String,
    val label: String,
    val backgroundColor: Int
)
