/*
 * Runs a three-page life balance wheel flow (intro, assessment, result) in a ViewPager2 whose
 * swiping is turned off, so pages change only from code. The child pages never call this fragment
 * directly. Instead, a main-thread Runnable polls the shared ValueStore.values map every 100 ms
 * for a start-test command and a scores entry, and moves the pager to match. Polling starts in
 * onViewCreated once the pager exists and is cancelled in onDestroyView before the binding is
 * dropped.
 */
package com.valreno.workwell.ui.fragment.psyche

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.export.ValueStore
import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.databinding.FragmentLifeBalanceWheelBinding
import com.valreno.workwell.ui.fragment.psyche.life.LifeBalanceWheelAssessmentFragment
import com.valreno.workwell.ui.fragment.psyche.life.LifeBalanceWheelIntroFragment
import com.valreno.workwell.ui.fragment.psyche.life.LifeBalanceWheelResultFragment

/**
 * Life Balance Wheel 测评Fragment
 * 使用ViewPager2管理各步骤
 */
class LifeBalanceWheelFragment : Fragment() {

    private var _binding: FragmentLifeBalanceWheelBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: LifePagerAdapter
    private var tabLayoutMediator: TabLayoutMediator? = null

    // 主线程 Handler，用于消息检查
    private val handler = Handler(Looper.getMainLooper())

    // Runnable：定期检查消息指令
    private val messengerChecker = object : Runnable {
        // Reposts itself after each check, so the loop keeps running until stopMessengerChecking
        // removes it.
        override fun run() {
            checkMessengerAndNavigate()
            // 每100ms检查一次，实时响应
            handler.postDelayed(this, 100)
        }
    }

    private fun setupViewPager() {
        viewPager = binding.viewPager
        pagerAdapter = LifePagerAdapter(this)
        viewPager.adapter = pagerAdapter

        // 禁用用户主动滑动，只能通过代码控制切换
        viewPager.isUserInputEnabled = false

        // 设置 TabLayout mediator
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            // Tab 配置 - 这里可以留空或添加Tab样式
        }
        // Attaching builds one tab per adapter item, three here, and keeps the selected tab in
        // step with the pager.
        tabLayoutMediator?.attach()
    }

    /**
     * 启动消息监听器
     */
    private fun startMessengerChecking() {
        // Posts rather than calling directly, so the first check runs on a later pass of the main
        // loop.
        handler.post(messengerChecker)
    }

    /**
     * 停止消息监听器
     */
    private fun stopMessengerChecking() {
        // Drops the pending repost; because run always reposts, this is what ends polling.
        handler.removeCallbacks(messengerChecker)
    }

    /**
     * 检查消息并导航
     */
    private fun checkMessengerAndNavigate() {
        // 检查 life_balance_start_test 消息
        val startTest = ValueStore.values["life_balance_start_test"]
        if (startTest != null) {
            // The command is removed before acting on it, so each message triggers one navigation
            // even though polling continues.
            ValueStore.values.remove("life_balance_start_test")
            when (startTest) {
                "restart" -> {
                    // 重新开始测评
                    resetToFirstStep()
                }
                else -> {
                    // 下一步
                    moveToNextStep()
                }
            }
        }

        // 检查完成信号
        val completed = ValueStore.values["life_balance_scores"]
        // This key is left in place here, so while it exists every tick asks to advance. The bound
        // in moveToNextStep keeps the pager on the last page.
        if (completed != null) {
            moveToNextStep()
        }
    }

    /**
     * 移动到下一步
     */
    private fun moveToNextStep() {
        val currentItem = viewPager.currentItem
        // With 3 items, page 1 moves to 2, while page 2 stays put because 2 < 2 is false.
        if (currentItem < pagerAdapter.itemCount - 1) {
            viewPager.setCurrentItem(currentItem + 1, true)
        }
    }

    /**
     * 重置到第一步
     */
    private fun resetToFirstStep() {
        // Both keys are cleared so the next poll does not see the old scores and push the pager
        // forward again right after the reset.
        ValueStore.values.remove("life_balance_start_test")
        ValueStore.values.remove("life_balance_scores")
        viewPager.setCurrentItem(0, false)
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Pager Adapter for 3 steps
     */
    inner class LifePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * This fixed count sets both the number of tabs and the last index moveToNextStep can
         * reach.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> LifeBalanceWheelIntroFragment()
                1 -> LifeBalanceWheelAssessmentFragment()
                2 -> LifeBalanceWheelResultFragment()
                else -> LifeBalanceWheelIntroFragment()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLifeBalanceWheelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        startMessengerChecking()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopMessengerChecking()
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        _binding = null
    }
}
