/*
 * Plain value for a titled item with a string id; not yet done by default.
 */
package com.valreno.workwell.data.model

data class Subtask(
    val id: String,
    val title: String,
    val completed: Boolean = false
)
