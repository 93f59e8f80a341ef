package app.export

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.valreno.workwell.MainApplication

object GsonHolder {
    /**
     * One Gson shared by the screens; the first caller that finds it null creates it.
     */
    @JvmField
    var gson: Gson? = null

    /**
     * Removes the calendar reminder written for a task: the event that has the task's title and
     * starts at reminderTime (TaskTodoDialog writes it so). Without calendar permission no such
     * event can have been written, so nothing is done.
     */
    fun cancelReminder(title: String, reminderTime: Long) {
        val context = MainApplication.instance
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        context.contentResolver.delete(
            CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} = ?",
            arrayOf(title, reminderTime.toString())
        )
    }
}
