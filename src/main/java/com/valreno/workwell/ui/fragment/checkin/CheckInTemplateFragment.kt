/*
 * Shows check-in templates as cards in a two-column grid and tracks which one is selected. The
 * host calls setTemplates and setSelectedTemplate, either before or after the view exists. The
 * values are kept in fields and applied once the binding is present, either at once or from
 * onViewCreated. Tapping a card stores it as selected, passes it to the registered listener, and
 * rebinds every card so that only the selected card shows the template's own stroke colour. The
 * inner adapter and view holder read selectedTemplate straight from the fragment.
 */
package com.valreno.workwell.ui.fragment.checkin

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.databinding.FragmentTemplateBinding
import com.valreno.workwell.ui.dialog.checkin.CheckInDialog.CheckInTemplate

class CheckInTemplateFragment : Fragment() {
    
    /**
     * Set only between onCreateView and onDestroyView. Reading binding outside that window throws,
     * so the public setters check _binding first.
     */
    private var _binding: FragmentTemplateBinding? = null
    private val binding get() = _binding!!
    
    /**
     * Kept across view recreation so that onViewCreated can rebuild the grid after the view comes
     * back.
     */
    private var templates: List<CheckInTemplate> = emptyList()
    
    /**
     * bind compares with ==, which uses equals, so an equal template from another instance also
     * counts as selected.
     */
    private var selectedTemplate: CheckInTemplate? = null
    
    private var onTemplateSelectedListener: ((CheckInTemplate) -> Unit)? = null
    
    fun setTemplates(templates: List<CheckInTemplate>) {
        this.templates = templates
        // Before the view exists, the list is only stored, and onViewCreated builds the grid
        // later.
        if (_binding != null) {
            setupRecyclerView()
        }
    }
    
    fun setSelectedTemplate(selectedTemplate: CheckInTemplate?) {
        this.selectedTemplate = selectedTemplate
        if (_binding != null) {
            // A full rebind redraws both the previously and the newly selected cards. If no
            // adapter has been set yet, nothing happens.
            binding.templateRecyclerView.adapter?.notifyDataSetChanged()
        }
    }
    
    fun setOnTemplateSelectedListener(listener: (CheckInTemplate) -> Unit) {
        onTemplateSelectedListener = listener
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // setupRecyclerView repeats this check, so here it only skips the call.
        if (templates.isNotEmpty()) {
            setupRecyclerView()
        }
    }
    
    private fun setupRecyclerView() {
        // On an empty list this returns early, and any adapter set by an earlier call stays in
        // place.
        if (templates.isEmpty() || _binding == null) return
        
        // The selection is updated before the listener runs, and all cards are redrawn after it.
        val adapter = TemplateAdapter(templates) { template ->
            selectedTemplate = template
            onTemplateSelectedListener?.invoke(template)
            binding.templateRecyclerView.adapter?.notifyDataSetChanged()
        }
        
        // Each call creates a new layout manager and adapter instead of updating the old ones.
        binding.templateRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.templateRecyclerView.adapter = adapter
    }
    
    inner class TemplateAdapter(
        private val templates: List<CheckInTemplate>,
        private val onTemplateClick: (CheckInTemplate) -> Unit
    ) : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {
        
        inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val iconText: TextView = itemView.findViewById(R.id.templateIcon)
            private val nameText: TextView = itemView.findViewById(R.id.templateName)
            private val targetText: TextView = itemView.findViewById(R.id.templateTarget)
            private val descriptionText: TextView = itemView.findViewById(R.id.templateDescription)
            /**
             * The root of item_check_in_template must be a MaterialCardView, or this cast throws.
             */
            private val cardView: MaterialCardView = itemView as MaterialCardView
            
            fun bind(template: CheckInTemplate) {
                iconText.text = template.icon
                nameText.text = template.name
                
                // The target shows only for NUMERIC templates that have both a value and a unit.
                // For example, value 2000 and unit "ml" display "2000 ml". In every other case the
                // line is hidden.
                if (template.type == CheckInType.NUMERIC && template.targetValue != null && template.targetUnit != null) {
                    targetText.text = "${template.targetValue} ${template.targetUnit}"
                    targetText.visibility = View.VISIBLE
                } else {
                    targetText.visibility = View.GONE
                }
                
                if (template.description.isNotEmpty()) {
                    descriptionText.text = template.description
                    descriptionText.visibility = View.VISIBLE
                } else {
                    descriptionText.visibility = View.GONE
                }
                
                // 高亮选中的模板
                if (template == selectedTemplate) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse. The selected card gets width 3 and the template colour, while the
                    // others get width 2 and the divider colour.
                    cardView.setStrokeColor(ColorStateList.valueOf(Color.parseColor(template.color)))
                    cardView.strokeWidth = 3
                } else {
                    cardView.setStrokeColor(ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.divider)
                    ))
                    cardView.strokeWidth = 2
                }
                
                // The click listener is set again on every bind because holders are recycled
                // across positions.
                itemView.setOnClickListener {
                    onTemplateClick(template)
                }
            }
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_check_in_template, parent, false)
            return TemplateViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
            holder.bind(templates[position])
        }
        
        override fun getItemCount(): Int = templates.size
    }
}
