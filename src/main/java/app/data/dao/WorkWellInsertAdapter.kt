/*
 * Writes sixteen kinds of app records into their SQLite tables through Room's insertion adapter,
 * with one adapter instance per table. The integer variant fixed at construction picks both the
 * INSERT text returned by createQuery and the branch of bind that fills its placeholders. The two
 * when blocks must therefore stay in step: the same variant number, the same column order, and as
 * many question marks as bind calls. Room turns the query into a statement and calls bind for each
 * entity before executing it. Every bind branch casts delegate to one DAO type to reach its
 * converters or helper functions, so each adapter needs a delegate of the matching type.
 */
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
     * Most queries wrap the first placeholder in nullif(?, 0), so an id of 0 becomes NULL, which
     * an INTEGER PRIMARY KEY column turns into a newly assigned id; any other id is written as
     * given. For example, a milestone bound with id 0 gets a fresh id, while one with id 7 uses id
     * 7, and OR REPLACE first deletes any existing row that conflicts with it. The users query is
     * returned for every variant not listed, including negative ones.
     */
    public override fun createQuery(): String = when (variant) {
        // Nine columns here match the nine bind calls in branch 0, and the column order is the
        // placeholder order.
        0 -> "INSERT OR REPLACE INTO `career_milestones` (`id`,`title`,`description`,`date`,`type`,`createdAt`,`updatedAt`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        // Check-in items use OR ABORT rather than OR REPLACE, so inserting a row that conflicts on
        // a unique column such as the key raises a constraint error and undoes that statement
        // instead of overwriting the row; variants 8 and 9 behave the same way.
        1 -> "INSERT OR ABORT INTO `check_in_items` (`id`,`name`,`type`,`frequency`,`targetValue`,`targetUnit`,`reminderTimes`,`icon`,`color`,`isReminderEnabled`,`isPaused`,`pausedUntil`,`availableDaysOfWeek`,`customDates`,`category`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        2 -> "INSERT OR REPLACE INTO `digital_garden_action_records` (`id`,`actionType`,`sourceId`,`resourceType`,`resourceAmount`,`timestamp`,`processed`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        3 -> "INSERT OR REPLACE INTO `digital_garden_plants` (`id`,`plantType`,`plantStage`,`positionX`,`positionY`,`plantedAt`,`sourceActionId`,`sourceActionType`,`currentHeight`,`maxHeight`,`lastWateredAt`,`isSpecial`,`moodTags`,`dustLevel`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Garden state binds id directly with no nullif, so an id of 0 is stored as 0 and not
        // replaced by a generated value; with OR REPLACE, a later insert that conflicts on the key
        // overwrites the earlier row.
        4 -> "INSERT OR REPLACE INTO `digital_garden_states` (`id`,`focusDewCount`,`freshAirCount`,`moonlightShards`,`growthCrystals`,`isFullMoonActive`,`fullMoonStartTime`,`lastGrowthCalculation`,`energyLevel`,`totalPlantsPlanted`,`consecutiveCareDays`,`userId`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Fourteen columns, matched by branch 5, which binds the two linked id lists as encoded
        // text.
        5 -> "INSERT OR REPLACE INTO `flags` (`id`,`title`,`description`,`startDate`,`endDate`,`status`,`completedAt`,`abandonedAt`,`linkedStudyPlanIds`,`linkedTaskListIds`,`createdAt`,`updatedAt`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

        6 -> "INSERT OR REPLACE INTO `inspiration_memory_note` (`id`,`type`,`content`,`title`,`source`,`example`,`excerpt`,`reflection`,`tags`,`linkedNotes`,`backlinks`,`createdAt`,`updatedAt`,`context`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        7 -> "INSERT OR REPLACE INTO `mood_diaries` (`id`,`mood`,`secondaryMood`,`content`,`voicePath`,`taskCompletionRate`,`date`,`createdAt`,`updatedAt`,`userId`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        8 -> "INSERT OR ABORT INTO `small_decision_results` (`id`,`templateId`,`templateName`,`selectedOption`,`style`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

        9 -> "INSERT OR ABORT INTO `small_decision_templates` (`id`,`name`,`options`,`style`,`icon`,`color`,`isDefault`,`isSelected`,`type`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        10 -> "INSERT OR REPLACE INTO `study_plans` (`id`,`name`,`description`,`startDate`,`endDate`,`availableDaysOfWeek`,`dailyStudyDuration`,`color`,`taskType`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        11 -> "INSERT OR REPLACE INTO `study_plan_tasks` (`id`,`planId`,`name`,`description`,`estimatedDuration`,`assignedDate`,`status`,`completedAt`,`taskType`,`linkedTomatoTaskIds`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        // Tasks have the longest column list, eighteen placeholders, and branch 12 must bind all
        // of them in this order.
        12 -> "INSERT OR REPLACE INTO `tasks` (`id`,`title`,`description`,`priority`,`status`,`tags`,`reminderTime`,`subtasks`,`createdAt`,`updatedAt`,`completedAt`,`userId`,`syncStatus`,`projectId`,`color`,`taskType`,`isPinned`,`linkedTomatoTaskIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Tomato sessions carry no syncStatus column, unlike most other tables here, so branch 13
        // stops at userId.
        13 -> "INSERT OR REPLACE INTO `tomato_sessions` (`id`,`taskId`,`focusDuration`,`restDuration`,`startTime`,`endTime`,`status`,`completed`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        14 -> "INSERT OR REPLACE INTO `tomato_tasks` (`id`,`name`,`focusDuration`,`shortRestDuration`,`longRestDuration`,`longRestInterval`,`autoNextStage`,`backgroundMusic`,`reminderType`,`completedCount`,`totalCount`,`createdAt`,`updatedAt`,`isDefault`,`taskType`,`allowBackgroundTimer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        else -> "INSERT OR REPLACE INTO `users` (`id`,`phone`,`nickname`,`avatar`,`loginType`,`createdAt`,`lastLoginAt`,`token`) VALUES (?,?,?,?,?,?,?,?)"
    }

    /**
     * Fills the statement from createQuery for one entity, using 1-based indexes in the column
     * order of that query. The entity and the delegate are cast to the types the variant expects,
     * and a mismatched pair throws ClassCastException. Nullable fields go through bindNull, so
     * absent values are stored as SQL NULL rather than as 0 or empty text. Booleans are written as
     * 1 or 0. Enums are written by their constant name, so renaming a constant changes the text
     * stored for new rows.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (variant) {
            0 -> { // CareerMilestone
                val milestone = entity as CareerMilestone
                // The id is sent unchanged; the nullif in the query turns 0 into NULL.
                statement.bindLong(1, milestone.id)
                if (milestone.title == null) statement.bindNull(2) else statement.bindString(2, milestone.title)
                if (milestone.description == null) statement.bindNull(3) else statement.bindString(3, milestone.description)
                statement.bindLong(4, milestone.date)
                // The milestone type is converted by the DAO's helper, which takes the delegate
                // cast to CareerMilestoneDao; its result goes straight to bindString, which
                // accepts no null.
                val __tmp = CareerMilestoneDao.milestoneTypeToString(delegate as CareerMilestoneDao, milestone.type)
                statement.bindString(5, __tmp)
                statement.bindLong(6, milestone.createdAt)
                statement.bindLong(7, milestone.updatedAt)
                if (milestone.userId == null) statement.bindNull(8) else statement.bindString(8, milestone.userId)
                // syncStatusName can give null, which the next line stores as NULL instead of
                // text; branches 2 through 7 and 12 treat syncStatus the same way.
                val __tmp_1 = Converters.syncStatusName(milestone.syncStatus)
                if (__tmp_1 == null) statement.bindNull(9) else statement.bindString(9, __tmp_1)
            }
            1 -> { // CheckInItem
                val item = entity as CheckInItem
                statement.bindLong(1, item.id)
                if (item.name == null) statement.bindNull(2) else statement.bindString(2, item.name)
                // The converters exposed by CheckInItemDao encode the list-valued fields, while
                // type, frequency and category are stored by enum name.
                val dao = delegate as CheckInItemDao
                val __typeConverter = dao.converters
                val _tmp = item.type.name
                statement.bindString(3, _tmp)
                val _tmp_1 = item.frequency.name
                statement.bindString(4, _tmp_1)
                // targetValue is widened to Long when present; a missing target stays NULL rather
                // than becoming 0.
                if (item.targetValue == null) statement.bindNull(5) else statement.bindLong(5, item.targetValue!!.toLong())
                if (item.targetUnit == null) statement.bindNull(6) else statement.bindString(6, item.targetUnit)
                // reminderTimes and customDates go through encodeItems, and availableDaysOfWeek
                // goes through encodeList; each encoded result is bound with bindString.
                val _tmp_2 = __typeConverter.encodeItems(item.reminderTimes)
                statement.bindString(7, _tmp_2)
                if (item.icon == null) statement.bindNull(8) else statement.bindString(8, item.icon)
                if (item.color == null) statement.bindNull(9) else statement.bindString(9, item.color)
                // isReminderEnabled and isPaused become 1 or 0, since SQLite has no boolean type.
                val _tmp_3 = if (item.isReminderEnabled) 1L else 0L
                statement.bindLong(10, _tmp_3)
                val _tmp_4 = if (item.isPaused) 1L else 0L
                statement.bindLong(11, _tmp_4)
                // pausedUntil stays NULL when the item is not paused until a set time.
                if (item.pausedUntil == null) statement.bindNull(12) else statement.bindLong(12, item.pausedUntil)
                val _tmp_5 = __typeConverter.encodeList(item.availableDaysOfWeek)
                statement.bindString(13, _tmp_5)
                val _tmp_6 = __typeConverter.encodeItems(item.customDates)
                statement.bindString(14, _tmp_6)
                val _tmp_7 = item.category.name
                statement.bindString(15, _tmp_7)
                statement.bindLong(16, item.createdAt)
                statement.bindLong(17, item.updatedAt)
            }
            2 -> { // DigitalGardenActionRecord
                val record = entity as DigitalGardenActionRecord
                statement.bindLong(1, record.id)
                // actionType uses a helper that needs no DAO, while resourceType's helper takes
                // the delegate cast to ActionRecordDao.
                val __tmp = ActionRecordDao.actionTypeToString(record.actionType)
                statement.bindString(2, __tmp)
                statement.bindLong(3, record.sourceId)
                val __tmp_1 = ActionRecordDao.resourceTypeToString(delegate as ActionRecordDao, record.resourceType)
                statement.bindString(4, __tmp_1)
                // resourceAmount is widened to Long; processed is stored as 1 or 0 on the next
                // lines.
                statement.bindLong(5, record.resourceAmount.toLong())
                statement.bindLong(6, record.timestamp)
                statement.bindLong(7, if (record.processed) 1L else 0L)
                if (record.userId == null) statement.bindNull(8) else statement.bindString(8, record.userId)
                val __tmp_2 = Converters.syncStatusName(record.syncStatus)
                if (__tmp_2 == null) statement.bindNull(9) else statement.bindString(9, __tmp_2)
            }
            3 -> { // DigitalGardenPlant
                val plant = entity as DigitalGardenPlant
                statement.bindLong(1, plant.id)
                // plantType's helper takes no DAO, while plantStage's helper takes the delegate.
                val __tmp = PlantDao.plantTypeToString(plant.plantType)
                statement.bindString(2, __tmp)
                // This cast also smart-casts the delegate property to PlantDao for the rest of the
                // branch, which is how the later calls on delegate compile without casting again.
                val __tmp_1 = PlantDao.plantStageToString(delegate as PlantDao, plant.plantStage)
                statement.bindString(3, __tmp_1)
                // Positions, heights and dust level are widened to Double and bound as
                // floating-point values.
                statement.bindDouble(4, plant.positionX.toDouble())
                statement.bindDouble(5, plant.positionY.toDouble())
                statement.bindLong(6, plant.plantedAt)
                if (plant.sourceActionId == null) statement.bindNull(7) else statement.bindLong(7, plant.sourceActionId)
                // sourceActionType is converted only when present; a null one is stored as NULL
                // without calling the helper.
                if (plant.sourceActionType == null) statement.bindNull(8) else {
                    val __tmp_2 = PlantDao.actionTypeToString(delegate, plant.sourceActionType!!)
                    statement.bindString(8, __tmp_2)
                }
                statement.bindDouble(9, plant.currentHeight.toDouble())
                statement.bindDouble(10, plant.maxHeight.toDouble())
                // lastWateredAt is NULL for a plant with no watering time recorded; isSpecial
                // follows as 1 or 0.
                if (plant.lastWateredAt == null) statement.bindNull(11) else statement.bindLong(11, plant.lastWateredAt)
                statement.bindLong(12, if (plant.isSpecial) 1L else 0L)
                // moodTags are encoded with encodeEntries from the converters of the PlantDao
                // delegate.
                val _tmp = delegate.converters.encodeEntries(plant.moodTags)
                statement.bindString(13, _tmp)
                statement.bindDouble(14, plant.dustLevel.toDouble())
                if (plant.userId == null) statement.bindNull(15) else statement.bindString(15, plant.userId)
                val _tmp_1 = Converters.syncStatusName(plant.syncStatus)
                if (_tmp_1 == null) statement.bindNull(16) else statement.bindString(16, _tmp_1)
            }
            4 -> { // DigitalGardenState
                val state = entity as DigitalGardenState
                // The state's id and counters are integers widened to Long; the id is bound as
                // given because this query has no nullif.
                statement.bindLong(1, state.id.toLong())
                statement.bindLong(2, state.focusDewCount.toLong())
                statement.bindLong(3, state.freshAirCount.toLong())
                statement.bindLong(4, state.moonlightShards.toLong())
                statement.bindLong(5, state.growthCrystals.toLong())
                val _tmp = if (state.isFullMoonActive) 1L else 0L
                statement.bindLong(6, _tmp)
                // fullMoonStartTime is NULL when no start time is set; isFullMoonActive above is
                // stored as 1 or 0.
                if (state.fullMoonStartTime == null) statement.bindNull(7) else statement.bindLong(7, state.fullMoonStartTime)
                statement.bindLong(8, state.lastGrowthCalculation)
                statement.bindLong(9, state.energyLevel.toLong())
                statement.bindLong(10, state.totalPlantsPlanted.toLong())
                statement.bindLong(11, state.consecutiveCareDays.toLong())
                if (state.userId == null) statement.bindNull(12) else statement.bindString(12, state.userId)
                val __tmp = (delegate as DigitalGardenDao).converters
                val __tmp_1 = Converters.syncStatusName(state.syncStatus)
                if (__tmp_1 == null) statement.bindNull(13) else statement.bindString(13, __tmp_1)
            }
            5 -> { // Flag
                val flag = entity as Flag
                statement.bindLong(1, flag.id)
                if (flag.title == null) statement.bindNull(2) else statement.bindString(2, flag.title)
                if (flag.description == null) statement.bindNull(3) else statement.bindString(3, flag.description)
                statement.bindLong(4, flag.startDate)
                statement.bindLong(5, flag.endDate)
                // Flag status is stored by enum name, and the two linked id lists are encoded with
                // encodeItems from FlagDao's converters.
                val _typeConverter = (delegate as FlagDao).__converters
                val _tmp = flag.status.name
                statement.bindString(6, _tmp)
                // completedAt and abandonedAt are each NULL until the flag reaches that state.
                if (flag.completedAt == null) statement.bindNull(7) else statement.bindLong(7, flag.completedAt)
                if (flag.abandonedAt == null) statement.bindNull(8) else statement.bindLong(8, flag.abandonedAt)
                val _tmp_1 = _typeConverter.encodeItems(flag.linkedStudyPlanIds)
                statement.bindString(9, _tmp_1)
                val _tmp_2 = _typeConverter.encodeItems(flag.linkedTaskListIds)
                statement.bindString(10, _tmp_2)
                statement.bindLong(11, flag.createdAt)
                statement.bindLong(12, flag.updatedAt)
                if (flag.userId == null) statement.bindNull(13) else statement.bindString(13, flag.userId)
                val _tmp_3 = Converters.syncStatusName(flag.syncStatus)
                if (_tmp_3 == null) statement.bindNull(14) else statement.bindString(14, _tmp_3)
            }
            6 -> { // InspirationMemoryNote
                val note = entity as InspirationMemoryNote
                statement.bindLong(1, note.id)
                // InspirationNoteDao_Impl supplies the converters: tags and linkedNotes go through
                // encodeEntries, and backlinks through encodeItems.
                val dao = delegate as InspirationNoteDao_Impl
                val __typeConverter = dao.converters
                // The note type is stored by enum name; the text fields that follow are each
                // optional and stored as NULL when absent.
                val _tmp = note.type.name
                statement.bindString(2, _tmp)
                if (note.content == null) statement.bindNull(3) else statement.bindString(3, note.content)
                if (note.title == null) statement.bindNull(4) else statement.bindString(4, note.title)
                if (note.source == null) statement.bindNull(5) else statement.bindString(5, note.source)
                if (note.example == null) statement.bindNull(6) else statement.bindString(6, note.example)
                if (note.excerpt == null) statement.bindNull(7) else statement.bindString(7, note.excerpt)
                if (note.reflection == null) statement.bindNull(8) else statement.bindString(8, note.reflection)
                val _tmp_1 = __typeConverter.encodeEntries(note.tags)
                statement.bindString(9, _tmp_1)
                val _tmp_2 = __typeConverter.encodeEntries(note.linkedNotes)
                statement.bindString(10, _tmp_2)
                val _tmp_3 = __typeConverter.encodeItems(note.backlinks)
                statement.bindString(11, _tmp_3)
                statement.bindLong(12, note.createdAt)
                statement.bindLong(13, note.updatedAt)
                // context is turned into JSON by the converter's Gson only when non-null, so a
                // missing context is stored as SQL NULL rather than as JSON text.
                val _tmp_4 = note.context?.let { __typeConverter.gson.toJson(it) }
                if (_tmp_4 == null) statement.bindNull(14) else statement.bindString(14, _tmp_4)
                if (note.userId == null) statement.bindNull(15) else statement.bindString(15, note.userId)
                // syncStatus is bound last at index 16, matching the final column of the notes
                // query.
                val _tmp_5 = Converters.syncStatusName(note.syncStatus)
                if (_tmp_5 == null) statement.bindNull(16) else statement.bindString(16, _tmp_5)
            }
            7 -> { // MoodDiary
                val diary = entity as MoodDiary
                statement.bindLong(1, diary.id)
                val cache = delegate as MoodDiaryDao
                // mood and secondaryMood are optional; the enum name is written, or NULL when a
                // mood is missing.
                val __tmp = diary.mood?.name
                if (__tmp == null) statement.bindNull(2) else statement.bindString(2, __tmp)
                val __tmp_1 = diary.secondaryMood?.name
                if (__tmp_1 == null) statement.bindNull(3) else statement.bindString(3, __tmp_1)
                if (diary.content == null) statement.bindNull(4) else statement.bindString(4, diary.content)
                if (diary.voicePath == null) statement.bindNull(5) else statement.bindString(5, diary.voicePath)
                // taskCompletionRate is widened to Double; date and the two timestamps are bound
                // as longs.
                statement.bindDouble(6, diary.taskCompletionRate.toDouble())
                statement.bindLong(7, diary.date)
                statement.bindLong(8, diary.createdAt)
                statement.bindLong(9, diary.updatedAt)
                if (diary.userId == null) statement.bindNull(10) else statement.bindString(10, diary.userId)
                val __tmp_2 = Converters.syncStatusName(diary.syncStatus)
                if (__tmp_2 == null) statement.bindNull(11) else statement.bindString(11, __tmp_2)
            }
            8 -> { // SmallDecisionResult
                val result = entity as SmallDecisionResult
                // Only id passes through nullif; templateId is stored exactly as given, including
                // 0.
                statement.bindLong(1, result.id)
                statement.bindLong(2, result.templateId)
                if (result.templateName == null) statement.bindNull(3) else statement.bindString(3, result.templateName)
                val dao = delegate as SmallDecisionResultDao
                // selectedOption is stored as JSON built by Gson.
                val _tmp = dao.converters.gson.toJson(result.selectedOption)
                statement.bindString(4, _tmp)
                // The decision style is stored by enum name next to the JSON of the chosen option.
                val _tmp_1 = result.style.name
                statement.bindString(5, _tmp_1)
                statement.bindLong(6, result.timestamp)
            }
            9 -> { // SmallDecisionTemplate
                val template = entity as SmallDecisionTemplate
                statement.bindLong(1, template.id)
                if (template.name == null) statement.bindNull(2) else statement.bindString(2, template.name)
                // options are turned into JSON by the Gson of SmallDecisionTemplateDao's
                // converters and stored as text.
                val __tmp = (delegate as SmallDecisionTemplateDao).converters.gson.toJson(template.options)
                statement.bindString(3, __tmp)
                val __tmp_1 = template.style.name
                statement.bindString(4, __tmp_1)
                if (template.icon == null) statement.bindNull(5) else statement.bindString(5, template.icon)
                if (template.color == null) statement.bindNull(6) else statement.bindString(6, template.color)
                // isDefault and isSelected become 1 or 0; type is an optional plain string.
                statement.bindLong(7, if (template.isDefault) 1L else 0L)
                statement.bindLong(8, if (template.isSelected) 1L else 0L)
                if (template.type == null) statement.bindNull(9) else statement.bindString(9, template.type)
                statement.bindLong(10, template.createdAt)
                statement.bindLong(11, template.updatedAt)
            }
            10 -> { // StudyPlan
                val plan = entity as StudyPlan
                statement.bindLong(1, plan.id)
                if (plan.name == null) statement.bindNull(2) else statement.bindString(2, plan.name)
                if (plan.description == null) statement.bindNull(3) else statement.bindString(3, plan.description)
                statement.bindLong(4, plan.startDate)
                statement.bindLong(5, plan.endDate)
                // StudyPlanDaoImpl's converters encode availableDaysOfWeek with encodeList.
                val dao = delegate as StudyPlanDaoImpl
                val _tmp = dao.converters.encodeList(plan.availableDaysOfWeek)
                statement.bindString(6, _tmp)
                // dailyStudyDuration is widened to Long.
                statement.bindLong(7, plan.dailyStudyDuration.toLong())
                if (plan.color == null) statement.bindNull(8) else statement.bindString(8, plan.color)
                // taskTypeName can give null, stored as NULL; branches 11 and 12 handle taskType
                // the same way.
                val _tmp_1 = Converters.taskTypeName(plan.taskType)
                if (_tmp_1 == null) statement.bindNull(9) else statement.bindString(9, _tmp_1)
                statement.bindLong(10, plan.createdAt)
                statement.bindLong(11, plan.updatedAt)
            }
            11 -> { // StudyPlanTask
                val task = entity as StudyPlanTask
                statement.bindLong(1, task.id)
                // planId is bound as given; only the task's own id goes through nullif.
                statement.bindLong(2, task.planId)
                if (task.name == null) statement.bindNull(3) else statement.bindString(3, task.name)
                if (task.description == null) statement.bindNull(4) else statement.bindString(4, task.description)
                statement.bindLong(5, task.estimatedDuration.toLong())
                // assignedDate is NULL for a task not yet placed on a date.
                if (task.assignedDate == null) statement.bindNull(6) else statement.bindLong(6, task.assignedDate)
                // For this variant, delegate must be a StudyPlanTaskDao_Impl. Its __converters
                // encodes linkedTomatoTaskIds below.
                val tmpConverter = (delegate as StudyPlanTaskDao_Impl).__converters
                // Task status is stored by enum name.
                val _tmp = task.status.name
                statement.bindString(7, _tmp)
                if (task.completedAt == null) statement.bindNull(8) else statement.bindLong(8, task.completedAt)
                val _tmp_1 = Converters.taskTypeName(task.taskType)
                if (_tmp_1 == null) statement.bindNull(9) else statement.bindString(9, _tmp_1)
                val _tmp_2 = tmpConverter.encodeItems(task.linkedTomatoTaskIds)
                statement.bindString(10, _tmp_2)
                statement.bindLong(11, task.createdAt)
                statement.bindLong(12, task.updatedAt)
            }
            12 -> { // Task
                val task = entity as Task
                statement.bindLong(1, task.id)
                if (task.title == null) statement.bindNull(2) else statement.bindString(2, task.title)
                if (task.description == null) statement.bindNull(3) else statement.bindString(3, task.description)
                // TaskDaoImpl's converters encode tags with encodeEntries, subtasks as Gson JSON
                // and linkedTomatoTaskIds with encodeItems.
                val dao = delegate as TaskDaoImpl
                val _converter = dao.converters
                val _tmp = task.priority.name
                statement.bindString(4, _tmp)
                val _tmp_1 = task.status.name
                statement.bindString(5, _tmp_1)
                val _tmp_2 = _converter.encodeEntries(task.tags)
                statement.bindString(6, _tmp_2)
                // reminderTime and completedAt are optional timestamps stored as NULL when unset.
                if (task.reminderTime == null) statement.bindNull(7) else statement.bindLong(7, task.reminderTime)
                val _tmp_3 = _converter.gson.toJson(task.subtasks)
                statement.bindString(8, _tmp_3)
                statement.bindLong(9, task.createdAt)
                statement.bindLong(10, task.updatedAt)
                if (task.completedAt == null) statement.bindNull(11) else statement.bindLong(11, task.completedAt)
                if (task.userId == null) statement.bindNull(12) else statement.bindString(12, task.userId)
                val _tmp_4 = Converters.syncStatusName(task.syncStatus)
                if (_tmp_4 == null) statement.bindNull(13) else statement.bindString(13, _tmp_4)
                // projectId is NULL for a task outside any project.
                if (task.projectId == null) statement.bindNull(14) else statement.bindLong(14, task.projectId)
                if (task.color == null) statement.bindNull(15) else statement.bindString(15, task.color)
                val _tmp_5 = Converters.taskTypeName(task.taskType)
                if (_tmp_5 == null) statement.bindNull(16) else statement.bindString(16, _tmp_5)
                // isPinned is written as 1 or 0 at index 17, just before the linked id list at 18.
                val _tmp_6 = if (task.isPinned) 1L else 0L
                statement.bindLong(17, _tmp_6)
                val _tmp_7 = _converter.encodeItems(task.linkedTomatoTaskIds)
                statement.bindString(18, _tmp_7)
            }
            13 -> { // TomatoSession
                val session = entity as TomatoSession
                statement.bindLong(1, session.id)
                // taskId is NULL for a session not linked to a task.
                if (session.taskId == null) statement.bindNull(2) else statement.bindLong(2, session.taskId)
                statement.bindLong(3, session.focusDuration.toLong())
                statement.bindLong(4, session.restDuration.toLong())
                statement.bindLong(5, session.startTime)
                if (session.endTime == null) statement.bindNull(6) else statement.bindLong(6, session.endTime)
                val __tmp = (delegate as TomatoSessionDao).converters
                // Session status is stored by enum name, and completed as 1 or 0.
                val __tmp_1 = session.status.name
                statement.bindString(7, __tmp_1)
                statement.bindLong(8, if (session.completed) 1L else 0L)
                if (session.userId == null) statement.bindNull(9) else statement.bindString(9, session.userId)
            }
            14 -> { // TomatoTask
                val task = entity as TomatoTask
                statement.bindLong(1, task.id)
                if (task.name == null) statement.bindNull(2) else statement.bindString(2, task.name)
                // The four duration and interval fields are widened to Long.
                statement.bindLong(3, task.focusDuration.toLong())
                statement.bindLong(4, task.shortRestDuration.toLong())
                statement.bindLong(5, task.longRestDuration.toLong())
                statement.bindLong(6, task.longRestInterval.toLong())
                statement.bindLong(7, if (task.autoNextStage) 1L else 0L)
                val __tmp = (delegate as TomatoTaskDao_Impl).__converters
                // backgroundMusic, reminderType and taskType are stored by enum constant name.
                val __tmp_1 = task.backgroundMusic.name
                statement.bindString(8, __tmp_1)
                val __tmp_2 = task.reminderType.name
                statement.bindString(9, __tmp_2)
                statement.bindLong(10, task.completedCount.toLong())
                statement.bindLong(11, task.totalCount.toLong())
                statement.bindLong(12, task.createdAt)
                statement.bindLong(13, task.updatedAt)
                // isDefault and allowBackgroundTimer are written as 1 or 0.
                statement.bindLong(14, if (task.isDefault) 1L else 0L)
                val __tmp_3 = task.taskType.name
                statement.bindString(15, __tmp_3)
                statement.bindLong(16, if (task.allowBackgroundTimer) 1L else 0L)
            }
            else -> { // User
                val user = entity as User
                // User ids are text and bound without nullif, so a given id is written as is and a
                // null id is stored as NULL.
                if (user.id == null) statement.bindNull(1) else statement.bindString(1, user.id)
                if (user.phone == null) statement.bindNull(2) else statement.bindString(2, user.phone)
                if (user.nickname == null) statement.bindNull(3) else statement.bindString(3, user.nickname)
                if (user.avatar == null) statement.bindNull(4) else statement.bindString(4, user.avatar)
                // loginType is converted by UserDao's helper, which takes the delegate, and the
                // result is bound with bindString.
                val __tmp = UserDao.loginTypeToString(delegate as UserDao, user.loginType)
                statement.bindString(5, __tmp)
                statement.bindLong(6, user.createdAt)
                statement.bindLong(7, user.lastLoginAt)
                // token is stored as text, or NULL when the user has none.
                if (user.token == null) statement.bindNull(8) else statement.bindString(8, user.token)
            }
        }
    }
}
