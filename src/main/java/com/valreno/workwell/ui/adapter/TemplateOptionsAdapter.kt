package com.valreno.workwell.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.databinding.ItemTemplateOptionBinding
import java.util.UUID

/**
 * The options are editable. Each change to a name builds a new list and submits it.
 */
class TemplateOptionsAdapter(
    private val onOptionChanged: () -> Unit = {},
    private val onOptionRemoved: (Int) -> Unit = {},
    private val canRemoveOption: (Int) -> Boolean = { true }
) : ListAdapter<SmallDecisionOption, TemplateOptionsAdapter.OptionViewHolder>(OptionDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemTemplateOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    // An option without an id gets one here, so that its row keeps its identity while its name
    // is typed; with the name as identity each key would replace the row and take its focus.
    override fun submitList(list: List<SmallDecisionOption>?) {
        super.submitList(list?.map { if (it.id.isEmpty()) it.copy(id = UUID.randomUUID().toString()) else it })
    }

    // "name_changed" comes from OptionDiffCallback.getChangePayload. Only the first payload is
    // checked, and anything else falls through to a full bind.
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == "name_changed") {
            holder.currentOption = getItem(position)
            holder.updateNameOnly(getItem(position).name)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class OptionViewHolder(private val binding: ItemTemplateOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind. Until then the watcher ignores text changes.
         */
        var currentOption: SmallDecisionOption? = null
        private var currentPosition: Int = RecyclerView.NO_POSITION

        private val optionNameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val option = currentOption ?: return
                val newName = s.toString()
                // When bind calls setText, the text equals currentOption.name, so that replay
                // submits nothing.
                if (newName != option.name) {
                    // Create a new option instance with the updated name
                    val updatedOption = option.copy(name = newName)
                    updateCurrentList(updatedOption)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        /**
         * Looks first at the stored position, matching by id or, with no id, by the name bound
         * there. After that it searches by id. An option with no id that is no longer at its
         * stored position is not found, and the edit is dropped.
         */
        fun updateCurrentList(updatedOption: SmallDecisionOption) {
            val newList = currentList.toMutableList()
            var index = RecyclerView.NO_POSITION
            when {
                // Use stored position if available and valid
                currentPosition in 0 until newList.size -> {
                    val itemAtStoredPos = newList[currentPosition]
                    when {
                        // Check if item at this position has the same ID
                        updatedOption.id.isNotEmpty() && itemAtStoredPos.id == updatedOption.id -> {
                            index = currentPosition
                        }
                        // Fallback to content check for items without IDs
                        updatedOption.id.isEmpty() && itemAtStoredPos.name == currentOption?.name -> {
                            index = currentPosition
                        }
                        updatedOption.id.isNotEmpty() -> {
                            index = newList.indexOfFirst { it.id == updatedOption.id }
                        }
                    }
                }
                // Fall back to searching by ID if position is invalid
                updatedOption.id.isNotEmpty() -> {
                    index = newList.indexOfFirst { it.id == updatedOption.id }
                }
            }

            // If found, update and submit
            if (index != RecyclerView.NO_POSITION && index < newList.size) {
                newList[index] = updatedOption
                // The new list is diffed and a changed name comes back as the "name_changed"
                // payload. updateNameOnly then leaves the focused field alone, so typing is not
                // overwritten.
                submitList(newList)

                // Notify about the modification
                onOptionChanged()
            }
        }

        fun bind(option: SmallDecisionOption, currentPosition: Int) {
            // Store the current option and its position
            currentOption = option
            this.currentPosition = currentPosition

            binding.etOptionName.apply {
                // The watcher from an earlier bind is still attached here. It sees text equal to
                // option.name and does nothing.
                if (text.toString() != option.name) {
                    setText(option.name)
                }
                // Removing before adding keeps exactly one watcher on the field across rebinds.
                removeTextChangedListener(optionNameWatcher)
                addTextChangedListener(optionNameWatcher)
            }

            // Remove button
            binding.btnRemove.apply {
                // Always enable remove button
                isEnabled = true

                setOnClickListener {
                    // Instead of using the stored position, get the current adapter position at click time
                    val position = if (adapterPosition != RecyclerView.NO_POSITION) {
                        adapterPosition
                    } else {
                        // Fall back to the position captured during binding if the adapter position is invalid
                        currentPosition
                    }

                    onOptionRemoved(position)
                }
            }
        }

        fun updateNameOnly(newName: String) {
            // While the field has focus, the user's text wins over the list.
            if (binding.etOptionName.hasFocus()) return // Don't update if user is editing

            binding.etOptionName.apply {
                if (text.toString() != newName) {
                    val cursorPosition = selectionStart
                    val selectionEnd = selectionEnd

                    setText(newName)

                    // Restore cursor position if valid
                    if (cursorPosition in 0..newName.length &&
                        selectionEnd in 0..newName.length) {
                        // The old selection is restored only if both ends fit in the new text.
                        // Otherwise the cursor stays where setText put it.
                        setSelection(cursorPosition, selectionEnd)
                    }
                }
            }
        }
    }

    class OptionDiffCallback : DiffUtil.ItemCallback<SmallDecisionOption>() {
        override fun areItemsTheSame(
            oldItem: SmallDecisionOption,
            newItem: SmallDecisionOption
        ): Boolean {
            // Primary check is by ID for persisted items
            if (oldItem.id.isNotEmpty() && newItem.id.isNotEmpty()) {
                // When both ids are set, the id decides. When either is empty, the name decides.
                return oldItem.id == newItem.id
            }

            // For items without IDs, compare by name
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: SmallDecisionOption,
            newItem: SmallDecisionOption
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Only the names are compared here. With this payload, onBindViewHolder updates just the
         * name field.
         */
        override fun getChangePayload(oldItem: SmallDecisionOption, newItem: SmallDecisionOption): Any? {
            // If only the name changed, we can do a partial update instead of a full rebind
            return if (oldItem.name != newItem.name) "name_changed" else null
        }
    }
}
