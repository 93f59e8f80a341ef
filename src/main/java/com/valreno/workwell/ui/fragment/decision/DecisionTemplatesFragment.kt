/*
 * Shows decision templates in a two-column grid and lets the user pick, edit or delete them
 * through a view model shared with the hosting activity. The view model's template list is
 * observed and fed to the adapter, which reports taps, edits and deletes back through three
 * callbacks. Picking a template records it in the view model and then closes an open dialog
 * fragment after a short delay. Edits go through an edit dialog and deletes through a confirmation
 * alert, and both end in calls to the view model.
 */
package com.valreno.workwell.ui.fragment.decision

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.FragmentTemplatesBinding
import com.valreno.workwell.ui.adapter.DecisionTemplatesAdapter
import com.valreno.workwell.ui.dialog.decision.SmallDecisionEditTemplateDialog
import com.valreno.workwell.ui.viewmodel.SmallDecisionViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.ui.widget.EditDeletePopupMenu

/**
 * Fragment for managing decision templates.
 * Allows users to view, edit, delete,
 * and select decision templates.
 */
class DecisionTemplatesFragment : Fragment() {

    private var _binding: FragmentTemplatesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: SmallDecisionViewModel
    private lateinit var adapter: DecisionTemplatesAdapter

    companion object {
        fun newInstance() = DecisionTemplatesFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelFactory()
        // Scoping the provider to the activity gives this fragment the same view model instance as
        // other screens in that activity, so a selection made here is visible to them.
        viewModel = ViewModelProvider(requireActivity(), factory)[SmallDecisionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        // Clears any earlier selection each time the view is rebuilt, before the list is observed
        // and filled.
        adapter.setSelectedTemplate(null)
        observeTemplates()

        // Dismiss action buttons when tapping outside
        binding.root.setOnClickListener {
            adapter.hideActionButtons()
        }
    }

    private fun setupRecyclerView() {
        // Each callback hands the tapped template to the matching action. A plain tap also posts
        // the dialog dismissal to the main thread, 200 ms after the selection is stored.
        adapter = DecisionTemplatesAdapter(
            onItemClick = { template ->
                viewModel.selectTemplate(template)
                Handler(Looper.getMainLooper()).postDelayed({ dismissDialogs() }, 200)
            },
            onItemEdit = { template ->
                showEditTemplateDialog(template)
            },
            onItemDelete = { template ->
                showDeleteTemplateDialog(template)
            }
        )

        binding.recyclerView.apply {
            // Two columns that scroll vertically; items of different heights fill each column
            // independently.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@DecisionTemplatesFragment.adapter
        }
    }

    private fun observeTemplates() {
        // Observing with viewLifecycleOwner stops updates at onDestroyView, so the callback never
        // touches a cleared binding.
        // All templates, the presets and the user's own, so a created template can be picked,
        // edited and deleted here too.
        viewModel.allTemplates.observe(viewLifecycleOwner) { templates ->
            adapter.submitList(templates)
            // The empty view appears only for an empty list and is removed from layout otherwise.
            binding.emptyView.visibility = if (templates.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // ── Edit / Delete ────────────────────────────────────────────────

    /**
     * Shows the Edit/Delete popup menu for a template.
     */
    private fun showEditDeleteMenu(template: SmallDecisionTemplate, anchorView: View) {
        EditDeletePopupMenu.show(
            context = requireContext(),
            anchorView = anchorView,
            x = anchorView.width / 2f,
            y = anchorView.height / 2f,
            onEdit = { showEditTemplateDialog(template) },
            onDelete = { showDeleteTemplateDialog(template) }
        )
    }

    private fun showEditTemplateDialog(template: SmallDecisionTemplate) {
        // The dialog returns the edited template, and the fragment passes it straight to the view
        // model for saving.
        val dialog = SmallDecisionEditTemplateDialog(template) { updatedTemplate ->
            viewModel.updateTemplate(updatedTemplate)
        }
        dialog.show(parentFragmentManager, "DecisionEditTemplateDialog")
    }

    private fun showDeleteTemplateDialog(template: SmallDecisionTemplate) {
        // Deletion happens only on the positive button; the cancel button has no listener and just
        // closes the alert.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.decision_delete_template_title))
            .setMessage(getString(R.string.decision_delete_template_confirm, template.name))
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                viewModel.deleteTemplate(template)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    // ── Lifecycle ────────────────────────────────────────────────────

    // Dismisses the first dialog fragment shown by the hosting activity
    private fun dismissDialogs() {
        // The delayed call can run after the fragment has been detached, so it returns early
        // rather than reach an activity it no longer belongs to.
        if (!isAdded) return
        activity?.supportFragmentManager?.fragments
            ?.firstOrNull { it is DialogFragment }
            ?.let { (it as DialogFragment).dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }
}
