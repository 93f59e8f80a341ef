package com.valreno.workwell.ui.activity.tomato

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ActivityTomatoListBinding
import com.valreno.workwell.ui.fragment.home.TomatoFragment

/**
 * 计时任务列表（首页快捷入口"番茄钟"）
 *
 * Hosts TomatoFragment, which lists, adds, edits and deletes the Pomodoro and count-up tasks and
 * opens their timers. The title bar has the back arrow, an add button that opens the same add
 * dialog as the fragment's button, and a settings button that opens TomatoClockSettingActivity.
 */
class TomatoListActivity : TomatoBaseActivity() {

    lateinit var binding: ActivityTomatoListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTomatoListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener(TomatoListClickListener(this, 1))
        binding.titleBar.setMenuIcon(R.drawable.ic_add_circle)
        binding.titleBar.setMenuOnClickListener(TomatoListClickListener(this, 0))
        binding.titleBar.setSecondMenuIcon(R.drawable.ic_settings)
        binding.titleBar.setSecondMenuOnClickListener { startActivity(Intent(this, TomatoClockSettingActivity::class.java)) }
    }

    private fun tomatoFragment(): TomatoFragment? =
        supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? TomatoFragment

    companion object {
        @JvmStatic
        fun onAddClick(activity: TomatoListActivity, view: View) {
            activity.tomatoFragment()?.showAddTaskDialog()
        }

        @JvmStatic
        fun onBackClick(activity: TomatoListActivity, view: View) {
            activity.finish()
        }
    }
}
