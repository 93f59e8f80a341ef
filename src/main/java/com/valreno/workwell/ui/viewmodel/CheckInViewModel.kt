/*
 * Holds the check-in screen's state. Load functions call CheckInRepository inside launch blocks
 * and post into private MutableLiveData, which the UI reads through read-only LiveData views; any
 * failure posts its message to error. Two queries are built directly on the DAOs' Room database,
 * so their LiveData re-query whenever check_in_items or check_in_records change. The init block
 * fills pending items, streak, week rate and per-item totals, but today's full item list loads
 * only through loadTodayItems or refreshAllData. checkIn writes or accumulates today's record,
 * asks ResourceRewardService for a reward, reloads the summaries and publishes a
 * TaskStatusUpdateEvent.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.TaskStatusUpdateEvent
import com.valreno.workwell.data.repository.CheckInRepository
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.utils.ToastUtils
import app.data.dao.CheckInItemsQuery
import app.data.dao.CheckInQueryCallable
import app.export.SubjectPipeline

class CheckInViewModel(
    private val repository: CheckInRepository,
    private val digitalGardenRepository: DigitalGardenRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {
    
    /**
     * Set only by loadTodayItems, which init does not call, so it stays unset until that function
     * or refreshAllData runs.
     */
    private val _todayItems = MutableLiveData<List<CheckInItem>>()
    val todayItems: LiveData<List<CheckInItem>> = _todayItems
    
    private val _todayPendingItems = MutableLiveData<List<CheckInItem>>()
    val todayPendingItems: LiveData<List<CheckInItem>> = _todayPendingItems
    
    // 直接通过 DAO 构建未暂停项目的 LiveData 查询
    val allActiveItems: LiveData<List<CheckInItem>> = repository.checkInItemDao.let { dao ->
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM check_in_items WHERE isPaused = 0 ORDER BY createdAt DESC",
            0
        )
        // Room re-runs the callable and emits a new list whenever check_in_items is invalidated
        // and the LiveData has active observers. The query has no placeholders, which matches the
        // argument count of 0 passed to acquire.
        dao.__db.invalidationTracker
            .createLiveData(arrayOf("check_in_items"), false, CheckInItemsQuery(dao, query, 1) as java.util.concurrent.Callable<List<CheckInItem>?>)
    }
    
    /**
     * Starts at zero so observers get a value before the first load posts.
     */
    private val _maxConsecutiveDays = MutableLiveData<Int>(0)
    val maxConsecutiveDays: LiveData<Int> = _maxConsecutiveDays
    
    /**
     * Holds the two counts from getWeekCompletionRate and starts at (0, 0) until the load
     * finishes.
     */
    private val _weekCompletionRate = MutableLiveData<Pair<Int, Int>>(Pair(0, 0))
    val weekCompletionRate: LiveData<Pair<Int, Int>> = _weekCompletionRate
    
    /**
     * Starts empty, so lookups made before getTotalCheckInDaysPerItem returns give null.
     */
    private val _totalCheckInDaysMap = MutableLiveData<Map<Long, Int>>(emptyMap())
    val totalCheckInDaysMap: LiveData<Map<Long, Int>> = _totalCheckInDaysMap
    
    /**
     * Receives the exception message from every failing call in this class; an exception without a
     * message posts null.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    
    /**
     * Starts four independent loads, each posting to its own LiveData, so the order in which they
     * finish does not matter.
     */
    init {
        loadTodayPendingItems()
        loadMaxConsecutiveDays()
        loadWeekCompletionRate()
        loadTotalCheckInDaysMap()
    }
    
    fun loadTodayItems() {
        launch {
            try {
                val items = repository.getTodayItems()
                _todayItems.postValue(items)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun loadTodayPendingItems() {
        launch {
            try {
                val items = repository.getTodayPendingItems()
                _todayPendingItems.postValue(items)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun loadMaxConsecutiveDays() {
        launch {
            try {
                val maxDays = repository.getMaxConsecutiveDays()
                _maxConsecutiveDays.postValue(maxDays)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun loadWeekCompletionRate() {
        launch {
            try {
                val rate = repository.getWeekCompletionRate()
                _weekCompletionRate.postValue(rate)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    private fun loadTotalCheckInDaysMap() {
        launch {
            try {
                val map = repository.getTotalCheckInDaysPerItem()
                _totalCheckInDaysMap.postValue(map)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    suspend fun getTodayRecordByItemId(itemId: Long): CheckInRecord? {
        return try {
            // Local midnight of the current day in milliseconds. Records are matched on this exact
            // value as their date, and checkIn stores the same value.
            val today = java.util.Calendar.getInstance().apply {
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }.timeInMillis
            
            // A day can hold several records because each numeric entry adds one, so the one with
            // the latest checkInTime is returned, since it carries the running total; null when
            // there are none.
            repository.getRecordsByItemIdAndDate(itemId, today).maxByOrNull { it.checkInTime }
        } catch (e: Exception) {
            _error.postValue(e.message)
            // A failure returns null, the same as a day without a record, and the error is
            // reported only through error.
            null
        }
    }
    
    /**
     * 批量获取多个打卡项目的今日记录，今日日期只计算一次
     */
    suspend fun getTodayRecordsByItemIds(itemIds: List<Long>): Map<Long, CheckInRecord> {
        val resultMap = mutableMapOf<Long, CheckInRecord>()
        try {
            val today = java.util.Calendar.getInstance().apply {
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }.timeInMillis
            
            // 逐个查询各项目的今日记录，只保留有记录的项目
            itemIds.forEach { itemId ->
                val record = repository.getRecordsByItemIdAndDate(itemId, today).maxByOrNull { it.checkInTime }
                // Items with no record today are left out of the map rather than mapped to null.
                if (record != null) {
                    resultMap[itemId] = record
                }
            }
        } catch (e: Exception) {
            _error.postValue(e.message)
            // One failing lookup discards the records already collected.
            return emptyMap()
        }
        return resultMap
    }
    
    /**
     * After inserting, every summary is reloaded so the new item shows in today's lists and
     * totals.
     */
    fun insertItem(item: CheckInItem) {
        launch {
            try {
                repository.insertItem(item)
                kotlinx.coroutines.delay(100)
                loadTodayPendingItems()
                // 刷新所有相关数据
                refreshAllData()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun updateItem(item: CheckInItem) {
        launch {
            try {
                // Only pending items are reloaded; allActiveItems follows the table by itself
                // through Room.
                repository.updateItem(item)
                loadTodayPendingItems()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun deleteItem(item: CheckInItem) {
        launch {
            try {
                repository.deleteItem(item)
                loadTodayPendingItems()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun checkIn(
        item: CheckInItem,
        value: Double? = null
    ) {
        launch {
            try {
                val today = java.util.Calendar.getInstance().apply {
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis
                
                // Fetched once and used by both branches to decide between accumulating and
                // skipping.
                val existingRecords = repository.getRecordsByItemIdAndDate(item.id, today)
                
                // Only a numeric item given a value takes this branch. A numeric item with a null
                // value falls to the single-record branch below.
                if (item.type == com.valreno.workwell.data.model.CheckInType.NUMERIC && value != null) {
                    val existingRecord = existingRecords.maxByOrNull { it.checkInTime }
                    // For example, if the latest record totals 3.0 and value is 2.0, newTotal is
                    // 5.0; with targetValue 5.0, completed is true.
                    val newTotal = (existingRecord?.totalValue ?: 0.0) + value
                    // An item with no target counts as achieved on every entry.
                    val completed = item.targetValue?.let { newTotal >= it } ?: true
                    
                    val record = CheckInRecord(
                        itemId = item.id,
                        date = today,
                        value = value,
                        totalValue = newTotal,
                        isTargetAchieved = completed
                    )
                    repository.insertRecord(record)
                } else {
                    // 只在第一次打卡时创建记录
                    if (existingRecords.isEmpty()) {
                        // Repeated check-ins on the same day add no record, but the reward
                        // processing below still runs.
                        val record = CheckInRecord(
                            itemId = item.id,
                            date = today
                        )
                        repository.insertRecord(record)
                    }
                }
                
                // Runs after the record write; a non-null result has its message shown as a toast.
                val rewardResult = resourceRewardService.processReward(ActionType.CHECK_IN, item.id)
                
                if (rewardResult != null) {
                    ToastUtils.showToast(rewardResult.message)
                }
                
                // todayItems and totalCheckInDaysMap are not reloaded here; refreshAllData covers
                // those.
                loadTodayPendingItems()
                loadMaxConsecutiveDays()
                loadWeekCompletionRate()
                
                // 通过事件总线通知UI组件刷新数据
                SubjectPipeline.subject.onNext(TaskStatusUpdateEvent())
                
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun getRecordsByDate(date: Long, callback: (List<CheckInRecord>) -> Unit) {
        launch {
            try {
                val records = repository.getRecordsByDate(date)
                // Invoked only on success; on failure only error is posted.
                callback(records)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    suspend fun getRecordsByDateRange(startDate: Long, endDate: Long): List<CheckInRecord> {
        return try {
            // On failure the caller gets an empty list, the same as a range with no records.
            repository.getRecordsByDateRangeSync(startDate, endDate)
        } catch (e: Exception) {
            _error.postValue(e.message)
            emptyList()
        }
    }
    
    fun getRecordsByItemId(itemId: Long): LiveData<List<CheckInRecord>> {
        // Each call builds a fresh query and LiveData for this itemId, with the newest date first
        // and the latest check-in first within a day.
        val dao = repository.checkInRecordDao
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM check_in_records WHERE itemId = ? ORDER BY date DESC, checkInTime DESC",
            1
        )
        // Binds itemId to the single placeholder at index 1, because SQLite argument indexes start
        // at 1.
        query.bindLong(1, itemId)
        return dao.__db.invalidationTracker
            .createLiveData<List<CheckInRecord>>(arrayOf("check_in_records"), false, CheckInQueryCallable(dao, query, 4) as java.util.concurrent.Callable<List<CheckInRecord>?>)
    }
    
    fun getCheckedDatesInRange(startDate: Long, endDate: Long): LiveData<List<Long>> {
        // A new LiveData on every call; it never gets a value if the load fails.
        val result = MutableLiveData<List<Long>>()
        launch {
            try {
                val dates = repository.getCheckedDatesInRange(startDate, endDate)
                result.postValue(dates)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
        return result
    }
    
    /**
     * Starts all five loads, including todayItems, which no other path besides loadTodayItems
     * fills.
     */
    fun refreshAllData() {
        loadTodayPendingItems()
        loadTodayItems()
        loadMaxConsecutiveDays()
        loadWeekCompletionRate()
        loadTotalCheckInDaysMap()
    }
}
