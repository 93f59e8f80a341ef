/*
 * Lets the user edit a decision template's name, display style and option list in a dialog pinned
 * to the bottom of the screen, and hands back an updated copy through onTemplateUpdated.
 * onViewCreated loads the name field and selectedStyle from the template. It then wires a
 * two-column style picker, the option list with long-press reordering, and the add, confirm and
 * cancel buttons. Adding, removing and moving options each copy optionsAdapter.currentList, change
 * the copy and resubmit it, and validation reads that same list at confirm time. Only when the
 * name, the option count and every option name pass is the callback called with template.copy(...)
 * and the dialog dismissed.
 */
package com.valreno.workwell.ui.dialog.decision

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.DialogEditTemplateBinding
import com.valreno.workwell.model.StyleOption
import com.valreno.workwell.ui.adapter.StyleSelectionAdapter
import com.valreno.workwell.ui.adapter.TemplateOptionsAdapter
import com.valreno.workwell.ui.viewmodel.SmallDecisionViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory

/**
 * 编辑决策模板对话框
 */
class SmallDecisionEditTemplateDialog(
    private val template: SmallDecisionTemplate = SmallDecisionTemplate(name = ""),
    private val onTemplateUpdated: (SmallDecisionTemplate) -> Unit = {}
) : DialogFragment() {

    // Holds the view binding only between onCreateView and onDestroyView.
    private var _binding: DialogEditTemplateBinding? = null
    // The !! throws if this is read before onCreateView or after onDestroyView, so only
    // view-lifetime code may use it.
    private val binding get() = _binding!!
    
    private lateinit var viewModel: SmallDecisionViewModel
    private lateinit var optionsAdapter: TemplateOptionsAdapter
    private lateinit var styleAdapter: StyleSelectionAdapter
    
    // Starts as WHEEL, is overwritten from template.style in setupTemplateData, changes on each
    // style-picker click, and is read once when confirm builds the updated template.
    private var selectedStyle: SmallDecisionStyle = SmallDecisionStyle.WHEEL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle has to run here in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        
        val factory = ViewModelFactory()
        // Scoping to requireActivity() gives this dialog the same SmallDecisionViewModel instance
        // as other fragments of the activity that ask for it.
        viewModel = ViewModelProvider(requireActivity(), factory)[SmallDecisionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogEditTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; later access through binding then
        // fails fast instead of touching stale views.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart, when the dialog and its window already exist.
        setupDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupOptionsAdapter initialises the lateinit optionsAdapter that the drag, add and
        // confirm handlers later read; those handlers only run after user input, by which time all
        // five setups have finished.
        setupTemplateData()
        setupStyleAdapter()
        setupOptionsAdapter()
        setupDragAndDrop()
        setupButtons()
    }

    /**
     * 设置模板数据
     */
    private fun setupTemplateData() {
        binding.etTemplateName.setText(template.name)
        selectedStyle = template.style
    }

    /**
     * 设置对话框窗口
     */
    private fun setupDialogWindow() {
        // Does nothing if the dialog or its window is null. Otherwise the sheet is cancelable by
        // back and outside touch, spans the full width and takes 80% of the height, sits at the
        // bottom, and dims what is behind it by half.
        dialog?.window?.let { window ->
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            
            window.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
            
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            
            val dialogWidth = screenWidth
            // Truncates toward zero, e.g. a 2400 px tall screen gives (2400 * 0.8).toInt() = 1920
            // px.
            val dialogHeight = (screenHeight * 0.8).toInt()
            
            val params = window.attributes
            params.width = dialogWidth
            params.height = dialogHeight
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.5f
            
            window.attributes = params
            window.setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    /**
     * 设置样式适配器
     */
    private fun setupStyleAdapter() {
        // The four styles are shown in this fixed order, each labelled from a string resource.
        val styleOptions = listOf(
            StyleOption(SmallDecisionStyle.WHEEL, getString(R.string.decision_style_wheel)),
            StyleOption(SmallDecisionStyle.GRID, getString(R.string.decision_style_grid)),
            StyleOption(SmallDecisionStyle.CARDS, getString(R.string.decision_style_cards)),
            StyleOption(SmallDecisionStyle.CRYSTAL_BALL, getString(R.string.decision_style_crystal_ball))
        )

        // A click only records the style in selectedStyle; nothing is saved until confirm.
        styleAdapter = StyleSelectionAdapter { style ->
            selectedStyle = style
        }

        binding.styleRecyclerView.apply {
            // Two columns, so the four styles lay out as two rows.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = styleAdapter
        }

        styleAdapter.submitList(styleOptions)
        // Highlights template.style, which equals selectedStyle at this point because
        // setupTemplateData ran first.
        styleAdapter.setSelectedStyle(template.style)
    }

    /**
     * 设置选项适配器
     */
    private fun setupOptionsAdapter() {
        // The canRemoveOption lambda reads optionsAdapter lazily, so referring to the property
        // inside its own initialiser is fine: it is assigned before any row can ask. Removal is
        // allowed only above two options, e.g. with 3 options yes, with 2 no.
        optionsAdapter = TemplateOptionsAdapter(
            onOptionChanged = {
            },
            onOptionRemoved = { position ->
                removeOption(position)
            },
            // 至少保留两个选项
            canRemoveOption = { _ ->
                optionsAdapter.currentList.size > 2
            }
        )

        // Starts from the template's own option list; later edits go through fresh mutable copies,
        // never this list.
        optionsAdapter.submitList(template.options)

        binding.optionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = optionsAdapter
        }
    }

    /**
     * 设置拖拽功能
     */
    private fun setupDragAndDrop() {
        val touchHelperCallback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only vertical drags are enabled and the swipe flags are 0, so no swipe gesture
                // starts.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Reorders by removal and reinsertion, e.g. moving from 0 to 2 in [A, B, C]:
                // removeAt(0) leaves [B, C], add(2, A) gives [B, C, A].
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                
                val currentList = optionsAdapter.currentList.toMutableList()
                val movedItem = currentList.removeAt(fromPosition)
                currentList.add(toPosition, movedItem)
                optionsAdapter.submitList(currentList)
                
                // Returning true tells ItemTouchHelper the move was applied, so dragging can
                // continue from the new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 不支持滑动删除
            }

            // A long press on a row starts the drag.
            override fun isLongPressDragEnabled(): Boolean = true
        }

        val itemTouchHelper = ItemTouchHelper(touchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.optionsRecyclerView)
    }

    /**
     * 设置按钮
     */
    private fun setupButtons() {
        binding.btnAddOption.setOnClickListener {
            addNewOption()
        }

        binding.buttonLayout.confirmButton.setOnClickListener {
            // On a failed check the dialog stays open with the error shown.
            if (validateAndSaveTemplate()) {
                dismiss()
            }
        }

        binding.buttonLayout.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 添加新选项
     */
    private fun addNewOption() {
        // Every added option starts with a blank name, so confirm is refused until it is filled
        // in. sortOrder is always 1, and no list operation here rewrites it, so order in this
        // dialog is carried by list position.
        val newOption = SmallDecisionOption(
            name = "",
            sortOrder = 1
        )
        
        val currentList = optionsAdapter.currentList.toMutableList()
        currentList.add(newOption)
        optionsAdapter.submitList(currentList)
    }

    /**
     * 移除选项
     */
    private fun removeOption(position: Int) {
        val currentList = optionsAdapter.currentList.toMutableList()
        // A position outside the list, such as -1, leaves the list unchanged.
        if (position in currentList.indices) {
            currentList.removeAt(position)
            optionsAdapter.submitList(currentList)
        }
    }

    /**
     * 验证并保存模板
     */
    private fun validateAndSaveTemplate(): Boolean {
        // Trimming makes a name of only spaces count as empty, so it gets the field error.
        val templateName = binding.etTemplateName.text.toString().trim()
        // This is the adapter's list at confirm time, including any adds, removals and reorders.
        val options = optionsAdapter.currentList
        
        // 验证模板名称
        if (templateName.isEmpty()) {
            binding.etTemplateName.error = getString(R.string.decision_template_name_required)
            return false
        }

        // 验证选项数量
        if (options.size < 2) {
            Toast.makeText(
                requireContext(), 
                getString(R.string.decision_min_options_required), 
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        // 验证选项名称
        val emptyOptions = options.filter { it.name.trim().isEmpty() }
        if (emptyOptions.isNotEmpty()) {
            Toast.makeText(
                requireContext(), 
                getString(R.string.decision_option_name_required), 
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        // 构建更新后的模板
        val updatedTemplate = template.copy(
            name = templateName,
            options = options,
            style = selectedStyle,
            updatedAt = System.currentTimeMillis()
        )

        // 回调更新结果
        onTemplateUpdated(updatedTemplate)
        return true
    }
}
