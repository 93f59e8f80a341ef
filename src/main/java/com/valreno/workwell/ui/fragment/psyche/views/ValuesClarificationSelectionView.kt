/*
 * Shows a fixed list of fifteen values as tappable cards in a RecyclerView and lets the user pick
 * at most five of them. The view holds the ValueItem objects in valuesList, and the adapter gets a
 * copy of that list that shares the same objects, so a tap that flips an item's selected flag is
 * seen by getSelectedValues without copying back. After each accepted tap the adapter's callback
 * reports the names of all selected values to onTestActionListener. setupUI must run before
 * setupValues, because the lateinit adapter is created in setupUI and used in setupValues.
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
import com.valreno.workwell.databinding.ViewValuesClarificationSelectionBinding
import com.valreno.workwell.model.ValueItem
import com.valreno.workwell.ui.fragment.psyche.OnTestActionListener

class ValuesClarificationSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewValuesClarificationSelectionBinding
    private val valuesList = mutableListOf<ValueItem>()
    private lateinit var adapter: ValuesAdapter
    var onTestActionListener: OnTestActionListener? = null

    init {
        // Inflates without attaching and then adds the root by hand, so the binding can be bound
        // to that exact child view.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_values_clarification_selection, this, false)
        addView(view)
        binding = ViewValuesClarificationSelectionBinding.bind(view)

        orientation = VERTICAL
        setupUI()
        setupValues()
    }

    private fun setupUI() {
        binding.titleText.apply {
            text = context.getString(R.string.psyche_test_values_step1_title)
            setTextColor(ContextCompat.getColor(context, R.color.standard_color))
        }

        binding.subtitleText.apply {
            text = context.getString(R.string.psyche_test_values_step1_desc)
            setTextColor(ContextCompat.getColor(context, R.color.gray_8a8a8a))
        }

        // The selected count passed in by the adapter is ignored; the names are read again from
        // valuesList instead. No event is sent if no listener is set yet.
        adapter = ValuesAdapter { onTestActionListener?.onValuesSelected(getSelectedValues()) }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ValuesClarificationSelectionView.adapter
        }
    }

    private fun setupValues() {
        // 创建价值观列表
        valuesList.clear()
        valuesList.addAll(listOf(
            ValueItem(1, context.getString(R.string.value_family)),
            ValueItem(2, context.getString(R.string.value_career)),
            ValueItem(3, context.getString(R.string.value_health)),
            ValueItem(4, context.getString(R.string.value_growth)),
            ValueItem(5, context.getString(R.string.value_financial)),
            ValueItem(6, context.getString(R.string.value_creativity)),
            ValueItem(7, context.getString(R.string.value_social)),
            ValueItem(8, context.getString(R.string.value_friendship)),
            ValueItem(9, context.getString(R.string.value_adventure)),
            ValueItem(10, context.getString(R.string.value_peace)),
            ValueItem(11, context.getString(R.string.value_knowledge)),
            ValueItem(12, context.getString(R.string.value_power)),
            ValueItem(13, context.getString(R.string.value_beauty)),
            ValueItem(14, context.getString(R.string.value_nature)),
            ValueItem(15, context.getString(R.string.value_spirituality))
        ))
        // The copy keeps later changes to valuesList's structure away from the adapter, but both
        // lists still point to the same ValueItem objects.
        adapter.submitList(valuesList.toList())
    }

    /**
     * Names are returned in list order, not in the order they were tapped.
     */
    private fun getSelectedValues(): List<String> {
        return valuesList.filter { it.selected }.map { it.name }
    }

    /**
     * Clears every flag and redraws all rows, but does not call onTestActionListener, so the
     * listener still holds the last selection it was given.
     */
    fun resetSelection() {
        valuesList.forEach { it.selected = false }
        adapter.submitList(valuesList.toList())
    }

    inner class ValuesAdapter(
        private val onSelectionChanged: (Int) -> Unit
    ) : RecyclerView.Adapter<ValuesAdapter.ValueViewHolder>() {

        /**
         * Replaced as a whole by submitList; the only change made in place is the selected flag on
         * items.
         */
        private var items = listOf<ValueItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_value_selection, parent, false)
            return ValueViewHolder(view)
        }

        override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        fun submitList(newItems: List<ValueItem>) {
            items = newItems
            // Rebinds every visible row, which also sets a fresh click listener on each one.
            notifyDataSetChanged()
        }

        inner class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val cardView: CardView = itemView.findViewById(R.id.cardView)
            private val textView: TextView = itemView.findViewById(R.id.valueText)
            private val checkIcon: ImageView = itemView.findViewById(R.id.checkIcon)

            /**
             * Sets the visual state from item.selected on every bind, so a recycled row never
             * keeps the colors of the item it showed before.
             */
            fun bind(item: ValueItem) {
                textView.text = item.name
                
                // 设置选中状态
                val isSelected = item.selected
                checkIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
                cardView.setCardBackgroundColor(
                    if (isSelected) ContextCompat.getColor(cardView.context, R.color.standard_color)
                    else ContextCompat.getColor(cardView.context, android.R.color.white)
                )
                textView.setTextColor(
                    if (isSelected) ContextCompat.getColor(context, android.R.color.white)
                    else ContextCompat.getColor(context, android.R.color.black)
                )

                // The listener captures the item bound here, and each rebind replaces it, so a tap
                // always acts on the item the row shows now.
                itemView.setOnClickListener {
                    // Only selecting is limited; deselecting always works. For example, with five
                    // selected, tapping a sixth shows the toast and the count stays five, while
                    // tapping a selected one drops the count to four.
                    if (!item.selected && getSelectedCount() >= 5) {
                        Toast.makeText(context, context.getString(R.string.values_clarification_max_selection), Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    
                    item.selected = !item.selected
                    // Rebinds just this row so its check icon and colors match the new flag.
                    notifyItemChanged(adapterPosition)
                    onSelectionChanged(getSelectedCount())
                }
            }

            /**
             * Counts across the adapter's whole list, not just the visible rows.
             */
            private fun getSelectedCount(): Int {
                return items.count { it.selected }
            }
        }
    }

}
