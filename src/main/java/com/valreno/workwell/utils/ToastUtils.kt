package com.valreno.workwell.utils

/**
 * The toast calls the screens make. Each posts to the main thread through ToastUtil, so callers
 * may be on any thread.
 */
object ToastUtils {
    fun show(msg: String) {
        ToastUtil.showShort(msg)
    }

    fun showToast(msg: String) {
        ToastUtil.showShort(msg)
    }

    fun showMessage(msg: String) {
        ToastUtil.showShort(msg)
    }

    /**
     * Warnings stay up longer than the other toasts.
     */
    fun showWarningToast(msg: String) {
        ToastUtil.showLong(msg)
    }
}
