/*
 * Hosts the five home tabs as fragments in one container, switched by the bottom navigation by
 * hiding all but one. onCreate inflates the layout, restores or creates the fragments, adds any
 * not yet added, wires the navigation and selects the home tab. It then shows the privacy dialog
 * on first launch, or schedules an update check straight away. Accepting the dialog records the
 * choice and schedules the check, while declining or pressing back closes the activity. The
 * activity also refreshes navigation colours when night mode changes and reapplies the tab style
 * on each resume.
 */
package com.valreno.workwell

import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import app.export.PreferencesHelper
import app.upgrade.UpgradeIdleHandler
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.MainLayoutBinding
import com.valreno.workwell.ui.activity.me.NavSettingActivity
import com.valreno.workwell.ui.fragment.home.ProfileFragment
import com.valreno.workwell.ui.fragment.home.ScheduleFragment
import com.valreno.workwell.ui.fragment.home.StudyPlanFragment
import com.valreno.workwell.ui.fragment.home.TaskTodoFragment
import com.valreno.workwell.ui.fragment.home.WorkWellFragment
import com.valreno.workwell.upgrade.UpgradeViewModel

class MainActivity : BaseActivity() {

    companion object {

        /**
         * 默认页面索引
         */
        const val DEFAULT_TAB_INDEX = 0
    }

    lateinit var binding: MainLayoutBinding
    /**
     * Assigned with = rather than by, so this field holds the Lazy wrapper and the view model is
     * reached through its value.
     */
    val upgradeViewModel = viewModels<UpgradeViewModel>()

    /**
     * These five are set in onCreate, so showFragment must not run before then.
     */
    lateinit var workWellFragment: WorkWellFragment

    lateinit var taskTodoFragment: TaskTodoFragment
    lateinit var scheduleFragment: ScheduleFragment
    lateinit var studyPlanFragment: StudyPlanFragment
    lateinit var profileFragment: ProfileFragment

    /**
     * Holds only the night bits of uiMode from the last seen configuration, seeded in onCreate so
     * the first change compares against the real starting mode.
     */
    private var lastNightMode = Configuration.UI_MODE_NIGHT_UNDEFINED

    /**
     * 切换 Fragment
     */
    fun showFragment(fragment: Fragment) {
        // All five hides and the single show go into one transaction, so only the target stays
        // visible once it is applied.
        val transition = supportFragmentManager.beginTransaction()
        // 隐藏所有
        transition.hide(workWellFragment)
        transition.hide(taskTodoFragment)
        transition.hide(scheduleFragment)
        transition.hide(studyPlanFragment)
        transition.hide(profileFragment)
        // 显示目标
        transition.show(fragment)
        transition.commit()
        // Runs only if the fragment already has a view, and is posted so the decor view has its
        // laid-out height.
        fragment.view?.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, a strip dip2px(25f) wide along the left edge, full
                // window height, is excluded from system gestures so touches there reach the app.
                fragment.requireActivity().window.setSystemGestureExclusionRects(
                    mutableListOf(
                        Rect(
                            0,
                            0,
                            dip2px(25f),
                            fragment.requireActivity().window.decorView.height
                        )
                    )
                )
            }
        }
    }

    /**
     * 处理夜间模式切换
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 检查系统主题变化并通知底部导航栏更新
        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val previousNightMode = lastNightMode
        lastNightMode = currentNightMode
        // For example, going from UI_MODE_NIGHT_NO to UI_MODE_NIGHT_YES refreshes the colours,
        // while a second change with the same mode does nothing.
        if (currentNightMode != previousNightMode) {
            // 夜间模式切换了，更新底部导航栏
            binding.bottomNavigation.refreshColors()
        }
    }

    override fun onResume() {
        super.onResume()
        // 底部标签样式跟随导航设置（从设置页返回时也生效）
        binding.bottomNavigation.showTabType(NavSettingActivity.getShowTabType())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 使用 ViewBinding 加载布局
        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lastNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // 创建五个标签页并加入容器；重建时取回系统已恢复的实例，避免重复添加
        workWellFragment = supportFragmentManager.findFragmentByTag("workwell") as? WorkWellFragment ?: WorkWellFragment()
        taskTodoFragment = supportFragmentManager.findFragmentByTag("tasks") as? TaskTodoFragment ?: TaskTodoFragment()
        scheduleFragment = supportFragmentManager.findFragmentByTag("schedule") as? ScheduleFragment ?: ScheduleFragment()
        studyPlanFragment = supportFragmentManager.findFragmentByTag("study_plan") as? StudyPlanFragment ?: StudyPlanFragment()
        profileFragment = supportFragmentManager.findFragmentByTag("profile") as? ProfileFragment ?: ProfileFragment()
        // The tags here must match those passed to findFragmentByTag above, or a recreated
        // activity would add a second copy of each tab.
        val transaction = supportFragmentManager.beginTransaction()
        listOf(
            workWellFragment to "workwell", taskTodoFragment to "tasks", scheduleFragment to "schedule",
            studyPlanFragment to "study_plan", profileFragment to "profile"
        ).forEach { (fragment, tag) ->
            if (!fragment.isAdded) transaction.add(R.id.fragmentContainer, fragment, tag)
        }
        // commitNow attaches the fragments synchronously, so they are in place before the first
        // tab is selected below.
        transaction.commitNow()
        // 底部导航切换标签页：按菜单 id 选择 Fragment（与 DispatchFunction 25 相同）
        binding.bottomNavigation.setOnItemSelectedListener { itemId ->
            showFragment(
                when (itemId) {
                    R.id.nav_tasks -> taskTodoFragment
                    R.id.nav_schedule -> scheduleFragment
                    R.id.study_plan -> studyPlanFragment
                    R.id.nav_profile -> profileFragment
                    else -> workWellFragment
                }
            )
            true
        }
        // Every creation, including recreation after a configuration change, requests the home
        // tab.
        binding.bottomNavigation.setSelectedItemId(R.id.nav_workwell)

        val checkUpgrade: (checkPrivacy: Boolean) -> Unit = {
            /* 检查更新*/
            // 主线程空闲时检查一次更新
            Looper.myQueue().addIdleHandler(UpgradeIdleHandler(this))
        }

        // 首次启动检查是否弹出隐私协议窗口
        val check = PreferencesHelper.getBoolean("privacyDialog", false)
        if (!check) {
            //构造应用隐私政策视图
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null)
            //创建dialog
            val dialog = AlertDialog.Builder(this)
                .setView(view)
                .create()

            //设置dialog圆角背景
            dialog.window?.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    this, R.drawable.dialog_privacy
                )
            )
            // Outside taps do not dismiss the dialog; the back key declines like the cancel button.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener { finish() }
            //设置文字内容
            val dialogTitleTV = view.findViewById<TextView>(R.id.dialogTitleTV)
            val dialogContentTV = view.findViewById<TextView>(R.id.dialogContentTV)
            val dialogCancelTV = view.findViewById<TextView>(R.id.dialogCancelTV)
            val dialogOkTV = view.findViewById<TextView>(R.id.dialogOkTV)
            dialogTitleTV.text = getString(R.string.home_dialog_privacy_title)
            dialogContentTV.text = Html.fromHtml(getString(R.string.home_dialog_privacy_content))
            //开启文本链接的可点击性
            dialogContentTV.movementMethod = LinkMovementMethod.getInstance()
            //按钮提示
            dialogCancelTV.text = getString(R.string.home_dialog_privacy_cancel)
            dialogOkTV.text = getString(R.string.home_dialog_ok)
            //设置按钮事件
            dialogOkTV.setOnClickListener {
                // The flag is stored before the check is scheduled, so later launches take the
                // else branch.
                dialog.dismiss()
                //存储参数
                PreferencesHelper.putBoolean("privacyDialog", true)
                checkUpgrade.invoke(true)
            }
            dialogCancelTV.setOnClickListener {
                // Declining stores nothing, so the dialog appears again on the next launch.
                dialog.dismiss()
                finish()
            }
            // 显示对话框
            dialog.show()
            //设置dialog显示宽高
            view.post {
                // Posted after show so the title and content views have measured heights; the
                // width is 300dp capped at the screen width, e.g. a 900 px request on a 720 px
                // wide screen becomes 720.
                var width = dip2px(300f)
                val height = view.findViewById<TextView>(R.id.dialogTitleTV).height +
                        view.findViewById<TextView>(R.id.dialogContentTV).height +
                        dip2px(40f)
                if (width > resources.displayMetrics.widthPixels) {
                    width = resources.displayMetrics.widthPixels
                }
                dialog.window?.setLayout(width, height)
            }
        } else {
            // Users who already accepted go straight to the update check.
            checkUpgrade.invoke(true)
        }
    }
}
