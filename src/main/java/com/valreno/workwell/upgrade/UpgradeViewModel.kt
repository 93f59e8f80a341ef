/*
 * Starts the upgrade check unless the shown-dialog counter suppresses an automatic one.
 */
package com.valreno.workwell.upgrade

import android.content.Context
import androidx.lifecycle.ViewModel
import network.retrofit
import app.export.PreferencesHelper
import upgrade.UpgradeApi

class UpgradeViewModel : ViewModel() {
    /**
     * 升级弹窗已弹出次数的存储键
     */
    val upgradeCancelKey = "upgrade_cancel_12200"

    fun upgradeApp(context: Context, handMss: Boolean) {
        // At 2 or more only a manual check (handMss true) gets through; at 0 or 1 every call
        // proceeds.
        if (PreferencesHelper.getInt(upgradeCancelKey, 0) > 1) {
            // 手动更新需要更新弹窗如果弹两次以上都不能提示
            if (!handMss) return
        }
        retrofit.create(UpgradeApi::class.java)
            .checkUpgrade()
            .enqueue(UpgradeCallback(handMss, context, this))
    }
}
