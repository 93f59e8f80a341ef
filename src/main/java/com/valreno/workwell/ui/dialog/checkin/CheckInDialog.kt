/*
 * A bottom-sheet dialog that builds a CheckInItem, either from one of a fixed set of templates or
 * from a custom form, and passes it to onCheckInCreated. A ViewPager with two pages, driven by a
 * TabLayout, holds a template fragment and a custom-create fragment; the dialog fills both with
 * templates, icons and colors and listens for their selections and saves. The confirm button reads
 * which page is showing: template mode builds the item here and dismisses, while custom mode
 * validates the form and hands the item to the custom fragment. When an existingItem is given, the
 * dialog opens on the custom page with that item loaded, and its id, creation time and (for custom
 * saves) category carry over. onStart fixes the sheet at 80% of the screen height with rounded
 * corners.
 */
package com.valreno.workwell.ui.dialog.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.databinding.DialogCreateCheckInBinding
import com.valreno.workwell.ui.adapter.ColorSelectionAdapter
import com.valreno.workwell.ui.adapter.checkin.CheckInPagerAdapter
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import java.util.Calendar

/**
 * 创建打卡对话框
 */
class CheckInDialog(
    private val existingItem: CheckInItem? = null,
    private val onCheckInCreated: (CheckInItem) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Backing field for the view binding. It is non-null only between onCreateView and
    // onDestroyView, and the binding getter throws outside that window.
    private var _binding: DialogCreateCheckInBinding? = null
    private val binding get() = _binding!!

    // Supplies both pages and the fragments behind them. It is created in setupViewPager and
    // dropped in onDestroyView.
    private var pagerAdapter: CheckInPagerAdapter? = null
    // Kept so onDestroyView can detach the tab-to-pager link before the views are released.
    private var tabLayoutMediator: TabLayoutMediator? = null
    // The callback currently registered on the sheet behavior. It is remembered so the next
    // onStart can remove it before adding a new one.
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    // 当前选中的模板（与 TemplateFragment 同步）
    private var selectedTemplate: CheckInTemplate? = null

    // 模板列表
    private val templates: List<CheckInTemplate> by lazy {
        // Built lazily on first use, in setupViewPager, because getString and requireContext need
        // the fragment attached. Eight templates: only the water one is NUMERIC, with target 8 and
        // the cup unit; the other seven are ONE_CLICK with no target. Two of them use STUDY and
        // the rest HEALTH.
        listOf(
                CheckInTemplate(
                        name = getString(R.string.checkin_template_drink_water),
                        type = CheckInType.NUMERIC,
                        targetValue = 8,
                        targetUnit = getString(R.string.unit_cup),
                        icon = "💧",
                        color = colorToHex(requireContext(), R.color.checkin_template_drink_water_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.HEALTH,
                        description = getString(R.string.checkin_template_daily_target_format, 8, getString(R.string.unit_cup))
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_sleep_early),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "🌙",
                        color = colorToHex(requireContext(), R.color.checkin_template_sleep_early_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.HEALTH,
                        description = getString(R.string.checkin_template_daily_one_click)
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_exercise_30min),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "🏃",
                        color = colorToHex(requireContext(), R.color.checkin_template_exercise_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.HEALTH,
                        description = getString(R.string.checkin_template_daily_one_click)
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_meditation_10min),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "🧘",
                        color = colorToHex(requireContext(), R.color.checkin_template_meditation_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.HEALTH,
                        description = getString(R.string.checkin_template_daily_one_click)
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_reading_30min),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "📚",
                        color = colorToHex(requireContext(), R.color.checkin_template_reading_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.STUDY,
                        description = getString(R.string.checkin_template_daily_one_click)
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_study),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "📖",
                        color = colorToHex(requireContext(), R.color.checkin_template_study_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.STUDY,
                        description = getString(R.string.checkin_template_daily_one_click)
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_healthy_eating),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "🥗",
                        color = colorToHex(requireContext(), R.color.checkin_template_healthy_eating_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.HEALTH,
                        description = getString(R.string.checkin_template_daily_one_click)
                ),
                CheckInTemplate(
                        name = getString(R.string.checkin_template_breathing),
                        type = CheckInType.ONE_CLICK,
                        targetValue = null,
                        targetUnit = null,
                        icon = "🌬️",
                        color = colorToHex(requireContext(), R.color.checkin_template_breathing_color),
                        category = com.valreno.workwell.data.model.CheckInCategory.HEALTH,
                        description = getString(R.string.checkin_template_daily_one_click)
                )
        )
    }

    // 可用图标列表（扩展）
    private val icons = listOf(
            "\ud83d\udca7", "\ud83c\udf19", "\ud83c\udfc3", "\ud83e\uddd8", "\ud83d\udcda",
            "\ud83d\udcd6", "\u270d\ufe0f", "\ud83e\udd57", "\ud83c\udf45", "\ud83c\udf2c\ufe0f", "\ud83d\udcaa",
            "\ud83c\udfaf", "\ud83d\udcdd", "\ud83c\udfa8", "\ud83c\udfb5", "\ud83c\udfcb\ufe0f", "\ud83d\udeb6",
            "\ud83e\uddd8\u200d\u2640\ufe0f", "\ud83d\udcf1", "\ud83d\udcbb", "\u2600\ufe0f", "\u2b50",
            "\ud83c\udf0a", "\ud83d\udd25", "\u2744\ufe0f", "\ud83c\udf08", "\ud83c\udf38", "\ud83c\udf3a",
            "\ud83c\udf3b", "\ud83c\udf37", "\ud83c\udf4e", "\ud83e\udd51", "\ud83c\udf4c", "\ud83c\udf47",
            "\ud83c\udf4a", "\ud83c\udf4b", "\ud83c\udf49", "\ud83c\udf51", "\ud83c\udf52", "\ud83c\udf53",
            "\ud83e\udd5d", "\ud83c\udf50", "\ud83e\udd6d", "\ud83c\udf4d", "\ud83e\udd65", "\ud83c\udf48",
            "\ud83c\udf4f", "\ud83c\udf6f", "\ud83e\udd5b", "\u2615", "\ud83c\udfe0", "\ud83c\udfeb",
            "\ud83c\udfe2", "\ud83c\udfe5", "\ud83c\udfea", "\ud83c\udfe6", "\ud83c\udfe8", "\ud83c\udff0",
            "\u26ea", "\ud83d\udd4c", "\ud83c\udfdb\ufe0f", "\ud83d\uddfc", "\ud83d\uddfd", "\u26e9\ufe0f",
            "\ud83d\udd4d", "\u26f2", "\ud83c\udfdf\ufe0f", "\ud83c\udfa1", "\ud83c\udfa2", "\ud83c\udfa0",
            "\ud83c\udfaa", "\ud83c\udfad", "\ud83c\udfac", "\ud83c\udfa4", "\ud83c\udfa7", "\ud83c\udfb9",
            "\ud83e\udd41", "\ud83c\udfb8", "\ud83c\udfba", "\ud83c\udfbb", "\ud83c\udfae", "\ud83c\udfb2",
            "\ud83c\udccf", "\ud83c\udc04", "\ud83c\udfb4", "\ud83c\udfb0", "\ud83e\udde9", "\u265f\ufe0f",
            "\ud83c\udfa8", "\ud83d\uddbc\ufe0f", "\u26bd", "\ud83c\udfc0", "\ud83c\udfc8", "\u26be",
            "\ud83c\udfbe", "\ud83c\udfd0", "\ud83c\udfc9", "\ud83c\udfb1", "\ud83c\udfd3", "\ud83c\udff8",
            "\ud83d\udeb4", "\ud83c\udfca", "\u26f7\ufe0f", "\ud83c\udfc2", "\ud83c\udfc4", "\ud83c\udfc7",
            "\ud83e\uddd7", "\ud83e\udd38", "\ud83e\udd3e", "\ud83e\udd3c", "\ud83c\udfcc\ufe0f", "\ud83e\udd3a",
            "\ud83c\udff9", "\ud83e\udd3d", "\ud83c\udfcf", "\ud83e\udd4a", "\ud83e\udd4b", "\ud83e\udd4c",
            "\u26f8\ufe0f", "\ud83d\udef7", "\ud83d\udcf7", "\ud83d\udcf9", "\ud83c\udfa5", "\ud83d\udcfa",
            "\ud83d\udcfb", "\ud83d\udcde", "\u260e\ufe0f", "\ud83d\udce0", "\ud83d\udcbe", "\ud83d\udcbf",
            "\ud83d\udd0b", "\ud83d\udd0c", "\ud83d\udca1", "\ud83d\udd26", "\ud83d\udd6f\ufe0f", "\ud83e\uddef",
            "\ud83d\udee2\ufe0f", "\ud83d\udd27", "\ud83d\udd28", "\u2692\ufe0f", "\ud83d\udee0\ufe0f",
            "\u26cf\ufe0f", "\ud83d\udd29", "\u2699\ufe0f", "\ud83e\uddf0", "\ud83e\uddf2", "\ud83d\udce1",
            "\ud83d\udef0\ufe0f", "\ud83d\udda5\ufe0f", "\u2328\ufe0f", "\ud83d\udcb8", "\ud83d\udcb0",
            "\ud83d\udcb4", "\ud83d\udcb5", "\ud83d\udcb6", "\ud83d\udcb7", "\ud83d\udcb3", "\ud83d\udc8e",
            "\u2696\ufe0f", "\ud83d\udcca", "\ud83d\udc8a", "\ud83d\udc89", "\ud83e\uddec", "\ud83e\udda0",
            "\ud83e\uddeb", "\ud83e\uddea", "\ud83c\udf21\ufe0f", "\ud83e\ude7a", "\ud83e\ude79", "\ud83e\ude78",
            "\ud83e\uddf9", "\ud83e\uddfa", "\ud83e\uddfb", "\ud83d\udebd", "\ud83d\udebf", "\ud83d\udec1",
            "\ud83d\udec0", "\ud83e\uddfc", "\ud83e\uddfd", "\ud83e\uddf4", "\ud83e\uddf7", "\ud83d\uded2",
            "\ud83d\udecd\ufe0f", "\ud83d\udecf\ufe0f", "\ud83e\ude91", "\ud83e\ude9f", "\ud83e\ude9e",
            "\ud83e\udea3", "\ud83e\udea4", "\ud83e\udea1", "\ud83d\udd2e", "\ud83d\udcff", "\ud83e\uddff",
            "\ud83d\udc88", "\u2697\ufe0f", "\ud83d\udd2d", "\ud83d\udd2c", "\ud83d\udd73\ufe0f", "\ud83c\udf81",
            "\ud83c\udf80", "\ud83c\udf82", "\ud83c\udf70", "\ud83e\uddc1", "\ud83c\udf6a", "\ud83c\udf6b",
            "\ud83c\udf6c", "\ud83c\udf6d", "\ud83c\udf6e", "\ud83c\udf6f", "\ud83c\udf7c"
    )

    // 可用颜色列表
    private val colors = ColorSelectionAdapter.DEFAULT_COLORS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // The dialog theme has to be set here, before DialogFragment builds the dialog, or it has
        // no effect.
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // inflate gets the container but attachToParent is false, so the fragment manager attaches
        // the returned root itself.
        _binding = DialogCreateCheckInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Releases view-bound objects so nothing keeps the destroyed view tree alive. The mediator
        // is detached first, while the tab layout and pager still exist.
        super.onDestroyView()
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        pagerAdapter = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs here rather than in onViewCreated because the dialog's bottom-sheet container is
        // only reliably present once the dialog is showing.
        setupBottomSheetBehavior()
        // A transparent window lets the sheet's own rounded background show at the corners instead
        // of a rectangular window fill.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // ADJUST_PAN moves the window above the keyboard instead of resizing it, which keeps the
        // fixed sheet height.
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setWindowAnimations(R.style.DialogBottomAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 ViewPager
        setupViewPager()

        // 设置点击监听器
        setupClickListeners()

        // 加载已有数据
        existingItem?.let {
            // This must come after setupViewPager, because it needs pagerAdapter and its switch to
            // page 1 overrides the default page 0 chosen there.
            loadExistingItem(it)
        }

        // 设置输入法模式 - 平移
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun setupViewPager() {
        // The adapter is tied to the hosting activity, not this dialog's child fragment manager.
        pagerAdapter = CheckInPagerAdapter(requireActivity())
        binding.contentViewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the tabs or setCurrentItem, and currentItem
        // always matches the selected tab.
        binding.contentViewPager.isUserInputEnabled = false

        // 连接 TabLayout 和 ViewPager
        tabLayoutMediator = TabLayoutMediator(binding.createModeTabLayout, binding.contentViewPager) {
            tab,
            position ->
            tab.text = when (position) {
                // Position 0 is the template page and 1 the custom page. saveCheckIn and
                // loadExistingItem rely on this order, and any other position gets an empty title.
                0 -> getString(R.string.checkin_use_template)
                1 -> getString(R.string.checkin_custom)
                else -> ""
            }
        }.apply { attach() }

        // 设置模板片段 - 配置并监听模板选择
        val templateFragment = pagerAdapter?.getCheckInTemplateFragment()
        // Each later safe call on these two fragments silently skips its step when the adapter
        // returns null.
        val customCreateFragment = pagerAdapter?.getCheckInCustomCreateFragment()

        // Picking a template records it for saveCheckIn and copies its icon and color into the
        // custom form. Switching to the custom tab afterwards therefore starts from those choices.
        templateFragment?.setTemplates(templates)
        templateFragment?.setOnTemplateSelectedListener { template ->
            selectedTemplate = template
            // 将模板的图标和颜色同步到自定义创建片段
            customCreateFragment?.updateSelectedIconAndColor(template.icon, template.color)
        }

        // 设置自定义创建片段
        customCreateFragment?.setIcons(icons)
        // The custom form picks from the inline emoji list and the shared default palette of
        // ColorSelectionAdapter.
        customCreateFragment?.setColors(colors)

        // 设置数据变化监听器（保存时再统一校验，这里不做处理）
        customCreateFragment?.setOnDataChangeListener { }

        // 设置打卡保存回调
        customCreateFragment?.setOnCheckInSavedListener { checkInItem ->
            // 通知打卡创建成功
            onCheckInCreated(checkInItem)
            // This listener is how a custom-mode save finishes: the custom fragment reports the
            // saved item, which is passed on to the caller before the sheet closes.
            dismiss()
        }

        // 默认显示模板页
        binding.contentViewPager.setCurrentItem(0, false)
    }

    // Edit mode always starts on the custom page, even if the item was first made from a template,
    // because only that page can show an item's saved fields.
    private fun loadExistingItem(item: CheckInItem) {
        // 切换到自定义创建页面
        binding.contentViewPager.setCurrentItem(1, false)

        // 加载已有数据
        val customCreateFragment = pagerAdapter?.getCheckInCustomCreateFragment()
        // Nothing is loaded if the adapter cannot return the custom fragment.
        customCreateFragment?.loadExistingItem(item)
    }

    private fun setupClickListeners() {
        // Cancelling closes the sheet without calling onCheckInCreated.
        binding.buttonLayout.cancelButton.setOnClickListener {
             dismiss()
        }

        // Confirm does not close the sheet itself; saveCheckIn decides whether to dismiss or stay
        // open with a toast.
        binding.buttonLayout.confirmButton.setOnClickListener {
             saveCheckIn()
        }
    }

    // The mode comes from the visible page, not from which controls were used. A template picked
    // earlier is ignored if the user has moved to the custom tab.
    private fun saveCheckIn() {
        // Page 0 is the template tab, as set up by the mediator.
        val isTemplateMode = binding.contentViewPager.currentItem == 0

        if (isTemplateMode) {
            // 模板模式：使用选中的模板创建打卡
            val template = selectedTemplate

            // A toast is shown and the sheet stays open until a template has been picked.
            if (template == null) {
                ToastUtils.showToast(getString(R.string.checkin_template_select_hint))
                return
            }

            // 直接通过回调创建打卡
            val checkInItem = CheckInItem(
                    id = existingItem?.id ?: 0L,
                    name = template.name,
                    type = template.type,
                    frequency = com.valreno.workwell.data.model.CheckInFrequency.DAILY,  // 模板默认为每日打卡
                    targetValue = template.targetValue,
                    targetUnit = template.targetUnit,
                    icon = template.icon,
                    color = template.color,
                    category = template.category,
                    createdAt = existingItem?.createdAt ?: System.currentTimeMillis()
            )
            // Template saves get DAILY frequency and the template's category, and no reminder
            // times are passed. Editing keeps only the old id and createdAt, for example id 42
            // stays 42 while name, type and target are replaced by the template's values.
            onCheckInCreated(checkInItem)
            dismiss()
        } else {
            // 自定义创建模式：从自定义创建片段获取数据并直接保存
            val customCreateFragment = pagerAdapter?.getCheckInCustomCreateFragment()
            // A null result, whether from the form or a missing fragment, is reported as a missing
            // name.
            val formData = customCreateFragment?.getFormData()

            if (formData == null) {
                ToastUtils.showToast(getString(R.string.checkin_name_required))
                return
            }

            // 验证数值与类型的匹配
            if (formData.type == CheckInType.NUMERIC && (formData.targetValue ?: 0) <= 0) {
                // Reached for NUMERIC items whose target is null, zero or negative; null is
                // treated as 0, so it is rejected too. ONE_CLICK items skip this check whatever
                // their target.
                ToastUtils.showToast(getString(R.string.checkin_target_value_invalid))
                return
            }

            // 验证特殊频率数据
            when (formData.frequency) {
                // A weekly check-in needs at least one weekday chosen.
                CheckInFrequency.WEEKLY -> {
                    if (formData.availableDaysOfWeek.isEmpty()) {
                        ToastUtils.showToast(getString(R.string.checkin_select_day_required))
                        return
                    }
                }
                // A custom schedule needs at least one date. Every other frequency goes through
                // with no extra check.
                CheckInFrequency.CUSTOM -> {
                    if (formData.customDates.isEmpty()) {
                        ToastUtils.showToast(getString(R.string.checkin_select_date_required))
                        return
                    }
                }
                else -> { }
            }

            // 构建提醒时间列表（转换为时间戳）
            val reminderTimesList = mutableListOf<Long>()
            // The form gives minutes after midnight, which become a timestamp on today's date in
            // the default time zone. For example 450 gives 450 / 60 = 7 hours and 450 % 60 = 30
            // minutes, so 07:30:00.000 today. With no reminder the list stays empty.
            formData.reminderTime?.let { timeMinutes ->
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, timeMinutes / 60)
                calendar.set(Calendar.MINUTE, timeMinutes % 60)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                reminderTimesList.add(calendar.timeInMillis)
            }

            // 使用 existingItem 的分类（编辑时保留），新建时使用默认分类
            val itemCategory = existingItem?.category ?: com.valreno.workwell.data.model.CheckInCategory.HEALTH

            // When editing, the existing id, category and creation time are kept. New items get id
            // 0 and the HEALTH category.
            val checkInItem = CheckInItem(
                    id = existingItem?.id ?: 0L,
                    name = formData.name,
                    type = formData.type,
                    frequency = formData.frequency,
                    targetValue = formData.targetValue,
                    targetUnit = formData.targetUnit,
                    reminderTimes = reminderTimesList,
                    icon = formData.icon,
                    color = formData.color,
                    availableDaysOfWeek = formData.availableDaysOfWeek,
                    customDates = formData.customDates,
                    category = itemCategory,  // 保留分类
                    createdAt = existingItem?.createdAt ?: System.currentTimeMillis()
            )

            // 交由自定义创建片段保存，保存后通过回调通知
            if (customCreateFragment != null) {
                // Unlike template mode, the dialog neither calls onCheckInCreated nor dismisses
                // here. It relies on the saved listener set up in setupViewPager, so if the
                // fragment is null, nothing happens.
                customCreateFragment.saveCheckInToCalendar(checkInItem)
            }
        }
    }

    // Called on every onStart. It returns early if the dialog is not a BottomSheetDialog or the
    // material design_bottom_sheet container cannot be found.
    private fun setupBottomSheetBehavior() {
        (dialog as? BottomSheetDialog)?.let { dialog ->
            val bottomSheet = dialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
            ) ?: return

            // 获取屏幕尺寸
            val displayMetrics = resources.displayMetrics
            // The dialog height is 80% of this value, truncated; for example 2400 px gives 1920
            // px.
            val screenHeight = displayMetrics.heightPixels

            // 设置 BottomSheetDialog 高度为屏幕高度的 80%
            val targetDialogHeight = (screenHeight * 0.8).toInt()

            // The corner radius below is 15 dp in pixels, for example 45 px at density 3.0.
            val behavior = BottomSheetBehavior.from(bottomSheet)
            
            // 计算圆角半径（转换为像素）
            val cornerRadiusPx = (displayMetrics.density * 15).toFloat()
            
            // 设置背景为顶部圆角背景
            bottomSheet.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dialog_top_rounded_background
                )
            
            // 设置固定高度
            val layoutParams = bottomSheet.layoutParams
            // Fixing the container height makes the sheet this tall even when its content is
            // shorter.
            layoutParams.height = targetDialogHeight
            bottomSheet.layoutParams = layoutParams
            
            // 在布局完成后设置圆角
            bottomSheet.post {
                // 设置 Outline 以支持圆角
                bottomSheet.outlineProvider =
                    object : android.view.ViewOutlineProvider() {
                        override fun getOutline(
                            view: View,
                            outline: android.graphics.Outline
                        ) {
                            outline.setRoundRect(
                                0,
                                0,
                                view.width,
                                view.height,
                                cornerRadiusPx
                            )
                        }
                    }
                // The outline rounds all four corners of the sheet's bounds, and clipping makes
                // children follow it. Posting it to run after layout means the view's width and
                // height are measured when the outline is first computed.
                bottomSheet.clipToOutline = true
            }
            
            // The same target height is also passed to the behavior through the maxHeight
            // extension imported from the utils package.
            behavior.maxHeight = targetDialogHeight
            // With peek height equal to the full height, the collapsed and expanded states show
            // the same size of sheet.
            behavior.peekHeight = targetDialogHeight

            // 默认展开
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Collapsing is not skipped, but because of the equal peek height it does not shrink
            // the sheet.
            behavior.skipCollapsed = false

            // 保持拖拽处理但限制高度
            behavior.isDraggable = true  // 启用拖拽处理
            // onStart runs again each time the dialog returns to the foreground, so the earlier
            // callback is removed first to avoid stacking duplicates.
            bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
            behavior.addBottomSheetCallback(
                    (object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // 确保高度保持固定
                            val params = bottomSheet.layoutParams
                            // The height is restored on any state change other than HIDDEN, so the
                            // sheet can still be dragged away to dismiss.
                            if (params.height != targetDialogHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                                params.height = targetDialogHeight
                                bottomSheet.layoutParams = params
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // 在拖动过程中保持高度不变
                            val params = bottomSheet.layoutParams
                            // This runs on every drag frame, but it only sets layout params when
                            // the height has changed, so an unchanged drag causes no extra layout
                            // passes.
                            if (params.height != targetDialogHeight) {
                                params.height = targetDialogHeight
                                bottomSheet.layoutParams = params
                            }
                        }
                    }).also { bottomSheetCallback = it }
            )
        }
    }

    // An unsaved preset. Its fields are copied straight into a CheckInItem in saveCheckIn, except
    // description, which is not copied and defaults to empty.
    data class CheckInTemplate(
            val name: String,
            val type: CheckInType,
            val targetValue: Int?,
            val targetUnit: String?,
            val icon: String,
            val color: String,
            val category: com.valreno.workwell.data.model.CheckInCategory,
            val description: String = ""
    )

    companion object {
        /**
         * Converts a color resource to an uppercase #RRGGBB string, the form the template color
         * fields hold.
         */
        private fun colorToHex(context: android.content.Context, colorRes: Int): String {
            val color = ContextCompat.getColor(context, colorRes)
            // The mask drops the alpha byte, and %06X pads to six hex digits. For example,
            // 0xFF00A0FF becomes #00A0FF, and 0xFF0000FF becomes #0000FF rather than #FF.
            return String.format("#%06X", (0xFFFFFF and color))
        }
    }
}
