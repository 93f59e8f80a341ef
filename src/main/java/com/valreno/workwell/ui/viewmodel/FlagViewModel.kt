/*
 * Exposes flag lists to the UI as LiveData streams taken straight from FlagRepository, and runs
 * each user action inside the launch helper of BaseViewModel. Completing or abandoning a flag
 * first writes the new state through the repository, then asks ResourceRewardService for a reward
 * keyed by the flag's id and shows its message as a toast. Every action catches exceptions and
 * posts their message to error, so the UI learns of failures only by observing that stream.
 * calculateProgress is a separate date computation used for display.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.repository.FlagRepository
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.utils.ToastUtils
import java.util.Calendar

class FlagViewModel(
    private val repository: FlagRepository,
    private val digitalGardenRepository: DigitalGardenRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {
    
    val allFlags: LiveData<List<Flag>> = repository.allFlags

    /**
     * Each status list is a separate query from the repository, so a flag moves between these
     * lists only when the repository's data changes.
     */
    val inProgressFlags: LiveData<List<Flag>> =
        repository.getFlagsByStatus(FlagStatus.IN_PROGRESS)

    val completedFlags: LiveData<List<Flag>> =
        repository.getFlagsByStatus(FlagStatus.COMPLETED)

    val expiredFlags: LiveData<List<Flag>> =
        repository.getFlagsByStatus(FlagStatus.EXPIRED)

    val abandonedFlags: LiveData<List<Flag>> =
        repository.getFlagsByStatus(FlagStatus.ABANDONED)

    /**
     * postValue is used because the actions may run off the main thread; observers receive the
     * message on the main thread.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    
    fun insertFlag(flag: Flag) {
        launch {
            try {
                repository.insertFlag(flag)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun updateFlag(flag: Flag) {
        launch {
            try {
                repository.updateFlag(flag)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    /**
     * The flag is saved as completed before the reward is processed, so if the reward step throws,
     * the flag stays completed and only the error is reported. A null reward result means no toast
     * is shown.
     */
    fun completeFlag(flag: Flag) {
        launch {
            try {
                // 1. 完成旗帜
                repository.completeFlag(flag)

                // 2. 使用资源奖励服务处理奖励
                val rewardResult = resourceRewardService.processReward(
                    actionType = ActionType.FLAG_COMPLETION,
                    sourceId = flag.id
                )

                // 3. 显示奖励消息
                rewardResult?.let { result ->
                    ToastUtils.show(result.message)
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun abandonFlag(flag: Flag) {
        launch {
            try {
                // 1. 放弃旗帜
                repository.abandonFlag(flag)

                // 2. 处理奖励
                val rewardResult = resourceRewardService.processReward(
                    actionType = ActionType.FLAG_ABANDONED,
                    sourceId = flag.id
                )

                // 3. 显示奖励消息
                rewardResult?.let { result ->
                    ToastUtils.show(result.message)
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun deleteFlag(flag: Flag) {
        launch {
            try {
                repository.deleteFlag(flag)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun refreshAllFlagStatuses() {
        launch {
            try {
                repository.refreshAllFlagStatuses()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    /**
     * Not wrapped in launch or try, so the caller must be in a coroutine and any repository
     * exception reaches it directly.
     */
    suspend fun getFlagById(flagId: Long): Flag? {
        return repository.getFlagById(flagId)
    }
    
    /**
     * 计算Flag进度百分比（按整天计算，已完成的Flag为1）
     */
    fun calculateProgress(flag: Flag): Float {
        // Today, start and end are all cut to local midnight, so only calendar days count and the
        // time of day has no effect.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val start = Calendar.getInstance().apply {
            timeInMillis = flag.startDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val end = Calendar.getInstance().apply {
            timeInMillis = flag.endDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val dayMillis = 86400000L
        // Rounded to whole days, since a local day can be 23 or 25 hours long.
        val totalDays = Math.round((end - start) / dayMillis.toDouble()).toFloat()
        // An end on or before the start day gives zero or negative length; the flag then reads as
        // fully done, even if its status is not completed.
        if (totalDays <= 0f) {
            return 1.0f
        }
        // Elapsed days are also rounded to whole days before the float divide. For example, 3
        // days into a 10-day flag gives 0.3. Before the start the value is negative and clamps to
        // 0.
        val progress = (Math.round((today - start) / dayMillis.toDouble()) / totalDays).coerceIn(0f, 1f)
        // Status is checked last, so a completed flag shows 1 even when its dates would give less,
        // for example 0.3.
        return if (flag.status == FlagStatus.COMPLETED) 1.0f else progress
    }
}
