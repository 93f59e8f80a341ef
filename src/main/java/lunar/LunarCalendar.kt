package lunar

import android.icu.util.ChineseCalendar
import java.util.Calendar

/**
 * Chinese lunar calendar lookups for the schedule's month grids: the lunar day of a solar date and
 * the display names of the 30 lunar days.
 */
object LunarCalendar {

    /** Lunar day names, index 0 is the 1st day of a lunar month. */
    val dayNames: Array<String> = Array(30) { index ->
        val day = index + 1
        val suffix = when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
        "$day$suffix"
    }

    /** A date in the lunar calendar; day is 1..30. */
    data class LunarDate(val day: Int)

    /** The lunar date that falls on the given solar day. */
    fun fromSolar(calendar: Calendar): LunarDate {
        val chinese = ChineseCalendar(android.icu.util.TimeZone.getTimeZone(calendar.timeZone.id))
        chinese.timeInMillis = calendar.timeInMillis
        return LunarDate(chinese.get(ChineseCalendar.DAY_OF_MONTH))
    }
}
