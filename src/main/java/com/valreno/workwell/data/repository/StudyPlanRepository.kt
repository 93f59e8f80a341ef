/*
 * Stores study plans and their tasks, and mirrors them into the general schedule table as Task
 * rows, so most writes to a plan or plan task are followed by a matching schedule change. A plan's
 * per-day entries carry the description "STUDY_PLAN:<planId>", and each task's entry carries
 * "STUDY_PLAN_TASK:<planId>:<taskId>"; the sync and delete helpers find rows again by these
 * strings. The suspend write methods switch to Dispatchers.IO and then call the sync helpers,
 * which do no dispatching of their own. Several read queries are built by hand on the DAO
 * implementations and returned as LiveData that re-run when study_plan_tasks changes.
 */
package com.valreno.workwell.data.repository

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.dao.StudyPlanDao
import app.data.dao.StudyPlanDaoImpl
import app.data.dao.StudyPlanQueryCallable
import app.data.dao.StudyPlanTaskQueryCallable
import app.data.dao.StudyPlanTaskDao
import app.data.dao.TaskDao
import app.data.dao.TaskDaoImpl
import app.data.dao.TaskWriter
import app.data.dao.StudyPlanTaskDao_Impl
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
class StudyPlanRepository(
    val planDao: StudyPlanDao,
    val taskDao: StudyPlanTaskDao,
    val scheduleTaskDao: TaskDao
) {
    // === 学习计划 ===

    fun getPlans(): LiveData<List<StudyPlan>> = planDao.getPlans()

    /**
     * Runs both the insert and the schedule sync on the IO dispatcher, and returns the row id from
     * the DAO.
     */
    suspend fun insertPlan(plan: StudyPlan): Long = withContext(Dispatchers.IO) {
        // The plan's days go into the schedule under the new id (InsertPlanBlock).
        planDao.insertPlan(plan).also { syncPlanToSchedule(plan.copy(id = it)) }
    }

    suspend fun updatePlan(plan: StudyPlan) {
        withContext(Dispatchers.IO) {
            // The plan row is written first. The old per-day entries are deleted before new ones
            // are made, so changing the dates or days leaves no entries for days the plan no
            // longer covers and no duplicates for days it still does.
            planDao.updatePlan(plan)
            // The schedule entries are rebuilt from the edited plan (UpdatePlanBlock).
            deletePlanScheduleTasks(plan.id)
            syncPlanToSchedule(plan)
        }
    }

    suspend fun deletePlan(plan: StudyPlan) {
        withContext(Dispatchers.IO) {
            // The schedule entries for the plan's tasks go first. The prefix ends with a colon, so
            // deleting plan 1 does not match "STUDY_PLAN_TASK:12:5".
            scheduleTaskDao.getTasksByType(TaskType.STUDY_PLAN_TASK)
                .filter { it.description.startsWith("STUDY_PLAN_TASK:${plan.id}:") }
                .forEach { scheduleTaskDao.deleteTask(it) }
            // Then the plan's own tasks and its per-day entries are removed, and the plan row is
            // deleted last.
            taskDao.deleteByPlanId(plan.id)
            deletePlanScheduleTasks(plan.id)
            planDao.deletePlan(plan)
        }
    }

    // === 学习计划任务 ===

    fun getTasksByPlanId(planId: Long): LiveData<List<StudyPlanTask>> {
        // Casts to the DAO implementation to reach its database and bind the query directly; any
        // other StudyPlanTaskDao throws ClassCastException here.
        val dao = taskDao as StudyPlanTaskDao_Impl
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM study_plan_tasks WHERE planId = ? ORDER BY assignedDate ASC, createdAt ASC",
            1
        )
        query.bindLong(1, planId)
        // The LiveData re-runs the query whenever the invalidation tracker sees study_plan_tasks
        // change, so the list follows inserts, edits and deletes.
        return dao.__db.invalidationTracker
            .createLiveData(arrayOf("study_plan_tasks"), false, StudyPlanTaskQueryCallable(dao, query, 0)) as LiveData<List<StudyPlanTask>>
    }

    fun getUnscheduledTasksByPlanId(planId: Long): LiveData<List<StudyPlanTask>> {
        val dao = taskDao as StudyPlanTaskDao_Impl
        // Only tasks with no day assigned, in creation order; insertTask and updateTask keep these
        // out of the schedule.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM study_plan_tasks WHERE planId = ? AND assignedDate IS NULL ORDER BY createdAt ASC",
            1
        )
        query.bindLong(1, planId)
        return dao.__db.invalidationTracker
            .createLiveData(arrayOf("study_plan_tasks"), false, StudyPlanTaskQueryCallable(dao, query, 1)) as LiveData<List<StudyPlanTask>>
    }

    /** The plan's tasks assigned to the day that starts at date. */
    fun getTasksByPlanIdAndDate(planId: Long, date: Long): LiveData<List<StudyPlanTask>> {
        val dao = taskDao as StudyPlanTaskDao_Impl
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM study_plan_tasks WHERE planId = ? AND assignedDate = ? ORDER BY createdAt ASC",
            2
        )
        query.bindLong(1, planId)
        // assignedDate is compared with =, so date must equal the stored value exactly; any other
        // instant within the same day matches nothing.
        query.bindLong(2, date)
        return dao.__db.invalidationTracker
            .createLiveData(arrayOf("study_plan_tasks"), false, StudyPlanTaskQueryCallable(dao, query, 2)) as LiveData<List<StudyPlanTask>>
    }

    /** The plan's tasks assigned to a day from startDate to endDate, both included. */
    fun getTasksByPlanIdAndDateRange(planId: Long, startDate: Long, endDate: Long): LiveData<List<StudyPlanTask>> {
        val dao = taskDao as StudyPlanTaskDao_Impl
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM study_plan_tasks WHERE planId = ? AND assignedDate >= ? AND assignedDate <= ? ORDER BY assignedDate ASC, createdAt ASC",
            3
        )
        // Both bounds are inclusive, and rows with a null assignedDate never satisfy the
        // comparisons, so unscheduled tasks are left out.
        query.bindLong(1, planId)
        query.bindLong(2, startDate)
        query.bindLong(3, endDate)
        return dao.__db.invalidationTracker
            .createLiveData(arrayOf("study_plan_tasks"), false, StudyPlanTaskQueryCallable(dao, query, 4)) as LiveData<List<StudyPlanTask>>
    }

    suspend fun getTaskById(id: Long): StudyPlanTask? = withContext(Dispatchers.IO) {
        taskDao.getStudyPlanTaskById(id)
    }

    suspend fun getTaskCountByPlanId(planId: Long): Int = withContext(Dispatchers.IO) {
        taskDao.getTaskCountByPlanId(planId)
    }

    suspend fun getTaskCountByPlanIdAndStatus(planId: Long, status: StudyPlanTaskStatus): Int =
        withContext(Dispatchers.IO) {
            taskDao.getTaskCountByPlanIdAndStatus(planId, status)
        }

    suspend fun insertTask(task: StudyPlanTask) = withContext(Dispatchers.IO) {
        // A dated task also gets a schedule entry on its day (InsertTaskBlock).
        taskDao.insertStudyPlanTask(task).also { if (task.assignedDate != null) syncTaskToSchedule(task.copy(id = it)) }
    }

    suspend fun insertTasks(tasks: List<StudyPlanTask>) = withContext(Dispatchers.IO) {
        taskDao.insertStudyPlanTasks(tasks)
    }

    suspend fun updateTask(task: StudyPlanTask) {
        withContext(Dispatchers.IO) {
            taskDao.updateStudyPlanTask(task)
            // Removing the date removes the schedule entry; otherwise it follows the task (UpdateTaskBlock).
            if (task.assignedDate != null) syncTaskToSchedule(task) else deleteTaskFromSchedule(task.id)
        }
    }

    suspend fun deleteTask(task: StudyPlanTask) {
        withContext(Dispatchers.IO) {
            // The schedule entry is removed before the task row because deleteTaskFromSchedule
            // reads the task back to learn its planId, and it returns without deleting anything
            // once the row is gone.
            deleteTaskFromSchedule(task.id)
            taskDao.deleteStudyPlanTask(task)
        }
    }

    suspend fun completeTask(task: StudyPlanTask) {
        withContext(Dispatchers.IO) {
            // Goes through updateTask, so the schedule entry is re-synced and shown as COMPLETED
            // with the same completedAt.
            updateTask(
                task.copy(
                    status = StudyPlanTaskStatus.COMPLETED,
                    completedAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    suspend fun uncompleteTask(task: StudyPlanTask) {
        withContext(Dispatchers.IO) {
            // Clears completedAt, and updateTask carries the null into the schedule entry along
            // with the PENDING status.
            updateTask(
                task.copy(
                    status = StudyPlanTaskStatus.PENDING,
                    completedAt = null,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    suspend fun skipTask(task: StudyPlanTask) {
        withContext(Dispatchers.IO) {
            // completedAt is kept as it was; the schedule entry becomes CANCELLED through the
            // status mapping in syncTaskToSchedule.
            updateTask(
                task.copy(
                    status = StudyPlanTaskStatus.SKIPPED,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    // === 与日程联动 ===

    /**
     * 将学习计划同步到日程
     * 根据计划的可学习日设置，为每个可学习日创建一个"占位"日程
     */
    suspend fun syncPlanToSchedule(plan: StudyPlan) {
        // 计算计划在时间范围内的可学习日
        val startCal = Calendar.getInstance().apply {
            // Both ends are cut to local midnight so the loop counts whole days: an endDate of
            // 15:30 on a Friday still includes that Friday.
            timeInMillis = plan.startDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val endCal = Calendar.getInstance().apply {
            timeInMillis = plan.endDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // 遍历每一天，检查是否是可学习日
        val currentCal = startCal.clone() as Calendar
        // The loop includes both ends and steps one calendar day at a time; if endDate falls
        // before startDate, no entry is made.
        while (currentCal.timeInMillis <= endCal.timeInMillis) {
            val dayOfWeek = currentCal.get(Calendar.DAY_OF_WEEK)
            // Calendar numbers Sunday as 1 through Saturday as 7. This maps Monday (2) to 1 and
            // Sunday (1) to 7, the scale that availableDaysOfWeek is checked against.
            val dayOfWeekValue = if (dayOfWeek == Calendar.SUNDAY) 7 else dayOfWeek - 1 // 转换为1-7（周一到周日）

            if (plan.availableDaysOfWeek.contains(dayOfWeekValue)) {
                // 创建占位日程
                val taskCal = currentCal.clone() as Calendar
                taskCal.set(Calendar.HOUR_OF_DAY, 9) // 默认早上9点
                taskCal.set(Calendar.MINUTE, 0)
                taskCal.set(Calendar.SECOND, 0)
                taskCal.set(Calendar.MILLISECOND, 0)

                // Each available day gets its own entry at 09:00, so a plan from a Monday to the
                // following Sunday with days {1, 3, 5} yields three entries.
                val task = Task(
                    taskType = TaskType.STUDY_PLAN,
                    title = plan.name,
                    description = "STUDY_PLAN:${plan.id}",
                    priority = Priority.NORMAL,
                    status = TaskStatus.PENDING,
                    reminderTime = taskCal.timeInMillis,
                    color = plan.color,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
                // Nothing here checks for existing entries, so a caller that re-syncs must delete
                // the old ones first, as updatePlan does.
                scheduleTaskDao.insertTask(task)
            }

            currentCal.add(Calendar.DATE, 1)
        }
    }

    /**
     * 删除计划相关的所有日程
     */
    suspend fun deletePlanScheduleTasks(planId: Long) {
        // Finds every per-day entry of the plan by its description and passes each to TaskWriter
        // in its own write transaction.
        val scheduleTasks = scheduleTaskDao.getTasksByDescription("STUDY_PLAN:$planId")
        scheduleTasks.forEach {
            // 在事务中删除该日程
            val dao = scheduleTaskDao as TaskDaoImpl
            CoroutinesRoom.execute(dao.__db, true, TaskWriter(dao, it, 1))
        }
    }

    /**
     * 将学习计划任务同步到日程安排
     */
    suspend fun syncTaskToSchedule(task: StudyPlanTask) {
        // Reads the plan only for its color; if the plan row is missing, the entry falls back to a
        // fixed default color.
        val planDaoImpl = planDao as StudyPlanDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM study_plans WHERE id = ?", 1)
        query.bindLong(1, task.planId)
        val signal: CancellationSignal? = createCancellationSignal()
        val plan: StudyPlan? =
            CoroutinesRoom.execute(planDaoImpl.database, false, signal, StudyPlanQueryCallable(planDaoImpl, query, 1)) as StudyPlan?
        val planColor = plan?.color ?: "#FF4CAF50"

        // An unassigned task gets a null reminderTime. Otherwise it is due at 09:00 local time on its
        // assigned day.
        val scheduleTaskTime = task.assignedDate?.let { dateMillis ->
            Calendar.getInstance().apply {
                timeInMillis = dateMillis
                set(Calendar.HOUR_OF_DAY, 9)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        val scheduleTask = Task(
            taskType = TaskType.STUDY_PLAN_TASK,
            title = task.name,
            description = "STUDY_PLAN_TASK:${task.planId}:${task.id}",
            priority = Priority.NORMAL,
            status = when (task.status) {
                // Study statuses map one to one except SKIPPED, which shows as CANCELLED; the when
                // has no else, so a new StudyPlanTaskStatus value will not compile until it is
                // mapped here.
                StudyPlanTaskStatus.COMPLETED -> TaskStatus.COMPLETED
                StudyPlanTaskStatus.SKIPPED -> TaskStatus.CANCELLED
                StudyPlanTaskStatus.PENDING -> TaskStatus.PENDING
            },
            reminderTime = scheduleTaskTime,
            completedAt = task.completedAt,
            createdAt = task.createdAt,
            updatedAt = task.updatedAt,
            color = planColor
        )

        // Works as an upsert by description: if an entry exists, the first match keeps its id and
        // is rewritten with the new fields; otherwise a new row is inserted.
        val existingTasks = scheduleTaskDao.getTasksByDescription("STUDY_PLAN_TASK:${task.planId}:${task.id}")
        if (existingTasks.isNotEmpty()) {
            // 在事务中更新已有日程
            val updatedTask = scheduleTask.copy(id = existingTasks.first().id)
            val dao = scheduleTaskDao as TaskDaoImpl
            CoroutinesRoom.execute(dao.__db, true, TaskWriter(dao, updatedTask, 2))
        } else {
            scheduleTaskDao.insertTask(scheduleTask)
        }
    }

    /**
     * 从日程安排中删除对应的学习计划任务
     */
    suspend fun deleteTaskFromSchedule(taskId: Long) {
        // Returns without touching the schedule when the task row is gone, since the planId needed
        // for the description comes from that row.
        val task = taskDao.getStudyPlanTaskById(taskId) ?: return
        val scheduleTasks = scheduleTaskDao.getTasksByDescription("STUDY_PLAN_TASK:${task.planId}:$taskId")
        scheduleTasks.forEach {
            // 在事务中删除该日程
            val dao = scheduleTaskDao as TaskDaoImpl
            CoroutinesRoom.execute(dao.__db, true, TaskWriter(dao, it, 1))
        }
    }
}
