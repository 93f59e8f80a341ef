/*
 * Describes one tool tile: id, text icon, title and colour flag.
 */
package com.valreno.workwell.ui.adapter

data class ToolItem(
    val id: String,
    val icon: String,
    val title: String,
    val isColorfulIcon: Boolean = false
)
