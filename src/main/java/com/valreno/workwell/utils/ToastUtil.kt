/*
 * Shows centered toasts from any thread. Both methods post through ThreadUtils and use the
 * application instance as context, so no activity is needed.
 */
package com.valreno.workwell.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R

object ToastUtil {
    fun showLong(msg: String) {
        ThreadUtils.runOnMainThread {
            val toast =
                Toast.makeText(MainApplication.instance, msg, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            // 展示
            toast.show()
        }
    }

    fun showShort(msg: String) {
        ThreadUtils.runOnMainThread {
            // Unlike showLong, this inflates custom_toast_layout and puts msg into its toast_text
            // view instead of using the default toast text.
            val layout = LayoutInflater.from(MainApplication.instance)
                .inflate(R.layout.custom_toast_layout, null)
            layout.findViewById<TextView>(R.id.toast_text).text = msg
            val toast = Toast(MainApplication.instance)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = layout
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}
