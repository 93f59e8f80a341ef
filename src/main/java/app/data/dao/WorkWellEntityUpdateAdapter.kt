/*
 * Binds and runs Room entity updates for fifteen tables through one adapter class. The integer
 * kind picks both the UPDATE OR ABORT statement that createQuery returns and the private binder
 * that bind dispatches to, so the two when blocks must stay matched kind by kind. Each binder
 * fills placeholders in the order of its statement's SET list, then binds the entity's id again
 * for the WHERE clause. Several binders cast owner to a specific DAO to reach its converters or
 * type helpers, so owner and kind must be chosen together.
 */
package app.data.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.CareerMilestone
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.DigitalGardenActionRecord
import com.valreno.workwell.data.model.DigitalGardenPlant
import com.valreno.workwell.data.model.DigitalGardenState
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TomatoSession
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.User

/**
 * Update adapter shared by all entity tables: [kind] selects the table and
 * [owner] is the DAO whose converters serialize the entity's columns.
 */
class WorkWellEntityUpdateAdapter(
    val owner: Any,
    database: WorkWellDatabase_Impl,
    val kind: Int,
) : EntityDeletionOrUpdateAdapter<Any>(database) {

    /**
     * Any kind with no case of its own, including negatives and values above 13, gets the users
     * statement. OR ABORT means a constraint violation stops only this statement, undoes its own
     * changes and throws, while earlier statements in the same transaction are kept.
     */
    public override fun createQuery(): String = when (kind) {
        // id is both set and matched: the binders pass the same entity id to both placeholders, so
        // the key is rewritten to its current value and the row is found by that key. Here 9 SET
        // placeholders plus the WHERE id make 10.
        0 -> "UPDATE OR ABORT `career_milestones` SET `id` = ?,`title` = ?,`description` = ?,`date` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        // 17 SET columns, so bindCheckInItem puts the WHERE id at placeholder 18.
        1 -> "UPDATE OR ABORT `check_in_items` SET `id` = ?,`name` = ?,`type` = ?,`frequency` = ?,`targetValue` = ?,`targetUnit` = ?,`reminderTimes` = ?,`icon` = ?,`color` = ?,`isReminderEnabled` = ?,`isPaused` = ?,`pausedUntil` = ?,`availableDaysOfWeek` = ?,`customDates` = ?,`category` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        2 -> "UPDATE OR ABORT `digital_garden_action_records` SET `id` = ?,`actionType` = ?,`sourceId` = ?,`resourceType` = ?,`resourceAmount` = ?,`timestamp` = ?,`processed` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        3 -> "UPDATE OR ABORT `digital_garden_plants` SET `id` = ?,`plantType` = ?,`plantStage` = ?,`positionX` = ?,`positionY` = ?,`plantedAt` = ?,`sourceActionId` = ?,`sourceActionType` = ?,`currentHeight` = ?,`maxHeight` = ?,`lastWateredAt` = ?,`isSpecial` = ?,`moodTags` = ?,`dustLevel` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        4 -> "UPDATE OR ABORT `digital_garden_states` SET `id` = ?,`focusDewCount` = ?,`freshAirCount` = ?,`moonlightShards` = ?,`growthCrystals` = ?,`isFullMoonActive` = ?,`fullMoonStartTime` = ?,`lastGrowthCalculation` = ?,`energyLevel` = ?,`totalPlantsPlanted` = ?,`consecutiveCareDays` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        5 -> "UPDATE OR ABORT `flags` SET `id` = ?,`title` = ?,`description` = ?,`startDate` = ?,`endDate` = ?,`status` = ?,`completedAt` = ?,`abandonedAt` = ?,`linkedStudyPlanIds` = ?,`linkedTaskListIds` = ?,`createdAt` = ?,`updatedAt` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        6 -> "UPDATE OR ABORT `inspiration_memory_note` SET `id` = ?,`type` = ?,`content` = ?,`title` = ?,`source` = ?,`example` = ?,`excerpt` = ?,`reflection` = ?,`tags` = ?,`linkedNotes` = ?,`backlinks` = ?,`createdAt` = ?,`updatedAt` = ?,`context` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        // mood and secondaryMood hold enum names or NULL, as bound by bindMoodDiary.
        7 -> "UPDATE OR ABORT `mood_diaries` SET `id` = ?,`mood` = ?,`secondaryMood` = ?,`content` = ?,`voicePath` = ?,`taskCompletionRate` = ?,`date` = ?,`createdAt` = ?,`updatedAt` = ?,`userId` = ?,`syncStatus` = ? WHERE `id` = ?"
        8 -> "UPDATE OR ABORT `small_decision_templates` SET `id` = ?,`name` = ?,`options` = ?,`style` = ?,`icon` = ?,`color` = ?,`isDefault` = ?,`isSelected` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        9 -> "UPDATE OR ABORT `study_plans` SET `id` = ?,`name` = ?,`description` = ?,`startDate` = ?,`endDate` = ?,`availableDaysOfWeek` = ?,`dailyStudyDuration` = ?,`color` = ?,`taskType` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        10 -> "UPDATE OR ABORT `study_plan_tasks` SET `id` = ?,`planId` = ?,`name` = ?,`description` = ?,`estimatedDuration` = ?,`assignedDate` = ?,`status` = ?,`completedAt` = ?,`taskType` = ?,`linkedTomatoTaskIds` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        // The widest statement: 18 SET placeholders, so bindTask binds the WHERE id at 19.
        11 -> "UPDATE OR ABORT `tasks` SET `id` = ?,`title` = ?,`description` = ?,`priority` = ?,`status` = ?,`tags` = ?,`reminderTime` = ?,`subtasks` = ?,`createdAt` = ?,`updatedAt` = ?,`completedAt` = ?,`userId` = ?,`syncStatus` = ?,`projectId` = ?,`color` = ?,`taskType` = ?,`isPinned` = ?,`linkedTomatoTaskIds` = ? WHERE `id` = ?"
        // There is no syncStatus column in this table, so bindTomatoSession stops at userId before
        // the WHERE id.
        12 -> "UPDATE OR ABORT `tomato_sessions` SET `id` = ?,`taskId` = ?,`focusDuration` = ?,`restDuration` = ?,`startTime` = ?,`endTime` = ?,`status` = ?,`completed` = ?,`userId` = ? WHERE `id` = ?"
        13 -> "UPDATE OR ABORT `tomato_tasks` SET `id` = ?,`name` = ?,`focusDuration` = ?,`shortRestDuration` = ?,`longRestDuration` = ?,`longRestInterval` = ?,`autoNextStage` = ?,`backgroundMusic` = ?,`reminderType` = ?,`completedCount` = ?,`totalCount` = ?,`createdAt` = ?,`updatedAt` = ?,`isDefault` = ?,`taskType` = ?,`allowBackgroundTimer` = ? WHERE `id` = ?"
        else -> "UPDATE OR ABORT `users` SET `id` = ?,`phone` = ?,`nickname` = ?,`avatar` = ?,`loginType` = ?,`createdAt` = ?,`lastLoginAt` = ?,`token` = ? WHERE `id` = ?"
    }

    /**
     * Casts entity to the class that matches kind before delegating; an entity of another class
     * throws ClassCastException before anything is bound. Every binder sets each placeholder on
     * each call, using either a value or bindNull, so no value from an earlier entity can remain
     * on a reused statement.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> bindCareerMilestone(statement, entity as CareerMilestone)
            1 -> bindCheckInItem(statement, entity as CheckInItem)
            2 -> bindDigitalGardenActionRecord(statement, entity as DigitalGardenActionRecord)
            3 -> bindDigitalGardenPlant(statement, entity as DigitalGardenPlant)
            4 -> bindDigitalGardenState(statement, entity as DigitalGardenState)
            5 -> bindFlag(statement, entity as Flag)
            6 -> bindInspirationMemoryNote(statement, entity as InspirationMemoryNote)
            7 -> bindMoodDiary(statement, entity as MoodDiary)
            8 -> bindSmallDecisionTemplate(statement, entity as SmallDecisionTemplate)
            9 -> bindStudyPlan(statement, entity as StudyPlan)
            10 -> bindStudyPlanTask(statement, entity as StudyPlanTask)
            11 -> bindTask(statement, entity as Task)
            12 -> bindTomatoSession(statement, entity as TomatoSession)
            13 -> bindTomatoTask(statement, entity as TomatoTask)
            else -> bindUser(statement, entity as User)
        }
    }

    /**
     * Binds career milestone columns in SET order. type goes through the DAO's
     * milestoneTypeToString helper, which takes the DAO instance, while syncStatus uses the shared
     * Converters object.
     */
    private fun bindCareerMilestone(statement: SupportSQLiteStatement, entity: CareerMilestone) {
        // owner must be the CareerMilestoneDao, or this cast fails on the first update.
        val dao = owner as CareerMilestoneDao
        // Placeholder 1 is the SET id; the same id is bound again at 10 for the WHERE clause.
        statement.bindLong(1, entity.id)
        // bindString returns Unit, which is non-null, so the elvis branch runs only when title
        // itself is null, and the column then gets SQL NULL.
        entity.title?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.description?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        // date, createdAt and updatedAt are non-null Longs bound directly, so this path never
        // writes NULL to them.
        statement.bindLong(4, entity.date)
        statement.bindString(5, CareerMilestoneDao.milestoneTypeToString(dao, entity.type))
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        entity.userId?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        // syncStatusName gives the status text; a NULL branch stays for a missing name.
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindLong(10, entity.id)
    }

    /**
     * Check-in items read three collection columns through CheckInItemDao's converters and store
     * their enums by constant name.
     */
    private fun bindCheckInItem(statement: SupportSQLiteStatement, entity: CheckInItem) {
        val converter = (owner as CheckInItemDao).converters
        statement.bindLong(1, entity.id)
        entity.name?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        // type, frequency and category are written as enum constant names, so renaming a constant
        // changes the text stored for rows updated afterwards.
        statement.bindString(3, entity.type.name)
        statement.bindString(4, entity.frequency.name)
        // targetValue is converted with toLong before binding; a null target is stored as NULL
        // rather than 0.
        entity.targetValue?.let { statement.bindLong(5, it.toLong()) } ?: statement.bindNull(5)
        entity.targetUnit?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        // reminderTimes and customDates use encodeItems while availableDaysOfWeek uses encodeList;
        // these columns never receive NULL from here, since the encoder's result is always bound.
        statement.bindString(7, converter.encodeItems(entity.reminderTimes))
        entity.icon?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        entity.color?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        // SQLite has no boolean type, so flags become 1 or 0; isPaused at 11 follows the same
        // rule.
        statement.bindLong(10, if (entity.isReminderEnabled) 1L else 0L)
        statement.bindLong(11, if (entity.isPaused) 1L else 0L)
        entity.pausedUntil?.let { statement.bindLong(12, it) } ?: statement.bindNull(12)
        statement.bindString(13, converter.encodeList(entity.availableDaysOfWeek))
        statement.bindString(14, converter.encodeItems(entity.customDates))
        statement.bindString(15, entity.category.name)
        statement.bindLong(16, entity.createdAt)
        statement.bindLong(17, entity.updatedAt)
        // Placeholder 18 follows the 17 SET columns and matches the row by id.
        statement.bindLong(18, entity.id)
    }

    /**
     * actionTypeToString is called without the DAO while resourceTypeToString takes it, so the
     * owner cast serves the resource type conversion.
     */
    private fun bindDigitalGardenActionRecord(statement: SupportSQLiteStatement, entity: DigitalGardenActionRecord) {
        val dao = owner as ActionRecordDao
        statement.bindLong(1, entity.id)
        statement.bindString(2, ActionRecordDao.actionTypeToString(entity.actionType))
        statement.bindLong(3, entity.sourceId)
        statement.bindString(4, ActionRecordDao.resourceTypeToString(dao, entity.resourceType))
        // resourceAmount is converted with toLong before binding.
        statement.bindLong(5, entity.resourceAmount.toLong())
        statement.bindLong(6, entity.timestamp)
        statement.bindLong(7, if (entity.processed) 1L else 0L)
        entity.userId?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        // syncStatusName can return null, in which case column 9 gets NULL.
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindLong(10, entity.id)
    }

    /**
     * Plants need the PlantDao for the stage, the optional source action type and moodTags; the
     * plantType helper takes no DAO.
     */
    private fun bindDigitalGardenPlant(statement: SupportSQLiteStatement, entity: DigitalGardenPlant) {
        val dao = owner as PlantDao
        statement.bindLong(1, entity.id)
        statement.bindString(2, PlantDao.plantTypeToString(entity.plantType))
        statement.bindString(3, PlantDao.plantStageToString(dao, entity.plantStage))
        statement.bindDouble(4, entity.positionX.toDouble())
        statement.bindDouble(5, entity.positionY.toDouble())
        statement.bindLong(6, entity.plantedAt)
        entity.sourceActionId?.let { statement.bindLong(7, it) } ?: statement.bindNull(7)
        // The source action type is converted only when present; otherwise 8 gets NULL,
        // independent of whether sourceActionId at 7 is set.
        entity.sourceActionType?.let { statement.bindString(8, PlantDao.actionTypeToString(dao, it)) } ?: statement.bindNull(8)
        statement.bindDouble(9, entity.currentHeight.toDouble())
        statement.bindDouble(10, entity.maxHeight.toDouble())
        entity.lastWateredAt?.let { statement.bindLong(11, it) } ?: statement.bindNull(11)
        statement.bindLong(12, if (entity.isSpecial) 1L else 0L)
        // moodTags is encoded by the DAO's own converters, not by the shared Converters object.
        statement.bindString(13, dao.converters.encodeEntries(entity.moodTags))
        statement.bindDouble(14, entity.dustLevel.toDouble())
        entity.userId?.let { statement.bindString(15, it) } ?: statement.bindNull(15)
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(16, it) } ?: statement.bindNull(16)
        statement.bindLong(17, entity.id)
    }

    /**
     * Garden state binds only plain values and never touches owner, so any owner works for this
     * kind.
     */
    private fun bindDigitalGardenState(statement: SupportSQLiteStatement, entity: DigitalGardenState) {
        statement.bindLong(1, entity.id)
        // The resource counters are converted with toLong and none of them is nullable here.
        statement.bindLong(2, entity.focusDewCount.toLong())
        statement.bindLong(3, entity.freshAirCount.toLong())
        statement.bindLong(4, entity.moonlightShards.toLong())
        statement.bindLong(5, entity.growthCrystals.toLong())
        statement.bindLong(6, if (entity.isFullMoonActive) 1L else 0L)
        // fullMoonStartTime is optional and binds NULL when absent.
        entity.fullMoonStartTime?.let { statement.bindLong(7, it) } ?: statement.bindNull(7)
        statement.bindLong(8, entity.lastGrowthCalculation)
        statement.bindLong(9, entity.energyLevel.toLong())
        statement.bindLong(10, entity.totalPlantsPlanted.toLong())
        statement.bindLong(11, entity.consecutiveCareDays.toLong())
        entity.userId?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
        statement.bindLong(14, entity.id)
    }

    /**
     * Flags read the converter from FlagDao's __converters field; both linked-id lists go through
     * encodeItems.
     */
    private fun bindFlag(statement: SupportSQLiteStatement, entity: Flag) {
        val converter = (owner as FlagDao).__converters
        statement.bindLong(1, entity.id)
        entity.title?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.description?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        statement.bindLong(4, entity.startDate)
        statement.bindLong(5, entity.endDate)
        statement.bindString(6, entity.status.name)
        // completedAt and abandonedAt are each optional and bound independently; this binder does
        // not compare them with status.
        entity.completedAt?.let { statement.bindLong(7, it) } ?: statement.bindNull(7)
        entity.abandonedAt?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
        statement.bindString(9, converter.encodeItems(entity.linkedStudyPlanIds))
        statement.bindString(10, converter.encodeItems(entity.linkedTaskListIds))
        statement.bindLong(11, entity.createdAt)
        statement.bindLong(12, entity.updatedAt)
        entity.userId?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(14, it) } ?: statement.bindNull(14)
        statement.bindLong(15, entity.id)
    }

    /**
     * Notes cast owner to InspirationNoteDao_Impl and use two encoders plus Gson for their
     * structured columns.
     */
    private fun bindInspirationMemoryNote(statement: SupportSQLiteStatement, entity: InspirationMemoryNote) {
        val converter = (owner as InspirationNoteDao_Impl).converters
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.type.name)
        entity.content?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.title?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        entity.source?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        entity.example?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        entity.excerpt?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
        entity.reflection?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        // tags and linkedNotes use encodeEntries but backlinks uses encodeItems, so changing one
        // encoder affects only its own columns.
        statement.bindString(9, converter.encodeEntries(entity.tags))
        statement.bindString(10, converter.encodeEntries(entity.linkedNotes))
        statement.bindString(11, converter.encodeItems(entity.backlinks))
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
        // Checking for null first keeps a missing context as SQL NULL rather than the JSON text
        // Gson writes for null.
        entity.context?.let { statement.bindString(14, converter.gson.toJson(it)) } ?: statement.bindNull(14)
        entity.userId?.let { statement.bindString(15, it) } ?: statement.bindNull(15)
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(16, it) } ?: statement.bindNull(16)
        statement.bindLong(17, entity.id)
    }

    /**
     * Mood diaries need no DAO; the safe call on name makes a null mood or secondaryMood bind
     * NULL.
     */
    private fun bindMoodDiary(statement: SupportSQLiteStatement, entity: MoodDiary) {
        statement.bindLong(1, entity.id)
        entity.mood?.name?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.secondaryMood?.name?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.content?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        entity.voicePath?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        statement.bindDouble(6, entity.taskCompletionRate.toDouble())
        statement.bindLong(7, entity.date)
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.updatedAt)
        entity.userId?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
        statement.bindLong(12, entity.id)
    }

    /**
     * Templates serialize options with the DAO's Gson instance and take style by enum name.
     */
    private fun bindSmallDecisionTemplate(statement: SupportSQLiteStatement, entity: SmallDecisionTemplate) {
        val converter = (owner as SmallDecisionTemplateDao).converters
        statement.bindLong(1, entity.id)
        entity.name?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        // options goes to Gson with no null check, so column 3 always receives Gson's text output.
        statement.bindString(3, converter.gson.toJson(entity.options))
        statement.bindString(4, entity.style.name)
        entity.icon?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        entity.color?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        statement.bindLong(7, if (entity.isDefault) 1L else 0L)
        statement.bindLong(8, if (entity.isSelected) 1L else 0L)
        // type is a nullable plain string here, not an enum, so it is bound unchanged.
        entity.type?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
        statement.bindLong(12, entity.id)
    }

    /**
     * Study plans cast owner to StudyPlanDaoImpl for encodeList; taskType goes through
     * Converters.taskTypeName, which may yield null.
     */
    private fun bindStudyPlan(statement: SupportSQLiteStatement, entity: StudyPlan) {
        val converter = (owner as StudyPlanDaoImpl).converters
        statement.bindLong(1, entity.id)
        entity.name?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.description?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        statement.bindLong(4, entity.startDate)
        statement.bindLong(5, entity.endDate)
        statement.bindString(6, converter.encodeList(entity.availableDaysOfWeek))
        // dailyStudyDuration is converted with toLong before binding.
        statement.bindLong(7, entity.dailyStudyDuration.toLong())
        entity.color?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        Converters.taskTypeName(entity.taskType)?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
        statement.bindLong(12, entity.id)
    }

    /**
     * planId is a required Long, so the link from a task to its plan is never written as NULL from
     * here.
     */
    private fun bindStudyPlanTask(statement: SupportSQLiteStatement, entity: StudyPlanTask) {
        // The converter comes from the owner's `__converters` field. study_plan_tasks has 12 SET
        // columns, so the WHERE id is at index 13.
        val converter = (owner as StudyPlanTaskDao_Impl).__converters
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.planId)
        entity.name?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.description?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        statement.bindLong(5, entity.estimatedDuration.toLong())
        // assignedDate is optional; an unassigned task stores NULL at 6.
        entity.assignedDate?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
        statement.bindString(7, entity.status.name)
        entity.completedAt?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
        Converters.taskTypeName(entity.taskType)?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindString(10, converter.encodeItems(entity.linkedTomatoTaskIds))
        statement.bindLong(11, entity.createdAt)
        statement.bindLong(12, entity.updatedAt)
        statement.bindLong(13, entity.id)
    }

    /**
     * Tasks use three serializers from TaskDaoImpl's converters: encodeEntries for tags, Gson for
     * subtasks and encodeItems for linked tomato task ids.
     */
    private fun bindTask(statement: SupportSQLiteStatement, entity: Task) {
        val converter = (owner as TaskDaoImpl).converters
        statement.bindLong(1, entity.id)
        entity.title?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.description?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        statement.bindString(4, entity.priority.name)
        statement.bindString(5, entity.status.name)
        statement.bindString(6, converter.encodeEntries(entity.tags))
        entity.reminderTime?.let { statement.bindLong(7, it) } ?: statement.bindNull(7)
        // subtasks is handed to Gson without a null check, so column 8 always gets Gson's text.
        statement.bindString(8, converter.gson.toJson(entity.subtasks))
        statement.bindLong(9, entity.createdAt)
        statement.bindLong(10, entity.updatedAt)
        entity.completedAt?.let { statement.bindLong(11, it) } ?: statement.bindNull(11)
        entity.userId?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
        // Indexes follow the SET list, where projectId, color, taskType, isPinned and
        // linkedTomatoTaskIds come after syncStatus; adding a column in createQuery shifts every
        // later index here.
        Converters.syncStatusName(entity.syncStatus)?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
        entity.projectId?.let { statement.bindLong(14, it) } ?: statement.bindNull(14)
        entity.color?.let { statement.bindString(15, it) } ?: statement.bindNull(15)
        Converters.taskTypeName(entity.taskType)?.let { statement.bindString(16, it) } ?: statement.bindNull(16)
        statement.bindLong(17, if (entity.isPinned) 1L else 0L)
        statement.bindString(18, converter.encodeItems(entity.linkedTomatoTaskIds))
        // 19 is the 18 SET columns plus the WHERE id.
        statement.bindLong(19, entity.id)
    }

    /**
     * Sessions need no DAO and store status by enum name.
     */
    private fun bindTomatoSession(statement: SupportSQLiteStatement, entity: TomatoSession) {
        statement.bindLong(1, entity.id)
        // taskId is optional, so a session with no task stores NULL at 2.
        entity.taskId?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
        statement.bindLong(3, entity.focusDuration.toLong())
        statement.bindLong(4, entity.restDuration.toLong())
        statement.bindLong(5, entity.startTime)
        // endTime is optional and binds NULL when unset.
        entity.endTime?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
        statement.bindString(7, entity.status.name)
        statement.bindLong(8, if (entity.completed) 1L else 0L)
        entity.userId?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindLong(10, entity.id)
    }

    /**
     * Tomato tasks bind only plain values and enum names, so owner is not used.
     */
    private fun bindTomatoTask(statement: SupportSQLiteStatement, entity: TomatoTask) {
        statement.bindLong(1, entity.id)
        entity.name?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        statement.bindLong(3, entity.focusDuration.toLong())
        statement.bindLong(4, entity.shortRestDuration.toLong())
        statement.bindLong(5, entity.longRestDuration.toLong())
        statement.bindLong(6, entity.longRestInterval.toLong())
        statement.bindLong(7, if (entity.autoNextStage) 1L else 0L)
        // backgroundMusic and reminderType are stored by enum constant name.
        statement.bindString(8, entity.backgroundMusic.name)
        statement.bindString(9, entity.reminderType.name)
        statement.bindLong(10, entity.completedCount.toLong())
        statement.bindLong(11, entity.totalCount.toLong())
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
        statement.bindLong(14, if (entity.isDefault) 1L else 0L)
        // taskType is bound with .name directly, unlike the tasks and study plan binders, which go
        // through Converters.taskTypeName.
        statement.bindString(15, entity.taskType.name)
        statement.bindLong(16, if (entity.allowBackgroundTimer) 1L else 0L)
        statement.bindLong(17, entity.id)
    }

    /**
     * User id is a nullable String, unlike the Long ids elsewhere, so the same nullable value is
     * bound at 1 and again at 9.
     */
    private fun bindUser(statement: SupportSQLiteStatement, entity: User) {
        entity.id?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
        entity.phone?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.nickname?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.avatar?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        // owner must be a UserDao for the login type conversion.
        statement.bindString(5, UserDao.loginTypeToString(owner as UserDao, entity.loginType))
        // createdAt and lastLoginAt are non-null Longs bound directly.
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.lastLoginAt)
        entity.token?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        // When id is null the WHERE clause reads id = NULL, which SQL never treats as true, so no
        // row is updated and Room reports zero affected rows.
        entity.id?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
    }
}
