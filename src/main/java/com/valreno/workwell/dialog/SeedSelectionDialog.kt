/*
 * Shows a bottom sheet that lists seed types in a two-column grid and marks each one locked or
 * unlocked against the garden value read from the repository. The constructor's seed list,
 * repository and callback are held only as fields. onStart sizes the sheet to 85% of the screen
 * height. onViewCreated builds the options in a coroutine, then attaches an adapter. Its click
 * handler either shows a hint or dismisses the sheet and passes the chosen type to onSeedSelected.
 */
package com.valreno.workwell.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.model.SeedOption
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import kotlinx.coroutines.launch
import ui.dialog.SeedOptionAdapter

/**
 * 种子选择弹窗，显示可用种子池中的所有种子
 */
class SeedSelectionDialog(
    private val availableSeeds: List<ResourceType> = emptyList(),
    private val repository: DigitalGardenRepository? = null,
    val onSeedSelected: (ResourceType) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Assigned in onViewCreated before the coroutine that sets its adapter is launched.
    private lateinit var seedsRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_seed_selection, container, false)
    }

    // Sizing runs here rather than in onCreateView because the sheet container inside the dialog
    // can be looked up at this stage.
    override fun onStart() {
        super.onStart()
        // 设置弹窗高度为屏幕的85%
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            // 获取底部表单行为
            val bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            // 计算最大高度
            val displayMetrics = resources.displayMetrics
            // For a screen 2000 pixels tall this gives 1700.
            val maxHeight = (displayMetrics.heightPixels * 0.85f).toInt()
            
            // 设置高度为最大高度
            val layoutParams = sheet.layoutParams
            layoutParams.height = maxHeight
            // Assigning the params back, instead of only changing the height field, makes the view
            // request a new layout with the new height.
            sheet.layoutParams = layoutParams

            // 配置底部表单行为
            bottomSheetBehavior.maxHeight = maxHeight
            // With peek height equal to the maximum height, the collapsed and expanded states show
            // the sheet at the same size.
            bottomSheetBehavior.peekHeight = maxHeight
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        seedsRecyclerView = view.findViewById(R.id.seedsRecyclerView)
        // Two options per row, so eight seeds fill four rows.
        seedsRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // The view lifecycle scope cancels this work if the view is destroyed before the
        // repository answers, so the adapter is never set on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val seedOptions = createSeedOptions(availableSeeds)
            // A locked seed only shows a hint and leaves the dialog open; picking an unlocked one
            // dismisses the dialog and forwards its type to onSeedSelected.
            val adapter = SeedOptionAdapter(seedOptions) { option ->
                if (option.isLocked) {
                    // The stored threshold is truncated to an Int for the formatted hint, so 150.0
                    // appears as 150.
                    ToastUtils.show(getString(R.string.garden_plant_locked_hint, option.minHeight.toInt()))
                } else {
                    dismiss()
                    onSeedSelected(option.resourceType)
                }
            }
            seedsRecyclerView.adapter = adapter
        }
    }

    // Keeps the order of the input list and drops any type that has no case below, so an empty or
    // unmatched list gives an empty grid.
    private suspend fun createSeedOptions(seeds: List<ResourceType>): List<SeedOption> {
        // The garden value is read once and compared with every seed's threshold.
        val gardenValue = repository!!.getGardenValue()
        // 花园值低于所需值时种子为锁定状态
        return seeds.mapNotNull { seedType ->
            when (seedType) {
                // The comparison is strictly less than, so a garden value of exactly 100 unlocks
                // this seed. A value of 120 unlocks the two 100 seeds and locks the 150, 200 and
                // 250 ones.
                ResourceType.INSPIRATION_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_flow,
                    getString(R.string.garden_seed_inspiration_flower_name),
                    getString(R.string.garden_seed_inspiration_flower_desc),
                    100f,
                    gardenValue < 100f
                )
                ResourceType.KNOWLEDGE_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_tree,
                    getString(R.string.garden_seed_knowledge_tree_name),
                    getString(R.string.garden_seed_knowledge_tree_desc),
                    100f,
                    gardenValue < 100f
                )
                // Second tier: both this seed and the crystal seed need 150.
                ResourceType.VITALITY_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_jungu,
                    getString(R.string.garden_seed_vitality_mushroom_name),
                    getString(R.string.garden_seed_vitality_mushroom_desc),
                    150f,
                    gardenValue < 150f
                )
                ResourceType.CRYSTAL_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_shuijing_seed,
                    getString(R.string.garden_seed_crystal_name),
                    getString(R.string.garden_seed_crystal_desc),
                    150f,
                    gardenValue < 150f
                )
                // Third tier: this seed and the eternal seed need 200.
                ResourceType.WISDOM_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_lotus,
                    getString(R.string.garden_seed_wisdom_name),
                    getString(R.string.garden_seed_wisdom_desc),
                    200f,
                    gardenValue < 200f
                )
                ResourceType.ETERNAL_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_bamboo,
                    getString(R.string.garden_seed_eternal_name),
                    getString(R.string.garden_seed_eternal_desc),
                    200f,
                    gardenValue < 200f
                )
                // Highest tier, shared with the orange seed: both stay locked below 250.
                ResourceType.CACTUS_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_cactus,
                    getString(R.string.garden_seed_cactus_name),
                    getString(R.string.garden_seed_cactus_desc),
                    250f,
                    gardenValue < 250f
                )
                ResourceType.ORANGE_SEED -> SeedOption(
                    seedType,
                    R.drawable.digital_guard_orange,
                    getString(R.string.garden_seed_orange_name),
                    getString(R.string.garden_seed_orange_desc),
                    250f,
                    gardenValue < 250f
                )
                else -> null
            }
        }
    }
}
