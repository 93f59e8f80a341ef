package com.valreno.workwell.data.repository

import app.data.dao.CheckInItemDao
import app.data.dao.CheckInRecordDao
import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 打卡仓库。Records are keyed by the local midnight of their day (CheckInViewModel builds the same
 * key). An item is due on a day by its frequency: DAILY every day, WEEKLY on its
 * availableDaysOfWeek (1 Monday .. 7 Sunday), CUSTOM on its customDates; a paused item is not due
 * until pausedUntil has passed.
 */
class CheckInRepository(
    val checkInItemDao: CheckInItemDao,
    val checkInRecordDao: CheckInRecordDao
) {

    suspend fun insertItem(item: CheckInItem): Long = withContext(Dispatchers.IO) {
        checkInItemDao.insertItem(item)
    }

    suspend fun updateItem(item: CheckInItem) {
        withContext(Dispatchers.IO) {
            checkInItemDao.updateItem(item.copy(updatedAt = System.currentTimeMillis()))
        }
    }

    /** The item's records go first, so none is left pointing at a removed item. */
    suspend fun deleteItem(item: CheckInItem) {
        withContext(Dispatchers.IO) {
            checkInRecordDao.deleteRecordsByItemId(item.id)
            checkInItemDao.deleteItem(item)
        }
    }

    suspend fun insertRecord(record: CheckInRecord): Long = withContext(Dispatchers.IO) {
        checkInRecordDao.insertRecord(record)
    }

    suspend fun getRecordsByItemIdAndDate(itemId: Long, date: Long): List<CheckInRecord> = withContext(Dispatchers.IO) {
        checkInRecordDao.getRecordsByItemIdAndDate(itemId, date)
    }

    suspend fun getRecordsByDate(date: Long): List<CheckInRecord> = withContext(Dispatchers.IO) {
        checkInRecordDao.getRecordsByDate(date)
    }

    suspend fun getRecordsByDateRangeSync(startDate: Long, endDate: Long): List<CheckInRecord> = withContext(Dispatchers.IO) {
        checkInRecordDao.getRecordsByDateRange(startDate, endDate)
    }

    suspend fun getCheckedDatesInRange(startDate: Long, endDate: Long): List<Long> = withContext(Dispatchers.IO) {
        checkInRecordDao.getCheckedDatesInRange(startDate, endDate)
    }

    /** Item id to the number of days it was checked in. */
    suspend fun getTotalCheckInDaysPerItem(): Map<Long, Int> = withContext(Dispatchers.IO) {
        checkInRecordDao.getTotalCheckInDaysPerItem().associate { it.itemId to it.dayCount }
    }

    /** The items due today. */
    suspend fun getTodayItems(): List<CheckInItem> = withContext(Dispatchers.IO) {
        val today = dayStart(System.currentTimeMillis())
        checkInItemDao.getAllItems().filter { isDueOn(it, today) }
    }

    /** The items due today that have no record today whose target is reached. */
    suspend fun getTodayPendingItems(): List<CheckInItem> = withContext(Dispatchers.IO) {
        val today = dayStart(System.currentTimeMillis())
        val done = checkInRecordDao.getRecordsByDate(today).filter { it.isTargetAchieved }.map { it.itemId }.toSet()
        checkInItemDao.getAllItems().filter { isDueOn(it, today) && it.id !in done }
    }

    /** The longest run of consecutive days with at least one check-in. */
    suspend fun getMaxConsecutiveDays(): Int = withContext(Dispatchers.IO) {
        val days = checkInRecordDao.getCheckedDatesInRange(0, Long.MAX_VALUE).map { dayStart(it) }.distinct().sorted()
        var best = 0
        var run = 0
        var previous: Long? = null
        for (day in days) {
            run = if (previous != null && dayStart(previous + DAY_MS + HOUR_MS * 2) == day) run + 1 else 1
            best = maxOf(best, run)
            previous = day
        }
        best
    }

    /**
     * This week, Monday to today: first the check-ins made on due days, then the number of
     * item-days that were due.
     */
    suspend fun getWeekCompletionRate(): Pair<Int, Int> = withContext(Dispatchers.IO) {
        val today = dayStart(System.currentTimeMillis())
        val monday = Calendar.getInstance().apply {
            timeInMillis = today
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }.timeInMillis
        val items = checkInItemDao.getAllItems()
        val records = checkInRecordDao.getRecordsByDateRange(monday, today)
        var completed = 0
        var total = 0
        val day = Calendar.getInstance().apply { timeInMillis = monday }
        while (day.timeInMillis <= today) {
            val date = day.timeInMillis
            val checked = records.filter { it.date == date && it.isTargetAchieved }.map { it.itemId }.toSet()
            for (item in items) {
                if (isDueOn(item, date)) {
                    total++
                    if (item.id in checked) completed++
                }
            }
            day.add(Calendar.DATE, 1)
        }
        Pair(completed, total)
    }

    private fun isDueOn(item: CheckInItem, date: Long): Boolean {
        if (item.isPaused && (item.pausedUntil == null || item.pausedUntil > date)) return false
        return when (item.frequency) {
            CheckInFrequency.DAILY -> true
            CheckInFrequency.WEEKLY -> {
                val dayOfWeek = Calendar.getInstance().apply { timeInMillis = date }.get(Calendar.DAY_OF_WEEK)
                // Calendar numbers Sunday 1 .. Saturday 7; items number Monday 1 .. Sunday 7.
                item.availableDaysOfWeek.contains(if (dayOfWeek == Calendar.SUNDAY) 7 else dayOfWeek - 1)
            }
            CheckInFrequency.CUSTOM -> item.customDates.any { dayStart(it) == date }
        }
    }

    private fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private companion object {
        const val HOUR_MS = 60 * 60 * 1000L
        const val DAY_MS = 24 * HOUR_MS
    }
}
