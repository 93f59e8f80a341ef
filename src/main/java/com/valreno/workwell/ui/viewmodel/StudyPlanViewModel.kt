/*
 * Exposes study plans and their tasks to the UI and passes every write through to
 * StudyPlanRepository. Writes run inside launch, and any exception thrown there is caught and its
 * message posted to error instead of reaching the caller. setCurrentPlan must be called before
 * currentPlanTasks or unassignedTasks emit anything. It attaches forever-observers to that plan's
 * repository streams and copies their lists into the private mutable fields. onCleared removes
 * those observers when the ViewModel ends.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.data.repository.StudyPlanRepository
import app.export.GsonHolder

class StudyPlanViewModel(private val repository: StudyPlanRepository) : BaseViewModel() {

    // 所有计划的全局数据流
    val plans: LiveData<List<StudyPlan>> = repository.getPlans()

    /**
     * Stays empty until setCurrentPlan runs; only tasksObserver writes to it.
     */
    private val _currentPlanTasks = MutableLiveData<List<StudyPlanTask>>()
    val currentPlanTasks: LiveData<List<StudyPlanTask>> = _currentPlanTasks

    private val _unassignedTasks = MutableLiveData<List<StudyPlanTask>>()
    val unassignedTasks: LiveData<List<StudyPlanTask>> = _unassignedTasks

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private var currentPlanId: Long? = null

    /**
     * Holds the streams currently observed, so the next setCurrentPlan or onCleared can remove the
     * matching observer; both are null until a plan is chosen.
     */
    private var tasksSource: LiveData<List<StudyPlanTask>>? = null
    private var unassignedSource: LiveData<List<StudyPlanTask>>? = null
    /**
     * postValue hands the list to the main thread, so if several lists arrive before it runs,
     * observers see only the last one.
     */
    private val tasksObserver = Observer<List<StudyPlanTask>> { tasks ->
        _currentPlanTasks.postValue(tasks)
    }
    private val unassignedObserver = Observer<List<StudyPlanTask>> { tasks ->
        _unassignedTasks.postValue(tasks)
    }

    fun setCurrentPlan(planId: Long) {
        currentPlanId = planId
        // observeForever is not tied to a lifecycle, so without these removals a plan switch would
        // leave the old plan's observer writing its tasks into the same fields.
        tasksSource?.removeObserver(tasksObserver)
        unassignedSource?.removeObserver(unassignedObserver)
        // 观察特定计划的任务并同步到本地变量
        tasksSource = repository.getTasksByPlanId(planId).also { it.observeForever(tasksObserver) }
        // Each call to setCurrentPlan detaches the previous plan's sources before observing the new ones.
        unassignedSource = repository.getUnscheduledTasksByPlanId(planId).also { it.observeForever(unassignedObserver) }
    }

    /**
     * Removes the same observers that setCurrentPlan attached; if no plan was ever set, both
     * sources are null and nothing is removed.
     */
    override fun onCleared() {
        tasksSource?.removeObserver(tasksObserver)
        unassignedSource?.removeObserver(unassignedObserver)
        super.onCleared()
    }

    // 获取特定计划的任务流
    fun getTasksByPlanId(planId: Long): LiveData<List<StudyPlanTask>> {
        // Returns a repository stream on each call, separate from currentPlanTasks, so the caller
        // must observe it with its own lifecycle.
        return repository.getTasksByPlanId(planId)
    }

    fun getUnassignedTasksByPlanId(planId: Long): LiveData<List<StudyPlanTask>> {
        return repository.getUnscheduledTasksByPlanId(planId)
    }

    fun getTasksByPlanIdAndDate(planId: Long, date: Long): LiveData<List<StudyPlanTask>> {
        return repository.getTasksByPlanIdAndDate(planId, date)
    }

    fun getTasksByPlanIdAndDateRange(planId: Long, startDate: Long, endDate: Long): LiveData<List<StudyPlanTask>> {
        // The bounds are passed through unchanged; nothing here checks their order.
        return repository.getTasksByPlanIdAndDateRange(planId, startDate, endDate)
    }

    fun insertPlan(plan: StudyPlan) {
        // A failure ends up in _error rather than being thrown, so the caller gets neither a
        // result nor a confirmation; insertPlanAndGetId is the variant that returns the new ID.
        launch {
            try {
                repository.insertPlan(plan)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun insertTask(task: StudyPlanTask) {
        launch {
            try {
                repository.insertTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun insertTasks(tasks: List<StudyPlanTask>) {
        launch {
            try {
                repository.insertTasks(tasks)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    // 插入计划并返回其ID
    suspend fun insertPlanAndGetId(plan: StudyPlan): Long {
        // Unlike insertPlan, this runs in the caller's coroutine, and a repository exception
        // reaches the caller instead of error.
        return repository.insertPlan(plan)
    }

    fun updatePlan(plan: StudyPlan) {
        launch {
            try {
                repository.updatePlan(plan)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun updateTask(task: StudyPlanTask) {
        launch {
            try {
                repository.updateTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun deletePlan(plan: StudyPlan) {
        launch {
            try {
                repository.deletePlan(plan)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    // 删除任务前先取消该任务的提醒
    fun deleteTask(task: StudyPlanTask) {
        launch {
            try {
                // A task with no assignedDate skips cancelReminder. The cancel runs before the
                // delete, so if it throws, the task stays stored and the message goes to error.
                task.assignedDate?.let {
                    GsonHolder.cancelReminder(task.name, it)
                }
                repository.deleteTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * The status change itself happens in the repository; this class only reports a failure.
     */
    fun completeTask(task: StudyPlanTask) {
        launch {
            try {
                repository.completeTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun skipTask(task: StudyPlanTask) {
        launch {
            try {
                repository.skipTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun uncompleteTask(task: StudyPlanTask) {
        launch {
            try {
                repository.uncompleteTask(task)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * Like the two count queries below, this suspends and lets exceptions reach the caller.
     */
    suspend fun getTaskById(taskId: Long): StudyPlanTask? {
        return repository.getTaskById(taskId)
    }

    suspend fun getTaskCountByPlanId(planId: Long): Int {
        return repository.getTaskCountByPlanId(planId)
    }

    suspend fun getTaskCountByPlanIdAndStatus(planId: Long, status: StudyPlanTaskStatus): Int {
        return repository.getTaskCountByPlanIdAndStatus(planId, status)
    }
}
