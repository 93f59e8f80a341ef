package com.valreno.workwell.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.export.SubjectPipeline
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.data.model.TaskStatusUpdateEvent
import com.valreno.workwell.databinding.ActivityCheckInListBinding
import com.valreno.workwell.ui.adapter.checkin.CheckInItemAdapter
import com.valreno.workwell.ui.dialog.checkin.CheckInActionDialog
import com.valreno.workwell.ui.dialog.checkin.CheckInDialog
import com.valreno.workwell.ui.viewmodel.CheckInViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import com.valreno.workwell.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import ui.dialog.CommonDialog

/**
 * 全部打卡项目（首页"查看全部"和打卡卡片打开）
 *
 * Lists every active check-in item with today's progress and its total days. A tap checks in
 * through CheckInActionDialog, a long press edits (CheckInDialog with the item) or deletes it
 * after a confirmation; the title bar creates a new item and opens the statistics.
 * Views and data are wired through CheckInListClickListener (0 back, 1 create, 2 statistics) and
 * CheckInListCallback (0 check in, 1 edit, 2 delete, 3 save from CheckInDialog, 4 today's record,
 * 5 total days, 6 item list, 7 total days map); the check-in dialog's answer is
 * MultiActivityBiFunction case 0.
 */
@Suppress("UNCHECKED_CAST")
class CheckInListActivity : BaseActivity() {

    private lateinit var binding: ActivityCheckInListBinding
    private lateinit var viewModel: CheckInViewModel
    private lateinit var adapter: CheckInItemAdapter

    private var items: List<CheckInItem> = emptyList()
    private val todayRecordsMap = mutableMapOf<Long, CheckInRecord>()
    private var totalCheckInDaysMap: Map<Long, Int> = emptyMap()
    private var checkInDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckInListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, ViewModelFactory())[CheckInViewModel::class.java]

        binding.titleBar.setNavigationOnClickListener(CheckInListClickListener(this, 0))
        binding.titleBar.setMenuIcon(R.drawable.ic_add_circle)
        binding.titleBar.setMenuOnClickListener(CheckInListClickListener(this, 1))
        binding.titleBar.setSecondMenuIcon(R.drawable.ic_statistics)
        binding.titleBar.setSecondMenuOnClickListener(CheckInListClickListener(this, 2))

        adapter = CheckInItemAdapter(
            CheckInListCallback(this, 0) as (CheckInItem) -> Unit,
            CheckInListCallback(this, 1) as (CheckInItem) -> Unit,
            CheckInListCallback(this, 2) as (CheckInItem) -> Unit,
            CheckInListCallback(this, 4) as (Long) -> CheckInRecord?,
            CheckInListCallback(this, 5) as (Long) -> Int
        )
        binding.checkInRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.checkInRecyclerView.adapter = adapter

        viewModel.allActiveItems.observe(this, Observer(CheckInListCallback(this, 6)::invoke))
        viewModel.totalCheckInDaysMap.observe(this, Observer(CheckInListCallback(this, 7)::invoke))

        // CheckInViewModel.checkIn sends this event once the record is stored.
        checkInDisposable = SubjectPipeline.createPipeline(TaskStatusUpdateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.refreshAllData()
                refreshTodayRecords()
            }
    }

    override fun onDestroy() {
        checkInDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Today's latest record of each listed item; items with none stay out of the map.
     */
    private fun refreshTodayRecords() {
        val ids = items.map { it.id }
        lifecycleScope.launch {
            val records = viewModel.getTodayRecordsByItemIds(ids)
            todayRecordsMap.clear()
            todayRecordsMap.putAll(records)
            adapter.notifyDataSetChanged()
        }
    }

    private fun showCheckInDialog(existingItem: CheckInItem?) {
        CheckInDialog(existingItem, CheckInListCallback(this, 3) as (CheckInItem) -> Unit)
            .show(supportFragmentManager, "CheckInDialog")
    }

    companion object {
        /** The title bar's back arrow. */
        @JvmStatic
        fun onNavigationClick(activity: CheckInListActivity, view: View) {
            activity.finish()
        }

        /** The title bar's add icon: create an item from a template or custom. */
        @JvmStatic
        fun onAddClick(activity: CheckInListActivity, view: View) {
            activity.showCheckInDialog(null)
        }

        /** The title bar's chart icon. */
        @JvmStatic
        fun onStatisticsClick(activity: CheckInListActivity, view: View) {
            activity.startActivity(Intent(activity, CheckInStatisticsActivity::class.java))
        }

        /**
         * A tap on an item not yet done today. A numeric item's dialog starts from today's total.
         */
        @JvmStatic
        fun onItemClick(activity: CheckInListActivity, item: CheckInItem): Any {
            val record = activity.todayRecordsMap[item.id]
            val initialValue = if (item.type == CheckInType.NUMERIC) record?.totalValue ?: 0.0 else 0.0
            CheckInActionDialog(
                item = item,
                onCheckIn = { checkInItem, value -> onCheckInItemValueChanged(activity, checkInItem, value) },
                initialValue = initialValue
            ).show(activity.supportFragmentManager, "CheckInActionDialog")
            return Unit
        }

        /** Edit from the long-press menu. */
        @JvmStatic
        fun onItemEdit(activity: CheckInListActivity, item: CheckInItem): Any {
            activity.showCheckInDialog(item)
            return Unit
        }

        /** Delete from the long-press menu, after a confirmation; the item's records go with it. */
        @JvmStatic
        fun onItemDelete(activity: CheckInListActivity, item: CheckInItem): Any {
            val dialog = CommonDialog(activity)
            dialog.show()
            dialog.setTitleText(activity.getString(R.string.checkin_delete_title))
            dialog.setContentText(activity.getString(R.string.checkin_delete_confirm_format, item.name))
            dialog.setOkText(activity.getString(R.string.delete))
            dialog.setCancelText(activity.getString(R.string.cancel))
            dialog.setOkClickListener { activity.viewModel.deleteItem(item) }
            return Unit
        }

        /**
         * CheckInDialog saved an item: a new one has id 0, an edited one keeps its id.
         */
        @JvmStatic
        fun onItemSaved(activity: CheckInListActivity, item: CheckInItem): Any {
            if (item.id == 0L) {
                activity.viewModel.insertItem(item)
                ToastUtils.showToast(activity.getString(R.string.checkin_item_created_success))
            } else {
                activity.viewModel.updateItem(item)
            }
            return Unit
        }

        /** The adapter's lookup of today's record. */
        @JvmStatic
        fun getTodayRecord(activity: CheckInListActivity, itemId: Long): CheckInRecord? =
            activity.todayRecordsMap[itemId]

        /** The adapter's lookup of an item's total check-in days. */
        @JvmStatic
        fun getTotalCheckInDays(activity: CheckInListActivity, itemId: Long): Int =
            activity.totalCheckInDaysMap[itemId] ?: 0

        /** The active items changed (created, edited, deleted). */
        @JvmStatic
        fun onListChanged(activity: CheckInListActivity, items: List<CheckInItem>): Any {
            activity.items = items
            activity.adapter.submitList(items)
            activity.binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            activity.refreshTodayRecords()
            return Unit
        }

        @JvmStatic
        fun onMapChanged(activity: CheckInListActivity, daysMap: Map<Long, Int>): Any {
            activity.totalCheckInDaysMap = daysMap
            activity.adapter.notifyDataSetChanged()
            return Unit
        }

        /**
         * CheckInActionDialog's answer: value is 1.0 for a numeric item with a target, else null.
         * The list refreshes when the view model reports the stored check-in.
         */
        @JvmStatic
        fun onCheckInItemValueChanged(activity: CheckInListActivity, item: CheckInItem, value: Double?): Any {
            activity.viewModel.checkIn(item, value)
            ToastUtils.showToast(activity.getString(R.string.checkin_success_toast))
            return Unit
        }
    }
}
