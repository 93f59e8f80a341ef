/*
 * Shows a dialog pinned to the bottom of the screen with two tabs, a template list page and a
 * custom-template page, hosted in a ViewPager2. TabLayoutMediator supplies the tab titles. The
 * window is set up as in the edit dialog: full width, 80% of the screen height, dimmed behind, and
 * cancelable by back or an outside touch. A template-selection listener can be stored through
 * setOnTemplateSelectedListener. Because that listener lives only in a field, a recreated instance
 * dismisses itself.
 */
package com.valreno.workwell.ui.dialog.decision

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.DialogSmallDecisionTemplatesBinding
import com.valreno.workwell.ui.fragment.decision.DecisionAddTemplateFragment
import com.valreno.workwell.ui.fragment.decision.DecisionTemplatesFragment
import com.valreno.workwell.ui.viewmodel.SmallDecisionViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory

/**
 * 决策模板管理对话框
 */
class SmallDecisionTemplatesDialog : DialogFragment() {

    private var _binding: DialogSmallDecisionTemplatesBinding? = null
    private val binding get() = _binding!!
    
    private lateinit var viewModel: SmallDecisionViewModel
    /**
     * A plain field, kept neither in arguments nor in saved state; it is null until
     * setOnTemplateSelectedListener is called.
     */
    private var onTemplateSelected: ((SmallDecisionTemplate) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Must run in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        
        val factory = ViewModelFactory()
        // Activity scope means the page fragments can obtain this same SmallDecisionViewModel
        // instance through the activity.
        viewModel = ViewModelProvider(requireActivity(), factory)[SmallDecisionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSmallDecisionTemplatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed views; binding throws if read after this.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        setupDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
    }

    /**
     * 设置对话框窗口
     */
    private fun setupDialogWindow() {
        // Skipped when the dialog or window is null. For a 2400 px tall screen the height becomes
        // (2400 * 0.8).toInt() = 1920 px, at full screen width.
        dialog?.window?.let { window ->
            // 确保对话框可以关闭
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            
            window.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
            
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            
            val dialogWidth = screenWidth
            val dialogHeight = (screenHeight * 0.8).toInt()
            
            val params = window.attributes
            params.width = dialogWidth
            params.height = dialogHeight
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.5f
            
            window.attributes = params
            
            // 添加动画效果
            window.setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    /**
     * 设置ViewPager2和TabLayout
     */
    private fun setupViewPager() {
        // Built from requireActivity(), so the page fragments are managed by the activity's
        // FragmentManager and lifecycle, not by this dialog's child FragmentManager.
        val adapter = TemplatesPagerAdapter(requireActivity())
        binding.viewPager.adapter = adapter
        
        // attach() needs the ViewPager2 adapter to be set already, hence the order. Titles are
        // matched to the two page positions, and any other position gets empty text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.templates)
                1 -> getString(R.string.custom)
                else -> ""
            }
        }.attach()
    }

    /**
     * 设置模板选择回调
     */
    fun setOnTemplateSelectedListener(listener: (SmallDecisionTemplate) -> Unit) {
        // Replaces any earlier listener; only the last one set is kept.
        this.onTemplateSelected = listener
    }

    /**
     * TabPage适配器
     */
    inner class TemplatesPagerAdapter(activity: androidx.fragment.app.FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * Must stay in step with the branches in createFragment and the tab titles in
         * setupViewPager.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> DecisionTemplatesFragment.newInstance()
                // Any position other than 0 or 1 throws, which cannot happen while getItemCount
                // returns 2.
                1 -> DecisionAddTemplateFragment.newInstance()
                else -> throw IllegalArgumentException("Invalid position")
            }
        }
    }


    companion object {
        /**
         * Takes no arguments; a selection listener must be attached separately with
         * setOnTemplateSelectedListener.
         */
        fun newInstance(): SmallDecisionTemplatesDialog {
            return SmallDecisionTemplatesDialog()
        }
    }
}
