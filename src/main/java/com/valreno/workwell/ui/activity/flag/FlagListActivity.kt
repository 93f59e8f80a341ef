package com.valreno.workwell.ui.activity.flag

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import com.valreno.workwell.databinding.ActivityFlagListBinding
import com.valreno.workwell.ui.adapter.FlagAdapter
import com.valreno.workwell.ui.dialog.flag.FlagDialog
import com.valreno.workwell.ui.viewmodel.FlagViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory

/**
 * Flag（目标）列表：全部、进行中、已完成、已过期
 *
 * Opened from the home screen's flag entry, and from a mood diary's guide card with the extras
 * context_module and related_item_id; a flag keeps no context, so both show the same list. A tap
 * opens the flag's detail, a long press offers edit and delete, and the add button creates a flag.
 * Statuses are refreshed from the dates each time the list opens, so a flag past its end date moves
 * to the expired tab.
 */
class FlagListActivity : BaseActivity() {

    private lateinit var binding: ActivityFlagListBinding
    private lateinit var viewModel: FlagViewModel
    private lateinit var adapter: FlagAdapter

    /**
     * The lists of the four tabs, in tab order; each is null until its LiveData has delivered.
     */
    private val tabFlags = arrayOfNulls<List<Flag>>(TAB_COUNT)
    private var selectedTab = TAB_ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlagListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, ViewModelFactory())[FlagViewModel::class.java]

        binding.titleBar.setNavigationOnClickListener(FlagListClickListener(this, 0))
        binding.createFlagButton.setOnClickListener(FlagListClickListener(this, 1))

        setupTabs()
        setupRecyclerView()
        observeFlags()

        viewModel.refreshAllFlagStatuses()
    }

    private fun setupTabs() {
        listOf(
            R.string.filter_all,
            R.string.flag_status_in_progress,
            R.string.flag_status_completed,
            R.string.flag_status_expired
        ).forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                showSelectedTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupRecyclerView() {
        adapter = FlagAdapter(
            FlagListFunction(this, 0) as (Flag) -> Unit,
            FlagListFunction(this, 1) as (Flag) -> Unit,
            FlagListFunction(this, 7) as (Flag) -> Unit
        )
        binding.flagRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.flagRecyclerView.adapter = adapter
    }

    private fun observeFlags() {
        val onAll = FlagListFunction(this, 3)
        val onActive = FlagListFunction(this, 4)
        val onCompleted = FlagListFunction(this, 5)
        val onExpired = FlagListFunction(this, 6)
        viewModel.allFlags.observe(this) { onAll.invoke(it) }
        viewModel.inProgressFlags.observe(this) { onActive.invoke(it) }
        viewModel.completedFlags.observe(this) { onCompleted.invoke(it) }
        viewModel.expiredFlags.observe(this) { onExpired.invoke(it) }
    }

    private fun onTabFlagsChanged(tab: Int, flags: List<Flag>?) {
        tabFlags[tab] = flags.orEmpty()
        if (tab == selectedTab) {
            showSelectedTab()
        }
    }

    private fun showSelectedTab() {
        val flags = tabFlags[selectedTab] ?: return
        adapter.submitList(flags)
        binding.emptyStateText.visibility = if (flags.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showFlagDialog(existingFlag: Flag?) {
        FlagDialog(existingFlag) { flag ->
            if (existingFlag == null) {
                viewModel.insertFlag(flag)
            } else {
                viewModel.updateFlag(flag)
            }
        }.show(supportFragmentManager, "FlagDialog")
    }

    companion object {
        const val TAB_ALL = 0
        const val TAB_IN_PROGRESS = 1
        const val TAB_COMPLETED = 2
        const val TAB_EXPIRED = 3
        private const val TAB_COUNT = 4

        @JvmStatic
        fun onBackClick(activity: FlagListActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onAddFlagClick(activity: FlagListActivity, view: View) {
            activity.showFlagDialog(null)
        }

        /** A tap on a row opens that flag's detail. */
        @JvmStatic
        fun onFlagClicked(activity: FlagListActivity, flag: Flag): Any {
            FlagDetailActivity.start(activity, flag.id)
            return Unit
        }

        /** Edit, chosen from a row's long-press menu. */
        @JvmStatic
        fun onFlagLongClicked(activity: FlagListActivity, flag: Flag): Any {
            activity.showFlagDialog(flag)
            return Unit
        }

        /**
         * Marks an in-progress flag completed. The rows of item_flag have no check box, so no view
         * calls this yet.
         */
        @JvmStatic
        fun onFlagCheckChanged(activity: FlagListActivity, flag: Flag): Any {
            if (flag.status == FlagStatus.IN_PROGRESS) {
                activity.viewModel.completeFlag(flag)
            }
            return Unit
        }

        @JvmStatic
        fun onAllFlagsChanged(activity: FlagListActivity, flags: List<Flag>?): Any {
            activity.onTabFlagsChanged(TAB_ALL, flags)
            return Unit
        }

        @JvmStatic
        fun onActiveFlagsChanged(activity: FlagListActivity, flags: List<Flag>?): Any {
            activity.onTabFlagsChanged(TAB_IN_PROGRESS, flags)
            return Unit
        }

        @JvmStatic
        fun onCompletedFlagsChanged(activity: FlagListActivity, flags: List<Flag>?): Any {
            activity.onTabFlagsChanged(TAB_COMPLETED, flags)
            return Unit
        }

        @JvmStatic
        fun onExpiredFlagsChanged(activity: FlagListActivity, flags: List<Flag>?): Any {
            activity.onTabFlagsChanged(TAB_EXPIRED, flags)
            return Unit
        }

        /** Delete, chosen from a row's long-press menu: asks first. */
        @JvmStatic
        fun onFlagDeleteClicked(activity: FlagListActivity, flag: Flag): Any {
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.flag_delete_confirm, flag.title))
                .setPositiveButton(R.string.delete) { dialog, which ->
                    onDeleteFlagConfirmed(activity, flag, dialog, which)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return Unit
        }

        @JvmStatic
        fun onDeleteFlagConfirmed(activity: FlagListActivity, flag: Flag, dialog: DialogInterface, which: Int) {
            activity.viewModel.deleteFlag(flag)
        }
    }
}
