/*
 * Drives a focus-timer screen: it starts, pauses, resumes and completes focus sessions through
 * TomatoRepository, manages tasks through TomatoTaskRepository, and grants a reward when a session
 * completes. Session rows and the task list come straight from repository LiveData. Status,
 * remaining time, selected task, phase and completed count are local MutableLiveData that only
 * this class writes. Every write uses postValue, so observers see each change later on the main
 * thread, and an immediate read of .value may still return the previous value. Phase and session
 * status are separate: finishing a session resets the status to IDLE but leaves the phase as it
 * was.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.SessionStatus
import com.valreno.workwell.data.model.TomatoSession
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.repository.TomatoRepository
import com.valreno.workwell.data.repository.TomatoTaskRepository
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.utils.ToastUtils

class TomatoViewModel(
    private val tomatoRepository: TomatoRepository,
    private val tomatoTaskRepository: TomatoTaskRepository,
    private val digitalGardenRepository: DigitalGardenRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {

    // 当前会话
    val currentSession: LiveData<TomatoSession?> = tomatoRepository.getCurrentSession()

    // 今日专注记录
    val todaySessions: LiveData<List<TomatoSession>> = tomatoRepository.getTodaySessions()

    // 所有任务
    val tomatoTasks: LiveData<List<com.valreno.workwell.data.model.TomatoTask>> = tomatoTaskRepository.allTasks

    // 当前会话状态
    private val _sessionStatus = MutableLiveData<SessionStatus>(SessionStatus.IDLE)
    val sessionStatus: LiveData<SessionStatus> = _sessionStatus

    // 剩余时间（毫秒）
    private val _remainingTime = MutableLiveData<Long>(0)
    val remainingTime: LiveData<Long> = _remainingTime

    // 当前选中的任务
    private val _currentTask = MutableLiveData<com.valreno.workwell.data.model.TomatoTask?>()
    val currentTask: LiveData<com.valreno.workwell.data.model.TomatoTask?> = _currentTask

    // 当前阶段
    private val _currentPhase = MutableLiveData<TomatoPhase>(TomatoPhase.IDLE)
    val currentPhase: LiveData<TomatoPhase> = _currentPhase

    // 已完成的番茄钟数量（当前任务）
    private val _completedCount = MutableLiveData<Int>(0)
    val completedCount: LiveData<Int> = _completedCount

    // 开始新的专注会话
    fun startSession(
        focusDuration: Int = 25,
        restDuration: Int = 5,
        taskId: Long? = null
    ) {
        // The session is stored before the status is posted. Observers of sessionStatus therefore
        // never see FOCUSING without a stored session behind it.
        launch {
            val session = TomatoSession(
                taskId = taskId,
                focusDuration = focusDuration,
                restDuration = restDuration,
                status = SessionStatus.FOCUSING
            )
            tomatoRepository.insertSession(session)
            _sessionStatus.postValue(SessionStatus.FOCUSING)
            // Converts minutes to milliseconds, so the default 25 gives 25 * 60 * 1000 = 1,500,000
            // ms.
            _remainingTime.postValue(focusDuration * 60 * 1000L)
        }
    }

    // 开始任务模式的专注会话
    fun startSessionWithTask(task: com.valreno.workwell.data.model.TomatoTask) {
        launch {
            _currentTask.postValue(task)
            _completedCount.postValue(task.completedCount)
            _currentPhase.postValue(TomatoPhase.FOCUSING)
            // Uses the task's short rest as the rest duration. startSession starts its own
            // coroutine, so the session insert runs separately from the posts above.
            startSession(task.focusDuration, task.shortRestDuration, task.id)
        }
    }

    // 完成专注会话
    fun completeSession(session: TomatoSession) {
        launch {
            // Marks the session finished with the current time as its end. Other fields of the
            // passed session are copied unchanged.
            val updatedSession = session.copy(
                endTime = System.currentTimeMillis(),
                status = SessionStatus.COMPLETED,
                completed = true
            )
            tomatoRepository.updateSession(updatedSession)
            _sessionStatus.postValue(SessionStatus.IDLE)

            // 结算奖励
            val reward = resourceRewardService.processReward(ActionType.TOMATO_SESSION, session.id)
            if (reward != null && reward.message.isNotEmpty()) {
                ToastUtils.show(reward.message)
            }
        }
    }

    // 暂停专注会话
    fun pauseSession(session: TomatoSession) {
        launch {
            // Pause and resume change only the stored status. The remaining time is not touched
            // here; callers keep it up to date through updateRemainingTime.
            val updatedSession = session.copy(status = SessionStatus.PAUSED)
            tomatoRepository.updateSession(updatedSession)
            _sessionStatus.postValue(SessionStatus.PAUSED)
        }
    }

    // 恢复专注会话
    fun resumeSession(session: TomatoSession) {
        launch {
            val updatedSession = session.copy(status = SessionStatus.FOCUSING)
            tomatoRepository.updateSession(updatedSession)
            _sessionStatus.postValue(SessionStatus.FOCUSING)
        }
    }

    // 更新剩余时间
    fun updateRemainingTime(time: Long) {
        _remainingTime.postValue(time)
    }

    // 设置当前阶段
    fun setCurrentPhase(phase: TomatoPhase) {
        _currentPhase.postValue(phase)
    }

    // 更新完成的番茄钟数量：有当前任务时取任务的数量，否则加一
    fun incrementCompletedCount() {
        // With a task selected, the task's own stored count is used unchanged: a task with
        // completedCount 5 posts 5. Without a task, the last delivered count goes up by one, so 3
        // becomes 4, and no count yet gives 1.
        val count = _currentTask.value?.completedCount ?: ((_completedCount.value ?: 0) + 1)
        _completedCount.postValue(count)
    }

    // 重置当前番茄钟数量
    fun resetCompletedCount() {
        _completedCount.postValue(0)
    }

    // 设置当前任务
    fun setCurrentTask(task: com.valreno.workwell.data.model.TomatoTask) {
        // TomatoClockActivity's currentTask observers pass back the task they were given; posting
        // an equal task again would notify them again, without end.
        if (_currentTask.value == task) return
        // The check reads the last delivered value, so an equal task whose post is still pending
        // is not caught by it.
        _currentTask.postValue(task)
    }

    // 插入任务
    fun insertTask(task: com.valreno.workwell.data.model.TomatoTask) {
        launch {
            tomatoTaskRepository.insertTask(task)
        }
    }

    // 更新任务
    fun updateTask(task: com.valreno.workwell.data.model.TomatoTask) {
        launch {
            tomatoTaskRepository.updateTask(task)
        }
    }

    // 删除任务
    fun deleteTask(task: com.valreno.workwell.data.model.TomatoTask) {
        launch {
            tomatoTaskRepository.deleteTask(task)
        }
    }

    // 根据ID获取任务
    fun getTaskById(taskId: Long) {
        launch {
            val task = tomatoTaskRepository.getTaskById(taskId)
            // Replaces the current selection with whatever the lookup returns.
            _currentTask.postValue(task)
        }
    }
}
