/*
 * Holds a NotificationManagerCompat created from the given context.
 */
package app.timer2

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * 通知管理类
 */
class NotificationHelper(val context: Context) {
    
    private val notificationManager = NotificationManagerCompat.from(context)
}
