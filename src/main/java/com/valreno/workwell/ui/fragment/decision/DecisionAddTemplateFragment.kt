/*
 * Builds a form for defining a new small-decision template, with a name field, a two-column grid
 * of four styles, and a reorderable list of options that starts with two entries. The adapters are
 * created and bound in createTemplateView. After that, the options adapter's current list is the
 * working copy of the options: adding, removing and dragging each copy that list, change it and
 * resubmit it. Tapping a style in the grid writes it into selectedStyle. On confirm, the form is
 * checked, a SmallDecisionTemplate is passed to the activity-scoped view model, and the templates
 * dialog is closed, or the activity is finished if no dialog is found.
 */
package com.valreno.workwell.ui.fragment.decision

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.DialogCreateTemplateBinding
import com.valreno.workwell.model.StyleOption
import com.valreno.workwell.ui.adapter.StyleSelectionAdapter
import com.valreno.workwell.ui.adapter.TemplateOptionsAdapter
import com.valreno.workwell.ui.viewmodel.SmallDecisionViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory

/**
 * Fragment for creating new templates
 */
class DecisionAddTemplateFragment : Fragment() {
    
    /**
     * Set in onCreate through the activity's ViewModelProvider, so the template saved here goes to
     * the same SmallDecisionViewModel instance that any other caller scoped to that activity
     * obtains.
     */
    private lateinit var viewModel: SmallDecisionViewModel
    private lateinit var optionsAdapter: TemplateOptionsAdapter
    private lateinit var styleAdapter: StyleSelectionAdapter
    
    /**
     * Holds the style last tapped in the grid. It starts as WHEEL to match the grid's preselected
     * item and is the value validateAndSaveTemplate stores.
     */
    private var selectedStyle = SmallDecisionStyle.WHEEL
    
    companion object {
        fun newInstance() = DecisionAddTemplateFragment()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelFactory()
        // Shared with the host activity
        viewModel = ViewModelProvider(requireActivity(), factory)[SmallDecisionViewModel::class.java]
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createTemplateView(inflater, container)
    }
    
    /**
     * Creates the main view with all the necessary components
     */
    private fun createTemplateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        val binding = DialogCreateTemplateBinding.inflate(inflater, container, false)
        
        hideUnnecessaryUI(binding)
        
        setupStyleAdapter(binding)
        // This must run before the adapter is assigned to the recycler view below, because
        // optionsAdapter is lateinit and reading it earlier would throw.
        setupOptionsAdapter()
        
        binding.optionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsRecyclerView.adapter = optionsAdapter
        
        setupDragAndDrop(binding)
        
        setupEventListeners(binding)
        
        return binding.root
    }
    
    /**
     * Hook for hiding UI elements that aren't needed for template creation; currently does nothing
     */
    private fun hideUnnecessaryUI(binding: DialogCreateTemplateBinding) {
    }
    
    /**
     * Sets up the style selection adapter with wheel as default selection
     */
    private fun setupStyleAdapter(binding: DialogCreateTemplateBinding) {
        val styles = listOf(
            StyleOption(SmallDecisionStyle.WHEEL, getString(R.string.decision_style_wheel)),
            StyleOption(SmallDecisionStyle.GRID, getString(R.string.decision_style_grid)),
            StyleOption(SmallDecisionStyle.CARDS, getString(R.string.decision_style_cards)),
            StyleOption(SmallDecisionStyle.CRYSTAL_BALL, getString(R.string.decision_style_crystal_ball))
        )
        
        styleAdapter = StyleSelectionAdapter { style ->
            selectedStyle = style
        }
        
        // Two columns, so the four styles form a two-by-two grid.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.styleRecyclerView.layoutManager = layoutManager
        binding.styleRecyclerView.adapter = styleAdapter
        
        styleAdapter.submitList(styles)
        
        // Set wheel as default selection
        styleAdapter.setSelectedStyle(SmallDecisionStyle.WHEEL)
    }
    
    /**
     * Sets up the options adapter with two default options
     */
    private fun setupOptionsAdapter() {
        // Only the second callback gets behaviour here: it receives a list position and removes
        // the option at that position.
        optionsAdapter = TemplateOptionsAdapter(
            { },
            { position -> removeOption(position) },
            { true }
        )
        
        // The defaults are numbered 1 and 2 through the format string, so a fresh form already
        // meets the two-option minimum checked on save.
        val defaultOptions = listOf(
            SmallDecisionOption(getString(R.string.decision_option_format, 1), "", 1),
            SmallDecisionOption(getString(R.string.decision_option_format, 2), "", 1)
        )
        optionsAdapter.submitList(defaultOptions)
    }
    
    /**
     * Sets up drag and drop functionality for reordering options
     */
    private fun setupDragAndDrop(binding: DialogCreateTemplateBinding) {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Only vertical drags are allowed. The swipe flags are 0, so onSwiped is not
                // triggered by swipes and options cannot be swiped away.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }
            
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                
                // Each drag step copies the list, moves one item and resubmits it. For example,
                // moving from 0 to 2 in [A, B, C] removes A to give [B, C], then inserts it at 2
                // to give [B, C, A].
                val currentList = optionsAdapter.currentList.toMutableList()
                val movedItem = currentList.removeAt(fromPosition)
                currentList.add(toPosition, movedItem)
                optionsAdapter.submitList(currentList)
                return true
            }
            
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            
            // Dragging starts on a long press anywhere on the row, with no separate handle.
            override fun isLongPressDragEnabled(): Boolean = true
        }).attachToRecyclerView(binding.optionsRecyclerView)
    }
    
    /**
     * Sets up event listeners for all UI components
     */
    private fun setupEventListeners(binding: DialogCreateTemplateBinding) {
        binding.btnAddOption.setOnClickListener {
            addNewOption()
        }
        
        binding.buttonLayout.confirmButton.setOnClickListener {
            // If validation fails, nothing is closed, so the user stays on the form with the error
            // showing.
            if (validateAndSaveTemplate(binding)) {
                // Looks up a DialogFragment under this tag in the parent fragment manager. If one
                // is found it is dismissed; otherwise the activity is finished.
                val templateDialog = parentFragmentManager.findFragmentByTag("SmallDecisionTemplatesDialog") as? DialogFragment
                if (templateDialog != null) {
                    templateDialog.dismiss()
                } else {
                    // Fallback to activity finish
                    activity?.finish()
                }
            }
        }
        
        binding.buttonLayout.cancelButton.setOnClickListener {
            val templateDialog = parentFragmentManager.findFragmentByTag("SmallDecisionTemplatesDialog") as? DialogFragment
            if (templateDialog != null) {
                templateDialog.dismiss()
            } else {
                // Fallback to activity finish
                activity?.finish()
            }
        }
    }
    
    /**
     * Adds a new option to the list
     */
    private fun addNewOption() {
        val currentList = optionsAdapter.currentList.toMutableList()
        // The number comes from the list size, not from the existing names. With three options the
        // new one is numbered 4, and after removing one of three the next added option is numbered
        // 3 again.
        val newOptionName = getString(R.string.decision_option_format, currentList.size + 1)
        currentList.add(SmallDecisionOption(newOptionName, "", 1))
        optionsAdapter.submitList(currentList)
    }
    
    /**
     * Removes an option at the specified position
     */
    private fun removeOption(position: Int) {
        val currentList = optionsAdapter.currentList.toMutableList()
        // Out-of-range positions are ignored and leave the list unchanged.
        if (position >= 0 && position < currentList.size) {
            currentList.removeAt(position)
            optionsAdapter.submitList(currentList)
        }
    }
    
    /**
     * Validates the template and saves it through the view model
     */
    private fun validateAndSaveTemplate(binding: DialogCreateTemplateBinding): Boolean {
        // Trimmed, so a name made only of spaces counts as empty.
        val templateName = binding.etTemplateName.text.toString().trim()
        val options = optionsAdapter.currentList
        
        // The checks run in order and stop at the first failure, so each tap reports only one
        // error.
        if (templateName.isEmpty()) {
            binding.etTemplateName.error = getString(R.string.decision_template_name_required)
            return false
        }
        
        // Removing options below two, for example deleting one of the defaults, blocks saving
        // until another option is added.
        if (options.size < 2) {
            Toast.makeText(requireContext(), getString(R.string.decision_min_options_required), Toast.LENGTH_SHORT).show()
            return false
        }
        
        // Option names are trimmed before the check, so whitespace-only names are rejected as
        // well.
        val emptyOptions = options.filter { it.name.trim().isEmpty() }
        if (emptyOptions.isNotEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.decision_option_name_required), Toast.LENGTH_SHORT).show()
            return false
        }
        
        // The icon and colour are fixed for every template made here; only name, options and
        // style come from the form.
        val template = SmallDecisionTemplate(
            name = templateName,
            options = options,
            style = selectedStyle,
            icon = "\ud83c\udfaf",
            color = "#2196F3"
        )
        
        // This method returns true straight after this call, so the caller closes the screen
        // without waiting for any result from insertTemplate.
        viewModel.insertTemplate(template)
        
        return true
    }
}
