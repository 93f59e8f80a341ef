/*
 * Shows the meditations that MeditationCatalog holds as favorites in a vertical list, with an
 * empty-state view when there are none. The list is read in loadFavorites, which runs on every
 * resume and after an un-favorite toggle. A tap hands the meditation to MeditationPlayerActivity
 * through ValueStore.
 */
package com.valreno.workwell.ui.activity.meditation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.export.ValueStore
import app.meditation.MeditationCatalog
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.databinding.ActivityMeditationFavoritesBinding
import com.valreno.workwell.ui.adapter.meditation.MeditationAdapter

/**
 * 收藏的冥想
 * Lists the favorites stored by MeditationCatalog; a tap plays one, un-favoriting drops it.
 */
class MeditationFavoritesActivity : BaseActivity() {

    private lateinit var binding: ActivityMeditationFavoritesBinding
    private lateinit var adapter: MeditationAdapter

    companion object {
        @JvmStatic
        fun onMeditationClick(activity: MeditationFavoritesActivity, meditation: Meditation) {
            // The player reads this key in its onCreate and finishes at once if no Meditation is
            // stored there, so the value must be put before the activity is started.
            ValueStore.put(meditation, MeditationPlayerActivity.KEY_MEDITATION)
            activity.startActivity(Intent(activity, MeditationPlayerActivity::class.java))
        }

        @JvmStatic
        fun onMeditationToggled(activity: MeditationFavoritesActivity, meditation: Meditation, isFavorite: Boolean) {
            // Only an un-favorite changes what this list should hold; a toggle to favorite leaves
            // the shown list as it is.
            if (!isFavorite) {
                activity.loadFavorites()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusSystemUI()

        binding = ActivityMeditationFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setTitle(R.string.meditation_favorites)
        binding.titleBar.setNavigationOnClickListener { finish() }

        adapter = MeditationAdapter(
            { meditation -> onMeditationClick(this, meditation) },
            { meditation, isFavorite -> onMeditationToggled(this, meditation, isFavorite) }
        )
        binding.favoritesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.favoritesRecyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Favorites may change on the player's list pages, so the list is read again each time.
        loadFavorites()
    }

    /**
     * The first load comes from onResume, which runs after onCreate has built the adapter. The
     * empty-state view is shown exactly when the catalog returns an empty list.
     */
    private fun loadFavorites() {
        val favorites = MeditationCatalog.loadFavorites()
        adapter.submitList(favorites)
        binding.emptyState.visibility = if (favorites.isEmpty()) View.VISIBLE else View.GONE
    }
}
