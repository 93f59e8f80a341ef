/*
 * Shows a set of choices as a three-column grid of face-down cards marked "?", shuffled each time
 * options are set. startRandomFlip picks an option by weight and waits for layout with post. It
 * then bounces the text of all visible cards and simulates a click on the chosen card. That click
 * goes through the adapter's listener to flipCard, which turns the text edge-on, swaps in the
 * name, turns it back and then reports the option to the stored callback. isAnimating is shared
 * state: flipCard sets it and it blocks new runs and clicks until the flip ends or resetCards
 * clears it. The adapter keeps a revealed flag per position, so rebinding shows names on cards
 * already flipped.
 */
package com.valreno.workwell.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption
import kotlin.random.Random

class CardsDecisionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val adapter: CardAdapter
    private var options: List<SmallDecisionOption> = emptyList()
    /**
     * Invoked with the chosen option once the second half of a flip ends; startRandomFlip
     * overwrites it with its own onComplete.
     */
    private var onOptionSelected: ((SmallDecisionOption) -> Unit)? = null

    /**
     * True from the start of flipCard until its turning-back animation ends.
     */
    var isAnimating: Boolean = false
        private set

    init {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        recyclerView = RecyclerView(context)
        val columnCount = calculateColumnCount()
        val layoutManager = GridLayoutManager(context, columnCount)
        // Every card takes one column, so three cards fill a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        val padding = (16 * context.resources.displayMetrics.density).toInt()
        recyclerView.setPadding(padding, padding, padding, padding)
        recyclerView.clipToPadding = false

        adapter = CardAdapter()
        recyclerView.adapter = adapter

        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setOptions(options: List<SmallDecisionOption>) {
        // The shuffled copy sets the card order, so positions change on every call;
        // startRandomFlip finds the chosen card through indexOf on this order.
        this.options = options.shuffled()
        val columnCount = calculateColumnCount()
        (recyclerView.layoutManager as? GridLayoutManager)?.let {
            if (it.spanCount != columnCount) {
                it.spanCount = columnCount
            }
        }
        adapter.submitList(this.options)
    }

    fun startRandomFlip(onComplete: (SmallDecisionOption) -> Unit) {
        // Calls made during a flip or with no options are ignored, and their callback is never
        // stored.
        if (isAnimating || options.isEmpty()) return

        this.onOptionSelected = onComplete
        // Resetting rebinds all cards face down through notifyDataSetChanged, which is why the
        // flip itself is posted until after layout.
        resetCards()

        val targetOption = selectWeightedRandomOption()
        // indexOf uses equals, so among equal options the first position is flipped.
        val targetPosition = options.indexOf(targetOption)

        recyclerView.post {
            flipAtPosition(targetPosition)
        }
    }

    // If the card is not laid out yet, tries once more after a short delay
    private fun flipAtPosition(position: Int) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        val cardView = holder?.itemView
        if (cardView != null) {
            animateAllCards {
                cardView.performClick()
            }
        } else {
            // Only one retry is made after 100ms; if the holder is still missing then, no flip
            // happens and the callback is not called.
            recyclerView.postDelayed({ retryFlipAt(position) }, 100)
        }
    }

    private fun retryFlipAt(position: Int) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        val cardView = holder?.itemView
        if (cardView != null) {
            animateAllCards {
                cardView.performClick()
            }
        }
    }

    private fun animateAllCards(onComplete: () -> Unit) {
        val animators = mutableListOf<Animator>()

        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val textView = child?.findViewById<TextView>(R.id.cardText)

            if (textView != null) {
                // Moves the text 20px up and back down as a short bounce before the reveal.
                val anim = ObjectAnimator.ofFloat(textView, "translationY", 0f, -20f, 0f)
                animators.add(anim)
            }
        }

        // With no bound card text visible, the flip proceeds at once without the bounce.
        if (animators.isEmpty()) {
            onComplete()
            return
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        // An AnimatorSet duration applies to each child; they play together, so the bounce lasts
        // 500ms.
        animatorSet.duration = 500
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onComplete()
            }
        })
        animatorSet.start()
    }

    // Picks an option with probability proportional to its weight
    private fun selectWeightedRandomOption(): SmallDecisionOption {
        // Example: weights 1 and 3 give a total of 4 and a draw in [0, 4). A draw of 2.5 passes
        // the first running sum of 1 and falls within the second of 4, so the second option is
        // picked. The first option wins only for draws up to 1, about one time in four.
        val totalWeight = options.sumOf { it.weight }
        // A zero or negative total skips the draw and returns the first option.
        if (totalWeight <= 0) return options.first()

        val random = Random.nextFloat() * totalWeight
        var currentWeight = 0f

        for (option in options) {
            currentWeight += option.weight
            if (random <= currentWeight) {
                return option
            }
        }

        // Returned only when no running sum reached the draw.
        return options.first()
    }

    private fun calculateColumnCount(): Int = 3

    private fun flipCard(view: View, option: SmallDecisionOption) {
        isAnimating = true
        // Turning to 90 degrees leaves the card edge-on, so the text swap at the end of this half
        // is not seen; the second half starts at -90 so the turn appears to continue.
        val rotationYOut = ObjectAnimator.ofFloat(view, "rotationY", 0f, 90f)
        val rotationYIn = ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f)

        rotationYOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                (view as TextView).text = option.name
                view.setTextColor(
                    ContextCompat.getColor(context, R.color.text_primary)
                )
            }
        })

        rotationYIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                onOptionSelected?.invoke(option)
            }
        })

        val set = AnimatorSet().apply {
            playSequentially(rotationYOut, rotationYIn)
            // The duration is set on each half, so the full flip takes 1200ms.
            duration = 600
        }
        set.start()
    }

    /**
     * Replaced whenever startRandomFlip runs.
     */
    fun setOnOptionSelectedListener(listener: (SmallDecisionOption) -> Unit) {
        this.onOptionSelected = listener
    }

    fun resetCards() {
        adapter.resetAllCards()
        isAnimating = false
    }

    inner class CardAdapter : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {
        private val cardList = mutableListOf<SmallDecisionOption>()
        /**
         * Maps position to revealed; true makes bind show the name instead of "?".
         */
        private val cardStates = mutableMapOf<Int, Boolean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_card_decision, parent, false)
            return CardViewHolder(view)
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val item = cardList[position]
            val isRevealed = cardStates[position] ?: false
            // Clicks are ignored while any card is animating. Marking the position revealed makes
            // later rebinds keep showing the name.
            holder.bind(item, isRevealed) { card ->
                if (!isAnimating) {
                    flipCard(card, item)
                    cardStates[position] = true
                }
            }
        }

        override fun getItemCount(): Int = cardList.size

        fun submitList(list: List<SmallDecisionOption>) {
            this.cardList.clear()
            this.cardList.addAll(list)
            this.cardStates.clear()
            // Every new card starts face down.
            list.forEachIndexed { index, _ -> cardStates[index] = false }
            notifyDataSetChanged()
        }

        fun markCardAsFlipped(position: Int) {
            cardStates[position] = true
        }

        fun resetAllCards() {
            // Only positions already in the map are reset; changing values leaves the key set
            // unchanged during the loop.
            for (position in cardStates.keys) {
                cardStates[position] = false
            }
            notifyDataSetChanged()
        }

        inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val cardText: TextView = itemView.findViewById(R.id.cardText)

            fun bind(option: SmallDecisionOption, isRevealed: Boolean, onFlip: (TextView) -> Unit) {
                if (isRevealed) {
                    cardText.text = option.name
                    cardText.setTextColor(
                        ContextCompat.getColor(context, R.color.text_primary)
                    )
                } else {
                    // Views are recycled, so a face-down bind also clears any rotation or offset
                    // left from a flip on another card.
                    cardText.text = "?"
                    cardText.setTextColor(
                        ContextCompat.getColor(context, R.color.primary)
                    )
                    cardText.rotationY = 0f
                    cardText.translationY = 0f
                    cardText.clearAnimation()
                }

                // Set on each bind so the listener captures the option currently bound to this
                // holder.
                itemView.setOnClickListener {
                    onFlip(cardText)
                }
            }
        }
    }
}
