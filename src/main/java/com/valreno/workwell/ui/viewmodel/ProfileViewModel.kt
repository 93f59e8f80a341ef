package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valreno.workwell.R
import com.valreno.workwell.model.ProfileItem
import com.valreno.workwell.model.ProfileItemType

/**
 * The rows of the profile tab, one list per card: personal settings, extra features, data sync,
 * tools, and the app's information. Study plans have their own tab; StudyPlanDetailActivity needs
 * a plan, so there is no STUDY_PLAN row.
 */
class ProfileViewModel : ViewModel() {

    /** 个性化设置 */
    fun loadProfilePersonalItems(): LiveData<List<ProfileItem>> = MutableLiveData(
        listOf(
            ProfileItem(R.string.profile_home_cabins, R.drawable.ic_oxygen_chamber, ProfileItemType.OXYGEN_CHAMBER),
            ProfileItem(R.string.profile_bottom_navigation, R.drawable.ic_bottom_navigation, ProfileItemType.BOTTOM_NAVIGATION),
            ProfileItem(R.string.profile_schedule_setting, R.drawable.ic_schedule, ProfileItemType.SCHEDULE),
            ProfileItem(R.string.checkin_setting_title, R.drawable.ic_check_in, ProfileItemType.CHECK_IN),
            ProfileItem(R.string.garden_setting_title, R.drawable.ic_digital_garden, ProfileItemType.DIGITAL_GARDEN),
            ProfileItem(R.string.profile_dark_mode, R.drawable.ic_dark_mode, ProfileItemType.DARK_MODE)
        )
    )

    /** 扩展功能 */
    fun loadProfileExpandItems(): LiveData<List<ProfileItem>> = MutableLiveData(
        listOf(
            ProfileItem(R.string.profile_simple_timer, R.drawable.ic_simple_timer, ProfileItemType.SIMPLE_TIMER),
            ProfileItem(R.string.danmu_list_title, R.drawable.ic_danmu, ProfileItemType.DAN_MU)
        )
    )

    /** 数据同步 */
    fun loadProfileDataSyncItems(): LiveData<List<ProfileItem>> = MutableLiveData(
        listOf(ProfileItem(R.string.profile_data_sync, R.drawable.ic_data_sync, ProfileItemType.DATA_SYNC))
    )

    /** 工具 */
    fun loadProfileToolsItems(): LiveData<List<ProfileItem>> = MutableLiveData(
        listOf(ProfileItem(R.string.tools_title, R.drawable.ic_common_tools, ProfileItemType.TOOLS))
    )

    /** 关于 */
    fun loadProfileInfoItems(): LiveData<List<ProfileItem>> = MutableLiveData(
        listOf(
            ProfileItem(R.string.report_title, R.drawable.ic_contact_us, ProfileItemType.CONTACT_US),
            ProfileItem(R.string.profile_version_upgrade, R.drawable.ic_version_upgrade, ProfileItemType.VERSION_UPGRADE),
            ProfileItem(R.string.about_us_title, R.drawable.ic_about_us, ProfileItemType.ABOUT_US)
        )
    )
}
