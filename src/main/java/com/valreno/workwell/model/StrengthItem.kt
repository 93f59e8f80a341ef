/*
 * Holds a strength entry's id, name and a mutable selection flag.
 */
package com.valreno.workwell.model

data class StrengthItem(
    val id: Int,
    val name: String,
    var selected: Boolean = false
)
