package com.valreno.workwell.model

import kotlin.jvm.functions.Function0

/**
 * Display data for one card, which carries its own Function0<Unit> as the handler.
 */
data class MoodGuideCard(
    val emoji: String,
    val title: String,
    val subtitle: String,
    val backgroundColor: Int,
    val onClick: Function0<Unit>
)
