/*
 * Keeps the chosen strengths in selectedStrengths and their scores in strengthRanks, a map keyed
 * by the strength text that the public methods and every row's slider listener all read or write.
 * setSelectedStrengths refills both and hands a copy of the list to the inner RankingAdapter,
 * whose rows bind one slider each to that map; getRankedStrengths sorts the chosen list by the
 * map. The adapter is built in init, so the public methods can be called right after construction.
 */
package com.valreno.workwell.ui.fragment.psyche.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.R
import com.valreno.workwell.databinding.ViewCharacterStrengthRankingBinding

/**
 * Ranking step of the character strengths test: one 1-5 slider per chosen strength, where 1 is
 * the strongest. The order is read back with getRankedStrengths.
 */
class CharacterStrengthRankingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout is already this view's child and needs no
     * addView.
     */
    private val binding = ViewCharacterStrengthRankingBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private lateinit var adapter: RankingAdapter
    private var selectedStrengths: List<String> = emptyList()
    /**
     * Keyed by the strength text, so two equal names in the chosen list share one score and one
     * slider value.
     */
    private val strengthRanks = mutableMapOf<String, Int>()

    init {
        orientation = VERTICAL
        setupUI()
    }

    private fun setupUI() {
        with(binding) {
            titleText.text = context.getString(R.string.psyche_test_character_strength_step2_title)
            titleText.setTextColor(ContextCompat.getColor(context, R.color.standard_color))

            subtitleText.text = context.getString(R.string.psyche_test_character_strength_step2_desc)
            subtitleText.setTextColor(ContextCompat.getColor(context, R.color.gray_8a8a8a))

            adapter = RankingAdapter()
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Each chosen strength starts at 3, so choices made on an earlier pass are dropped.
     */
    fun setSelectedStrengths(strengths: List<String>) {
        selectedStrengths = strengths
        strengthRanks.clear()
        strengths.forEach { strengthRanks[it] = 3 }
        // The adapter gets its own copy, so later changes to the caller's list do not reach the
        // rows.
        adapter.submitList(strengths.toList())
    }

    /**
     * The chosen strengths ordered by their score, lowest first. Equal scores keep the order they
     * were chosen in.
     */
    fun getRankedStrengths(): List<String> {
        // A strength with no entry, as after resetRanking, counts as 5. For example, A=2, B=1, C=2
        // gives B, A, C.
        return selectedStrengths.sortedBy { strengthRanks[it] ?: 5 }
    }

    /**
     * Empties the scores and the rows but keeps selectedStrengths, so getRankedStrengths then
     * gives every strength 5 and returns them in the order chosen.
     */
    fun resetRanking() {
        strengthRanks.clear()
        adapter.submitList(emptyList())
    }

    inner class RankingAdapter : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

        private var items: List<String> = emptyList()

        fun submitList(newItems: List<String>) {
            items = newItems
            // Rebinds every row, so each slider is set again from strengthRanks.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_strength_ranking, parent, false)
            return RankingViewHolder(view)
        }

        override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size

        inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val strengthText: TextView = itemView.findViewById(R.id.strengthText)
            private val priorityText: TextView = itemView.findViewById(R.id.priorityText)
            val seekBar: SeekBar = itemView.findViewById(R.id.seekBar)
            private val seekBarLabel: TextView = itemView.findViewById(R.id.seekBarLabel)

            fun bind(strength: String) {
                strengthText.text = strength
                strengthText.setTextColor(ContextCompat.getColor(context, R.color.standard_color))
                priorityText.setTextColor(ContextCompat.getColor(context, R.color.gray_8a8a8a))

                // The old listener goes first, so setting the progress of a recycled row does not
                // write into the strength it showed before.
                seekBar.setOnSeekBarChangeListener(null)
                seekBar.max = 4  // 0-4对应1-5分
                // The starting score of 3 gives progress 2; a strength missing from the map shows
                // as 5, which is progress 4.
                seekBar.progress = (strengthRanks[strength] ?: 5) - 1
                showRank(seekBar.progress + 1)

                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // strength is the one captured at this bind, so the slider writes to the
                        // strength the row shows now.
                        strengthRanks[strength] = progress + 1
                        showRank(progress + 1)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }

            private fun showRank(rank: Int) {
                priorityText.text = context.getString(R.string.character_strength_priority_format, rank)
                seekBarLabel.text = rank.toString()
            }
        }
    }
}
