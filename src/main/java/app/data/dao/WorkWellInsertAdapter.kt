package app.data.dao

import androidx.room.EntityInsertionAdapter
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
import com.valreno.workwell.data.model.SmallDecisionResult
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TomatoSession
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.User

/**
 * Insertion adapter shared by the WorkWell DAOs.
 *
 * The `variant` discriminator selects which entity bind path and insert query to use;
 * `delegate` is the owning DAO that supplies the type converters.
 */
class WorkWellInsertAdapter(
    val delegate: Any,
    database: WorkWellDatabase_Impl,
    val variant: Int,
) : EntityInsertionAdapter<Any>(database) {

    /**
     * Each query must list its columns in the same order as the matching branch of bind, because
     * bind fills placeholders by 1-based position. A column added here needs a bind call at the
     * same index. The variant must select the same table here and in bind. Every value outside
     * 0..14 falls through to the users query.
     */
    public override fun createQuery(): String = when (variant) {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a fresh rowid. Any other
        // id is written as given and, under OR REPLACE, replaces the stored row with that id.
        // Saving a milestone with id 0 adds a row; saving one with id 7 overwrites row 7.
        0 -> "INSERT OR REPLACE INTO `career_milestones` (`id`,`title`,`description`,`date`,`type`,`createdAt`,`updatedAt`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        // Unlike most tables here, OR ABORT makes a key clash fail the statement with a constraint
        // error instead of replacing the stored row. Only an id of 0, mapped to NULL, can be
        // inserted repeatedly.
        1 -> "INSERT OR ABORT INTO `check_in_items` (`id`,`name`,`type`,`frequency`,`targetValue`,`targetUnit`,`reminderTimes`,`icon`,`color`,`isReminderEnabled`,`isPaused`,`pausedUntil`,`availableDaysOfWeek`,`customDates`,`category`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        2 -> "INSERT OR REPLACE INTO `digital_garden_action_records` (`id`,`actionType`,`sourceId`,`resourceType`,`resourceAmount`,`timestamp`,`processed`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        3 -> "INSERT OR REPLACE INTO `digital_garden_plants` (`id`,`plantType`,`plantStage`,`positionX`,`positionY`,`plantedAt`,`sourceActionId`,`sourceActionType`,`currentHeight`,`maxHeight`,`lastWateredAt`,`isSpecial`,`moodTags`,`dustLevel`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // There is no nullif here, so the id is bound exactly as given. An id of 0 is stored as
        // row 0 rather than getting a generated key, and saving another state with the same id
        // replaces that row.
        4 -> "INSERT OR REPLACE INTO `digital_garden_states` (`id`,`focusDewCount`,`freshAirCount`,`moonlightShards`,`growthCrystals`,`isFullMoonActive`,`fullMoonStartTime`,`lastGrowthCalculation`,`energyLevel`,`totalPlantsPlanted`,`consecutiveCareDays`,`userId`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        5 -> "INSERT OR REPLACE INTO `flags` (`id`,`title`,`description`,`startDate`,`endDate`,`status`,`completedAt`,`abandonedAt`,`linkedStudyPlanIds`,`linkedTaskListIds`,`createdAt`,`updatedAt`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

        6 -> "INSERT OR REPLACE INTO `inspiration_memory_note` (`id`,`type`,`content`,`title`,`source`,`example`,`excerpt`,`reflection`,`tags`,`linkedNotes`,`backlinks`,`createdAt`,`updatedAt`,`context`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        7 -> "INSERT OR REPLACE INTO `mood_diaries` (`id`,`mood`,`secondaryMood`,`content`,`voicePath`,`taskCompletionRate`,`date`,`createdAt`,`updatedAt`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        // OR ABORT means a duplicate non-zero id fails instead of overwriting.
        8 -> "INSERT OR ABORT INTO `small_decision_results` (`id`,`templateId`,`templateName`,`selectedOption`,`style`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

        // This table follows the same abort-on-conflict rule as small_decision_results.
        9 -> "INSERT OR ABORT INTO `small_decision_templates` (`id`,`name`,`options`,`style`,`icon`,`color`,`isDefault`,`isSelected`,`type`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        10 -> "INSERT OR REPLACE INTO `study_plans` (`id`,`name`,`description`,`startDate`,`endDate`,`availableDaysOfWeek`,`dailyStudyDuration`,`color`,`taskType`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        11 -> "INSERT OR REPLACE INTO `study_plan_tasks` (`id`,`planId`,`name`,`description`,`estimatedDuration`,`assignedDate`,`status`,`completedAt`,`taskType`,`linkedTomatoTaskIds`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        12 -> "INSERT OR REPLACE INTO `tasks` (`id`,`title`,`description`,`priority`,`status`,`tags`,`reminderTime`,`subtasks`,`createdAt`,`updatedAt`,`completedAt`,`userId`,`syncStatus`,`projectId`,`color`,`taskType`,`isPinned`,`linkedTomatoTaskIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        13 -> "INSERT OR REPLACE INTO `tomato_sessions` (`id`,`taskId`,`focusDuration`,`restDuration`,`startTime`,`endTime`,`status`,`completed`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        14 -> "INSERT OR REPLACE INTO `tomato_tasks` (`id`,`name`,`focusDuration`,`shortRestDuration`,`longRestDuration`,`longRestInterval`,`autoNextStage`,`backgroundMusic`,`reminderType`,`completedCount`,`totalCount`,`createdAt`,`updatedAt`,`isDefault`,`taskType`,`allowBackgroundTimer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        else -> "INSERT OR REPLACE INTO `users` (`id`,`phone`,`nickname`,`avatar`,`loginType`,`createdAt`,`lastLoginAt`,`token`) VALUES (?,?,?,?,?,?,?,?)"
    }

    /**
     * Writes one entity into the compiled statement. The entity must be the model class for this
     * adapter's variant, and delegate must be the DAO type cast in that branch. Either mismatch
     * throws ClassCastException. Nullable fields bind SQL NULL, and booleans are stored as 1 and
     * 0.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (variant) {
            0 -> { // CareerMilestone
                val c = entity as CareerMilestone
                // Binding 0 here lets nullif in the query make SQLite generate the id.
                statement.bindLong(1, c.id)
                if (c.title == null) statement.bindNull(2) else statement.bindString(2, c.title)
                if (c.description == null) statement.bindNull(3) else statement.bindString(3, c.description)
                statement.bindLong(4, c.date)
                // bindString takes a non-null String, so this converter's result is bound directly
                // with no NULL branch.
                val __tmp = CareerMilestoneDao.milestoneTypeToString(delegate as CareerMilestoneDao, c.type)
                statement.bindString(5, __tmp)
                statement.bindLong(6, c.createdAt)
                statement.bindLong(7, c.updatedAt)
                if (c.userId == null) statement.bindNull(8) else statement.bindString(8, c.userId)
                // syncStatusName may return null, which is stored as SQL NULL instead of a name.
                val __tmp_1 = Converters.syncStatusName(c.syncStatus)
                if (__tmp_1 == null) statement.bindNull(9) else statement.bindString(9, __tmp_1)
            }
            1 -> { // CheckInItem
                val e = entity as CheckInItem
                statement.bindLong(1, e.id)
                if (e.name == null) statement.bindNull(2) else statement.bindString(2, e.name)
                val dao = delegate as CheckInItemDao
                val __typeConverter = dao.converters
                // The enum constant's name is stored as text, so renaming a constant changes what
                // gets written for it.
                val _tmp = e.type.name
                statement.bindString(3, _tmp)
                val _tmp_1 = e.frequency.name
                statement.bindString(4, _tmp_1)
                // Widening targetValue to Long keeps it exact.
                if (e.targetValue == null) statement.bindNull(5) else statement.bindLong(5, e.targetValue!!.toLong())
                if (e.targetUnit == null) statement.bindNull(6) else statement.bindString(6, e.targetUnit)
                val _tmp_2 = __typeConverter.encodeItems(e.reminderTimes)
                statement.bindString(7, _tmp_2)
                if (e.icon == null) statement.bindNull(8) else statement.bindString(8, e.icon)
                if (e.color == null) statement.bindNull(9) else statement.bindString(9, e.color)
                val _tmp_3 = if (e.isReminderEnabled) 1L else 0L
                statement.bindLong(10, _tmp_3)
                val _tmp_4 = if (e.isPaused) 1L else 0L
                statement.bindLong(11, _tmp_4)
                // A missing pausedUntil is stored as NULL, not 0.
                if (e.pausedUntil == null) statement.bindNull(12) else statement.bindLong(12, e.pausedUntil)
                val _tmp_5 = __typeConverter.encodeList(e.availableDaysOfWeek)
                statement.bindString(13, _tmp_5)
                val _tmp_6 = __typeConverter.encodeItems(e.customDates)
                statement.bindString(14, _tmp_6)
                val _tmp_7 = e.category.name
                statement.bindString(15, _tmp_7)
                statement.bindLong(16, e.createdAt)
                statement.bindLong(17, e.updatedAt)
            }
            2 -> { // DigitalGardenActionRecord
                val c = entity as DigitalGardenActionRecord
                statement.bindLong(1, c.id)
                val __tmp = ActionRecordDao.actionTypeToString(c.actionType)
                statement.bindString(2, __tmp)
                statement.bindLong(3, c.sourceId)
                val __tmp_1 = ActionRecordDao.resourceTypeToString(delegate as ActionRecordDao, c.resourceType)
                statement.bindString(4, __tmp_1)
                // Widening resourceAmount to Long keeps the value exact.
                statement.bindLong(5, c.resourceAmount.toLong())
                statement.bindLong(6, c.timestamp)
                statement.bindLong(7, if (c.processed) 1L else 0L)
                if (c.userId == null) statement.bindNull(8) else statement.bindString(8, c.userId)
                val __tmp_2 = Converters.syncStatusName(c.syncStatus)
                if (__tmp_2 == null) statement.bindNull(9) else statement.bindString(9, __tmp_2)
            }
            3 -> { // DigitalGardenPlant
                val c = entity as DigitalGardenPlant
                statement.bindLong(1, c.id)
                val __tmp = PlantDao.plantTypeToString(c.plantType)
                statement.bindString(2, __tmp)
                val __tmp_1 = PlantDao.plantStageToString(delegate as PlantDao, c.plantStage)
                statement.bindString(3, __tmp_1)
                // The value is widened to Double before binding. A Float such as 0.1f arrives as
                // 0.10000000149011612, not 0.1.
                statement.bindDouble(4, c.positionX.toDouble())
                statement.bindDouble(5, c.positionY.toDouble())
                statement.bindLong(6, c.plantedAt)
                if (c.sourceActionId == null) statement.bindNull(7) else statement.bindLong(7, c.sourceActionId)
                // sourceActionType is converted only when present. A missing action type is stored
                // as NULL and never passed to actionTypeToString.
                if (c.sourceActionType == null) statement.bindNull(8) else {
                    val __tmp_2 = PlantDao.actionTypeToString(delegate as PlantDao, c.sourceActionType!!)
                    statement.bindString(8, __tmp_2)
                }
                statement.bindDouble(9, c.currentHeight.toDouble())
                statement.bindDouble(10, c.maxHeight.toDouble())
                if (c.lastWateredAt == null) statement.bindNull(11) else statement.bindLong(11, c.lastWateredAt)
                statement.bindLong(12, if (c.isSpecial) 1L else 0L)
                val _tmp = (delegate as PlantDao).converters.encodeEntries(c.moodTags)
                statement.bindString(13, _tmp)
                statement.bindDouble(14, c.dustLevel.toDouble())
                if (c.userId == null) statement.bindNull(15) else statement.bindString(15, c.userId)
                val _tmp_1 = Converters.syncStatusName(c.syncStatus)
                if (_tmp_1 == null) statement.bindNull(16) else statement.bindString(16, _tmp_1)
            }
            4 -> { // DigitalGardenState
                val c = entity as DigitalGardenState
                // id is widened to Long and bound as is, because this table's query applies no
                // zero-to-NULL mapping.
                statement.bindLong(1, c.id.toLong())
                statement.bindLong(2, c.focusDewCount.toLong())
                statement.bindLong(3, c.freshAirCount.toLong())
                statement.bindLong(4, c.moonlightShards.toLong())
                statement.bindLong(5, c.growthCrystals.toLong())
                val _tmp = if (c.isFullMoonActive) 1L else 0L
                statement.bindLong(6, _tmp)
                if (c.fullMoonStartTime == null) statement.bindNull(7) else statement.bindLong(7, c.fullMoonStartTime)
                statement.bindLong(8, c.lastGrowthCalculation)
                statement.bindLong(9, c.energyLevel.toLong())
                statement.bindLong(10, c.totalPlantsPlanted.toLong())
                statement.bindLong(11, c.consecutiveCareDays.toLong())
                if (c.userId == null) statement.bindNull(12) else statement.bindString(12, c.userId)
                val __tmp = (delegate as DigitalGardenDao).converters
                val __tmp_1 = Converters.syncStatusName(c.syncStatus)
                if (__tmp_1 == null) statement.bindNull(13) else statement.bindString(13, __tmp_1)
            }
            5 -> { // Flag
                val c = entity as Flag
                statement.bindLong(1, c.id)
                if (c.title == null) statement.bindNull(2) else statement.bindString(2, c.title)
                if (c.description == null) statement.bindNull(3) else statement.bindString(3, c.description)
                statement.bindLong(4, c.startDate)
                statement.bindLong(5, c.endDate)
                val _typeConverter = (delegate as FlagDao).__converters
                val _tmp = c.status.name
                statement.bindString(6, _tmp)
                if (c.completedAt == null) statement.bindNull(7) else statement.bindLong(7, c.completedAt)
                if (c.abandonedAt == null) statement.bindNull(8) else statement.bindLong(8, c.abandonedAt)
                val _tmp_1 = _typeConverter.encodeItems(c.linkedStudyPlanIds)
                statement.bindString(9, _tmp_1)
                val _tmp_2 = _typeConverter.encodeItems(c.linkedTaskListIds)
                statement.bindString(10, _tmp_2)
                statement.bindLong(11, c.createdAt)
                statement.bindLong(12, c.updatedAt)
                if (c.userId == null) statement.bindNull(13) else statement.bindString(13, c.userId)
                val _tmp_3 = Converters.syncStatusName(c.syncStatus)
                if (_tmp_3 == null) statement.bindNull(14) else statement.bindString(14, _tmp_3)
            }
            6 -> { // InspirationMemoryNote
                val e = entity as InspirationMemoryNote
                statement.bindLong(1, e.id)
                val dao = delegate as InspirationNoteDao_Impl
                val __typeConverter = dao.converters
                val _tmp = e.type.name
                statement.bindString(2, _tmp)
                if (e.content == null) statement.bindNull(3) else statement.bindString(3, e.content)
                if (e.title == null) statement.bindNull(4) else statement.bindString(4, e.title)
                if (e.source == null) statement.bindNull(5) else statement.bindString(5, e.source)
                if (e.example == null) statement.bindNull(6) else statement.bindString(6, e.example)
                if (e.excerpt == null) statement.bindNull(7) else statement.bindString(7, e.excerpt)
                if (e.reflection == null) statement.bindNull(8) else statement.bindString(8, e.reflection)
                val _tmp_1 = __typeConverter.encodeEntries(e.tags)
                statement.bindString(9, _tmp_1)
                val _tmp_2 = __typeConverter.encodeEntries(e.linkedNotes)
                statement.bindString(10, _tmp_2)
                val _tmp_3 = __typeConverter.encodeItems(e.backlinks)
                statement.bindString(11, _tmp_3)
                statement.bindLong(12, e.createdAt)
                statement.bindLong(13, e.updatedAt)
                // context is turned into JSON by the converter's Gson only when non-null, so a
                // missing context is stored as SQL NULL rather than as JSON text.
                val _tmp_4 = e.context?.let { __typeConverter.gson.toJson(it) }
                if (_tmp_4 == null) statement.bindNull(14) else statement.bindString(14, _tmp_4)
                if (e.userId == null) statement.bindNull(15) else statement.bindString(15, e.userId)
                val _tmp_5 = Converters.syncStatusName(e.syncStatus)
                if (_tmp_5 == null) statement.bindNull(16) else statement.bindString(16, _tmp_5)
            }
            7 -> { // MoodDiary
                val c = entity as MoodDiary
                statement.bindLong(1, c.id)
                val cache = delegate as MoodDiaryDao
                // mood and secondaryMood are optional. A null enum stores NULL; otherwise the
                // constant name is stored.
                val __tmp = c.mood?.name
                if (__tmp == null) statement.bindNull(2) else statement.bindString(2, __tmp)
                val __tmp_1 = c.secondaryMood?.name
                if (__tmp_1 == null) statement.bindNull(3) else statement.bindString(3, __tmp_1)
                if (c.content == null) statement.bindNull(4) else statement.bindString(4, c.content)
                if (c.voicePath == null) statement.bindNull(5) else statement.bindString(5, c.voicePath)
                statement.bindDouble(6, c.taskCompletionRate.toDouble())
                statement.bindLong(7, c.date)
                statement.bindLong(8, c.createdAt)
                statement.bindLong(9, c.updatedAt)
                if (c.userId == null) statement.bindNull(10) else statement.bindString(10, c.userId)
                val __tmp_2 = Converters.syncStatusName(c.syncStatus)
                if (__tmp_2 == null) statement.bindNull(11) else statement.bindString(11, __tmp_2)
            }
            8 -> { // SmallDecisionResult
                val c = entity as SmallDecisionResult
                statement.bindLong(1, c.id)
                statement.bindLong(2, c.templateId)
                if (c.templateName == null) statement.bindNull(3) else statement.bindString(3, c.templateName)
                val dao = delegate as SmallDecisionResultDao
                // selectedOption is stored as JSON built by Gson.
                val _tmp = dao.converters.gson.toJson(c.selectedOption)
                statement.bindString(4, _tmp)
                val _tmp_1 = c.style.name
                statement.bindString(5, _tmp_1)
                statement.bindLong(6, c.timestamp)
            }
            9 -> { // SmallDecisionTemplate
                val c = entity as SmallDecisionTemplate
                statement.bindLong(1, c.id)
                if (c.name == null) statement.bindNull(2) else statement.bindString(2, c.name)
                // options is stored as a JSON string built by the same Gson path as
                // selectedOption.
                val __tmp = (delegate as SmallDecisionTemplateDao).converters.gson.toJson(c.options)
                statement.bindString(3, __tmp)
                val __tmp_1 = c.style.name
                statement.bindString(4, __tmp_1)
                if (c.icon == null) statement.bindNull(5) else statement.bindString(5, c.icon)
                if (c.color == null) statement.bindNull(6) else statement.bindString(6, c.color)
                statement.bindLong(7, if (c.isDefault) 1L else 0L)
                statement.bindLong(8, if (c.isSelected) 1L else 0L)
                if (c.type == null) statement.bindNull(9) else statement.bindString(9, c.type)
                statement.bindLong(10, c.createdAt)
                statement.bindLong(11, c.updatedAt)
            }
            10 -> { // StudyPlan
                val e = entity as StudyPlan
                statement.bindLong(1, e.id)
                if (e.name == null) statement.bindNull(2) else statement.bindString(2, e.name)
                if (e.description == null) statement.bindNull(3) else statement.bindString(3, e.description)
                statement.bindLong(4, e.startDate)
                statement.bindLong(5, e.endDate)
                val dao = delegate as StudyPlanDaoImpl
                val _tmp = dao.converters.encodeList(e.availableDaysOfWeek)
                statement.bindString(6, _tmp)
                statement.bindLong(7, e.dailyStudyDuration.toLong())
                if (e.color == null) statement.bindNull(8) else statement.bindString(8, e.color)
                // taskTypeName may return null, which is stored as SQL NULL.
                val _tmp_1 = Converters.taskTypeName(e.taskType)
                if (_tmp_1 == null) statement.bindNull(9) else statement.bindString(9, _tmp_1)
                statement.bindLong(10, e.createdAt)
                statement.bindLong(11, e.updatedAt)
            }
            11 -> { // StudyPlanTask
                val c = entity as StudyPlanTask
                statement.bindLong(1, c.id)
                statement.bindLong(2, c.planId)
                if (c.name == null) statement.bindNull(3) else statement.bindString(3, c.name)
                if (c.description == null) statement.bindNull(4) else statement.bindString(4, c.description)
                statement.bindLong(5, c.estimatedDuration.toLong())
                if (c.assignedDate == null) statement.bindNull(6) else statement.bindLong(6, c.assignedDate)
                // For this variant, delegate must be a StudyPlanTaskDao_Impl. Its __converters
                // encodes linkedTomatoTaskIds below.
                val tmpConverter = (delegate as StudyPlanTaskDao_Impl).__converters
                val _tmp = c.status.name
                statement.bindString(7, _tmp)
                if (c.completedAt == null) statement.bindNull(8) else statement.bindLong(8, c.completedAt)
                val _tmp_1 = Converters.taskTypeName(c.taskType)
                if (_tmp_1 == null) statement.bindNull(9) else statement.bindString(9, _tmp_1)
                val _tmp_2 = tmpConverter.encodeItems(c.linkedTomatoTaskIds)
                statement.bindString(10, _tmp_2)
                statement.bindLong(11, c.createdAt)
                statement.bindLong(12, c.updatedAt)
            }
            12 -> { // Task
                val e = entity as Task
                statement.bindLong(1, e.id)
                if (e.title == null) statement.bindNull(2) else statement.bindString(2, e.title)
                if (e.description == null) statement.bindNull(3) else statement.bindString(3, e.description)
                val dao = delegate as TaskDaoImpl
                val _converter = dao.converters
                val _tmp = e.priority.name
                statement.bindString(4, _tmp)
                val _tmp_1 = e.status.name
                statement.bindString(5, _tmp_1)
                val _tmp_2 = _converter.encodeEntries(e.tags)
                statement.bindString(6, _tmp_2)
                if (e.reminderTime == null) statement.bindNull(7) else statement.bindLong(7, e.reminderTime)
                // subtasks are written as Gson JSON, while tags and linkedTomatoTaskIds go through
                // the converter's encode methods.
                val _tmp_3 = _converter.gson.toJson(e.subtasks)
                statement.bindString(8, _tmp_3)
                statement.bindLong(9, e.createdAt)
                statement.bindLong(10, e.updatedAt)
                if (e.completedAt == null) statement.bindNull(11) else statement.bindLong(11, e.completedAt)
                if (e.userId == null) statement.bindNull(12) else statement.bindString(12, e.userId)
                val _tmp_4 = Converters.syncStatusName(e.syncStatus)
                if (_tmp_4 == null) statement.bindNull(13) else statement.bindString(13, _tmp_4)
                if (e.projectId == null) statement.bindNull(14) else statement.bindLong(14, e.projectId)
                if (e.color == null) statement.bindNull(15) else statement.bindString(15, e.color)
                val _tmp_5 = Converters.taskTypeName(e.taskType)
                if (_tmp_5 == null) statement.bindNull(16) else statement.bindString(16, _tmp_5)
                val _tmp_6 = if (e.isPinned) 1L else 0L
                statement.bindLong(17, _tmp_6)
                val _tmp_7 = _converter.encodeItems(e.linkedTomatoTaskIds)
                statement.bindString(18, _tmp_7)
            }
            13 -> { // TomatoSession
                val c = entity as TomatoSession
                statement.bindLong(1, c.id)
                // taskId is optional, so a session with no task stores NULL.
                if (c.taskId == null) statement.bindNull(2) else statement.bindLong(2, c.taskId)
                statement.bindLong(3, c.focusDuration.toLong())
                statement.bindLong(4, c.restDuration.toLong())
                statement.bindLong(5, c.startTime)
                if (c.endTime == null) statement.bindNull(6) else statement.bindLong(6, c.endTime)
                val __tmp = (delegate as TomatoSessionDao).converters
                val __tmp_1 = c.status.name
                statement.bindString(7, __tmp_1)
                statement.bindLong(8, if (c.completed) 1L else 0L)
                if (c.userId == null) statement.bindNull(9) else statement.bindString(9, c.userId)
            }
            14 -> { // TomatoTask
                val c = entity as TomatoTask
                statement.bindLong(1, c.id)
                if (c.name == null) statement.bindNull(2) else statement.bindString(2, c.name)
                statement.bindLong(3, c.focusDuration.toLong())
                statement.bindLong(4, c.shortRestDuration.toLong())
                statement.bindLong(5, c.longRestDuration.toLong())
                // Only longRestInterval needs widening to Long; the other durations are bound as
                // they are.
                statement.bindLong(6, c.longRestInterval.toLong())
                statement.bindLong(7, if (c.autoNextStage) 1L else 0L)
                val __tmp = (delegate as TomatoTaskDao_Impl).__converters
                val __tmp_1 = c.backgroundMusic.name
                statement.bindString(8, __tmp_1)
                val __tmp_2 = c.reminderType.name
                statement.bindString(9, __tmp_2)
                statement.bindLong(10, c.completedCount.toLong())
                statement.bindLong(11, c.totalCount.toLong())
                statement.bindLong(12, c.createdAt)
                statement.bindLong(13, c.updatedAt)
                statement.bindLong(14, if (c.isDefault) 1L else 0L)
                val __tmp_3 = c.taskType.name
                statement.bindString(15, __tmp_3)
                statement.bindLong(16, if (c.allowBackgroundTimer) 1L else 0L)
            }
            else -> { // User
                val c = entity as User
                // User ids are text and bound as given, with no zero-to-NULL mapping. Any variant
                // outside 0..14 lands here, so the entity must then be a User.
                if (c.id == null) statement.bindNull(1) else statement.bindString(1, c.id)
                if (c.phone == null) statement.bindNull(2) else statement.bindString(2, c.phone)
                if (c.nickname == null) statement.bindNull(3) else statement.bindString(3, c.nickname)
                if (c.avatar == null) statement.bindNull(4) else statement.bindString(4, c.avatar)
                // loginType goes through the DAO's converter and must yield non-null text for
                // bindString.
                val __tmp = UserDao.loginTypeToString(delegate as UserDao, c.loginType)
                statement.bindString(5, __tmp)
                statement.bindLong(6, c.createdAt)
                statement.bindLong(7, c.lastLoginAt)
                if (c.token == null) statement.bindNull(8) else statement.bindString(8, c.token)
            }
        }
    }
}
