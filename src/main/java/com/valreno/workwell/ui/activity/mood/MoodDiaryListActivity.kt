/*
 * Shows the mood diaries from MoodViewModel as a timeline and routes user actions through
 * companion functions that take the activity as their first argument. The title bar's listeners
 * are MoodDiaryListClickListener objects of kinds 0 and 1. The adapter's click, delete and edit
 * callbacks are MoodDiaryListFunction objects of kinds 0, 1 and 2, and each observed diary list
 * goes to one of kind 3. Delete and edit end in MoodViewModel calls, and what the timeline shows
 * afterwards depends only on what the diaries LiveData emits next.
 */
package com.valreno.workwell.ui.activity.mood

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.databinding.ActivityMoodDiaryListBinding
import com.valreno.workwell.ui.adapter.MoodDiaryAdapter
import com.valreno.workwell.ui.dialog.mood.MoodCheckDialog
import com.valreno.workwell.ui.dialog.mood.MoodDiaryDetailDialog
import com.valreno.workwell.ui.viewmodel.MoodViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory

/**
 * 心情日记时间线（首页情绪小屋"心情日记"和今日心情卡片）
 *
 * The diaries grouped by day (MoodDiaryAdapter). A tap opens MoodDiaryDetailDialog, a long press
 * offers edit (MoodCheckDialog with the diary) and delete. The title bar's text action opens
 * MoodStatisticsActivity.
 */
class MoodDiaryListActivity : BaseActivity() {

    lateinit var binding: ActivityMoodDiaryListBinding
    private lateinit var moodViewModel: MoodViewModel
    private lateinit var adapter: MoodDiaryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoodDiaryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity through ViewModelFactory, so the same MoodViewModel and its
        // diaries survive a configuration change.
        moodViewModel = ViewModelProvider(this, ViewModelFactory())[MoodViewModel::class.java]

        setupToolbar()
        setupAdapter()
        observeDiaries()
    }

    private fun setupToolbar() {
        binding.titleBar.setNavigationOnClickListener(MoodDiaryListClickListener(this, 0))
        binding.titleBar.setMenuText(R.string.mood_statistics)
        binding.titleBar.setMenuTextOnClickListener(MoodDiaryListClickListener(this, 1))
    }

    /**
     * These casts to (MoodDiary) -> Unit are unchecked because of type erasure. Only the function
     * interface is checked here, so a mismatched argument type would surface only when the adapter
     * invokes the callback.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupAdapter() {
        adapter = MoodDiaryAdapter(
            onItemClick = MoodDiaryListFunction(this, 0) as (MoodDiary) -> Unit,
            onItemDelete = MoodDiaryListFunction(this, 1) as (MoodDiary) -> Unit,
            onItemEdit = MoodDiaryListFunction(this, 2) as (MoodDiary) -> Unit
        )
        binding.timelineRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.timelineRecyclerView.adapter = adapter
    }

    private fun observeDiaries() {
        val listUpdate = MoodDiaryListFunction(this, 3)
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed. The same listUpdate object is reused for every emission.
        moodViewModel.diaries.observe(this) { diaries -> listUpdate.invoke(diaries) }
    }

    companion object {
        /**
         * The title bar's back arrow.
         */
        @JvmStatic
        fun onNavigationClicked(activity: MoodDiaryListActivity, view: View) {
            activity.finish()
        }

        /**
         * The title bar's "Statistics".
         */
        @JvmStatic
        fun onSecondaryButtonClicked(activity: MoodDiaryListActivity, view: View) {
            activity.startActivity(Intent(activity, MoodStatisticsActivity::class.java))
        }

        /**
         * A diary tapped: its detail with the guide cards for its mood.
         */
        @JvmStatic
        fun onDiaryClicked(activity: MoodDiaryListActivity, diary: MoodDiary): Any {
            MoodDiaryDetailDialog(diary).show(activity.supportFragmentManager, "MoodDiaryDetailDialog")
            return Unit
        }

        /**
         * Delete from the long-press menu, after a confirmation.
         */
        @JvmStatic
        fun onDiaryDeleteClicked(activity: MoodDiaryListActivity, diary: MoodDiary): Any {
            // deleteDiary runs only from the positive button; the cancel button has no listener
            // and just dismisses the dialog.
            MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.mood_diary_delete_confirm)
                .setPositiveButton(R.string.delete) { _, _ -> activity.moodViewModel.deleteDiary(diary) }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return Unit
        }

        /**
         * Edit from the long-press menu: the mood check form filled with the diary.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onDiaryEditClicked(activity: MoodDiaryListActivity, diary: MoodDiary): Any {
            // The diary passed as the third argument fills the form, and the form's callback is a
            // MoodDiaryListFunction of kind 4.
            val dialog = MoodCheckDialog(
                MoodDiaryListFunction(activity, 4) as (MoodDiary) -> Unit,
                null,
                diary
            )
            dialog.show(activity.supportFragmentManager, "MoodCheckDialog")
            return Unit
        }

        /**
         * The diaries loaded: the timeline, or the empty hint when there are none.
         */
        @JvmStatic
        fun handleDiaryListUpdate(activity: MoodDiaryListActivity, diaries: List<MoodDiary>): Any {
            activity.adapter.submitList(diaries)
            // The empty hint and the timeline are toggled together, so exactly one of them is
            // visible for any list, including an empty one.
            activity.binding.emptyStateText.visibility = if (diaries.isEmpty()) View.VISIBLE else View.GONE
            activity.binding.timelineRecyclerView.visibility = if (diaries.isEmpty()) View.GONE else View.VISIBLE
            return Unit
        }

        /**
         * The edited diary handed back by the mood check form.
         */
        @JvmStatic
        fun onDiaryEdited(activity: MoodDiaryListActivity, diary: MoodDiary): Any {
            // Any refreshed timeline arrives through the diaries observer rather than from this
            // call.
            activity.moodViewModel.updateDiary(diary)
            return Unit
        }
    }
}
