/*
 * Holds a fixed, in-memory catalog of sixty meditations in three category lists, and reads the
 * user's favorite meditations back from stored preferences. The three lists are built when the
 * object is first touched. Each title is looked up through getLocalizedString against the running
 * application. allMeditations is then put together from those lists in declaration order.
 * Favorites follow a separate path: loadFavorites fetches a JSON string under KEY_FAVORITES
 * through PreferencesHelper and parses it into Meditation objects with the shared gson instance,
 * and isFavorite checks that result by id. Nothing is cached between favorite lookups, so each
 * call reads and parses the stored JSON again.
 */
package app.meditation

import app.export.PreferencesHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.data.model.MeditationCategory
import com.valreno.workwell.MainApplication

/**
 * Bundled meditations grouped by category, plus the stored favorites.
 */
object MeditationCatalog {

    /**
     * One Gson instance is reused by every loadFavorites call instead of building one per parse.
     * Because it is public, other code can serialize or parse Meditation lists with the same
     * default configuration, which keeps the written and read formats in step.
     */
    val gson = Gson()

    /**
     * Preference key for the favorites JSON. loadFavorites reads only this key. Whatever writes
     * the favorites must store a JSON array of Meditation objects under this exact string, or
     * isFavorite will never see the entries.
     */
    private const val KEY_FAVORITES = "meditation_favorites"

    /**
     * Every title in these lists is resolved through getLocalizedString when the object is first
     * initialized. MainApplication.instance must therefore be set before anything touches
     * MeditationCatalog. The titles also stay in the locale active at that moment, so a later
     * language change does not update them until the process restarts.
     */
    val quickReliefMeditations: List<Meditation> = listOf(
        Meditation(
            "med_qr_001",
            getLocalizedString(R.string.meditation_morning_zen),
            MeditationCategory.QUICK_RELIEF,
            305,
            "https://cdn.pixabay.com/audio/2022/06/24/audio_d913def60e.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_001/400/300"
        ),
        Meditation(
            "med_qr_002",
            getLocalizedString(R.string.meditation_calm_mind),
            MeditationCategory.QUICK_RELIEF,
            312,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_002/400/300"
        ),
        Meditation(
            "med_qr_003",
            getLocalizedString(R.string.meditation_inner_peace),
            MeditationCategory.QUICK_RELIEF,
            325,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_003/400/300"
        ),
        Meditation(
            "med_qr_004",
            getLocalizedString(R.string.meditation_deep_relief),
            MeditationCategory.QUICK_RELIEF,
            340,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_004/400/300"
        ),
        Meditation(
            "med_qr_005",
            getLocalizedString(R.string.meditation_breath_flow),
            MeditationCategory.QUICK_RELIEF,
            318,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_005/400/300"
        ),
        Meditation(
            "med_qr_006",
            getLocalizedString(R.string.meditation_mindful_moment),
            MeditationCategory.QUICK_RELIEF,
            330,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_006/400/300"
        ),
        Meditation(
            "med_qr_007",
            getLocalizedString(R.string.meditation_serene_soul),
            MeditationCategory.QUICK_RELIEF,
            345,
            "https://cdn.pixabay.com/audio/2025/12/16/audio_77e668ce79.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_007/400/300"
        ),
        Meditation(
            "med_qr_008",
            getLocalizedString(R.string.meditation_quiet_spirit),
            MeditationCategory.QUICK_RELIEF,
            360,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_008/400/300"
        ),
        Meditation(
            "med_qr_009",
            getLocalizedString(R.string.meditation_healing_light),
            MeditationCategory.QUICK_RELIEF,
            315,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_009/400/300"
        ),
        Meditation(
            "med_qr_010",
            getLocalizedString(R.string.meditation_balance_point),
            MeditationCategory.QUICK_RELIEF,
            350,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_010/400/300"
        ),
        Meditation(
            "med_qr_011",
            getLocalizedString(R.string.meditation_soft_aura),
            MeditationCategory.QUICK_RELIEF,
            322,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_011/400/300"
        ),
        Meditation(
            "med_qr_012",
            getLocalizedString(R.string.meditation_ethereal_path),
            MeditationCategory.QUICK_RELIEF,
            338,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_012/400/300"
        ),
        Meditation(
            "med_qr_013",
            getLocalizedString(R.string.meditation_zen_garden),
            MeditationCategory.QUICK_RELIEF,
            310,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_013/400/300"
        ),
        Meditation(
            "med_qr_014",
            getLocalizedString(R.string.meditation_harmonic_echo),
            MeditationCategory.QUICK_RELIEF,
            328,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_014/400/300"
        ),
        Meditation(
            "med_qr_015",
            getLocalizedString(R.string.meditation_soul_mirror),
            MeditationCategory.QUICK_RELIEF,
            342,
            "https://cdn.pixabay.com/audio/2025/12/16/audio_77e668ce79.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_015/400/300"
        ),
        Meditation(
            "med_qr_016",
            getLocalizedString(R.string.meditation_infinite_blue),
            MeditationCategory.QUICK_RELIEF,
            355,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_016/400/300"
        ),
        Meditation(
            "med_qr_017",
            getLocalizedString(R.string.meditation_golden_hour),
            MeditationCategory.QUICK_RELIEF,
            314,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_017/400/300"
        ),
        Meditation(
            "med_qr_018",
            getLocalizedString(R.string.meditation_silent_pulse),
            MeditationCategory.QUICK_RELIEF,
            326,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_018/400/300"
        ),
        Meditation(
            "med_qr_019",
            getLocalizedString(R.string.meditation_velvet_sky),
            MeditationCategory.QUICK_RELIEF,
            348,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_019/400/300"
        ),
        Meditation(
            "med_qr_020",
            getLocalizedString(R.string.meditation_oceanic_drift),
            MeditationCategory.QUICK_RELIEF,
            365,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_qr_020/400/300"
        )
    )

    /**
     * Twenty workplace entries under WORKPLACE_EMPOWERMENT whose numeric fourth argument rises by
     * exactly 30 per entry, from 420 for med_we_001 to 990 for med_we_020. For example, med_we_011
     * gets 420 + 30 × 10 = 720. Several entries reuse an audio address that also appears in other
     * lists, such as med_we_001 and med_qr_007. The id, not the audio address, is therefore what
     * tells entries apart.
     */
    val workplaceMeditations: List<Meditation> = listOf(
        Meditation(
            "med_we_001",
            getLocalizedString(R.string.meditation_focus_flow),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            420,
            "https://cdn.pixabay.com/audio/2025/12/16/audio_77e668ce79.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_001/400/300"
        ),
        Meditation(
            "med_we_002",
            getLocalizedString(R.string.meditation_deep_focus),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            450,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_002/400/300"
        ),
        Meditation(
            "med_we_003",
            getLocalizedString(R.string.meditation_clarity_path),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            480,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_003/400/300"
        ),
        Meditation(
            "med_we_004",
            getLocalizedString(R.string.meditation_creative_spark),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            510,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_004/400/300"
        ),
        Meditation(
            "med_we_005",
            getLocalizedString(R.string.meditation_productive_zen),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            540,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_005/400/300"
        ),
        Meditation(
            "med_we_006",
            getLocalizedString(R.string.meditation_morning_hustle),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            570,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_006/400/300"
        ),
        Meditation(
            "med_we_007",
            getLocalizedString(R.string.meditation_steady_mind),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            600,
            "https://cdn.pixabay.com/audio/2022/06/24/audio_d913def60e.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_007/400/300"
        ),
        Meditation(
            "med_we_008",
            getLocalizedString(R.string.meditation_peak_performance),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            630,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_008/400/300"
        ),
        Meditation(
            "med_we_009",
            getLocalizedString(R.string.meditation_calm_under_pressure),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            660,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_009/400/300"
        ),
        Meditation(
            "med_we_010",
            getLocalizedString(R.string.meditation_vision_quest),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            690,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_010/400/300"
        ),
        Meditation(
            "med_we_011",
            getLocalizedString(R.string.meditation_confidence_boost),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            720,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_011/400/300"
        ),
        Meditation(
            "med_we_012",
            getLocalizedString(R.string.meditation_energy_flow),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            750,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_012/400/300"
        ),
        Meditation(
            "med_we_013",
            getLocalizedString(R.string.meditation_strategic_silence),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            780,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_013/400/300"
        ),
        Meditation(
            "med_we_014",
            getLocalizedString(R.string.meditation_growth_mindset),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            810,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_014/400/300"
        ),
        Meditation(
            "med_we_015",
            getLocalizedString(R.string.meditation_leadership_calm),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            840,
            "https://cdn.pixabay.com/audio/2022/06/24/audio_d913def60e.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_015/400/300"
        ),
        Meditation(
            "med_we_016",
            getLocalizedString(R.string.meditation_team_harmony),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            870,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_016/400/300"
        ),
        Meditation(
            "med_we_017",
            getLocalizedString(R.string.meditation_innovation_pad),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            900,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_017/400/300"
        ),
        Meditation(
            "med_we_018",
            getLocalizedString(R.string.meditation_flow_state),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            930,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_018/400/300"
        ),
        Meditation(
            "med_we_019",
            getLocalizedString(R.string.meditation_resilience_echo),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            960,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_019/400/300"
        ),
        Meditation(
            "med_we_020",
            getLocalizedString(R.string.meditation_endless_drive),
            MeditationCategory.WORKPLACE_EMPOWERMENT,
            990,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_we_020/400/300"
        )
    )

    /**
     * Twenty sleep entries under SLEEP_REPAIR. Unlike the workplace list, the numeric fourth
     * argument follows no order. It ranges from 333 for med_sr_007 up to 1800 for med_sr_020, and
     * 600 repeats for med_sr_005, med_sr_006, med_sr_009 and med_sr_014. Code that needs these
     * ordered by that value has to sort them itself.
     */
    val sleepMeditations: List<Meditation> = listOf(
        Meditation(
            "med_sr_001",
            getLocalizedString(R.string.meditation_deep_rain),
            MeditationCategory.SLEEP_REPAIR,
            726,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_001/400/300"
        ),
        Meditation(
            "med_sr_002",
            getLocalizedString(R.string.meditation_tent_rain),
            MeditationCategory.SLEEP_REPAIR,
            899,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_002/400/300"
        ),
        Meditation(
            "med_sr_003",
            getLocalizedString(R.string.meditation_city_rain),
            MeditationCategory.SLEEP_REPAIR,
            581,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_003/400/300"
        ),
        Meditation(
            "med_sr_004",
            getLocalizedString(R.string.meditation_thunder_sleep),
            MeditationCategory.SLEEP_REPAIR,
            375,
            "https://cdn.pixabay.com/audio/2022/06/24/audio_d913def60e.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_004/400/300"
        ),
        Meditation(
            "med_sr_005",
            getLocalizedString(R.string.meditation_relaxing_rain_pad),
            MeditationCategory.SLEEP_REPAIR,
            600,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_005/400/300"
        ),
        Meditation(
            "med_sr_006",
            getLocalizedString(R.string.meditation_binaural_delta_440),
            MeditationCategory.SLEEP_REPAIR,
            600,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_006/400/300"
        ),
        Meditation(
            "med_sr_007",
            getLocalizedString(R.string.meditation_ocean_sleep),
            MeditationCategory.SLEEP_REPAIR,
            333,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_007/400/300"
        ),
        Meditation(
            "med_sr_008",
            getLocalizedString(R.string.meditation_binaural_sleep_500),
            MeditationCategory.SLEEP_REPAIR,
            599,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_008/400/300"
        ),
        Meditation(
            "med_sr_009",
            getLocalizedString(R.string.meditation_delta_waves_52),
            MeditationCategory.SLEEP_REPAIR,
            600,
            "https://cdn.pixabay.com/audio/2025/12/16/audio_77e668ce79.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_009/400/300"
        ),
        Meditation(
            "med_sr_010",
            getLocalizedString(R.string.meditation_starry_night_zen),
            MeditationCategory.SLEEP_REPAIR,
            650,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_010/400/300"
        ),
        Meditation(
            "med_sr_011",
            getLocalizedString(R.string.meditation_cloud_drift),
            MeditationCategory.SLEEP_REPAIR,
            347,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_011/400/300"
        ),
        Meditation(
            "med_sr_012",
            getLocalizedString(R.string.meditation_gentle_brook_flow),
            MeditationCategory.SLEEP_REPAIR,
            630,
            "https://cdn.pixabay.com/audio/2024/03/21/audio_b20bc53f05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_012/400/300"
        ),
        Meditation(
            "med_sr_013",
            getLocalizedString(R.string.meditation_midnight_calm),
            MeditationCategory.SLEEP_REPAIR,
            700,
            "https://cdn.pixabay.com/audio/2022/06/24/audio_d913def60e.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_013/400/300"
        ),
        Meditation(
            "med_sr_014",
            getLocalizedString(R.string.meditation_deep_sleep_delta_path),
            MeditationCategory.SLEEP_REPAIR,
            600,
            "https://cdn.pixabay.com/audio/2024/05/14/audio_97c6f68fc4.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_014/400/300"
        ),
        Meditation(
            "med_sr_015",
            getLocalizedString(R.string.meditation_moonlit_echo_dreams),
            MeditationCategory.SLEEP_REPAIR,
            340,
            "https://cdn.pixabay.com/audio/2022/03/09/audio_20482d977f.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_015/400/300"
        ),
        Meditation(
            "med_sr_016",
            getLocalizedString(R.string.meditation_moonlit_trail),
            MeditationCategory.SLEEP_REPAIR,
            750,
            "https://cdn.pixabay.com/audio/2024/10/09/audio_55a0fa99ea.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_016/400/300"
        ),
        Meditation(
            "med_sr_017",
            getLocalizedString(R.string.meditation_silent_galaxy_void),
            MeditationCategory.SLEEP_REPAIR,
            800,
            "https://cdn.pixabay.com/audio/2022/02/07/audio_fb44a53c05.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_017/400/300"
        ),
        Meditation(
            "med_sr_018",
            getLocalizedString(R.string.meditation_river_of_serenity),
            MeditationCategory.SLEEP_REPAIR,
            850,
            "https://cdn.pixabay.com/audio/2025/12/16/audio_77e668ce79.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_018/400/300"
        ),
        Meditation(
            "med_sr_019",
            getLocalizedString(R.string.meditation_velvet_sleep_echo),
            MeditationCategory.SLEEP_REPAIR,
            1200,
            "https://cdn.pixabay.com/audio/2023/05/05/audio_0e25e9a498.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_019/400/300"
        ),
        Meditation(
            "med_sr_020",
            getLocalizedString(R.string.meditation_endless_midnight_zen),
            MeditationCategory.SLEEP_REPAIR,
            1800,
            "https://cdn.pixabay.com/audio/2025/10/16/audio_e69cb07da1.mp3",
            thumbnailUrl = "https://picsum.photos/seed/med_sr_020/400/300"
        )
    )

    /**
     * Kotlin runs object property initializers from top to bottom, so this line must stay below
     * all three lists. Placed above any of them, it would read that list while it is still null
     * and throw during initialization. The result holds 60 entries: quick relief at indices 0 to
     * 19 (values 305 to 365), workplace at 20 to 39 and sleep at 40 to 59. ArrayList copies the
     * element references, so adding to or removing from this list leaves the three source lists
     * unchanged, while the Meditation objects themselves are shared.
     */
    val allMeditations: ArrayList<Meditation> = ArrayList(quickReliefMeditations + workplaceMeditations + sleepMeditations)

    /**
     * Returns the stored favorites as the Meditation objects that were serialized, not as entries
     * looked up in allMeditations. A stored title therefore keeps whatever text it had when it was
     * saved, even if the catalog now resolves it differently. Callers always get a non-null list.
     */
    fun loadFavorites(): List<Meditation> {
        // Null is passed as the fallback value, and any null that comes back is treated below as
        // having no favorites.
        val json = PreferencesHelper.getString(KEY_FAVORITES, null)
        // Only a non-null string is handed to Gson, so parsing is skipped entirely when there is
        // nothing to read.
        return if (json != null) {
            // The anonymous TypeToken subclass keeps the generic argument List<Meditation>
            // available at runtime. With a plain List class, Gson would fill the list with generic
            // map objects instead of Meditation instances, and reading id on them in isFavorite
            // would then fail with a cast error.
            val type = object : TypeToken<List<Meditation>>() {}.type
            // Gson can return null, for instance when the stored text holds no JSON value, and the
            // elvis operator turns that into an empty list. Text that is not valid JSON for this
            // type makes fromJson throw. That exception is not caught here, so it reaches whoever
            // called loadFavorites or isFavorite.
            gson.fromJson<List<Meditation>>(json, type) ?: emptyList()
        } else {
            // Reached when the helper returns null. Callers then see the same empty list as for a
            // stored empty array, so from the result alone they cannot tell a missing entry from
            // an empty saved list.
            emptyList()
        }
    }

    /**
     * A meditation is a favorite when the stored list holds an entry with its id.
     */
    fun isFavorite(id: String): Boolean = loadFavorites().any { it.id == id }

    /**
     * This method runs during object initialization, once for each catalog entry. It can only
     * succeed after MainApplication.instance is set.
     */
    fun getLocalizedString(resId: Int): String {
        // Resolves the id against the application object's resources, so the text follows that
        // context's configuration at the moment of the call. An id absent from the resources makes
        // getString throw. During object initialization, that aborts the whole object, and later
        // accesses to MeditationCatalog in the same process fail as well.
        return MainApplication.instance.getString(resId)
    }
}
