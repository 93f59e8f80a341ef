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
 * Runs a prepared Room query and maps each row to a CheckInItem. With kind 0 the query is used
 * once and released after the first call. With kind 1 it stays acquired, so the callable can run
 * again, and finalize releases it.
 */
class CheckInItemsQuery(
    val dao: CheckInItemDao,
    val query: RoomSQLiteQuery,
    val kind: Int
    ) : Callable<List<CheckInItem>> {
    override fun call(): List<CheckInItem> {
        val query0 = query
        val query1 = dao.__db
        val query2 = dao.converters

        // The cursor is not copied and no cancellation signal is passed, so this read cannot be
        // cancelled partway through.
        val cursor: Cursor = query(query1, query0, false, null)
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // before any row is read.
            val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "id")
            val columnIndexOrThrow1 = getColumnIndexOrThrow(cursor, "name")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "type")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "frequency")
            val columnIndexOrThrow4 = getColumnIndexOrThrow(cursor, "targetValue")
            val columnIndexOrThrow5 = getColumnIndexOrThrow(cursor, "targetUnit")
            val columnIndexOrThrow6 = getColumnIndexOrThrow(cursor, "reminderTimes")
            val columnIndexOrThrow7 = getColumnIndexOrThrow(cursor, "icon")
            val columnIndexOrThrow8 = getColumnIndexOrThrow(cursor, "color")
            val columnIndexOrThrow9 = getColumnIndexOrThrow(cursor, "isReminderEnabled")
            val columnIndexOrThrow10 = getColumnIndexOrThrow(cursor, "isPaused")
            val columnIndexOrThrow11 = getColumnIndexOrThrow(cursor, "pausedUntil")
            val columnIndexOrThrow12 = getColumnIndexOrThrow(cursor, "availableDaysOfWeek")
            val columnIndexOrThrow13 = getColumnIndexOrThrow(cursor, "customDates")
            val columnIndexOrThrow14 = getColumnIndexOrThrow(cursor, "category")
            val columnIndexOrThrow15 = getColumnIndexOrThrow(cursor, "createdAt")
            val columnIndexOrThrow16 = getColumnIndexOrThrow(cursor, "updatedAt")
            // Sized to the row count up front. An empty result gives an empty list.
            val arrayList = ArrayList<CheckInItem>(cursor.getCount())
            while (cursor.moveToNext()) {
                var _tmpType: CheckInType
                var _tmpFrequency: CheckInFrequency
                var _tmpCategory: CheckInCategory

                val _item: CheckInItem

                val _tmpId = cursor.getLong(columnIndexOrThrow)

                val _tmpName = if (cursor.isNull(columnIndexOrThrow1)) null else cursor.getString(columnIndexOrThrow1)

                val _tmp = cursor.getString(columnIndexOrThrow2)
                // valueOf throws IllegalArgumentException unless the stored text exactly matches a
                // constant name. One bad row fails the whole call instead of being skipped; the
                // same holds for frequency and category.
                _tmpType = CheckInType.valueOf(_tmp)

                val _tmp1 = cursor.getString(columnIndexOrThrow3)
                _tmpFrequency = CheckInFrequency.valueOf(_tmp1)

                val _tmpTargetValue = if (cursor.isNull(columnIndexOrThrow4)) null else cursor.getInt(columnIndexOrThrow4)
                val _tmpTargetUnit = if (cursor.isNull(columnIndexOrThrow5)) null else cursor.getString(columnIndexOrThrow5)
                // A null column is passed to the converter as null, so the converter decides what
                // an absent list becomes.
                val _tmp2 = if (cursor.isNull(columnIndexOrThrow6)) null else cursor.getString(columnIndexOrThrow6)
                val _tmpReminderTimes = query2.parseIdList(_tmp2)
                val _tmpIcon = if (cursor.isNull(columnIndexOrThrow7)) null else cursor.getString(columnIndexOrThrow7)
                val _tmpColor = if (cursor.isNull(columnIndexOrThrow8)) null else cursor.getString(columnIndexOrThrow8)
                // Flags are stored as integers, and any non-zero value reads as true.
                val _tmp3 = cursor.getInt(columnIndexOrThrow9) != 0
                val _tmp4 = cursor.getInt(columnIndexOrThrow10) != 0
                val _tmpPausedUntil = if (cursor.isNull(columnIndexOrThrow11)) null else cursor.getLong(columnIndexOrThrow11)
                val _tmp5 = if (cursor.isNull(columnIndexOrThrow12)) null else cursor.getString(columnIndexOrThrow12)
                val _tmpAvailableDaysOfWeek = query2.parseStringList(_tmp5)
                val _tmp6 = if (cursor.isNull(columnIndexOrThrow13)) null else cursor.getString(columnIndexOrThrow13)
                val _tmpCustomDates = query2.parseIdList(_tmp6)
                val _tmp7 = cursor.getString(columnIndexOrThrow14)
                _tmpCategory = CheckInCategory.valueOf(_tmp7)

                val _tmpCreatedAt = cursor.getLong(columnIndexOrThrow15)
                val _tmpUpdatedAt = cursor.getLong(columnIndexOrThrow16)

                _item = CheckInItem(_tmpId, _tmpName!!, _tmpType, _tmpFrequency, _tmpTargetValue, _tmpTargetUnit, _tmpReminderTimes, _tmpIcon!!, _tmpColor!!, _tmp3, _tmp4, _tmpPausedUntil, _tmpAvailableDaysOfWeek, _tmpCustomDates, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt)
                arrayList.add(_item)
            }
            return arrayList
        } finally {
            // This runs even when mapping throws, so the cursor is always closed. The query is
            // released here only for kind 0.
            cursor.close()
            if (kind == 0) {
                query0.release()
            }
        }
    }

    // Kind 1 keeps its query across calls and frees it only when collected
    fun finalize() {
        when (kind) {
            1 -> query.release()
            else -> Unit
        }
    }
}
