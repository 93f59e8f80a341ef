/*
 * Shows a fixed list of 23 character strengths in a vertical RecyclerView, lets the user pick at
 * most five, and reports the names of the picked strengths to onTestActionListener after each
 * change. The init block must run setupUI before setupStrengths, because setupUI creates the
 * adapter that setupStrengths fills. strengthsList and the adapter's items hold the same
 * StrengthItem objects. When a row click flips an item's selected flag, getSelectedStrengths sees
 * that change through strengthsList.
 */
package com.valreno.workwell.ui.fragment.psyche.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ViewCharacterStrengthSelectionBinding
import com.valreno.workwell.model.StrengthItem
import com.valreno.workwell.ui.fragment.psyche.OnTestActionListener

class CharacterStrengthSelectionView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	private val binding: ViewCharacterStrengthSelectionBinding
	var onTestActionListener: OnTestActionListener? = null
	/**
	 * Assigned in setupUI, so any call that reaches adapter before setupUI has run would throw.
	 */
	private lateinit var adapter: StrengthsAdapter
	/**
	 * toList() gives the adapter a new list but keeps the same item objects, so selection flags
	 * stay shared between this list and the adapter.
	 */
	private val strengthsList = mutableListOf<StrengthItem>()

	init {
		// Inflated with attachToParent false, so the root is added as a child by hand on the next
		// line.
		binding = ViewCharacterStrengthSelectionBinding.inflate(LayoutInflater.from(context), this, false)
		addView(binding.root)

		orientation = VERTICAL
		// setupUI must come first: setupStrengths ends by calling adapter.submitList.
		setupUI()
		setupStrengths()
	}

	/**
	 * Clears the list before adding, so a second call would not duplicate entries. Each entry
	 * pairs a fixed id from 1 to 23 with a localized name.
	 */
	private fun setupStrengths() {
		strengthsList.clear()
		strengthsList.addAll(
			listOf(
				StrengthItem(1, context.getString(R.string.strength_creativity)),
				StrengthItem(2, context.getString(R.string.strength_curiosity)),
				StrengthItem(3, context.getString(R.string.strength_critical_thinking)),
				StrengthItem(4, context.getString(R.string.strength_learning)),
				StrengthItem(5, context.getString(R.string.strength_insight)),
				StrengthItem(6, context.getString(R.string.strength_authenticity)),
				StrengthItem(7, context.getString(R.string.strength_bravery)),
				StrengthItem(8, context.getString(R.string.strength_persistence)),
				StrengthItem(9, context.getString(R.string.strength_enthusiasm)),
				StrengthItem(10, context.getString(R.string.strength_kindness)),
				StrengthItem(11, context.getString(R.string.strength_social_intelligence)),
				StrengthItem(12, context.getString(R.string.strength_teamwork)),
				StrengthItem(13, context.getString(R.string.strength_fairness)),
				StrengthItem(14, context.getString(R.string.strength_leadership)),
				StrengthItem(15, context.getString(R.string.string_prudence)),
				StrengthItem(16, context.getString(R.string.strength_self_control)),
				StrengthItem(17, context.getString(R.string.strength_forgiveness)),
				StrengthItem(18, context.getString(R.string.strength_humility)),
				StrengthItem(19, context.getString(R.string.strength_aesthetic)),
				StrengthItem(20, context.getString(R.string.strength_gratitude)),
				StrengthItem(21, context.getString(R.string.strength_hope)),
				StrengthItem(22, context.getString(R.string.strength_humor)),
				StrengthItem(23, context.getString(R.string.strength_spirituality))
			)
		)
		adapter.submitList(strengthsList.toList())
	}

	/**
	 * Clears every flag and redraws all rows. It does not call onTestActionListener, so the
	 * listener keeps the last list it was given.
	 */
	fun resetSelection() {
		// 重置选择状态
		strengthsList.forEach { it.selected = false }
		adapter.submitList(strengthsList.toList())
	}

	/**
	 * Returns display names in list order, not in the order they were tapped.
	 */
	private fun getSelectedStrengths(): List<String> {
		return strengthsList.filter { it.selected }.map { it.name }
	}

	private fun setupUI() {
		// The adapter passes the new selected count, but this lambda ignores it and sends the
		// listener the full list of selected names instead.
		with(binding) {
			titleText.apply {
				text = context.getString(R.string.psyche_test_character_strength_step1_title)
				setTextColor(ContextCompat.getColor(context, R.color.standard_color))
			}
			subtitleText.apply {
				text = context.getString(R.string.psyche_test_character_strength_step1_desc)
				setTextColor(ContextCompat.getColor(context, R.color.gray_8a8a8a))
			}

			// 初始化RecyclerView
			adapter = StrengthsAdapter {
				// 选择变化时回调当前选中的优势
				onTestActionListener?.onValuesSelected(getSelectedStrengths())
			}
			recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
			recyclerView.adapter = adapter
		}
	}

	/**
	 * Keeps its own reference to the submitted list. Selection lives in the shared StrengthItem
	 * objects, not in the adapter.
	 */
	inner class StrengthsAdapter(
		private val onSelectionChanged: (Int) -> Unit
	) : RecyclerView.Adapter<StrengthsAdapter.StrengthViewHolder>() {

		private var items = listOf<StrengthItem>()

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrengthViewHolder {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.item_strength_selection, parent, false)
			return StrengthViewHolder(view)
		}

		override fun onBindViewHolder(holder: StrengthViewHolder, position: Int) {
			val item = items[position]
			holder.bind(item)
		}

		override fun getItemCount() = items.size

		/**
		 * notifyDataSetChanged rebinds every visible row, which is how a reset clears all
		 * highlights at once.
		 */
		fun submitList(newItems: List<StrengthItem>) {
			this.items = newItems
			notifyDataSetChanged()
		}

		inner class StrengthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
			private val cardView: CardView = itemView.findViewById(R.id.cardView)
			private val textView: TextView = itemView.findViewById(R.id.strengthText)
			private val checkIcon: ImageView = itemView.findViewById(R.id.checkIcon)

			/**
			 * Each row is colored from item.selected alone, so a recycled view always shows the
			 * state of the item it is bound to now.
			 */
			fun bind(item: StrengthItem) {
				textView.text = item.name

				// 设置选中状态
				checkIcon.visibility = if (item.selected) View.VISIBLE else View.GONE
				cardView.setCardBackgroundColor(
					if (item.selected) ContextCompat.getColor(cardView.context, R.color.standard_color)
					else ContextCompat.getColor(cardView.context, android.R.color.white)
				)
				textView.setTextColor(
					if (item.selected)
						ContextCompat.getColor(this@CharacterStrengthSelectionView.context, android.R.color.white)
					else
						ContextCompat.getColor(
							this@CharacterStrengthSelectionView.context, android.R.color.black
						)
				)

				// The listener captures the item given to this bind call. The notifyItemChanged
				// call below rebinds the row and attaches a fresh listener.
				itemView.setOnClickListener {
					// A row that is already selected can always be deselected. An unselected row
					// can be selected only while fewer than five are chosen. For example, with
					// five selected, tapping a sixth row shows the toast, while tapping a selected
					// one drops the count to four.
					if (item.selected || getSelectedCount() < 5) {
						item.selected = !item.selected
						notifyItemChanged(adapterPosition)
						onSelectionChanged.invoke(getSelectedCount())
					} else {
						// Nothing changes when the limit is hit, so no callback fires.
						Toast.makeText(
							this@CharacterStrengthSelectionView.context,
							context.getString(R.string.character_strength_max_selection),
							Toast.LENGTH_SHORT
						).show()
					}
				}
			}

			/**
			 * Counts across the whole adapter list each time, not just the visible rows.
			 */
			private fun getSelectedCount(): Int {
				return items.count { it.selected }
			}
		}
	}
}
