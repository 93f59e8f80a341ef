package com.valreno.workwell.model

import callback.CheckInListener

/**
 * Display data for one card, which carries its own CheckInListener as the handler.
 */
data class MoodGuideCard(
    val emoji: String,
    val title: String,
    val subtitle: String,
    val backgroundColor: Int,
    val onClick: CheckInListener
)
