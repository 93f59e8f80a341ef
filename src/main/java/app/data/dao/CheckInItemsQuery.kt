/*
 * Runs a Room query against the DAO's database and turns each result row into a CheckInItem.
 * Column positions are looked up by name once, and then every row is read through them. Enum
 * columns are matched by constant name, list columns go through the DAO's converters, and integer
 * flags become booleans. The kind value decides who releases the query: kind 0 releases it as soon
 * as a call ends, and kind 1 keeps it for later calls and releases it in finalize.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valreno.workwell.data.model.CheckInCategory
import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import java.util.concurrent.Callable

/**
 * Only kinds 0 and 1 ever release the query; any other kind value leaves it unreleased.
 */
class CheckInItemsQuery(
    val dao: CheckInItemDao,
    val query: RoomSQLiteQuery,
    val kind: Int
    ) : Callable<List<CheckInItem>> {
    override fun call(): List<CheckInItem> {
        val db = dao.__db
        val converters = dao.converters

        // No cancellation signal is passed, so a running read cannot be cancelled from here.
        val cursor: Cursor = query(db, query, false, null)
        try {
            // Each lookup throws if the result set has no column of that name, so a changed schema
            // fails here before any row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val frequencyIndex = getColumnIndexOrThrow(cursor, "frequency")
            val targetValueIndex = getColumnIndexOrThrow(cursor, "targetValue")
            val targetUnitIndex = getColumnIndexOrThrow(cursor, "targetUnit")
            val reminderTimesIndex = getColumnIndexOrThrow(cursor, "reminderTimes")
            val iconIndex = getColumnIndexOrThrow(cursor, "icon")
            val colorIndex = getColumnIndexOrThrow(cursor, "color")
            val isReminderEnabledIndex = getColumnIndexOrThrow(cursor, "isReminderEnabled")
            val isPausedIndex = getColumnIndexOrThrow(cursor, "isPaused")
            val pausedUntilIndex = getColumnIndexOrThrow(cursor, "pausedUntil")
            val availableDaysOfWeekIndex = getColumnIndexOrThrow(cursor, "availableDaysOfWeek")
            val customDatesIndex = getColumnIndexOrThrow(cursor, "customDates")
            val categoryIndex = getColumnIndexOrThrow(cursor, "category")
            val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(cursor, "updatedAt")
            // The list is sized up front to the cursor's row count.
            val arrayList = ArrayList<CheckInItem>(cursor.getCount())
            while (cursor.moveToNext()) {
                var _tmpType: CheckInType
                var _tmpFrequency: CheckInFrequency
                var _tmpCategory: CheckInCategory

                val _item: CheckInItem

                val _tmpId = cursor.getLong(idIndex)

                val _tmpName = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)

                val _tmp = cursor.getString(typeIndex)
                // A stored name with no matching constant makes valueOf throw, and the whole call
                // fails instead of skipping that row.
                _tmpType = CheckInType.valueOf(_tmp)

                val _tmp1 = cursor.getString(frequencyIndex)
                _tmpFrequency = CheckInFrequency.valueOf(_tmp1)

                val _tmpTargetValue = if (cursor.isNull(targetValueIndex)) null else cursor.getInt(targetValueIndex)
                val _tmpTargetUnit = if (cursor.isNull(targetUnitIndex)) null else cursor.getString(targetUnitIndex)
                val _tmp2 = if (cursor.isNull(reminderTimesIndex)) null else cursor.getString(reminderTimesIndex)
                // reminderTimes and customDates are both decoded with parseIdList, but
                // availableDaysOfWeek uses parseStringList; a NULL column reaches the converter as
                // null.
                val _tmpReminderTimes = converters.parseIdList(_tmp2)
                val _tmpIcon = if (cursor.isNull(iconIndex)) null else cursor.getString(iconIndex)
                val _tmpColor = if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex)
                // Any nonzero stored integer reads as true; for example, 2 gives true and 0 gives
                // false.
                val _tmpIsReminderEnabled = cursor.getInt(isReminderEnabledIndex) != 0
                val _tmpIsPaused = cursor.getInt(isPausedIndex) != 0
                val _tmpPausedUntil = if (cursor.isNull(pausedUntilIndex)) null else cursor.getLong(pausedUntilIndex)
                val _tmp5 = if (cursor.isNull(availableDaysOfWeekIndex)) null else cursor.getString(availableDaysOfWeekIndex)
                val _tmpAvailableDaysOfWeek = converters.parseStringList(_tmp5)
                val _tmp6 = if (cursor.isNull(customDatesIndex)) null else cursor.getString(customDatesIndex)
                val _tmpCustomDates = converters.parseIdList(_tmp6)
                val _tmp7 = cursor.getString(categoryIndex)
                _tmpCategory = CheckInCategory.valueOf(_tmp7)

                val _tmpCreatedAt = cursor.getLong(createdAtIndex)
                val _tmpUpdatedAt = cursor.getLong(updatedAtIndex)

                // Name, icon and color are read as nullable, but the !! here throws
                // NullPointerException if any of them is NULL in a row.
                _item = CheckInItem(_tmpId, _tmpName!!, _tmpType, _tmpFrequency, _tmpTargetValue, _tmpTargetUnit, _tmpReminderTimes, _tmpIcon!!, _tmpColor!!, _tmpIsReminderEnabled, _tmpIsPaused, _tmpPausedUntil, _tmpAvailableDaysOfWeek, _tmpCustomDates, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt)
                arrayList.add(_item)
            }
            return arrayList
        } finally {
            // The cursor is closed on both the normal and the failing path, before the query may
            // be released.
            cursor.close()
            if (kind == 0) {
                // A kind 0 query serves a single call, so it goes back to Room's pool once that
                // call has read its rows.
                query.release()
            }
        }
    }

    // Kind 1 keeps its query across calls and frees it only when collected
    fun finalize() {
        // finalize runs only when the object is garbage collected, so a kind 1 query stays held
        // until then.
        when (kind) {
            1 -> query.release()
            else -> Unit
        }
    }
}
