/*
 * Drives a single-plant garden screen: it wires the title bar, care, plant, time-machine and
 * resource-tile clicks to DigitalGardenViewModel and redraws from that view model's LiveData.
 * State flows one way, from the gardenState and allPlants observers into updateGardenState and
 * updateGardenDisplay. User actions go back through view-model calls such as plantSeedAtPosition,
 * switchPlant and waterPlantWithResource. Only the first plant in allPlants is ever drawn or
 * watered, and its size, offset and alpha come from the garden container's measured size and the
 * plant's growth percentage. onViewCreated must create the view model before observers read it,
 * and the binding is usable only between onCreateView and onDestroyView.
 */
package com.valreno.workwell.ui.fragment.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenPlant
import com.valreno.workwell.data.model.DigitalGardenState
import com.valreno.workwell.data.model.PlantStage
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.databinding.FragmentDigitalGardenBinding
import com.valreno.workwell.dialog.SeedSelectionDialog
import com.valreno.workwell.ui.activity.TimeMachineActivity
import com.valreno.workwell.ui.viewmodel.DigitalGardenViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * The fragment instance can outlive its view, so view-bound work goes through viewLifecycleOwner
 * or the binding, while the view model is tied to the fragment itself.
 */
class DigitalGardenFragment : Fragment() {

    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView so the
     * fragment does not keep a destroyed view hierarchy alive.
     */
    private var _binding: FragmentDigitalGardenBinding? = null
    /**
     * Non-null accessor over the backing field; it throws a NullPointerException if read before
     * onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in setupViewModel; being lateinit, any read before onViewCreated has run
     * setupViewModel throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: DigitalGardenViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDigitalGardenBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun getSeedName(type: ResourceType): String {
        return when (type) {
            ResourceType.INSPIRATION_SEED -> getString(R.string.garden_seed_inspiration)
            ResourceType.KNOWLEDGE_SEED -> getString(R.string.garden_seed_knowledge)
            ResourceType.VITALITY_SEED -> getString(R.string.garden_seed_vitality)
            ResourceType.MOONLIGHT_SHARD -> getString(R.string.garden_seed_moonlight_shard)
            else -> getString(R.string.garden_seed_generic)
        }
    }

    /**
     * Order matters: setupViewModel must come first because observeData reads viewModel
     * immediately, whereas setupViews only captures it inside click lambdas.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupViews()
        observeData()

        // 设置状态栏padding
        setupStatusBarPadding()
        // 设置导航栏padding
        setupNavigationBarPadding()
    }

    private fun setupViewModel() {
        val factory = ViewModelFactory()
        // Scoped to this fragment, so the same view model and its LiveData survive view
        // recreation; observers are attached again with viewLifecycleOwner each time the view is
        // created.
        viewModel = ViewModelProvider(this, factory)[DigitalGardenViewModel::class.java]
    }

    private fun setupViews() {
        // 设置标题栏
        binding.titleBar.apply {
            setTitle(getString(R.string.garden_title_digital))
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            // 设置信息图标
            setMenuIcon(R.drawable.ic_info)
            setMenuIconTint(ContextCompat.getColor(requireContext(), R.color.garden_warm_text_primary))
            setMenuOnClickListener {
                showGardenGuideDialog()
            }
        }

        // 养护按钮
        binding.careButton.setOnClickListener {
            showCareMenu()
        }

        // 种植选择按钮
        binding.plantButton.setOnClickListener {
            showPlantMenu()
        }

        // 首次种植区域点击事件
        binding.emptyStateLayout.setOnClickListener {
            showPlantMenu()
        }

        // 时光机按钮
        binding.timeMachineButton.setOnClickListener {
            // Only raises a flag in the view model; the activity is started by the showTimeMachine
            // observer, which then resets that flag.
            viewModel.showTimeMachine()
        }

        // 设置资源项的点击事件
        setupResourceItemClickListeners()
    }


    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are added again on the
     * next onViewCreated; LiveData re-delivers its latest value to each new observer, which is why
     * one-shot values are cleared after use.
     */
    private fun observeData() {
        // 观察花园状态
        viewModel.gardenState.observe(viewLifecycleOwner) { state ->
            state?.let { updateGardenState(it) }
        }

        // 观察植物列表
        viewModel.allPlants.observe(viewLifecycleOwner) { plants ->
            updateGardenDisplay(plants!!)
        }

        // 观察错误信息
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                ToastUtils.show(it)
                // Clearing after display keeps the same message from being shown a second time
                // when the latest value is re-delivered after view recreation.
                viewModel.clearError()
            }
        }

        // 观察成功信息
        viewModel.successMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                ToastUtils.show(it)
                // Same clear-after-show handling as for errors, so a success toast appears once
                // per message.
                viewModel.clearSuccessMessage()
            }
        }

        // 观察时光机显示
        viewModel.showTimeMachine.observe(viewLifecycleOwner) { show ->
            if (show) {
                showTimeMachineDialog()
                // Resetting right after starting the activity prevents a second launch when a
                // re-attached observer receives the last true value.
                viewModel.hideTimeMachine()
            }
        }

        // 观察植物选择对话框
        viewModel.showPlantDialog.observe(viewLifecycleOwner) { }
    }

    /**
     * 显示养护菜单 - 浇水功能
     */
    private fun showCareMenu() {
        // Uses the current gardenState snapshot; if nothing has been loaded yet (null), the tap
        // does nothing and no dialog opens.
        lifecycleScope.launch {
            viewModel.gardenState.value?.let { gardenState ->
                // 显示选择浇水资源的对话框
                showWateringTypeDialog(gardenState)
            }
        }
    }


    /**
     * 显示植物选择对话框
     */
    private fun showPlantMenu() {
        // 检查是否有可用的种子
        viewModel.getAvailableSeeds { availableSeeds ->
            if (availableSeeds.isEmpty()) {
                // Reached when the view model reports no seeds, so no dialog is created for an
                // empty list.
                ToastUtils.show(getString(R.string.garden_no_seeds_available))
            } else {
                 // 显示种子/碎片选择对话框
                showSeedSelectionDialog(availableSeeds)
            }
        }
    }

    /**
     * 显示种子选择对话框
     */
    private fun showSeedSelectionDialog(availableSeeds: List<ResourceType>) {
        // The selection callback hands the chosen resource to plantSeedDirectly, so the dialog
        // never handles placement; it receives the view model's repository directly.
        val dialog = SeedSelectionDialog(
            availableSeeds = availableSeeds,
            repository = viewModel.repository,
            onSeedSelected = { selectedResource ->
                plantSeedDirectly(selectedResource)
            }
        )

        // Shown through childFragmentManager so the dialog belongs to this fragment; the tag
        // identifies it within that manager.
        dialog.show(childFragmentManager, "SeedSelectionDialog")
    }
    /**
     * 种植种子到中央位置（直接种植，不显示动画）
     */
    private fun plantSeedDirectly(resourceType: ResourceType) {
        Log.d("DigitalGarden", "种植种子到中央位置: $resourceType, 位置: (0.5, 0.5)")

        // Captured once, before any deferral, so the posted block below chooses between switch and
        // plant from the list as it was at tap time; a null or empty list means plant, otherwise
        // switchPlant replaces the current plant.
        val hasExistingPlant = !viewModel.allPlants.value.isNullOrEmpty()
        // The 0.5f, 0.5f pair is the relative centre passed to the view model with the container
        // height in pixels; a height of 0 means the container has not been measured yet.
        if (binding.gardenContainer.height > 0) {
            val containerHeight = binding.gardenContainer.height

            if (hasExistingPlant) {
                // 有植物时：直接切换植物
                viewModel.switchPlant(resourceType, 0.5f, 0.5f, containerHeight)
            } else {
                // 没有植物时：直接种植新植物
                viewModel.plantSeedAtPosition(resourceType, 0.5f, 0.5f, containerHeight)
            }
        } else {
            // 容器尚未完成布局，等布局后再种植
            binding.gardenContainer.post {
                // Read inside the posted runnable, which runs later on the UI thread behind the
                // pending layout pass, so the height is normally measured by then.
                val containerHeight = binding.gardenContainer.height
                if (hasExistingPlant) {
                    viewModel.switchPlant(resourceType, 0.5f, 0.5f, containerHeight)
                } else {
                    viewModel.plantSeedAtPosition(resourceType, 0.5f, 0.5f, containerHeight)
                }
            }
        }
    }

    /**
 * 显示浇水类型选择对话框
 */
private fun showWateringTypeDialog(gardenState: DigitalGardenState) {
        // A plain Dialog with a custom layout; one option row is inflated per available resource
        // into optionsContainer.
        val dialog = Dialog(requireContext(), R.style.CustomDialog)
        // Captured now so the delayed click action launches in the view's lifecycle scope rather
        // than the fragment's.
        val viewScope = viewLifecycleOwner.lifecycleScope
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_watering_options, null)

        dialog.setContentView(view)

        val optionsContainer = view.findViewById<LinearLayout>(R.id.optionsContainer)
        val cancelButton = view.findViewById<TextView>(R.id.cancelButton)

        // 浇水选项
        val wateringOptions = mutableListOf<WateringOption>()

        // Each resource option is offered only when its count is positive, so a watering started
        // from this dialog never uses a resource the state shows as zero.
        if (gardenState.focusDewCount > 0) {
            wateringOptions.add(
                WateringOption(
                    iconResId = R.drawable.ic_resource_focus_dew,
                    title = getString( R.string.garden_resource_focus_dew),
                    description = getString(R.string.garden_resource_remaining_format, gardenState.focusDewCount, 2),
                    type = OptionType.WATERING,
                    resourceType = ResourceType.FOCUS_DEW
                )
            )
        }

        if (gardenState.freshAirCount > 0) {
            wateringOptions.add(
                WateringOption(
                   iconResId = R.drawable.ic_resource_fresh_air,
                    title = getString(R.string.garden_resource_fresh_air),
                    description = getString(R.string.garden_resource_remaining_format, gardenState.freshAirCount, 2),
                    type = OptionType.WATERING,
                    resourceType = ResourceType.FRESH_AIR
                )
            )
        }

        if (gardenState.moonlightShards > 0) {
            wateringOptions.add(
                WateringOption(
                    iconResId = R.drawable.digital_guard_moon,
                    title = getString(R.string.garden_resource_moonlight_shard),
                    description = getString(R.string.garden_resource_remaining_format, gardenState.moonlightShards, 3),
                    type = OptionType.WATERING,
                    resourceType = ResourceType.MOONLIGHT_SHARD
                )
            )
        }

        if (gardenState.growthCrystals > 0) {
            wateringOptions.add(
                WateringOption(
                    iconResId = R.drawable.digital_guard_shuijing,
                    title = getString(R.string.garden_resource_growth_crystal),
                    description = getString(R.string.garden_resource_remaining_format, gardenState.growthCrystals, 1),
                    type = OptionType.WATERING,
                    resourceType = ResourceType.GROWTH_CRYSTAL
                )

            )
        }

        // 只有当新鲜空气资源足够时才添加灰尘清扫选项
        if (gardenState.freshAirCount >= 3) {
            // Dust cleaning needs at least 3 fresh air and carries no resource type. Example:
            // focusDew 0, freshAir 3, moonlight 0, crystals 2 produces rows for fresh air, growth
            // crystal and dust cleaning, in that order.
            wateringOptions.add(
                WateringOption(
                    iconResId = R.drawable.ic_resource_dust_cleaning,
                    title = getString(R.string.garden_resource_dust_cleaning),
                    description = getString(R.string.garden_resource_dust_cleaning_desc),
                    type = OptionType.DUST_CLEANING,
                    resourceType = null
                )
            )
        }

        // 如果没有可用资源，显示提示
        if (wateringOptions.isEmpty()) {
            // Reached only when all four counts are zero and freshAirCount is below 3; the dialog
            // is never shown in that case.
            ToastUtils.show(getString(R.string.garden_resource_insufficient_for_care))
            return
        }

        // 添加所有选项
        wateringOptions.forEach { option ->
            val optionView = LayoutInflater.from(requireContext()).inflate(R.layout.item_watering_option, optionsContainer, false)

            val icon = optionView.findViewById<ImageView>(R.id.optionIcon)
            val title = optionView.findViewById<TextView>(R.id.optionTitle)
            val description = optionView.findViewById<TextView>(R.id.optionDescription)
            val arrow = optionView.findViewById<ImageView>(R.id.optionArrow)

            icon.setImageResource(option.iconResId)
            title.text = option.title
            description.text = option.description

            // 根据选项类型设置不同的背景和样式
            when (option.type) {
                // This when is exhaustive over OptionType, so adding a new option type requires a
                // branch here; both branches set the same arrow and differ only in background.
                OptionType.WATERING -> {
                    optionView.setBackgroundResource(R.drawable.bg_watering_option)
                    arrow.setImageResource(R.drawable.ic_arrow_right)
                }
                OptionType.DUST_CLEANING -> {
                    optionView.setBackgroundResource(R.drawable.bg_dust_cleaning_option)
                    arrow.setImageResource(R.drawable.ic_arrow_right)
                }
            }

            // The press animation shrinks the row to 95% over 100 ms and restores it over another
            // 100 ms; the 200 ms postDelayed below lets both halves finish before the dialog is
            // dismissed.
            optionView.setOnClickListener {
                // 添加按钮点击动画
                optionView.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(100)
                    .withEndAction {
                        optionView.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                    }
                    .start()

                optionView.postDelayed({
                    dialog.dismiss()

                    // A coroutine is needed because waterPlantsWithResource is a suspend function.
                    // It runs in the view's lifecycleScope, so it is cancelled with the view.
                    viewScope.launch {
                        // Dismissal happens before this launch, so the watering animation runs on
                        // the garden screen rather than under the dialog.
                        when (option.type) {
                            OptionType.WATERING -> {
                                // 使用指定资源进行浇水
                                option.resourceType?.let { resourceType ->
                                    waterPlantsWithResource(resourceType)
                                }
                            }
                            // Dust cleaning only shows a toast here; no view-model call is made
                            // and no resource is deducted by this code.
                            OptionType.DUST_CLEANING -> {
                                ToastUtils.show(getString(R.string.garden_clean_gentle_touch))
                            }
                        }
                    }

                },200)
            }

            optionsContainer.addView(optionView)
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * 使用指定资源浇水（带动画）
     */
    internal suspend fun waterPlantsWithResource(resourceType: ResourceType) {
        // Resource counts are checked by the callers; this method only checks for a plant,
        // treating a missing allPlants value as empty. The view-model watering call is made from
        // the animation's end callback, not when this function returns.
        val plants = viewModel.allPlants.value ?: emptyList()

        if (plants.isEmpty()) {
            ToastUtils.show(getString(R.string.garden_no_plants_to_water))
            return
        }

        // 目前只对第一个植物浇水
        val selectedPlant = plants.first()

        // 显示浇水动画
        showWateringAnimation(resourceType) {
            // 动画结束后执行真正的浇水操作（传入指定资源类型）
            viewModel.waterPlantWithResource(selectedPlant, resourceType)
        }
    }

    /**
     * 显示浇水动画，结束后隐藏动画视图
     */
    private fun showWateringAnimation(resourceType: ResourceType, onAnimationEnd: () -> Unit) {
        // The animation view is visible only while it plays; the end callback hides it before
        // running onAnimationEnd, so the view-model update follows the visual effect.
        binding.wateringAnimationView.visibility = View.VISIBLE
        binding.wateringAnimationView.startAnimation(resourceType) {
            binding.wateringAnimationView.visibility = View.GONE
            onAnimationEnd()
        }
    }

    private fun waterSelectedPlants() {
        lifecycleScope.launch {
            val plants = viewModel.allPlants.value ?: emptyList()
            val gardenState = viewModel.gardenState.value

            if (plants.isEmpty()) {
                ToastUtils.show(getString(R.string.garden_no_plants_to_water))
                return@launch
            }

            // 目前只对第一个植物浇水
            val selectedPlant = plants.first()
            viewModel.waterPlant(selectedPlant)
        }
    }

    /**
     * Each of the four counters is written straight from its matching state field; no totals are
     * derived here.
     */
    private fun updateGardenState(state: DigitalGardenState) {
        // 更新资源显示到对应的TextView
        binding.focusDewCount.text = state.focusDewCount.toString()
        binding.freshAirCount.text = state.freshAirCount.toString()
        binding.moonlightShardsCount.text = state.moonlightShards.toString()
        binding.growthCrystalsCount.text = state.growthCrystals.toString()

        // 根据资源情况调整按钮状态
        val hasWaterResource = state.focusDewCount > 0 || state.freshAirCount > 0 ||
                              state.moonlightShards > 0 || state.growthCrystals > 0 || state.freshAirCount >= 3

        // Only the alpha changes: the care button stays clickable with no resources, and
        // showWateringTypeDialog then reports the empty case with a toast.
        binding.careButton.alpha = if (hasWaterResource) 1.0f else 0.5f
    }

    private fun updateGardenDisplay(plants: List<DigitalGardenPlant>) {
        Log.d("DigitalGarden", "更新花园显示，植物数量: ${plants.size}")

        // Only plants.first() is displayed; any further plants in the list do not affect the
        // screen.
        if (plants.isNotEmpty()) {
            // 只显示第一个植物
            val currentPlant = plants.first()
            val plantType = currentPlant.plantType
            val plantStage = currentPlant.plantStage

            Log.d("DigitalGarden", "显示植物: $plantType, 生长阶段: $plantStage")

            // 显示植物
            if (binding.gardenContainer.height > 0) {
                // When the container has no height yet, showPlant is deferred with post so
                // calculatePlantSize can work from the measured size.
                showPlant(currentPlant)
            } else {
                binding.gardenContainer.post {
                    showPlant(currentPlant)
                }
            }

            // Image shown and empty state hidden; the height label below formats currentHeight
            // truncated by toInt, so 12.9 reads as 12.
            binding.plantDisplayImage.visibility = View.VISIBLE
            binding.emptyStateLayout.visibility = View.GONE

            // 显示当前植物高度
            binding.plantHeightText.text = getString(R.string.garden_current_height_format, currentPlant.currentHeight.toInt())
            binding.plantHeightText.visibility = View.VISIBLE
        } else {
            // 显示空状态
            binding.plantDisplayImage.visibility = View.GONE
            // The empty-state layout also opens the seed menu on tap, so it stands in for both the
            // plant image and the height label.
            binding.emptyStateLayout.visibility = View.VISIBLE
            binding.plantHeightText.visibility = View.GONE
        }

        // 更新按钮状态
        updatePlantButtonState(plants.isNotEmpty())
    }

    /**
     * 更新播种按钮状态
     */
    private fun updatePlantButtonState(hasPlants: Boolean) {
        // Both branches enable the button and differ only in label, matching plantSeedDirectly's
        // choice between switchPlant and plantSeedAtPosition.
        if (hasPlants) {
            // 已有植物时，播种按钮用于切换植物，始终启用
            binding.plantButton.isEnabled = true
            binding.plantButton.isClickable = true

            // 更新按钮文本为"切换植物"
            val buttonText = binding.plantButton.getChildAt(1) as? TextView
            // getChildAt(1) expects the label to be the second child of plantButton; the safe cast
            // leaves the text unchanged if that child is missing or is not a TextView.
            buttonText?.text = getString(R.string.garden_switch_plant)
        } else {
            // 没有植物时，播种按钮正常启用
            binding.plantButton.isEnabled = true
            binding.plantButton.isClickable = true

            // 更新按钮文本为"播种"
            val buttonText = binding.plantButton.getChildAt(1) as? TextView
            buttonText?.text = getString(R.string.garden_plant)
        }
    }

    /**
     * 获取植物图标资源ID
     */
    private fun getPlantIconResId(plant: DigitalGardenPlant): Int {
        // Exhaustive when expression over PlantType and PlantStage, so a new enum value will not
        // compile without a branch. Each type maps to one drawable for all stages, so growth
        // changes only size and alpha, not the image.
        val resId = when (plant.plantType) {
            PlantType.INSPIRATION_FLOWER -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_flow
                    PlantStage.SPROUT -> R.drawable.digital_guard_flow
                    PlantStage.GROWING -> R.drawable.digital_guard_flow
                    PlantStage.MATURE -> R.drawable.digital_guard_flow
                    PlantStage.BLOOMING -> R.drawable.digital_guard_flow
                }

            }
            PlantType.KNOWLEDGE_TREE -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_tree
                    PlantStage.SPROUT -> R.drawable.digital_guard_tree
                    PlantStage.GROWING -> R.drawable.digital_guard_tree
                    PlantStage.MATURE -> R.drawable.digital_guard_tree
                    PlantStage.BLOOMING -> R.drawable.digital_guard_tree
                }
            }
            PlantType.VITALITY_MUSHROOM -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_jungu
                    PlantStage.SPROUT -> R.drawable.digital_guard_jungu
                    PlantStage.GROWING -> R.drawable.digital_guard_jungu
                    PlantStage.MATURE -> R.drawable.digital_guard_jungu
                    PlantStage.BLOOMING -> R.drawable.digital_guard_jungu
                }
            }
            PlantType.MOONLIGHT_CRYSTAL -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_shuijing_seed
                    PlantStage.SPROUT -> R.drawable.digital_guard_shuijing_seed
                    PlantStage.GROWING -> R.drawable.digital_guard_shuijing_seed
                    PlantStage.MATURE -> R.drawable.digital_guard_shuijing_seed
                    PlantStage.BLOOMING -> R.drawable.digital_guard_shuijing_seed

                }
            }
            PlantType.WISDOM_LOTUS -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_lotus
                    PlantStage.SPROUT -> R.drawable.digital_guard_lotus
                    PlantStage.GROWING -> R.drawable.digital_guard_lotus
                    PlantStage.MATURE -> R.drawable.digital_guard_lotus
                    PlantStage.BLOOMING -> R.drawable.digital_guard_lotus

                }
            }
            PlantType.ETERNAL_BAMBOO -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_bamboo
                    PlantStage.SPROUT -> R.drawable.digital_guard_bamboo
                    PlantStage.GROWING -> R.drawable.digital_guard_bamboo
                    PlantStage.MATURE -> R.drawable.digital_guard_bamboo
                    PlantStage.BLOOMING -> R.drawable.digital_guard_bamboo

                }
            }
            PlantType.CACTUS -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_cactus
                    PlantStage.SPROUT -> R.drawable.digital_guard_cactus
                    PlantStage.GROWING -> R.drawable.digital_guard_cactus
                    PlantStage.MATURE -> R.drawable.digital_guard_cactus
                    PlantStage.BLOOMING -> R.drawable.digital_guard_cactus

                }
            }
            PlantType.ORANGE_TREE -> {
                when (plant.plantStage) {
                    PlantStage.SEED -> R.drawable.digital_guard_orange
                    PlantStage.SPROUT -> R.drawable.digital_guard_orange
                    PlantStage.GROWING -> R.drawable.digital_guard_orange
                    PlantStage.MATURE -> R.drawable.digital_guard_orange
                    PlantStage.BLOOMING -> R.drawable.digital_guard_orange

                }
            }
        }


        return resId
    }

    /**
     * 显示植物图标和其他UI元素
     */
    private fun showPlant(plant: DigitalGardenPlant) {
        // 获取植物图标资源
        val iconResId = getPlantIconResId(plant)

        // 设置植物图标
        val plantImageView = binding.plantDisplayImage
        // The image is set at once, but size, position and alpha wait for the next global layout
        // pass of gardenContainer, when its real width and height are known.
        plantImageView.setImageResource(iconResId)

        // 等待布局完成后，根据真实容器尺寸设置图标大小
        binding.gardenContainer.viewTreeObserver.addOnGlobalLayoutListener(
            object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so each showPlant applies
                    // sizing once; left registered, it would rerun on every layout, including the
                    // one caused by the new layoutParams below.
                    binding.gardenContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val growthProgress = plant.growthPercentage
                    val (iconWidth, iconHeight, alpha) = calculatePlantSize(plant, growthProgress)

                    // 设置透明度
                    plantImageView.alpha = alpha

                    // 设置位置（中央偏上）
                    // 计算X位置使图标水平居中
                    val startX = binding.gardenContainer.width * 0.5f - iconWidth / 2f
                    // 计算Y位置使图标处于中央偏上位置
                    val startY = binding.gardenContainer.height * 0.3f - iconHeight / 2f // 从顶部30%的位置开始
                    // Translations are added to the image's laid-out position. Example: a 1000x800
                    // container and a 512x512 icon give startX = 500 - 256 = 244 and startY = 240
                    // - 256 = -16, so a large icon can reach past the top edge.
                    plantImageView.translationX = startX
                    plantImageView.translationY = startY

                    // 设置图标大小
                    val params = plantImageView.layoutParams
                    params.width = iconWidth
                    params.height = iconHeight
                    // Reassigning layoutParams is what requests the new layout; changing width and
                    // height on the same object alone would not re-measure the view.
                    plantImageView.layoutParams = params

                    // 打印调试信息
                    Log.d("DigitalGarden", "设置图标: ${plant.plantType}, 阶段: ${plant.plantStage}")
                }
            }
        )

        // 点击植物时选中该植物
        plantImageView.setOnClickListener {
            // Uses the plant captured when showPlant ran; the next redraw installs a new listener
            // holding the newer plant object.
            viewModel.selectPlant(plant)
        }
    }

    /**
     * 计算植物尺寸
     */
    private fun calculatePlantSize(plant: DigitalGardenPlant, growthProgress: Float): Triple<Int, Int, Float> {
        val containerWidth = binding.gardenContainer.width
        val containerHeight = binding.gardenContainer.height

        // 如果容器尺寸还没有计算出来，使用默认值
        if (containerWidth <= 0 || containerHeight <= 0) {
            // Fallback while the container is unmeasured: a square of 120 dp converted to pixels,
            // for example 240 px at density 2.0.
            val defaultSize = (120 * resources.displayMetrics.density).toInt() // 120dp
            val alpha = 0.7f + (growthProgress * 0.3f)
            return Triple(defaultSize, defaultSize, alpha)
        }

        // 基础尺寸：从基础尺寸的10%开始，逐步增长到容器宽度
        val baseSize = (120 * resources.displayMetrics.density) // 120dp 基础尺寸

        // 根据生长进度计算尺寸
        val minRatio = 0.1f // 最小10%
        val maxRatio = 1.0f // 最大100%
        // Growth is clamped to the range 0.1 to 1.0 for sizing only; the alpha calculations use
        // the unclamped growthProgress.
        val ratio = growthProgress.coerceIn(minRatio, maxRatio)
        val minSize = baseSize * minRatio
        // Linear from minSize at ratio 0.1 to containerWidth at 1.0. Example at density 2.0 and
        // width 1000: minSize = 24, progress 0.55 gives 0.45 / 0.9 * 976 + 24 = 512, progress 0.05
        // clamps to 0.1 and gives 24, and progress 1.0 returns 1000.
        val size: Number = if (ratio >= maxRatio) {
            // 当达到最大尺寸时，让植物宽度达到容器宽度
            containerWidth
        } else {
            (ratio - minRatio) / 0.9f * (containerWidth - minSize) + minSize
        }

        // size is either the Int container width or a Float from the formula; toInt truncates the
        // Float toward zero.
        val finalWidth = size.toInt()
        // Height starts equal to width, so the icon is square until capped; at full growth in a
        // 1000x800 container the width stays 1000 while the height is capped to 800.
        val finalHeight = (finalWidth / 1.0f).toInt()

        // 如果计算出的高度超过容器高度，则使用容器高度
        val actualHeight = if (finalHeight <= containerHeight) finalHeight else containerHeight

        // 根据生长进度调整透明度（从半透明到完全显示）
        val alpha = 0.7f + (growthProgress * 0.3f) // 0.7 到 1.0

        // Alpha is 0.7 + 0.3 * growthProgress, so progress 0.55 gives 0.865 and progress 1.0 gives
        // fully opaque.
        return Triple(finalWidth, actualHeight, alpha)
    }

    private fun setupNavigationBarPadding() {
        // Only bottom padding is replaced, with the navigation bar inset; other sides keep their
        // current values, and the insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                systemBars.bottom
            )
            insets
        }
    }

    /**
     * Each tile waters with its own resource only when the current gardenState shows a positive
     * count for it; a null state counts as empty and shows that resource's toast. launch is needed
     * because waterPlantsWithResource is a suspend function.
     */
    private fun setupResourceItemClickListeners() {
        // 专注露珠
        binding.focusDewLayout.setOnClickListener {
            lifecycleScope.launch {
                val gardenState = viewModel.gardenState.value

                if (gardenState != null && gardenState.focusDewCount > 0) {
                    waterPlantsWithResource(ResourceType.FOCUS_DEW)
                } else {
                    ToastUtils.show(getString(R.string.garden_no_focus_dew))
                }
            }
        }

        // 新鲜空气
        binding.freshAirLayout.setOnClickListener {
            lifecycleScope.launch {
                val gardenState = viewModel.gardenState.value
                if (gardenState != null && gardenState.freshAirCount > 0) {
                    waterPlantsWithResource(ResourceType.FRESH_AIR)
                } else {
                    ToastUtils.show(getString(R.string.garden_no_fresh_air))
                }
            }
        }

        // 月光碎片
        binding.moonlightShardsLayout.setOnClickListener {
            lifecycleScope.launch {
                val gardenState = viewModel.gardenState.value
                if (gardenState != null && gardenState.moonlightShards > 0) {
                    waterPlantsWithResource(ResourceType.MOONLIGHT_SHARD)
                } else {
                    ToastUtils.show(getString(R.string.garden_no_moonlight_shards))
                }
            }
        }

        // 生长水晶
        binding.growthCrystalsLayout.setOnClickListener {
            lifecycleScope.launch {
                val gardenState = viewModel.gardenState.value
                if (gardenState != null && gardenState.growthCrystals > 0) {
                    waterPlantsWithResource(ResourceType.GROWTH_CRYSTAL)
                } else {
                    ToastUtils.show(getString(R.string.garden_no_growth_crystals))
                }
            }
        }
    }

    /**
     * 显示花园指南弹窗
     */
    private fun showGardenGuideDialog() {
        // Same Dialog class and CustomDialog style as the watering dialog; only the OK button is
        // wired, and it simply dismisses.
        val dialog = android.app.Dialog(requireContext(), R.style.CustomDialog)
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_inspiration_memory_guide, null)

        dialog.setContentView(view)

        // 设置确定按钮
        view.findViewById<android.widget.TextView>(R.id.okButton).setOnClickListener {
            dialog.dismiss()
        }


        dialog.show()
    }

    /**
     * 显示植物详情弹窗
     */
    private fun showPlantDetailDialog(plant: DigitalGardenPlant) {
    }

    /**
     * 获取植物类型名称
     */
    private fun getPlantTypeName(plantType: PlantType): String {
        return when (plantType) {
            PlantType.INSPIRATION_FLOWER -> getString(R.string.garden_plant_inspiration_flower)
            PlantType.KNOWLEDGE_TREE -> getString(R.string.garden_plant_knowledge_tree)
            PlantType.VITALITY_MUSHROOM -> getString(R.string.garden_plant_vitality_mushroom)
            PlantType.MOONLIGHT_CRYSTAL -> getString(R.string.garden_plant_moonlight_crystal)
            PlantType.WISDOM_LOTUS -> getString(R.string.garden_plant_wisdom_lotus)
            PlantType.ETERNAL_BAMBOO -> getString(R.string.garden_plant_eternal_bamboo)
            PlantType.CACTUS -> getString(R.string.garden_plant_cactus)
            PlantType.ORANGE_TREE -> getString(R.string.garden_plant_orange_tree)
        }
    }

    /**
     * 获取生长阶段名称
     */
    private fun getStageName(stage: PlantStage): String {
        return when (stage) {
            PlantStage.SEED -> getString(R.string.garden_stage_seed)
            PlantStage.SPROUT -> getString(R.string.garden_stage_sprout)
            PlantStage.GROWING -> getString(R.string.garden_stage_growing)
            PlantStage.MATURE -> getString(R.string.garden_stage_mature)
            PlantStage.BLOOMING -> getString(R.string.garden_stage_blooming)
        }
    }

    /**
     * 获取植物描述信息
     */
    private fun getPlantDescription(plant: DigitalGardenPlant): String {
        val heightInfo = getString(R.string.garden_info_height_format, plant.currentHeight)
        val stageInfo = getString(R.string.garden_info_stage_format, getStageName(plant.plantStage))
        val sourceInfo = if (plant.sourceActionId != null) {
            getString(R.string.garden_info_source_format, getActionDescription(plant))
        } else ""

        return """
            $heightInfo
            $stageInfo
            $sourceInfo
        """.trimIndent()
    }

    /**
     * 获取行为描述
     */
    private fun getActionDescription(plant: DigitalGardenPlant): String {
        return when (plant.sourceActionType) {
            ActionType.TASK_COMPLETION -> getString(R.string.garden_action_task_completion)
            ActionType.TOMATO_SESSION -> getString(R.string.garden_action_tomato_session)
            ActionType.BREATHING_EXERCISE -> getString(R.string.garden_action_breathing_exercise)
            ActionType.MEDITATION -> getString(R.string.garden_action_meditation)
            ActionType.MOOD_DIARY -> getString(R.string.garden_action_mood_diary)
            ActionType.FLAG_COMPLETION -> getString(R.string.garden_action_flag_completion)
            else -> getString(R.string.garden_action_unknown)
        }
    }

    /**
     * 显示时光机弹窗
     */
    private fun showTimeMachineDialog() {
        // Starts TimeMachineActivity with no extras; in this class it is reached only through the
        // showTimeMachine observer.
        val intent = Intent(requireContext(), TimeMachineActivity::class.java)
        startActivity(intent)
    }

    /**
     * 设置标题栏的padding以避免被系统栏遮挡
     */
    private fun setupStatusBarPadding() {
        // 获取状态栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.titleBar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Top padding becomes the status bar inset, replacing any top padding set in the
            // layout; the other sides are kept and the insets pass on unconsumed.
            view.setPadding(
                view.paddingLeft,
                systemBars.top,
                view.paddingRight,
                view.paddingBottom
            )
            insets
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // stay alive, for example on the back stack.
        _binding = null
    }

    /**
     * 浇水选项类型
     */
    enum class OptionType {
        /**
         * WATERING rows always carry a resource type and go through waterPlantsWithResource;
         * DUST_CLEANING rows carry null and only show a toast.
         */
        WATERING,
        DUST_CLEANING
    }

    /**
     * 浇水选项数据类
     */
    data class WateringOption(
        val iconResId: Int,
        val title: String,
        val description: String,
        val type: OptionType,
        val resourceType: ResourceType?
    )
}
