/*
 * Runs a form for creating or editing a custom check-in: name, one-click or numeric type, daily or
 * custom-date frequency, icon, color and an optional daily reminder time. Icons, colors and an
 * existing item may arrive before the view exists, so they wait in pending fields and are applied
 * in onViewCreated. Every UI change goes through notifyDataChange, which rebuilds the data with
 * getFormData and forwards it only when the name is non-empty. Saving runs saveCheckInToCalendar,
 * then a permission check or request, then saveCheckInWithCalendar on an IO coroutine, then
 * addCheckInEventsToCalendar, and ends with onCheckInSaved on the main thread.
 */
package com.valreno.workwell.ui.fragment.checkin

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.databinding.FragmentCustomCreateBinding
import com.valreno.workwell.model.CustomCreateData
import com.valreno.workwell.ui.adapter.ColorSelectionAdapter
import com.valreno.workwell.ui.adapter.IconPagerAdapter
import com.valreno.workwell.utils.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.valreno.workwell.dialog.PermissionDescDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 自定义类型创建表单Fragment
 */
class CheckInCustomCreateFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the public setters test this field
     * before touching views.
     */
    private var _binding: FragmentCustomCreateBinding? = null
    /**
     * Throws if read while the view is absent, so only call it from code paths that run with a
     * live view.
     */
    private val binding get() = _binding!!

    /**
     * Receives a freshly built CustomCreateData after each form change, but only while the trimmed
     * name is non-empty.
     */
    private var onDataChangeListener: ((CustomCreateData) -> Unit)? = null
    /**
     * Receives the item once the calendar step ends: after success, after failure, after
     * permission denial, or straight away when no reminder is set.
     */
    private var onCheckInSaved: ((CheckInItem) -> Unit)? = null

    // 标记待加载的数据
    private var pendingIcons: List<String>? = null
    /**
     * Same role as pendingIcons: held until onViewCreated applies it, then cleared.
     */
    private var pendingColors: List<String>? = null
    /**
     * Applied in onViewCreated after icons and colors, so their adapters already exist when the
     * selection is restored.
     */
    private var pendingExistingItem: CheckInItem? = null

    /**
     * Minutes since local midnight, 0 to 1439; for example 08:30 is 8 * 60 + 30 = 510. Null means
     * no reminder, and saving then skips the calendar entirely.
     */
    private var selectedReminderTime: Int? = null // 提醒时间（分钟数，表示一天中的某分钟）
    /**
     * Holds the item while the permission prompt is open; the launcher callback consumes it and
     * resets it to null.
     */
    private var pendingCheckInItem: CheckInItem? = null // 待保存的CheckIn项
    /**
     * Shown while the system permission prompt is up and dismissed only in the launcher callback.
     */
    private var permissionDialog: PermissionDescDialog? = null // 权限说明对话框

    /**
     * Default icon until the user picks one or an existing item is loaded.
     */
    private var selectedIcon: String = "💧"
    /**
     * Empty until a color is picked or loaded; it is passed as-is to the icon adapter and to the
     * form data.
     */
    private var selectedColor: String = ""
    /**
     * Local-midnight timestamps; the date picker path keeps them unique and sorted ascending.
     */
    private var selectedCustomDates: MutableList<Long> = ArrayList() // 本地时间戳列表

    // 图标分页相关
    private var iconsPerPage = 32 // 每页显示的图标数量
    /**
     * Set in setIcons by ceiling division; 0 or 1 hides the indicator row.
     */
    private var totalPages = 0
    /**
     * One dot per icon page; list index equals the ViewPager page position.
     */
    private val indicatorViews = mutableListOf<View>()
    /**
     * Kept so icon, color and loaded-item changes can refresh the selection highlight on every
     * page.
     */
    private var iconPagerAdapter: IconPagerAdapter? = null
    /**
     * A single shared instance lets setIcons unregister it before registering again, so repeated
     * setIcons calls never stack duplicate callbacks.
     */
    private val iconPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateIconIndicator(position)
        }
    }

    // 权限请求launcher
    private val calendarPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // 关闭权限说明对话框
            permissionDialog?.dismiss()
            
            // Both permissions must be granted; a partial grant takes the local-only branch. An
            // empty result map counts as granted, because all returns true when there are no
            // entries.
            val allGranted = permissions.values.all { it }
            if (allGranted) {
                // 权限获取成功，添加到日历
                pendingCheckInItem?.let { checkInItem ->
                    saveCheckInWithCalendar(checkInItem)
                }
                // Cleared so a later permission result cannot save the same item again.
                pendingCheckInItem = null
            } else {
                // 权限被拒绝，只保存到本地
                ToastUtils.show(getString(R.string.calendar_permission_denied))
                // Denied: the item is still handed to onCheckInSaved, just without calendar
                // events.
                pendingCheckInItem?.let { checkInItem ->
                    onCheckInSaved?.invoke(checkInItem)
                }
                // Cleared for the same reason as in the granted branch.
                pendingCheckInItem = null
            }
        }
    
    /**
     * 显示权限说明并请求权限
     */
    private fun showPermissionDescriptionAndRequest() {
        // When detached nothing happens: pendingCheckInItem stays set and onCheckInSaved is not
        // called.
        val ctx = context ?: return
        
        // 创建权限说明对话框
        permissionDialog = PermissionDescDialog(ctx).apply {
            // The dialog is shown before the permission request launches, so the explanation
            // appears together with the system prompt.
            showDialog()
            
            // 从资源文件获取日历权限说明文本
            val calendarDesc = getString(R.string.calendar_permission_desc)
            
            // 设置说明文本到对话框
            setDescription(calendarDesc)
            
            // 对话框只在权限请求launcher的回调中关闭
        }
        
        // 请求权限
        calendarPermissionLauncher.launch(arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment machinery adds the returned root to the container.
        _binding = FragmentCustomCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after destroy; later setter calls go back to parking data in
        // the pending fields.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are installed before the pending data is applied, so loading an existing item
        // fires the radio listeners, which update visibility and emit form data.
        setupTypeRadioGroup()
        setupFrequencyRadioGroup()
        setupCustomDateButton()
        setupReminderUI()
        
        // 先处理待加载的数据（如果有后到达的）
        pendingIcons?.let {
            // Applies icons that arrived before the view existed.
            setIcons(it)
        }

        pendingColors?.let {
            setColors(it)
        }
        // Cleared after being applied, so each pending list is used only once.
        pendingIcons = null
        pendingColors = null
        
        // 如果有待加载的已有项数据，加载它
        pendingExistingItem?.let {
            // Runs after setIcons and setColors, so both adapters can receive the loaded icon and
            // color.
            loadExistingItemData(it)
        }
        pendingExistingItem = null

        // 名称输入监听
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // This watcher is registered after the existing item is loaded, so the setText during
            // loading does not trigger it; every later edit re-emits the form data.
            override fun afterTextChanged(s: Editable?) {
                notifyDataChange()
            }
        })
    }

    /**
     * Tints both type radios and shows the target-value input only for the numeric type.
     */
    private fun setupTypeRadioGroup() {
        // 设置radiobutton的tintList，使用standard_color
        val accentColor = ContextCompat.getColor(requireContext(), R.color.standard_color)
        // ColorStateList uses the first matching state: checked buttons get the accent color, all
        // others the secondary text color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            accentColor,
            ContextCompat.getColor(requireContext(), R.color.text_secondary)
        )
        val colorStateList = ColorStateList(states, colors)
        
        binding.oneClickRadio.buttonTintList = colorStateList
        binding.numericRadio.buttonTintList = colorStateList
        
        // Any id other than numericRadio, including the one-click radio, hides the target input.
        binding.typeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.numericRadio -> {
                    binding.targetValueInputLayout.visibility = View.VISIBLE
                }

                else -> {
                    binding.targetValueInputLayout.visibility = View.GONE
                }
            }
            // Emits after the visibility change; nothing is emitted while the name is blank.
            notifyDataChange()
        }
    }

    /**
     * Same tinting as the type group; the custom-date section is shown only for the custom
     * frequency.
     */
    private fun setupFrequencyRadioGroup() {
        // 设置radiobutton的tintList，使用standard_color
        val accentColor = ContextCompat.getColor(requireContext(), R.color.standard_color)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            accentColor,
            ContextCompat.getColor(requireContext(), R.color.text_secondary)
        )
        val colorStateList = ColorStateList(states, colors)
        
        binding.dailyRadio.buttonTintList = colorStateList
        binding.customRadio.buttonTintList = colorStateList
        
        // Only the two known ids change visibility; any other id leaves the section as it is but
        // still emits data.
        binding.frequencyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.dailyRadio -> {
                    binding.customDateConfigLayout.visibility = View.GONE
                }
                R.id.customRadio -> {
                    binding.customDateConfigLayout.visibility = View.VISIBLE
                }
            }
            notifyDataChange()
        }
    }

    private fun setupCustomDateButton() {
        binding.selectCustomDatesButton.setOnClickListener {
            showCustomDatePicker()
        }
        // Shows the "no date" text before any date is picked, or the loaded list if dates were
        // already restored.
        updateCustomDatesText()
    }

    /**
     * Adds one date per confirmation; the picker opens on today's date.
     */
    private fun showCustomDatePicker() {
        // 使用UTC时间戳（Material Design要求）
        val utcTimestamp = MaterialDatePicker.todayInUtcMilliseconds()
        
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.checkin_select_date_title))
            .setSelection(utcTimestamp)
            .build()

        // The selection is the UTC midnight of the chosen day; a null selection is ignored.
        datePicker.addOnPositiveButtonClickListener { selection ->
            selection?.let {
                // selection是UTC时间戳，转换为本地时间戳并设置为当天零点
                val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                // Reading year, month and day in UTC recovers the day the user tapped. Reading
                // them in local time could shift it: in a UTC-5 zone, UTC midnight is 19:00 of the
                // previous local day.
                utcCalendar.timeInMillis = it
                
                val localCalendar = Calendar.getInstance()
                // Copies that year, month and day onto a local calendar at 00:00:00, giving the
                // local midnight of the same calendar day.
                localCalendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
                // set(y, m, d, h, m, s) leaves the milliseconds from getInstance, so they are
                // zeroed; this makes the same day always map to the same timestamp for the
                // contains check.
                localCalendar.set(Calendar.MILLISECOND, 0)
                val localTimestamp = localCalendar.timeInMillis
                
                // Picking a day that is already in the list does nothing: no text update and no
                // notification.
                if (!selectedCustomDates.contains(localTimestamp)) {
                    selectedCustomDates.add(localTimestamp)
                    // Sorting keeps the displayed list in chronological order.
                    selectedCustomDates.sort()
                    updateCustomDatesText()
                    notifyDataChange()
                }
            }
        }

        // Shown on the parent fragment manager under a fixed tag.
        datePicker.show(parentFragmentManager, "CUSTOM_DATE_PICKER")
    }

    /**
     * Renders either the "no date" hint in secondary color or the formatted dates in primary
     * color.
     */
    private fun updateCustomDatesText() {
        if (selectedCustomDates.isEmpty()) {
            binding.selectedCustomDatesText.text = getString(R.string.checkin_no_date_selected)
            binding.selectedCustomDatesText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_secondary)
            )
        } else {
            // 使用本地时间戳格式化显示
            val dateFormat = SimpleDateFormat(
                getString(R.string.date_format_m_d),
                Locale.getDefault()
            )
            // Each timestamp is formatted in the device's default zone and locale, and the dates
            // are joined with the "、" separator.
            val dateStrings = selectedCustomDates.joinToString("、") { timestamp ->
                dateFormat.format(Date(timestamp))
            }
            binding.selectedCustomDatesText.text = getString(R.string.checkin_dates_selected_format, dateStrings)
            binding.selectedCustomDatesText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_primary)
            )
        }
    }

    /**
     * Rebuilds the dots from scratch; it must run after totalPages is updated.
     */
    private fun setupIconIndicator() {
        binding.iconIndicatorLayout.removeAllViews()
        indicatorViews.clear()

        // Zero or one page hides the row and leaves indicatorViews empty.
        if (totalPages <= 1) {
            binding.iconIndicatorLayout.visibility = View.GONE
            return
        }

        binding.iconIndicatorLayout.visibility = View.VISIBLE
        // Converts dp to px; at density 3.0 this gives 15 px dots with 12 px margins.
        val indicatorSize = (5 * resources.displayMetrics.density).toInt() // 5dp
        val indicatorMargin = (4 * resources.displayMetrics.density).toInt() // 4dp

        for (i in 0 until totalPages) {
            val indicator = View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize).apply {
                    setMargins(indicatorMargin, 0, indicatorMargin, 0)
                }
                background = ContextCompat.getDrawable(context, R.drawable.circle_indicator)
                // The first dot is highlighted to match page 0 after a new adapter is set.
                alpha = if (i == 0) 1.0f else 0.3f
            }
            indicatorViews.add(indicator)
            binding.iconIndicatorLayout.addView(indicator)
        }
    }

    /**
     * The default argument reads the pager's current page; the selected dot gets full alpha and
     * the rest get 0.3.
     */
    private fun updateIconIndicator(position: Int = binding.iconViewPager.currentItem) {
        indicatorViews.forEachIndexed { index, view ->
            view.alpha = if (index == position) 1.0f else 0.3f
        }
    }

    /**
     * Public entry point that may be called before the view exists; in that case the list is
     * parked in pendingIcons.
     */
    fun setIcons(icons: List<String>) {
        // 如果 binding 未初始化，先保存数据
        if (_binding == null) {
            pendingIcons = icons
            return
        }

        // Ceiling division: 70 icons at 32 per page gives (70 + 31) / 32 = 3 pages; an empty list
        // gives 0.
        totalPages = (icons.size + iconsPerPage - 1) / iconsPerPage

        // The adapter receives the current icon and color so the highlight matches the selection
        // at build time.
        val adapter = IconPagerAdapter(
            requireActivity(),
            icons,
            iconsPerPage,
            selectedIcon,
            selectedColor
        ) { icon ->
            selectedIcon = icon
            // Goes through the field, which holds this adapter once the assignment below has run.
            iconPagerAdapter?.updateSelectedIcon(icon, selectedColor)
            notifyDataChange()
        }
        iconPagerAdapter = adapter

        // Replacing the adapter returns the pager to its first page, which matches the first
        // highlighted dot.
        binding.iconViewPager.adapter = adapter

        setupIconIndicator()

        // Unregistering first keeps exactly one registration even after several setIcons calls.
        binding.iconViewPager.unregisterOnPageChangeCallback(iconPageChangeCallback)
        binding.iconViewPager.registerOnPageChangeCallback(iconPageChangeCallback)
    }

    /**
     * Parked in pendingColors when there is no view yet; otherwise it builds a fresh adapter each
     * call.
     */
    fun setColors(colors: List<String>) {
        // 如果 binding 未初始化，先保存数据
        if (_binding == null) {
            pendingColors = colors
            return
        }

        val adapter = ColorSelectionAdapter(colors) { color ->
            selectedColor = color
            // A color change also re-tints the selected icon in the pager.
            iconPagerAdapter?.updateSelectedIcon(selectedIcon, color)
            notifyDataChange()
        }
        // Colors are laid out in a 6-column grid.
        binding.colorRecyclerView.layoutManager = GridLayoutManager(requireContext(), 6)
        binding.colorRecyclerView.adapter = adapter
    }

    /**
     * Parked when there is no view yet; onViewCreated applies it after icons and colors.
     */
    fun loadExistingItem(item: CheckInItem) {
        // 如果 binding 未初始化，先保存数据
        if (_binding == null) {
            pendingExistingItem = item
            return
        }

        loadExistingItemData(item)
    }

    /**
     * Sets the name first, so the radio listeners fired by the checks below already see a
     * non-empty name and emit data.
     */
    private fun loadExistingItemData(item: CheckInItem) {
        binding.nameEdit.setText(item.name)

        // Any type other than ONE_CLICK is shown as numeric; the input is made visible here as
        // well as by the listener.
        if (item.type == CheckInType.ONE_CLICK) {
            binding.oneClickRadio.isChecked = true
        } else {
            binding.numericRadio.isChecked = true
            binding.targetValueInputLayout.visibility = View.VISIBLE
            // A null target value or unit becomes empty text.
            binding.targetValueEdit.setText(item.targetValue?.toString() ?: "")
            binding.targetUnitEdit.setText(item.targetUnit ?: "")
        }

        when (item.frequency) {
            CheckInFrequency.DAILY -> binding.dailyRadio.isChecked = true
            // WEEKLY is shown as daily, so getFormData later reports it as DAILY.
            CheckInFrequency.WEEKLY -> binding.dailyRadio.isChecked = true
            CheckInFrequency.CUSTOM -> {
                binding.customRadio.isChecked = true
                // Replaces the list rather than merging; the loaded dates keep their given order,
                // since only the picker path sorts.
                selectedCustomDates.clear()
                selectedCustomDates.addAll(item.customDates)
                updateCustomDatesText()
            }
        }

        // 加载提醒时间（从时间戳转换为分钟数）
        if (item.reminderTimes.isNotEmpty()) {
            // Only the first reminder timestamp is used; its local hour and minute become minutes
            // since midnight, e.g. 07:45 becomes 465.
            val reminderTimestamp = item.reminderTimes[0]
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = reminderTimestamp
            selectedReminderTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            updateReminderUI()
        }

        // Icon and color are assigned after the radio changes above, so any notifications those
        // changes fired still carried the previous icon and color.
        selectedIcon = item.icon
        selectedColor = item.color
        // Adapters that have not been created yet are skipped through the null-safe calls.
        iconPagerAdapter?.updateSelectedIcon(selectedIcon, selectedColor)

        (binding.colorRecyclerView.adapter as? ColorSelectionAdapter)?.setSelectedColor(item.color)
    }

    /**
     * Reads the widgets directly, so it needs a live view. It returns null when the trimmed name
     * is empty.
     */
    fun getFormData(): CustomCreateData? {
        val name = binding.nameEdit.text?.toString()?.trim() ?: ""
        if (name.isEmpty()) return null

        // If neither type radio is checked, the type falls back to NUMERIC.
        val type = if (binding.oneClickRadio.isChecked) CheckInType.ONE_CLICK else CheckInType.NUMERIC
        // Any state other than daily-checked, including neither radio checked, yields CUSTOM.
        val frequency = if (binding.dailyRadio.isChecked) CheckInFrequency.DAILY else CheckInFrequency.CUSTOM

        val targetValue = if (type == CheckInType.NUMERIC) {
            // Blank or non-integer text gives a null target value.
            binding.targetValueEdit.text?.toString()?.trim()?.toIntOrNull()
        } else null

        val targetUnit = if (type == CheckInType.NUMERIC) {
            // For numeric types the unit is an empty string rather than null when left blank; for
            // one-click types it is null.
            binding.targetUnitEdit.text?.toString()?.trim() ?: ""
        } else null

        // 不再使用星期，直接使用所有7天（周一到周日）
        val selectedDays = listOf(1, 2, 3, 4, 5, 6, 7)

        // Dates are sent only for the custom frequency, as a copy, so later edits to
        // selectedCustomDates do not change the returned data.
        val customDates = if (frequency == CheckInFrequency.CUSTOM) {
            selectedCustomDates.toList()
        } else emptyList()

        return CustomCreateData(
            name = name,
            type = type,
            frequency = frequency,
            targetValue = targetValue,
            targetUnit = targetUnit,
            icon = selectedIcon,
            color = selectedColor,
            availableDaysOfWeek = selectedDays,
            customDates = customDates,
            reminderTime = selectedReminderTime
        )
    }

    fun setOnDataChangeListener(listener: (CustomCreateData) -> Unit) {
        onDataChangeListener = listener
    }

    fun setOnCheckInSavedListener(listener: (CheckInItem) -> Unit) {
        onCheckInSaved = listener
    }

    /**
     * Does nothing while the name is blank or no listener is set.
     */
    private fun notifyDataChange() {
        val data = getFormData() ?: return
        onDataChangeListener?.invoke(data)
    }

    /**
     * Stores the values even without a view, so setIcons and setColors pick them up later. It
     * updates adapters only when the view exists and does not emit a data change.
     */
    fun updateSelectedIconAndColor(icon: String, color: String) {
        selectedIcon = icon
        selectedColor = color

        if (_binding != null) {
            iconPagerAdapter?.updateSelectedIcon(icon, color)
            (binding.colorRecyclerView.adapter as? ColorSelectionAdapter)?.setSelectedColor(color)
        }
    }

    /**
     * 设置提醒UI
     */
    private fun setupReminderUI() {
        // Opens the time picker, which sets the reminder and emits data on confirm.
        binding.addReminderButton.setOnClickListener {
            showTimePicker()
        }

        binding.clearReminderButton.setOnClickListener {
            // Clearing the reminder means the next save skips the calendar.
            selectedReminderTime = null
            updateReminderUI()
            notifyDataChange()
        }

        // Sets the initial "not set" text, or the time already loaded.
        updateReminderUI()
    }

    /**
     * 显示时间选择器
     */
    private fun showTimePicker() {
        // The picker starts at the stored reminder time, or at the current time if none is set.
        val calendar = Calendar.getInstance()
        selectedReminderTime?.let {
            // For example, 510 splits into hour 8 and minute 30.
            val hour = it / 60
            val minute = it % 60
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
        }

        val timePicker = MaterialTimePicker.Builder()
            .setTitleText(getString(R.string.checkin_reminder_title))
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .build()

        timePicker.addOnPositiveButtonClickListener {
            // For example, 21:05 is stored as 21 * 60 + 5 = 1265.
            selectedReminderTime = timePicker.hour * 60 + timePicker.minute
            updateReminderUI()
            notifyDataChange()
        }

        timePicker.show(parentFragmentManager, "TIME_PICKER")
    }

    /**
     * 更新提醒UI显示
     */
    private fun updateReminderUI() {
        if (selectedReminderTime == null) {
            binding.reminderTimeText.text = getString(R.string.checkin_reminder_not_set)
            binding.reminderTimeText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            binding.clearReminderButton.visibility = View.GONE
        } else {
            // Non-null here because of the check above; 1265 is shown as "21:05".
            val hour = selectedReminderTime!! / 60
            val minute = selectedReminderTime!! % 60
            val timeText = String.format("%02d:%02d", hour, minute)
            binding.reminderTimeText.text = timeText
            binding.reminderTimeText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            binding.clearReminderButton.visibility = View.VISIBLE
        }
    }

    /**
     * 保存CheckIn项到系统日历
     */
    fun saveCheckInToCalendar(checkInItem: CheckInItem) {
        // 如果没有设置提醒时间，直接保存到本地
        if (selectedReminderTime == null) {
            // With no reminder, the item goes straight to the callback: no permission request and
            // no calendar write.
            onCheckInSaved?.invoke(checkInItem)
            return
        }

        // When detached, this returns without calling onCheckInSaved.
        val ctx = context ?: return

        // 检查权限
        val hasCalendarReadPermission = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED

        val hasCalendarWritePermission = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.WRITE_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED

        // Both read and write are needed: read for the calendar-id query, write for the inserts.
        if (hasCalendarReadPermission && hasCalendarWritePermission) {
            // 已有权限，直接保存
            saveCheckInWithCalendar(checkInItem)
        } else {
            // 请求权限
            pendingCheckInItem = checkInItem
            // The item is parked; the launcher callback decides whether to save it with or without
            // the calendar.
            showPermissionDescriptionAndRequest()
        }
    }

    /**
     * 保存CheckIn项和日历事件
     * 在后台协程中执行耗时操作（日历事件添加），避免阻塞UI
     */
    private fun saveCheckInWithCalendar(checkInItem: CheckInItem) {
        // 在后台协程中执行日历事件添加
        val appContext = requireContext().applicationContext
        // The application context is captured on the main thread so the toasts do not depend on
        // the fragment. The scope is created per call and is not tied to the fragment lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 耗时操作：添加日历事件
                val eventIds = addCheckInEventsToCalendar(checkInItem)

                // 切换到主线程更新UI和通知
                withContext(Dispatchers.Main) {
                    // An empty list covers a detached fragment, no reminder, inserts that returned
                    // no id, and frequencies without a branch.
                    if (eventIds.isNotEmpty()) {
                        ToastUtils.show(appContext.getString(R.string.checkin_reminder_added_to_calendar))
                    } else {
                        ToastUtils.show(appContext.getString(R.string.checkin_reminder_calendar_failed))
                    }

                    // 无论是否成功添加到日历，都保存到本地
                    onCheckInSaved?.invoke(checkInItem)
                }
            } catch (e: Exception) {
                // 异常处理：切换到主线程显示错误提示
                withContext(Dispatchers.Main) {
                    // Shows the exception message, or an empty string if it has none.
                    ToastUtils.show(appContext.getString(R.string.checkin_reminder_calendar_error_format, e.message ?: ""))
                    // 即使添加日历失败，也保存到本地
                    onCheckInSaved?.invoke(checkInItem)
                }
            }
        }
    }

    /**
     * 添加CheckIn事件到系统日历
     * @return 返回创建的事件ID列表，如果失败则返回空列表
     */
    private fun addCheckInEventsToCalendar(checkInItem: CheckInItem): List<Long> {
        // Reads selectedReminderTime when the coroutine runs, not when the save was requested.
        val ctx = context ?: return emptyList()
        val reminderTime = selectedReminderTime ?: return emptyList()

        val eventIds = mutableListOf<Long>()
        
        try {
            // 获取默认日历ID
            val calendarId = getDefaultCalendarId(ctx)

            // WEEKLY falls to the empty else branch, so no events are created and the failure
            // toast is shown.
            when (checkInItem.frequency) {
                CheckInFrequency.DAILY -> {
                    // 每日重复：创建一个每日重复事件
                    val calendar = Calendar.getInstance()
                    // Starts today at the reminder time; for example, with reminder 510 and the
                    // time now 09:00, 08:30 has passed, so the event starts tomorrow at 08:30.
                    val hour = reminderTime / 60
                    val minute = reminderTime % 60
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)

                    // 如果计算出的时间已经过了，设置为明天
                    if (calendar.timeInMillis <= System.currentTimeMillis()) {
                        // A start time equal to now also counts as passed and moves to the next
                        // day.
                        calendar.add(Calendar.DATE, 1)
                    }

                    val values = ContentValues().apply {
                        put(CalendarContract.Events.DTSTART, calendar.timeInMillis)
                        // 3,600,000 ms is one hour.
                        put(CalendarContract.Events.DTEND, calendar.timeInMillis + 3600000) // 1小时后结束
                        put(CalendarContract.Events.TITLE, checkInItem.name + getString(R.string.checkin_reminder_suffix))
                        put(CalendarContract.Events.DESCRIPTION, getString(R.string.checkin_reminder_description_format, checkInItem.name))
                        put(CalendarContract.Events.CALENDAR_ID, calendarId)
                        // Uses the device zone so the daily rule repeats at the same local time.
                        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                        put(CalendarContract.Events.HAS_ALARM, 1)
                        // 设置每日重复
                        put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1")
                    }

                    // The insert returns a URI whose last segment is the new row id; a null URI or
                    // non-numeric segment becomes -1 and is skipped.
                    val uri = ctx.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                    val eventId = uri?.lastPathSegment?.toLongOrNull() ?: -1L

                    if (eventId != -1L) {
                        // 设置提醒
                        val reminderValues = ContentValues().apply {
                            put(CalendarContract.Reminders.EVENT_ID, eventId)
                            // Zero minutes: the alert fires at the event's start.
                            put(CalendarContract.Reminders.MINUTES, 0) // 开始时提醒
                            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                        }
                        // The reminder insert's returned URI is not checked; the event id is
                        // recorded either way.
                        ctx.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                        eventIds.add(eventId)
                    }
                }
                CheckInFrequency.CUSTOM -> {
                    // 自定义日期：为每个选中的日期创建事件
                    for (dateTimestamp in checkInItem.customDates) {
                        // Each stored local-midnight date gets the reminder's hour and minute;
                        // past dates are not filtered out.
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = dateTimestamp
                        val hour = reminderTime / 60
                        val minute = reminderTime % 60
                        calendar.set(Calendar.HOUR_OF_DAY, hour)
                        calendar.set(Calendar.MINUTE, minute)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)

                        // No RRULE here: each chosen date becomes its own one-off event.
                        val values = ContentValues().apply {
                            put(CalendarContract.Events.DTSTART, calendar.timeInMillis)
                            put(CalendarContract.Events.DTEND, calendar.timeInMillis + 3600000) // 1小时后结束
                            put(CalendarContract.Events.TITLE, checkInItem.name + getString(R.string.checkin_reminder_suffix))
                            put(CalendarContract.Events.DESCRIPTION, getString(R.string.checkin_reminder_description_format, checkInItem.name))
                            put(CalendarContract.Events.CALENDAR_ID, calendarId)
                            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                            put(CalendarContract.Events.HAS_ALARM, 1)
                        }

                        // Same id extraction as in the daily branch; dates whose insert yields no
                        // id add nothing.
                        val uri = ctx.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                        val eventId = uri?.lastPathSegment?.toLongOrNull() ?: -1L

                        if (eventId != -1L) {
                            // 设置提醒
                            val reminderValues = ContentValues().apply {
                                put(CalendarContract.Reminders.EVENT_ID, eventId)
                                put(CalendarContract.Reminders.MINUTES, 0) // 开始时提醒
                                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                            }
                            ctx.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                            eventIds.add(eventId)
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // 出错时停止创建，返回已创建的事件ID
            e.printStackTrace()
        }

        // If an exception stopped the loop, this list holds only the events created before it.
        return eventIds
    }
    
    /**
     * 获取默认日历ID
     * 尝试获取第一个可见的日历，如果没有则使用默认ID
     */
    private fun getDefaultCalendarId(context: Context): Long {
        // Only the _ID column is needed; the query orders visible calendars by ascending id.
        val projection = arrayOf(
            CalendarContract.Calendars._ID
        )
        
        // 尝试获取第一个可见的日历
        val cursor: Cursor? = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            "${CalendarContract.Calendars.VISIBLE} = 1",
            null,
            "${CalendarContract.Calendars._ID} ASC"
        )
        
        // use closes the cursor even on the early return. A null cursor or no rows falls through
        // to the fixed id 1.
        cursor?.use {
            if (it.moveToFirst()) {
                // Column 0 is _ID, so this is the lowest id among the visible calendars.
                return it.getLong(0)
            }
        }
        
        // 未找到可见日历时返回默认ID 1
        return 1L
    }
}
