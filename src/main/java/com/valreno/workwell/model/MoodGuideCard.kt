package com.valreno.workwell.model

/**
 * Display data for one card, which carries its own () -> Unit as the handler.
 */
data class MoodGuideCard(
    val emoji: String,
    val title: String,
    val subtitle: String,
    val backgroundColor: Int,
    val onClick: () -> Unit
)
