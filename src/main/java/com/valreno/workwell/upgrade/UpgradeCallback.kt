/*
 * Turns the upgrade-check reply into either an upgrade dialog or a toast. A failure, or a reply
 * without a body or data, only shows an error toast, and only when handMss is true. When content
 * is present, the dialog runs on the main thread through ThreadUtils and bumps a counter under the
 * view model's upgradeCancelKey, which UpgradeViewModel reads to stop automatic checks.
 */
package com.valreno.workwell.upgrade

import android.content.Context
import android.view.View
import com.valreno.workwell.R
import com.valreno.workwell.model.UpgradeBean
import com.valreno.workwell.utils.ThreadUtils
import com.valreno.workwell.utils.ToastUtil
import ui.dialog.CommonDialog
import ui.dialog.DialogButtonClickListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.export.PreferencesHelper
import upgrade.UpgradeOkClickListener

class UpgradeCallback(
    private val handMss: Boolean,
    private val context: Context,
    private val viewModel: UpgradeViewModel,
) :
    Callback<UpgradeBean> {

    override fun onFailure(call: Call<UpgradeBean>, t: Throwable) {
        if (handMss) {
            ToastUtil.showShort(context.getString(R.string.profile_upgrade_error))
        }
    }

    override fun onResponse(call: Call<UpgradeBean>, response: Response<UpgradeBean>) {
        val upgradeBean = response.body()
        // Covers both a null body, which Retrofit returns for a non-2xx status, and a body without
        // data.
        if (upgradeBean?.data == null) {
            if (handMss) {
                ToastUtil.showShort(context.getString(R.string.profile_upgrade_error))
            }
            return
        }

        ThreadUtils.runOnMainThread {
            upgradeBean.let { bean ->
                upgradeBean.data?.let { data ->
                    if (data.content.isNotEmpty()) {
                        // Counts each shown dialog: 0 becomes 1 on the first and 2 on the second,
                        // after which UpgradeViewModel skips calls with handMss false.
                        PreferencesHelper.putInt(
                            viewModel.upgradeCancelKey,
                            PreferencesHelper.getInt(viewModel.upgradeCancelKey, 0) + 1
                        )
                        val dialog = CommonDialog(context)
                        val cancelTV = dialog.cancelButton
                        // Type 1 blocks closing by an outside tap, and the branch below also hides
                        // cancel, so the user cannot simply dismiss it.
                        if (data.type == 1) {
                            dialog.setCanceledOnTouchOutside(false)
                        }
                        dialog.show()
                        dialog.setTitleText(data.title)//这里设置窗口标题
                        dialog.setContentText(data.content)//这里设置窗口显示信息
                        dialog.setOkText(data.okButton)//这里设置确定按钮名称
                        dialog.setCancelText(data.cancelButton) // 这里按钮显示名称
                        dialog.setOkClickListener(
                            UpgradeOkClickListener(
                                this@UpgradeCallback.viewModel, context,
                                data
                            )
                        )
                        cancelTV.setOnClickListener(
                            DialogButtonClickListener(
                                dialog, 0
                            )
                        )
                        // Only type 0 shows cancel; every other type hides it, not just 1.
                        if (data.type == 0) {
                            cancelTV.visibility = View.VISIBLE
                        } else {
                            cancelTV.visibility = View.GONE
                        }
                    } else if (bean.msg.isNotEmpty() && handMss) {
                        ToastUtil.showShort(bean.msg)
                    }
                }
            }
        }
    }
}
