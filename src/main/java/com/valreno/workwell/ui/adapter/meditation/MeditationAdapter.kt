/*
 * Shows a RecyclerView list of Meditation rows, each with a title, a cover image, a formatted
 * duration and a favorite toggle. submitList swaps the backing list, doing a full refresh when the
 * list was empty and a DiffUtil diff otherwise. Binding reads favorite state from
 * MeditationCatalog. The favorite button writes the updated favorites as JSON to
 * PreferencesHelper, repaints its icon and then reports the new state through onFavoriteClick. Row
 * taps go to onItemClick.
 */
package com.valreno.workwell.ui.adapter.meditation

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.databinding.ItemMeditationBinding
import app.meditation.MeditationCatalog
import app.export.PreferencesHelper

class MeditationAdapter(
    private val onItemClick: (Meditation) -> Unit,
    private val onFavoriteClick: (Meditation, Boolean) -> Unit
) : RecyclerView.Adapter<MeditationAdapter.ViewHolder>() {

    /**
     * Backing list. submitList replaces it as a whole and never changes it in place, so the diff
     * can compare the old and new lists.
     */
    private var meditations: List<Meditation> = emptyList()

    companion object {
        private const val PAYLOAD_FAVORITE_CHANGED = "favorite_changed"
    }

    // DiffUtil для сравнения старого и нового списков
    class MeditationDiffCallback(
        private val oldList: List<Meditation>,
        private val newList: List<Meditation>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Rows count as the same item when their ids match, so a changed title or duration counts
         * as an update rather than a remove plus insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Сравниваем элементы через equals
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Null means DiffUtil sends no payload, so every changed row gets a full bind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMeditationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(meditations[position])
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super passes the call to the two-argument onBindViewHolder for a full
        // bind. Payloads other than the favorite marker are ignored.
        if (payloads.isEmpty()) {
            // Полное обновление
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Частичное обновление - обновляем только состояние избранного
            payloads.forEach { payload ->
                if (payload == PAYLOAD_FAVORITE_CHANGED) {
                    holder.updateFavoriteState(meditations[position])
                }
            }
        }
    }

    override fun getItemCount(): Int = meditations.size

    fun submitList(list: List<Meditation>) {
        // When there is no previous list, diffing is skipped and every row is redrawn.
        if (meditations.isEmpty()) {
            // Если старый список пуст, просто устанавливаем новый список
            meditations = list
            notifyDataSetChanged()
        } else {
            val diffCallback = MeditationDiffCallback(meditations, list)
            // The diff must be computed while meditations still holds the old list.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // The new list is assigned before dispatch so that bindings triggered by the
            // notifications read the new data.
            meditations = list
            diffResult.dispatchUpdatesTo(this)
        }
    }

    inner class ViewHolder(private val binding: ItemMeditationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun setupButtonIcon(imageView: ImageView, iconRes: Int, colorRes: Int) {
            val context = binding.root.context
            imageView.setImageResource(iconRes)
            ImageViewCompat.setImageTintList(
                imageView,
                android.content.res.ColorStateList.valueOf(
                    ContextCompat.getColor(context, colorRes)
                )
            )
        }

        private fun setupFavoriteButton(isFavorite: Boolean) {
            val iconRes = R.drawable.ic_favorite_filled
            // Both states use the same filled icon. Only the tint tells favorite from normal.
            val colorRes = if (isFavorite) R.color.meditation_button_favorite else R.color.meditation_button_normal
            setupButtonIcon(binding.favoriteButton, iconRes, colorRes)
        }

        fun bind(meditation: Meditation) {
            binding.apply {
                titleText.text = meditation.title

                // A null or blank URL clears the controller and the image, so a recycled row does
                // not keep the previous item's cover.
                meditation.thumbnailUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
                    meditationCover.setImageURI(imageUrl.toUri())
                } ?: run {
                    meditationCover.controller = null
                    meditationCover.setImageURI(null as Uri?)
                }

                // Форматируем продолжительность в часы, минуты и секунды
                val hours = meditation.durationSec / 3600
                // For example, 3725 s gives 1 h, 2 min and 5 s. 125 s gives 0 h, 2 min and 5 s. 45
                // s gives only seconds.
                val minutes = (meditation.durationSec % 3600) / 60
                val seconds = meditation.durationSec % 60
                
                // The largest nonzero unit picks the format: hours use the full format, minutes
                // use minutes and seconds, and anything else shows seconds alone.
                val durationText = when {
                    hours > 0 -> binding.root.context.getString(R.string.meditation_duration_hours_minutes_seconds_format, hours, minutes, seconds)
                    minutes > 0 -> binding.root.context.getString(R.string.meditation_duration_minutes_seconds_format, minutes, seconds)
                    else -> binding.root.context.getString(R.string.meditation_duration_seconds_format, seconds)
                }
                
                durationChip.text = durationText

                // Обработка избранного
                val isFavorite = MeditationCatalog.isFavorite(meditation.id)
                setupFavoriteButton(isFavorite)

                root.setOnClickListener { onItemClick(meditation) }
                favoriteButton.setOnClickListener {
                    // The state is read again from the catalog at tap time rather than taken from
                    // bind time, so it reflects changes made since the row was bound.
                    val newFavoriteState = !MeditationCatalog.isFavorite(meditation.id)
                    if (newFavoriteState) {
                        // Добавляем в избранное
                        val curr = MeditationCatalog.loadFavorites().toMutableList()
                        // The id check stops the same meditation from being stored twice. If it is
                        // already there, nothing is written.
                        if (curr.none { it.id == meditation.id }) {
                            curr.add(meditation)
                            PreferencesHelper.putString(
                                "meditation_favorites",
                                MeditationCatalog.gson.toJson(curr)
                            )
                        }
                    } else {
                        // Удаляем из избранного
                        val curr = MeditationCatalog.loadFavorites().toMutableList()
                        // Only the first entry with a matching id is removed. The list is saved
                        // even when no entry matched.
                        curr.firstOrNull { it.id == meditation.id }?.let { curr.remove(it) }
                        PreferencesHelper.putString(
                            "meditation_favorites",
                            MeditationCatalog.gson.toJson(curr)
                        )
                    }
                    // Обновляем иконку и сообщаем о новом состоянии
                    setupFavoriteButton(newFavoriteState)
                    // The callback runs after the favorites have been saved, so listeners that
                    // reload from the catalog see the new state.
                    onFavoriteClick(meditation, newFavoriteState)
                }
            }
        }

        /**
         * Used by the partial-bind path. It repaints only the favorite button from the catalog's
         * current state.
         */
        fun updateFavoriteState(meditation: Meditation) {
            val isFavorite = MeditationCatalog.isFavorite(meditation.id)
            setupFavoriteButton(isFavorite)
        }

    }
}
