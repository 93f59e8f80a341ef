package com.valreno.workwell.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.google.gson.Gson
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityWorkwellSettingBinding
import com.valreno.workwell.model.DragOrderItem
import com.valreno.workwell.ui.adapter.DragOrderAdapter
import com.valreno.workwell.ui.adapter.DragOrderItemTouchHelperCallback
import com.valreno.workwell.ui.view.CustomSwitchView
import com.valreno.workwell.utils.hide
import com.valreno.workwell.utils.show

/**
 * 氧气舱设置：首页各小屋及其入口的显示/隐藏，以及入口的顺序（拖动排序）
 *
 * Opened from the profile's oxygen chamber row. Each switch stores its choice at once; the two
 * lists are reordered by dragging their handles, and the order is stored, as a JSON array of entry
 * ids, when the screen is left. The home screen reads the is...Visible() and get...CabinOrder()
 * values each time it shows its cabins.
 * Wired through WorkWellSettingClickListener (0 back, 1 reset to the defaults) and
 * WorkWellSettingCallback (0/1 start dragging an entry of the emotion/quick entry list, 2 panorama
 * cabin, 3 emotion cabin, 4 quick entry cabin).
 */
class WorkWellSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityWorkwellSettingBinding
    private lateinit var emotionAdapter: DragOrderAdapter
    private lateinit var flowAdapter: DragOrderAdapter
    private lateinit var emotionTouchHelper: ItemTouchHelper
    private lateinit var flowTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkwellSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener(WorkWellSettingClickListener(this, 0))
        binding.titleBar.setMenuText(R.string.workwell_setting_reset)
        binding.titleBar.setMenuTextOnClickListener(WorkWellSettingClickListener(this, 1))

        setupSwitches()

        @Suppress("UNCHECKED_CAST")
        emotionAdapter = DragOrderAdapter(
            orderedItems(emotionItems(), getEmotionCabinOrder()),
            WorkWellSettingCallback(this, 0) as (RecyclerView.ViewHolder) -> Unit
        )
        emotionTouchHelper = setupOrderList(binding.emotionOrderRecyclerView, emotionAdapter)
        @Suppress("UNCHECKED_CAST")
        flowAdapter = DragOrderAdapter(
            orderedItems(flowItems(), getFlowCabinOrder()),
            WorkWellSettingCallback(this, 1) as (RecyclerView.ViewHolder) -> Unit
        )
        flowTouchHelper = setupOrderList(binding.flowOrderRecyclerView, flowAdapter)
    }

    override fun onPause() {
        super.onPause()
        saveOrders()
    }

    private fun setupSwitches() {
        binding.panoramaCabinSwitch.isChecked = isPanoramaCabinVisible()
        binding.emotionCabinSwitch.isChecked = isEmotionCabinVisible()
        binding.flowCabinSwitch.isChecked = isFlowCabinVisible()
        showSection(binding.emotionItemsLayout, isEmotionCabinVisible())
        showSection(binding.flowItemsLayout, isFlowCabinVisible())
        @Suppress("UNCHECKED_CAST")
        binding.panoramaCabinSwitch.onCheckedChangeListener = WorkWellSettingCallback(this, 2) as (Boolean) -> Unit
        @Suppress("UNCHECKED_CAST")
        binding.emotionCabinSwitch.onCheckedChangeListener = WorkWellSettingCallback(this, 3) as (Boolean) -> Unit
        @Suppress("UNCHECKED_CAST")
        binding.flowCabinSwitch.onCheckedChangeListener = WorkWellSettingCallback(this, 4) as (Boolean) -> Unit

        bindSwitch(binding.powerCabinSwitch, PREF_POWER_CABIN)
        bindSwitch(binding.emotionMoodCheckSwitch, PREF_EMOTION_MOOD_CHECK)
        bindSwitch(binding.emotionMoodDiarySwitch, PREF_EMOTION_MOOD_DIARY)
        bindSwitch(binding.emotionBreathingSwitch, PREF_EMOTION_BREATHING)
        bindSwitch(binding.emotionMeditationSwitch, PREF_EMOTION_MEDITATION)
        bindSwitch(binding.flowSmallDecisionSwitch, PREF_FLOW_SMALL_DECISION)
        bindSwitch(binding.flowSecretNoteSwitch, PREF_FLOW_SECRET_NOTE)
        bindSwitch(binding.flowFlagSwitch, PREF_FLOW_FLAG)
        bindSwitch(binding.flowTomatoSwitch, PREF_FLOW_TOMATO)
        bindSwitch(binding.flowGardenSwitch, PREF_FLOW_GARDEN)
    }

    /** Shows the stored value, then stores each change under the same key. */
    private fun bindSwitch(switchView: CustomSwitchView, key: String) {
        switchView.isChecked = PreferencesHelper.getBoolean(key, true)
        switchView.onCheckedChangeListener = { checked -> PreferencesHelper.putBoolean(key, checked) }
    }

    private fun showSection(section: View, visible: Boolean) {
        if (visible) section.show() else section.hide()
    }

    private fun setupOrderList(recyclerView: RecyclerView, adapter: DragOrderAdapter): ItemTouchHelper {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        return ItemTouchHelper(DragOrderItemTouchHelperCallback(adapter)).also {
            it.attachToRecyclerView(recyclerView)
        }
    }

    private fun saveOrders() {
        PreferencesHelper.putString(PREF_EMOTION_ORDER, gson.toJson(emotionAdapter.getItems().map { it.id }))
        PreferencesHelper.putString(PREF_FLOW_ORDER, gson.toJson(flowAdapter.getItems().map { it.id }))
    }

    /** The entries of the emotion cabin, in the home screen's default order. */
    private fun emotionItems() = listOf(
        DragOrderItem(ID_MOOD_CHECK, getString(R.string.mood_check), "😊"),
        DragOrderItem(ID_MOOD_DIARY, getString(R.string.mood_diary), "📔"),
        DragOrderItem(ID_BREATHING_GUIDE, getString(R.string.breathing_guide), "🌬️"),
        DragOrderItem(ID_MEDITATION, getString(R.string.meditation), "🧘")
    )

    /** The entries of the quick entry cabin, in the home screen's default order. */
    private fun flowItems() = listOf(
        DragOrderItem(ID_SMALL_DECISION, getString(R.string.small_decision), "🎯"),
        DragOrderItem(ID_SECRET_NOTE, getString(R.string.secret_note), "🔒"),
        DragOrderItem(ID_FLAG, getString(R.string.flag), "🚩"),
        DragOrderItem(ID_TOMATO, getString(R.string.workwell_tomato_clock), "🍅"),
        DragOrderItem(ID_INSPIRATION_MEMORY, getString(R.string.workwell_digital_garden), "💡")
    )

    /**
     * The entries in the stored order; entries the stored array does not name follow in their
     * default order. Without a stored order the default order is kept.
     */
    private fun orderedItems(items: List<DragOrderItem>, orderJson: String?): MutableList<DragOrderItem> {
        val orderIds = orderJson?.let { gson.fromJson(it, Array<String>::class.java).toList() } ?: emptyList()
        return items.sortedBy { item ->
            orderIds.indexOf(item.id).let { if (it < 0) orderIds.size + items.indexOf(item) else it }
        }.toMutableList()
    }

    /** Everything shown again and both lists back in their default order. */
    private fun resetToDefaults() {
        binding.panoramaCabinSwitch.isChecked = true
        binding.powerCabinSwitch.isChecked = true
        binding.emotionCabinSwitch.isChecked = true
        binding.emotionMoodCheckSwitch.isChecked = true
        binding.emotionMoodDiarySwitch.isChecked = true
        binding.emotionBreathingSwitch.isChecked = true
        binding.emotionMeditationSwitch.isChecked = true
        binding.flowCabinSwitch.isChecked = true
        binding.flowSmallDecisionSwitch.isChecked = true
        binding.flowSecretNoteSwitch.isChecked = true
        binding.flowFlagSwitch.isChecked = true
        binding.flowTomatoSwitch.isChecked = true
        binding.flowGardenSwitch.isChecked = true
        emotionAdapter.updateItems(emotionItems())
        flowAdapter.updateItems(flowItems())
        saveOrders()
    }

    companion object {
        private val gson = Gson()

        private const val PREF_PANORAMA_CABIN = "pref_workwell_panorama_cabin_visible"
        private const val PREF_POWER_CABIN = "pref_workwell_power_cabin_visible"
        private const val PREF_EMOTION_CABIN = "pref_workwell_emotion_cabin_visible"
        private const val PREF_EMOTION_MOOD_CHECK = "pref_workwell_emotion_mood_check_visible"
        private const val PREF_EMOTION_MOOD_DIARY = "pref_workwell_emotion_mood_diary_visible"
        private const val PREF_EMOTION_BREATHING = "pref_workwell_emotion_breathing_visible"
        private const val PREF_EMOTION_MEDITATION = "pref_workwell_emotion_meditation_visible"
        private const val PREF_EMOTION_ORDER = "pref_workwell_emotion_cabin_order"
        private const val PREF_FLOW_CABIN = "pref_workwell_flow_cabin_visible"
        private const val PREF_FLOW_SMALL_DECISION = "pref_workwell_flow_small_decision_visible"
        private const val PREF_FLOW_SECRET_NOTE = "pref_workwell_flow_secret_note_visible"
        private const val PREF_FLOW_FLAG = "pref_workwell_flow_flag_visible"
        private const val PREF_FLOW_TOMATO = "pref_workwell_flow_tomato_visible"
        private const val PREF_FLOW_GARDEN = "pref_workwell_flow_garden_visible"
        private const val PREF_FLOW_ORDER = "pref_workwell_flow_cabin_order"

        // The entry ids of the home screen (WorkWellFragment's ID_... constants).
        private const val ID_MOOD_CHECK = "mood_check"
        private const val ID_MOOD_DIARY = "mood_diary"
        private const val ID_BREATHING_GUIDE = "breathing_guide"
        private const val ID_MEDITATION = "meditation"
        private const val ID_SMALL_DECISION = "small_decision"
        private const val ID_SECRET_NOTE = "secret_note"
        private const val ID_FLAG = "flag"
        private const val ID_TOMATO = "tomato"
        private const val ID_INSPIRATION_MEMORY = "inspiration_memory"

        @JvmStatic
        fun onNavigationClick(activity: WorkWellSettingActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onResetClick(activity: WorkWellSettingActivity, view: View) {
            activity.resetToDefaults()
        }

        /** The handle of an emotion entry was touched: drag it. */
        @JvmStatic
        fun onEmotionDragStart(activity: WorkWellSettingActivity, holder: RecyclerView.ViewHolder): Any {
            activity.emotionTouchHelper.startDrag(holder)
            return Unit
        }

        /** The handle of a quick entry was touched: drag it. */
        @JvmStatic
        fun onFlowDragStart(activity: WorkWellSettingActivity, holder: RecyclerView.ViewHolder): Any {
            activity.flowTouchHelper.startDrag(holder)
            return Unit
        }

        @JvmStatic
        fun onPanoramaCabinToggle(activity: WorkWellSettingActivity, checked: Boolean): Any {
            PreferencesHelper.putBoolean(PREF_PANORAMA_CABIN, checked)
            return Unit
        }

        /** The emotion cabin's entries are set only while the cabin is shown. */
        @JvmStatic
        fun onEmotionCabinToggle(activity: WorkWellSettingActivity, checked: Boolean): Any {
            PreferencesHelper.putBoolean(PREF_EMOTION_CABIN, checked)
            activity.showSection(activity.binding.emotionItemsLayout, checked)
            return Unit
        }

        /** The quick entry cabin's entries are set only while the cabin is shown. */
        @JvmStatic
        fun onFlowCabinToggle(activity: WorkWellSettingActivity, checked: Boolean): Any {
            PreferencesHelper.putBoolean(PREF_FLOW_CABIN, checked)
            activity.showSection(activity.binding.flowItemsLayout, checked)
            return Unit
        }

        /** Today's overview (panorama cabin). */
        @JvmStatic
        fun isPanoramaCabinVisible(): Boolean = PreferencesHelper.getBoolean(PREF_PANORAMA_CABIN, true)

        /** Today's check-ins (power cabin). */
        @JvmStatic
        fun isPowerCabinVisible(): Boolean = PreferencesHelper.getBoolean(PREF_POWER_CABIN, true)

        @JvmStatic
        fun isEmotionCabinVisible(): Boolean = PreferencesHelper.getBoolean(PREF_EMOTION_CABIN, true)

        @JvmStatic
        fun isEmotionMoodCheckVisible(): Boolean = PreferencesHelper.getBoolean(PREF_EMOTION_MOOD_CHECK, true)

        @JvmStatic
        fun isEmotionMoodDiaryVisible(): Boolean = PreferencesHelper.getBoolean(PREF_EMOTION_MOOD_DIARY, true)

        @JvmStatic
        fun isEmotionBreathingVisible(): Boolean = PreferencesHelper.getBoolean(PREF_EMOTION_BREATHING, true)

        @JvmStatic
        fun isEmotionMeditationVisible(): Boolean = PreferencesHelper.getBoolean(PREF_EMOTION_MEDITATION, true)

        /** The emotion entries' ids as a JSON array in the dragged order; null until first stored. */
        @JvmStatic
        fun getEmotionCabinOrder(): String? = PreferencesHelper.getString(PREF_EMOTION_ORDER, null)

        /** Quick entry cabin. */
        @JvmStatic
        fun isFlowCabinVisible(): Boolean = PreferencesHelper.getBoolean(PREF_FLOW_CABIN, true)

        @JvmStatic
        fun isFlowSmallDecisionVisible(): Boolean = PreferencesHelper.getBoolean(PREF_FLOW_SMALL_DECISION, true)

        @JvmStatic
        fun isFlowSecretNoteVisible(): Boolean = PreferencesHelper.getBoolean(PREF_FLOW_SECRET_NOTE, true)

        @JvmStatic
        fun isFlowFlagVisible(): Boolean = PreferencesHelper.getBoolean(PREF_FLOW_FLAG, true)

        @JvmStatic
        fun isFlowTomatoVisible(): Boolean = PreferencesHelper.getBoolean(PREF_FLOW_TOMATO, true)

        /** The inspiration memory entry of the digital garden. */
        @JvmStatic
        fun isFlowGardenVisible(): Boolean = PreferencesHelper.getBoolean(PREF_FLOW_GARDEN, true)

        /** The quick entries' ids as a JSON array in the dragged order; null until first stored. */
        @JvmStatic
        fun getFlowCabinOrder(): String? = PreferencesHelper.getString(PREF_FLOW_ORDER, null)
    }
}
