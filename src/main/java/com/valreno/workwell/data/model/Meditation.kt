package com.valreno.workwell.data.model

/**
 * 冥想音频条目
 *
 * One track of the catalog (app.meditation.MeditationCatalog): the audio streams from audioUrl,
 * the cover loads from thumbnailUrl. Favorites are stored as a Gson list of these.
 */
data class Meditation(
    val id: String,
    val title: String,
    val category: MeditationCategory,
    /** 时长（秒） */
    val durationSec: Int,
    val audioUrl: String,
    val thumbnailUrl: String? = null
)
