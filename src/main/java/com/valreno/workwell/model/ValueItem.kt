package com.valreno.workwell.model

/**
 * One value of the values-clarification list. Mutable so a list item can be toggled in place.
 */
data class ValueItem(
    val id: Int,
    val name: String,
    var selected: Boolean = false
)
