/*
 * Bridges the task screens and the task store: three LiveData lists come straight from the
 * repository, while insert, update, delete and complete each run in a coroutine started by launch.
 * Update and complete compare the stored status before and after the write to decide whether a
 * completion reward is granted or undone, then publish a TaskStatusUpdateEvent. A failure in any
 * of these coroutines is caught and its message posted to error, and the rest of that call's steps
 * are skipped.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.export.GsonHolder
import app.export.SubjectPipeline
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TaskStatusUpdateEvent
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.repository.TaskRepository
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.utils.ToastUtils

class TaskViewModel(
    private val taskRepository: TaskRepository,
    private val digitalGardenRepository: DigitalGardenRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {

    /**
     * Built once at construction from the repository; later writes reach observers through these
     * same LiveData objects.
     */
    val tasks: LiveData<List<Task>> = taskRepository.getAllTasks()

    val pendingTasks: LiveData<List<Task>> = taskRepository.getTasksByStatus(TaskStatus.PENDING)

    val completedTasks: LiveData<List<Task>> = taskRepository.getTasksByStatus(TaskStatus.COMPLETED)

    private val _error = MutableLiveData<String>()
    /**
     * Receives the message of each caught exception from the launch blocks below.
     */
    val error: LiveData<String> = _error

    fun insertTask(task: Task) {
        launch {
            try {
                taskRepository.insertTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun updateTask(task: Task) {
        launch {
            try {
                // The stored copy must be read before updateTask overwrites it, or both statuses
                // would match and no reward change would follow. A task that is not found gives a
                // null status, so neither reward branch runs.
                val originalTask = taskRepository.getTaskById(task.id)
                val originalStatus = originalTask?.status
                val newStatus = task.status
                
                taskRepository.updateTask(task)
                
                // Handle resource reward/revoke based on status change
                if (originalStatus == TaskStatus.COMPLETED && newStatus == TaskStatus.PENDING) {
                    // Task changed from completed to pending - revoke reward
                    resourceRewardService.undoReward(ActionType.TASK_COMPLETION, task.id)
                } else if (originalStatus == TaskStatus.PENDING && newStatus == TaskStatus.COMPLETED) {
                    // Task changed from pending to completed - grant reward
                    val rewardResult = resourceRewardService.processReward(
                        actionType = ActionType.TASK_COMPLETION,
                        sourceId = task.id
                    )
                    rewardResult?.let { result ->
                        ToastUtils.showMessage(result.message)
                    }
                }
                
                // 发送任务状态更新事件
                SubjectPipeline.subject.onNext(TaskStatusUpdateEvent(task.id))
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun deleteTask(task: Task) {
        launch {
            try {
                // 清除该事件在通知栏显示的提示
                task.reminderTime?.let { GsonHolder.cancelReminder(task.title, it) }
                // The reminder is cancelled first, and only when reminderTime is set; if
                // cancelling throws, the task is not deleted.
                taskRepository.deleteTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun completeTask(task: Task) {
        launch {
            try {
                // Read before completeTask changes the stored task. Any earlier status other than
                // COMPLETED, including null for a task that is not found, grants the reward;
                // completing an already completed task still sends the event but grants nothing.
                val initialStatus = (taskRepository.getTaskById(task.id))?.status
                taskRepository.completeTask(task)
                if (initialStatus != TaskStatus.COMPLETED) {
                    // 只有当任务状态从非COMPLETED变为COMPLETED时才发放奖励
                    val rewardResult = resourceRewardService.processReward(
                        actionType = ActionType.TASK_COMPLETION,
                        sourceId = task.id
                    )

                    rewardResult?.let { result ->
                        ToastUtils.showMessage(result.message)
                    }
                }
                // 发送任务状态更新事件
                SubjectPipeline.subject.onNext(TaskStatusUpdateEvent(task.id))
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
}
