/*
 * Turns one prepared Room query into Kotlin values by reading an Android Cursor, with the integer
 * queryKind choosing both the result shape and when the query object is released. Kinds 0, 1, 2
 * and 4 map every row to a StudyPlanTask list, and kind 3 maps at most the first row to a single
 * task or null. Kind 5 and any other value read the first column of the first row as a nullable
 * Int. Each branch takes the database, and for task rows the converter instance, from the owning
 * DAO implementation, and closes its cursor in a finally block. Kinds 3, 5 and the default release
 * roomQuery at the end of call(), while the list kinds leave that release to finalize().
 */
package app.data.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.convert.Converters
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.data.model.TaskType
import java.util.concurrent.Callable

/**
 * Runs one of several study plan task queries; [queryKind] selects which result shape is read.
 */
class StudyPlanTaskQueryCallable(
    @JvmField val dao: StudyPlanTaskDao_Impl,
    @JvmField val roomQuery: RoomSQLiteQuery,
    @JvmField val queryKind: Int
) : Callable<Any?> {

    /**
     * Returns ArrayList<StudyPlanTask>, StudyPlanTask? or Int? depending on queryKind, typed as
     * Any? so that one Callable class serves every shape; the caller must cast to the shape that
     * matches the kind it was built with. An exception from the query or the row mapping reaches
     * the caller only after the cursor has been closed.
     */
    override fun call(): Any? {
        // The branches for 0, 1, 2 and 4 are identical line for line, so any change to the task
        // row mapping has to be repeated in all four and in the single-row copy under 3.
        return when (queryKind) {
            0 -> {
                // Both handles are read from the DAO at call time; cv supplies the instance method
                // parseIdList, while taskType goes through the static Converters.parseTaskType.
                val db = dao.__db
                val cv = dao.__converters
                // The false argument asks Room not to copy the result into memory first, and the
                // null means no cancellation signal, so this read cannot be cancelled through the
                // call.
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    // Indexes are resolved by name once, before any row is read, so the select
                    // list may order its columns freely; a missing column throws here, and the
                    // finally block still closes the cursor.
                    val colId = getColumnIndexOrThrow(c, "id")
                    val colPlanId = getColumnIndexOrThrow(c, "planId")
                    val colName = getColumnIndexOrThrow(c, "name")
                    val colDesc = getColumnIndexOrThrow(c, "description")
                    val colDur = getColumnIndexOrThrow(c, "estimatedDuration")
                    val colAsg = getColumnIndexOrThrow(c, "assignedDate")
                    val colSt = getColumnIndexOrThrow(c, "status")
                    val colCa = getColumnIndexOrThrow(c, "completedAt")
                    val colTy = getColumnIndexOrThrow(c, "taskType")
                    val colLt = getColumnIndexOrThrow(c, "linkedTomatoTaskIds")
                    val colCr = getColumnIndexOrThrow(c, "createdAt")
                    val colUp = getColumnIndexOrThrow(c, "updatedAt")
                    // c.count only presizes the list; for an empty result the loop body never runs
                    // and an empty list, not null, is returned.
                    val out = ArrayList<StudyPlanTask>(c.count)
                    // The cursor starts before the first row, so moveToNext both advances and
                    // tests; for three rows the body runs three times and the fourth call returns
                    // false.
                    while (c.moveToNext()) {
                        // id, planId, estimatedDuration, createdAt and updatedAt are read without
                        // an isNull check, so they never come out as null in the task.
                        val id = c.getLong(colId)
                        val planId = c.getLong(colPlanId)
                        // name is read as nullable but forced with !! when the task is built, so
                        // one row with a NULL name throws NullPointerException and no list is
                        // returned at all.
                        val name = if (c.isNull(colName)) null else c.getString(colName)
                        val description = if (c.isNull(colDesc)) null else c.getString(colDesc)
                        val estimatedDuration = c.getInt(colDur)
                        // The isNull check is what lets a NULL assignedDate or completedAt come
                        // through as Kotlin null.
                        val assignedDate = if (c.isNull(colAsg)) null else c.getLong(colAsg)
                        // A NULL status throws through !!, and text that is not exactly the name
                        // of a StudyPlanTaskStatus constant, case included, makes valueOf throw
                        // IllegalArgumentException.
                        val status = StudyPlanTaskStatus.valueOf((if (c.isNull(colSt)) null else c.getString(colSt))!!)
                        val completedAt = if (c.isNull(colCa)) null else c.getLong(colCa)
                        // taskType is passed to Converters.parseTaskType as is, possibly null, and
                        // the result is taken as a non-null TaskType.
                        val taskType: TaskType = Converters.parseTaskType(if (c.isNull(colTy)) null else c.getString(colTy))
                        // The linked ids sit in the row as one string, and the DAO's converter
                        // instance turns that string, or null, into the linkedTomatoTaskIds value.
                        val linked = cv.parseIdList(if (c.isNull(colLt)) null else c.getString(colLt))
                        val createdAt = c.getLong(colCr)
                        val updatedAt = c.getLong(colUp)
                        out.add(
                            StudyPlanTask(
                                id = id, planId = planId, name = name!!, description = description,
                                estimatedDuration = estimatedDuration, assignedDate = assignedDate,
                                status = status, completedAt = completedAt, taskType = taskType,
                                linkedTomatoTaskIds = linked, createdAt = createdAt, updatedAt = updatedAt,
                            )
                        )
                    }
                    // The list is the value of the try expression; the finally block runs after it
                    // is computed, so the cursor is closed before the list is returned.
                    out
                } finally {
                    // Only the cursor is closed here; roomQuery stays acquired, so this callable
                    // can run call() again with the same query until finalize() releases it.
                    c.close()
                }
            }
            // Same columns, mapping and release rule as kind 0; the rows returned depend only on
            // the roomQuery passed in.
            1 -> {
                val db = dao.__db
                val cv = dao.__converters
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(c, "id")
                    val colPlanId = getColumnIndexOrThrow(c, "planId")
                    val colName = getColumnIndexOrThrow(c, "name")
                    val colDesc = getColumnIndexOrThrow(c, "description")
                    val colDur = getColumnIndexOrThrow(c, "estimatedDuration")
                    val colAsg = getColumnIndexOrThrow(c, "assignedDate")
                    val colSt = getColumnIndexOrThrow(c, "status")
                    val colCa = getColumnIndexOrThrow(c, "completedAt")
                    val colTy = getColumnIndexOrThrow(c, "taskType")
                    val colLt = getColumnIndexOrThrow(c, "linkedTomatoTaskIds")
                    val colCr = getColumnIndexOrThrow(c, "createdAt")
                    val colUp = getColumnIndexOrThrow(c, "updatedAt")
                    val out = ArrayList<StudyPlanTask>(c.count)
                    while (c.moveToNext()) {
                        val id = c.getLong(colId)
                        val planId = c.getLong(colPlanId)
                        val name = if (c.isNull(colName)) null else c.getString(colName)
                        val description = if (c.isNull(colDesc)) null else c.getString(colDesc)
                        val estimatedDuration = c.getInt(colDur)
                        val assignedDate = if (c.isNull(colAsg)) null else c.getLong(colAsg)
                        val status = StudyPlanTaskStatus.valueOf((if (c.isNull(colSt)) null else c.getString(colSt))!!)
                        val completedAt = if (c.isNull(colCa)) null else c.getLong(colCa)
                        val taskType: TaskType = Converters.parseTaskType(if (c.isNull(colTy)) null else c.getString(colTy))
                        val linked = cv.parseIdList(if (c.isNull(colLt)) null else c.getString(colLt))
                        val createdAt = c.getLong(colCr)
                        val updatedAt = c.getLong(colUp)
                        out.add(
                            StudyPlanTask(
                                id = id, planId = planId, name = name!!, description = description,
                                estimatedDuration = estimatedDuration, assignedDate = assignedDate,
                                status = status, completedAt = completedAt, taskType = taskType,
                                linkedTomatoTaskIds = linked, createdAt = createdAt, updatedAt = updatedAt,
                            )
                        )
                    }
                    out
                } finally {
                    c.close()
                }
            }
            // Same columns, mapping and release rule as kind 0; the rows returned depend only on
            // the roomQuery passed in.
            2 -> {
                val db = dao.__db
                val cv = dao.__converters
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(c, "id")
                    val colPlanId = getColumnIndexOrThrow(c, "planId")
                    val colName = getColumnIndexOrThrow(c, "name")
                    val colDesc = getColumnIndexOrThrow(c, "description")
                    val colDur = getColumnIndexOrThrow(c, "estimatedDuration")
                    val colAsg = getColumnIndexOrThrow(c, "assignedDate")
                    val colSt = getColumnIndexOrThrow(c, "status")
                    val colCa = getColumnIndexOrThrow(c, "completedAt")
                    val colTy = getColumnIndexOrThrow(c, "taskType")
                    val colLt = getColumnIndexOrThrow(c, "linkedTomatoTaskIds")
                    val colCr = getColumnIndexOrThrow(c, "createdAt")
                    val colUp = getColumnIndexOrThrow(c, "updatedAt")
                    val out = ArrayList<StudyPlanTask>(c.count)
                    while (c.moveToNext()) {
                        val id = c.getLong(colId)
                        val planId = c.getLong(colPlanId)
                        val name = if (c.isNull(colName)) null else c.getString(colName)
                        val description = if (c.isNull(colDesc)) null else c.getString(colDesc)
                        val estimatedDuration = c.getInt(colDur)
                        val assignedDate = if (c.isNull(colAsg)) null else c.getLong(colAsg)
                        val status = StudyPlanTaskStatus.valueOf((if (c.isNull(colSt)) null else c.getString(colSt))!!)
                        val completedAt = if (c.isNull(colCa)) null else c.getLong(colCa)
                        val taskType: TaskType = Converters.parseTaskType(if (c.isNull(colTy)) null else c.getString(colTy))
                        val linked = cv.parseIdList(if (c.isNull(colLt)) null else c.getString(colLt))
                        val createdAt = c.getLong(colCr)
                        val updatedAt = c.getLong(colUp)
                        out.add(
                            StudyPlanTask(
                                id = id, planId = planId, name = name!!, description = description,
                                estimatedDuration = estimatedDuration, assignedDate = assignedDate,
                                status = status, completedAt = completedAt, taskType = taskType,
                                linkedTomatoTaskIds = linked, createdAt = createdAt, updatedAt = updatedAt,
                            )
                        )
                    }
                    out
                } finally {
                    c.close()
                }
            }
            3 -> {
                val db = dao.__db
                val cv = dao.__converters
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(c, "id")
                    val colPlanId = getColumnIndexOrThrow(c, "planId")
                    val colName = getColumnIndexOrThrow(c, "name")
                    val colDesc = getColumnIndexOrThrow(c, "description")
                    val colDur = getColumnIndexOrThrow(c, "estimatedDuration")
                    val colAsg = getColumnIndexOrThrow(c, "assignedDate")
                    val colSt = getColumnIndexOrThrow(c, "status")
                    val colCa = getColumnIndexOrThrow(c, "completedAt")
                    val colTy = getColumnIndexOrThrow(c, "taskType")
                    val colLt = getColumnIndexOrThrow(c, "linkedTomatoTaskIds")
                    val colCr = getColumnIndexOrThrow(c, "createdAt")
                    val colUp = getColumnIndexOrThrow(c, "updatedAt")
                    // moveToFirst reads only the first row; any further rows are ignored, and an
                    // empty result makes the branch return null.
                    if (c.moveToFirst()) {
                        val id = c.getLong(colId)
                        val planId = c.getLong(colPlanId)
                        val name = if (c.isNull(colName)) null else c.getString(colName)
                        val description = if (c.isNull(colDesc)) null else c.getString(colDesc)
                        val estimatedDuration = c.getInt(colDur)
                        val assignedDate = if (c.isNull(colAsg)) null else c.getLong(colAsg)
                        val status = StudyPlanTaskStatus.valueOf((if (c.isNull(colSt)) null else c.getString(colSt))!!)
                        val completedAt = if (c.isNull(colCa)) null else c.getLong(colCa)
                        val taskType: TaskType = Converters.parseTaskType(if (c.isNull(colTy)) null else c.getString(colTy))
                        val linked = cv.parseIdList(if (c.isNull(colLt)) null else c.getString(colLt))
                        val createdAt = c.getLong(colCr)
                        val updatedAt = c.getLong(colUp)
                        // The field rules of the list kinds hold here too, so a NULL name or
                        // status throws instead of producing a null result.
                        StudyPlanTask(
                            id = id, planId = planId, name = name!!, description = description,
                            estimatedDuration = estimatedDuration, assignedDate = assignedDate,
                            status = status, completedAt = completedAt, taskType = taskType,
                            linkedTomatoTaskIds = linked, createdAt = createdAt, updatedAt = updatedAt,
                        )
                    } else {
                        null
                    }
                } finally {
                    // The cursor is closed before roomQuery is released, and both steps run
                    // whether the mapping succeeded or threw.
                    c.close()
                    // Once released here, the query must not be run again through this callable,
                    // and finalize() skips kind 3 so the release is not repeated.
                    roomQuery.release()
                }
            }
            // Same columns, mapping and release rule as kind 0; the rows returned depend only on
            // the roomQuery passed in.
            4 -> {
                val db = dao.__db
                val cv = dao.__converters
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(c, "id")
                    val colPlanId = getColumnIndexOrThrow(c, "planId")
                    val colName = getColumnIndexOrThrow(c, "name")
                    val colDesc = getColumnIndexOrThrow(c, "description")
                    val colDur = getColumnIndexOrThrow(c, "estimatedDuration")
                    val colAsg = getColumnIndexOrThrow(c, "assignedDate")
                    val colSt = getColumnIndexOrThrow(c, "status")
                    val colCa = getColumnIndexOrThrow(c, "completedAt")
                    val colTy = getColumnIndexOrThrow(c, "taskType")
                    val colLt = getColumnIndexOrThrow(c, "linkedTomatoTaskIds")
                    val colCr = getColumnIndexOrThrow(c, "createdAt")
                    val colUp = getColumnIndexOrThrow(c, "updatedAt")
                    val out = ArrayList<StudyPlanTask>(c.count)
                    while (c.moveToNext()) {
                        val id = c.getLong(colId)
                        val planId = c.getLong(colPlanId)
                        val name = if (c.isNull(colName)) null else c.getString(colName)
                        val description = if (c.isNull(colDesc)) null else c.getString(colDesc)
                        val estimatedDuration = c.getInt(colDur)
                        val assignedDate = if (c.isNull(colAsg)) null else c.getLong(colAsg)
                        val status = StudyPlanTaskStatus.valueOf((if (c.isNull(colSt)) null else c.getString(colSt))!!)
                        val completedAt = if (c.isNull(colCa)) null else c.getLong(colCa)
                        val taskType: TaskType = Converters.parseTaskType(if (c.isNull(colTy)) null else c.getString(colTy))
                        val linked = cv.parseIdList(if (c.isNull(colLt)) null else c.getString(colLt))
                        val createdAt = c.getLong(colCr)
                        val updatedAt = c.getLong(colUp)
                        out.add(
                            StudyPlanTask(
                                id = id, planId = planId, name = name!!, description = description,
                                estimatedDuration = estimatedDuration, assignedDate = assignedDate,
                                status = status, completedAt = completedAt, taskType = taskType,
                                linkedTomatoTaskIds = linked, createdAt = createdAt, updatedAt = updatedAt,
                            )
                        )
                    }
                    out
                } finally {
                    c.close()
                }
            }
            5 -> {
                val db = dao.__db
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    // Both an empty result and a SQL NULL in column 0 give null; for example, a
                    // MAX over no rows gives one row holding NULL and returns null, while a row
                    // holding 7 returns 7.
                    if (c.moveToFirst() && !c.isNull(0)) {
                        // Only column 0 of the first row is read, whatever its name; other columns
                        // and rows are ignored.
                        c.getInt(0)
                    } else {
                        null
                    }
                } finally {
                    c.close()
                    // As with kind 3, the query is released as soon as the value is read, so
                    // finalize() does nothing for this kind.
                    roomQuery.release()
                }
            }
            else -> {
                // Any queryKind outside 0 to 5, negative values included, lands here and reads
                // exactly like kind 5.
                val db = dao.__db
                val c: Cursor = query(db, roomQuery, false, null)
                try {
                    if (c.moveToFirst() && !c.isNull(0)) {
                        c.getInt(0)
                    } else {
                        null
                    }
                } finally {
                    c.close()
                    roomQuery.release()
                }
            }
        }
    }

    // Queries that may run repeatedly are released only when this callable is collected.
    fun finalize() {
        // Releases only for the kinds whose call() leaves roomQuery acquired; kinds 3, 5 and the
        // default have already released it in call() and fall through to the empty else.
        when (queryKind) {
            0 -> roomQuery.release()
            1 -> roomQuery.release()
            2 -> roomQuery.release()
            4 -> roomQuery.release()
            else -> {}
        }
    }
}
