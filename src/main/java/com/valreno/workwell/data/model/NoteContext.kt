package com.valreno.workwell.data.model

/**
 * Where an inspiration note was written from: the module (for example "mood_diary") and the id of
 * the item there. Stored as JSON in the note's context column.
 */
data class NoteContext(
    val module: String,
    val relatedItemId: String? = null
)
