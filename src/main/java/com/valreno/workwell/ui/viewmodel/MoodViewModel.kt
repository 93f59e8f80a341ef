package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.repository.MoodRepository
import com.valreno.workwell.data.service.ResourceRewardService
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 心情日记 ViewModel
 *
 * Mood diaries for the home screen's mood check (insert, streak), the wellness tab, the diary
 * timeline (edit, delete) and the mood statistics.
 */
class MoodViewModel(
    private val repository: MoodRepository,
    private val digitalGardenRepository: DigitalGardenRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {

    private val _diaries = MutableLiveData<List<MoodDiary>>()

    /**
     * Every diary, newest first. Loaded when the view model is made and again after each insert,
     * update and delete made through it.
     */
    val diaries: LiveData<List<MoodDiary>> = _diaries

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * The latest write, so that a read right after it (the streak) sees the new diary.
     */
    private var lastWrite: Job? = null

    init {
        loadDiaries()
    }

    fun loadDiaries() {
        launch {
            try {
                _diaries.value = repository.getAllDiariesSync()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * Saves a new diary, then records the mood diary in the digital garden, which grants a seed
     * chosen by the diary's mood.
     */
    fun insertDiary(diary: MoodDiary) {
        lastWrite = viewModelScope.launch {
            try {
                val id = repository.insertDiary(diary)
                digitalGardenRepository.processUserAction(ActionType.MOOD_DIARY, id)
                _diaries.value = repository.getAllDiariesSync()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun updateDiary(diary: MoodDiary) {
        lastWrite = viewModelScope.launch {
            try {
                repository.updateDiary(diary)
                _diaries.value = repository.getAllDiariesSync()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun deleteDiary(diary: MoodDiary) {
        lastWrite = viewModelScope.launch {
            try {
                repository.deleteDiary(diary)
                _diaries.value = repository.getAllDiariesSync()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * Number of days in a row, counted back from today, that have at least one diary. Days are
     * local calendar days of MoodDiary.date; a day with no diary ends the count, so with no diary
     * today the result is 0. Waits for the latest write first.
     */
    suspend fun getConsecutiveCheckInDays(): Int {
        lastWrite?.join()
        val days = repository.getAllDiariesSync().map { dayKey(it.date) }.toSet()
        val calendar = Calendar.getInstance()
        var count = 0
        while (days.contains(dayKey(calendar.timeInMillis))) {
            count++
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        return count
    }

    /**
     * Local year, month and day packed into one number, as MoodDiaryAdapter groups its headers.
     */
    private fun dayKey(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return calendar.get(Calendar.YEAR) * 10000 +
                (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DAY_OF_MONTH)
    }
}
