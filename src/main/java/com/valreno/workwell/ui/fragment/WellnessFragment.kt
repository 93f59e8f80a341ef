/*
 * Shows the wellness screen's cards and sends each tap to a dialog, an activity or the browser.
 * The mood card opens MoodCheckDialog with two callbacks. A saved diary gets the current task
 * completion rate from TaskViewModel before MoodViewModel stores it. A picked mood schedules a
 * dialog that suggests a breathing technique and can launch BreathingGuideActivity. The binding
 * exists only between onCreateView and onDestroyView, and onViewCreated creates the mood view
 * model before any listener can run.
 */
package com.valreno.workwell.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.export.FileUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.data.model.BreathingTechniques
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.databinding.FragmentWellnessBinding
import com.valreno.workwell.ui.activity.breathing.BreathingGuideActivity
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.dialog.mood.MoodCheckDialog
import com.valreno.workwell.ui.viewmodel.MoodViewModel
import com.valreno.workwell.ui.viewmodel.TaskViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import kotlin.jvm.internal.Ref

class WellnessFragment : Fragment() {

    private var _binding: FragmentWellnessBinding? = null
    /**
     * Throws if read outside the view's lifetime, so touch it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var moodViewModel: MoodViewModel

    companion object {
        /**
         * Delay in milliseconds between a mood being picked and the breathing dialog being shown.
         */
        private const val DIALOG_DISMISS_DELAY_MS = 300L
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWellnessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep a destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModelFactory = ViewModelFactory()
        // Scoped to this fragment, so the same MoodViewModel is reused across configuration
        // changes while the fragment lives.
        moodViewModel = ViewModelProvider(this, viewModelFactory)[MoodViewModel::class.java]

        // 设置点击监听器
        setupClickListeners()

        // 观察数据变化
        observeData()
    }

    private fun observeData() {
        // 可以观察一些初始数据，如果需要的话
        moodViewModel.diaries.observe(viewLifecycleOwner) { diaries ->
            // 可以在这里处理心情日记数据的变化
            // 例如，更新UI或执行一些数据相关的逻辑
        }
    }

    private fun setupClickListeners() {
        // 心情打卡卡片点击事件
        binding.moodCheckCard.setOnClickListener { openMoodCheck(it) }

        // 心情日记卡片点击事件
        binding.moodDiaryCard.setOnClickListener { openDiaryTimeline(it) }

        // 呼吸引导卡片点击事件
        binding.breathingGuideCard.setOnClickListener { openBreathingGuide(it) }

        // 专注卡片点击事件
        binding.meditationCard.setOnClickListener { openMeditation(it) }

        // 咨询卡片点击事件
        binding.consultationCard.setOnClickListener { openConsultationLink(it) }
    }

    private fun openMoodCheck(view: View) {
        val dialog = MoodCheckDialog(
            { diary -> onMoodDiarySaved(diary) },
            { mood -> onMoodSelected(mood) }
        )
        // Passing the two callbacks in means the dialog reports back through onMoodDiarySaved and
        // onMoodSelected instead of touching view models itself.
        dialog.show(parentFragmentManager, "MoodCheckDialog")
    }

    private fun onMoodDiarySaved(diary: MoodDiary) {
        // 获取任务数据来计算完成率
        val taskViewModel = ViewModelProvider(this, ViewModelFactory())[TaskViewModel::class.java]

        // 使用Ref来在lambda中修改completionRate
        val completionRateRef = Ref.FloatRef()

        // 计算任务完成率
        taskViewModel.completedTasks.observe(viewLifecycleOwner) { completedTasks ->
            taskViewModel.pendingTasks.observe(viewLifecycleOwner) { pendingTasks ->
                val totalTasks = completedTasks.size + pendingTasks.size
                // The rate is completed over the sum of completed and pending. For example, 3
                // completed and 1 pending gives 3 / 4 = 0.75, and no tasks at all gives 0 rather
                // than dividing by zero.
                completionRateRef.element =
                    if (totalTasks > 0) completedTasks.size.toFloat() / totalTasks else 0f
                // The diary is saved once, when both lists have arrived, so later task changes
                // do not save it again.
                taskViewModel.completedTasks.removeObservers(viewLifecycleOwner)
                // Each new completedTasks value would otherwise register another pendingTasks
                // observer, and both would save the diary again.
                taskViewModel.pendingTasks.removeObservers(viewLifecycleOwner)

                // 更新心情日记，包含完成率
                val updatedDiary = diary.copy(taskCompletionRate = completionRateRef.element)
                // The diary is stored only if both task lists emit while the view is alive. If the
                // view is destroyed first, the observers are dropped and nothing is saved.
                moodViewModel.insertDiary(updatedDiary)
            }
        }
    }

    private fun onMoodSelected(mood: MoodType) {
        // 延迟显示呼吸引导对话框
        binding.root.postDelayed({
            // The delayed callback can run after the fragment has been detached, and
            // requireContext in the dialog code would then throw.
            if (isAdded && context != null) {
                showBreathingGuideDialog(mood)
            }
        }, DIALOG_DISMISS_DELAY_MS)
    }

    private fun openDiaryTimeline(view: View) {
    }

    private fun openBreathingGuide(view: View) {
    }

    private fun openMeditation(view: View) {
        val intent = Intent(requireContext(), MeditationActivity::class.java)
        // The receiving activity reads the "type" extra; "focus" selects its focus mode.
        intent.putExtra("type", "focus")
        startActivity(intent)
    }

    private fun openConsultationLink(view: View) {
        // 在浏览器中打开咨询链接
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/consultation"))
        startActivity(intent)
    }

    /**
     * 显示呼吸引导对话框
     * 根据用户选择的心情推荐适合的呼吸技巧
     */
    private fun showBreathingGuideDialog(mood: MoodType) {
        // This is safe to call here only because the caller checked isAdded first.
        val context = requireContext()

        // 根据心情推荐呼吸技巧
        val recommendedTechnique = getRecommendedBreathingTechnique(mood)

        val moodNames = FileUtil.getMoodDisplayName(mood, context)
        val techniqueName = recommendedTechnique.getName(context)

        // 构建对话框消息
        val message = context.getString(R.string.breathing_guide_suggestion_message,
            moodNames, techniqueName, recommendedTechnique.getDescription(context))

        // 显示对话框
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.breathing_guide_suggestion_title)
            .setMessage(message)
            .setPositiveButton(R.string.breathing_guide_start_practice) { _, _ ->
                navigateToBreathingGuide(recommendedTechnique)
            }
            .setNegativeButton(R.string.breathing_guide_later, null)
            .show()
    }

    /**
     * 根据心情获取推荐的呼吸技巧
     */
    private fun getRecommendedBreathingTechnique(mood: MoodType): BreathingTechnique {
        // Anxious and sad moods map to 4-7-8 breathing, angry and tired moods map to box
        // breathing, and any other mood falls back to 4-7-8.
        return when (mood) {
            MoodType.ANXIOUS -> BreathingTechniques.BREATHING_478
            MoodType.ANGRY -> BreathingTechniques.BOX_BREATHING
            MoodType.SAD -> BreathingTechniques.BREATHING_478
            MoodType.TIRED -> BreathingTechniques.BOX_BREATHING
            else -> BreathingTechniques.BREATHING_478
        }
    }

    /**
     * 导航到呼吸引导页面
     */
    private fun navigateToBreathingGuide(technique: BreathingTechnique) {
        val intent = Intent(requireContext(), BreathingGuideActivity::class.java).apply {
            // Putting the technique object into the intent requires BreathingTechnique to be
            // Serializable or Parcelable, and BreathingGuideActivity reads it back under the
            // "technique" key.
            putExtra("technique", technique)
        }
        startActivity(intent)
    }

}
