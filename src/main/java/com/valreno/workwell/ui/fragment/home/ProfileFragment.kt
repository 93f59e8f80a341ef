/*
 * Builds the profile screen as a stack of grouped item cards and sends each tap to a screen or
 * action. onCreateView inflates the binding, and onViewCreated gets a ProfileViewModel and
 * observes five item lists from it. Each delivered list goes to setupProfileItemsGroup, which
 * appends one card of ProfileItemViews to itemsContainer. Each item's click listener passes its
 * type to handleProfileItemClick, which starts the matching activity, asks UpgradeViewModel to
 * upgrade, or shows a toast. The binding exists only from onCreateView until onDestroyView, and
 * every view-building step runs inside that window.
 */
package com.valreno.workwell.ui.fragment.home

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentProfileBinding
import com.valreno.workwell.model.ProfileItem
import com.valreno.workwell.model.ProfileItemType
import com.valreno.workwell.ui.activity.AboutUsActivity
import com.valreno.workwell.ui.activity.DarkModeActivity
import com.valreno.workwell.ui.activity.SimpleTimerActivity
import com.valreno.workwell.ui.activity.StudyPlanDetailActivity
import com.valreno.workwell.ui.activity.ToolsActivity
import com.valreno.workwell.ui.activity.WorkWellSettingActivity
import com.valreno.workwell.ui.activity.danmu.DanmuListActivity
import com.valreno.workwell.ui.activity.me.CalendarSettingActivity
import com.valreno.workwell.ui.activity.me.CheckInSettingActivity
import com.valreno.workwell.ui.activity.me.DigitalGardenSettingActivity
import com.valreno.workwell.ui.activity.me.NavSettingActivity
import com.valreno.workwell.ui.view.ProfileItemView
import com.valreno.workwell.ui.viewmodel.ProfileViewModel
import com.valreno.workwell.upgrade.UpgradeViewModel
import com.valreno.workwell.userservice.ReportActivity
import com.valreno.workwell.utils.ToastUtils

class ProfileFragment : Fragment() {
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: ProfileViewModel
    private val cameraPermissions get() = arrayOf(Manifest.permission.CAMERA)
    /**
     * The viewModels() delegate scopes this instance to the fragment, so it is created on first
     * use and kept across configuration changes.
     */
    private val upgradeViewModel: UpgradeViewModel by viewModels()

    /**
     * Holds the type of the most recently tapped item, and stays UNKNOW until the first tap.
     */
    private var profileItemType: ProfileItemType = ProfileItemType.UNKNOW

    /**
     * Stores the tapped type first, then takes exactly one branch; most branches open an activity
     * with an explicit Intent built from requireContext().
     */
    private fun handleProfileItemClick(profileItemType: ProfileItemType) {
        this.profileItemType = profileItemType
        when (profileItemType) {
            ProfileItemType.SIMPLE_TIMER -> {
                startActivity(Intent(requireContext(), SimpleTimerActivity::class.java))
            }
            ProfileItemType.DAN_MU -> {
                DanmuListActivity.newInstance(requireContext())
            }
            ProfileItemType.STUDY_PLAN -> {
                startActivity(Intent(requireContext(), StudyPlanDetailActivity::class.java))
            }
            ProfileItemType.SCHEDULE -> {
                startActivity(Intent(requireContext(), CalendarSettingActivity::class.java))
            }
            ProfileItemType.CHECK_IN->{
                startActivity(Intent(requireContext() , CheckInSettingActivity::class.java))
            }
            ProfileItemType.BOTTOM_NAVIGATION->{
                startActivity(Intent(requireContext() , NavSettingActivity::class.java))
            }
            ProfileItemType.OXYGEN_CHAMBER->{
                startActivity(Intent(requireContext() , WorkWellSettingActivity::class.java))
            }
            ProfileItemType.DIGITAL_GARDEN->{
                startActivity(Intent(requireContext() , DigitalGardenSettingActivity::class.java))
            }
            ProfileItemType.DARK_MODE->{
                startActivity(Intent(requireContext() , DarkModeActivity::class.java))
            }
            ProfileItemType.CONTACT_US->{
                // Uses context?.run instead of requireContext(), so a tap that arrives while the
                // fragment is detached does nothing instead of throwing.
                context?.run {
                    startActivity(Intent(this@run , ReportActivity::class.java))
                }
            }
            ProfileItemType.ABOUT_US -> {
                startActivity(Intent(requireContext() , AboutUsActivity::class.java))
            }
            ProfileItemType.VERSION_UPGRADE -> {
                // Skipped when there is no context; otherwise the upgrade flow runs through the
                // fragment-scoped upgradeViewModel with the current context.
                context?.run {
                    upgradeViewModel.upgradeApp(this , true)
                }
            }
            ProfileItemType.DATA_SYNC -> {
                // Shows a toast only, and no screen is opened for this type.
                ToastUtils.show(getString(R.string.data_sync_coming_soon))
            }
            ProfileItemType.TOOLS->{
                startActivity(Intent(requireContext() , ToolsActivity::class.java))
            }
            else -> {

            }
        }
    }

    private fun setupProfileItemsGroup(list: List<ProfileItem>) {
        binding.apply {
            // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits, so icons are tinted
            // white in night mode and black otherwise; the colour is chosen once per group.
            val nightTheme = resources.configuration
            val nightModeFlag =
                nightTheme.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val resId =
                if (nightModeFlag == Configuration.UI_MODE_NIGHT_YES) R.color.white else R.color.black
            // Each call appends a new vertical card and never clears earlier ones, so a list
            // delivered a second time adds a second card.
            itemsContainer.addView(LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Bottom gap between cards is 15dp converted with the system display metrics;
                    // at density 2.0 that is 30px, and toInt truncates any fraction.
                    setMargins(
                        0,
                        0,
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            15f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                }
                orientation = LinearLayout.VERTICAL
                // The drawable supplies the card's background; the items inside add no background
                // of their own.
                background = requireContext().getDrawable(R.drawable.shape_profile_group_background)
                list.forEachIndexed { index, item ->
                    addView(ProfileItemView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        setTitle(item.titleResId)
                        setIcon(item.iconResId)
                        setIconTint(requireContext().getColor(resId))
                        // Each listener captures its own item.type, so every row reports the type
                        // it was built from.
                        setOnClickListener { handleProfileItemClick(item.type) }
                    })
                    // Dividers go only between rows: for three items, dividers follow index 0 and
                    // 1 but not index 2. An empty list still yields an empty card with background
                    // and margin.
                    if (index < list.size - 1) {
                        addView(View(requireContext()).apply {
                            // The divider is 1dp tall and inset 16dp on the left and right, so it
                            // does not reach the card edges.
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    1f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            ).apply {
                                setMargins(
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        16f,
                                        Resources.getSystem().displayMetrics
                                    ).toInt(),
                                    0,
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        16f,
                                        Resources.getSystem().displayMetrics
                                    ).toInt(),
                                    0
                                )
                            }
                            setBackgroundColor(requireContext().getColor(R.color.divider))
                        })
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed releases the view hierarchy while the
        // fragment instance may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives
        // configuration changes but not the fragment.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so
        // setupProfileItemsGroup never runs against a null binding. Cards appear in the order
        // their lists are delivered.
        viewModel.loadProfilePersonalItems().observe(
            viewLifecycleOwner
        ) { setupProfileItemsGroup(it) }
        viewModel.loadProfileExpandItems().observe(
            viewLifecycleOwner
        ) { setupProfileItemsGroup(it) }
        viewModel.loadProfileDataSyncItems().observe(
            viewLifecycleOwner
        ) { setupProfileItemsGroup(it) }
        viewModel.loadProfileToolsItems().observe(
            viewLifecycleOwner
        ) { setupProfileItemsGroup(it) }
        viewModel.loadProfileInfoItems().observe(
            viewLifecycleOwner
        ) { setupProfileItemsGroup(it) }
    }

}
