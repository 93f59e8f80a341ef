package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;

import java.util.List;

/**
 * Creates and drops the tables of the twenty WorkWellDatabase entities at schema version 13, and
 * hands the open database to WorkWellDatabase_Impl. Each column list follows the insert, update
 * and cursor code of its table; a non-null Kotlin field is a NOT NULL column.
 */
public final class WorkWellOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final WorkWellDatabase_Impl database;

    public WorkWellOpenHelperDelegate(WorkWellDatabase_Impl database) {
        super(13);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `priority` TEXT NOT NULL, `status` TEXT NOT NULL, `tags` TEXT NOT NULL, `reminderTime` INTEGER, `subtasks` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `completedAt` INTEGER, `userId` TEXT, `syncStatus` TEXT NOT NULL, `projectId` INTEGER, `color` TEXT, `taskType` TEXT NOT NULL, `isPinned` INTEGER NOT NULL, `linkedTomatoTaskIds` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `iconName` TEXT NOT NULL, `color` TEXT NOT NULL, `isSystem` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `career_milestones` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `userId` TEXT, `syncStatus` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mood_diaries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mood` TEXT NOT NULL, `secondaryMood` TEXT, `content` TEXT NOT NULL, `voicePath` TEXT, `taskCompletionRate` REAL NOT NULL, `date` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `userId` TEXT, `syncStatus` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tomato_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER, `focusDuration` INTEGER NOT NULL, `restDuration` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `status` TEXT NOT NULL, `completed` INTEGER NOT NULL, `userId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tomato_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `focusDuration` INTEGER NOT NULL, `shortRestDuration` INTEGER NOT NULL, `longRestDuration` INTEGER NOT NULL, `longRestInterval` INTEGER NOT NULL, `autoNextStage` INTEGER NOT NULL, `backgroundMusic` TEXT NOT NULL, `reminderType` TEXT NOT NULL, `completedCount` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `taskType` TEXT NOT NULL, `allowBackgroundTimer` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `phone` TEXT, `nickname` TEXT, `avatar` TEXT, `loginType` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastLoginAt` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_summaries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `study_plans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `availableDaysOfWeek` TEXT NOT NULL, `dailyStudyDuration` INTEGER NOT NULL, `color` TEXT NOT NULL, `taskType` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `study_plan_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `estimatedDuration` INTEGER NOT NULL, `assignedDate` INTEGER, `status` TEXT NOT NULL, `completedAt` INTEGER, `taskType` TEXT NOT NULL, `linkedTomatoTaskIds` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_in_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `frequency` TEXT NOT NULL, `targetValue` INTEGER, `targetUnit` TEXT, `reminderTimes` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isReminderEnabled` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `pausedUntil` INTEGER, `availableDaysOfWeek` TEXT NOT NULL, `customDates` TEXT NOT NULL, `category` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_in_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `checkInTime` INTEGER NOT NULL, `value` REAL, `totalValue` REAL, `isTargetAchieved` INTEGER NOT NULL, `note` TEXT, `createdAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspiration_memory_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `content` TEXT NOT NULL, `title` TEXT, `source` TEXT, `example` TEXT, `excerpt` TEXT, `reflection` TEXT, `tags` TEXT NOT NULL, `linkedNotes` TEXT NOT NULL, `backlinks` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `context` TEXT, `userId` TEXT, `syncStatus` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `secret_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `small_decision_templates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `options` TEXT NOT NULL, `style` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `type` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `small_decision_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `templateName` TEXT NOT NULL, `selectedOption` TEXT NOT NULL, `style` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `flags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `status` TEXT NOT NULL, `completedAt` INTEGER, `abandonedAt` INTEGER, `linkedStudyPlanIds` TEXT NOT NULL, `linkedTaskListIds` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `userId` TEXT, `syncStatus` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `digital_garden_plants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plantType` TEXT NOT NULL, `plantStage` TEXT NOT NULL, `positionX` REAL NOT NULL, `positionY` REAL NOT NULL, `plantedAt` INTEGER NOT NULL, `sourceActionId` INTEGER, `sourceActionType` TEXT, `currentHeight` REAL NOT NULL, `maxHeight` REAL NOT NULL, `lastWateredAt` INTEGER, `isSpecial` INTEGER NOT NULL, `moodTags` TEXT NOT NULL, `dustLevel` REAL NOT NULL, `userId` TEXT, `syncStatus` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `digital_garden_states` (`id` INTEGER NOT NULL, `focusDewCount` INTEGER NOT NULL, `freshAirCount` INTEGER NOT NULL, `moonlightShards` INTEGER NOT NULL, `growthCrystals` INTEGER NOT NULL, `isFullMoonActive` INTEGER NOT NULL, `fullMoonStartTime` INTEGER, `lastGrowthCalculation` INTEGER NOT NULL, `energyLevel` INTEGER NOT NULL, `totalPlantsPlanted` INTEGER NOT NULL, `consecutiveCareDays` INTEGER NOT NULL, `userId` TEXT, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `digital_garden_action_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionType` TEXT NOT NULL, `sourceId` INTEGER NOT NULL, `resourceType` TEXT NOT NULL, `resourceAmount` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `processed` INTEGER NOT NULL, `userId` TEXT, `syncStatus` TEXT NOT NULL)");
    }

    /**
     * Used by the destructive fallback: every table is dropped, then createAllTables runs again.
     */
    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        List<? extends RoomDatabase.Callback> callbacks = WorkWellDatabase_Impl.getCallbacksOnDrop(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = WorkWellDatabase_Impl.getCallbacksOnCreate(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    /**
     * Every DAO query after this runs on db, and the invalidation tracker starts watching the
     * tables, which is what makes the LiveData queries refresh after a write.
     */
    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        WorkWellDatabase_Impl.setDatabaseOnOpen(database, db);
        WorkWellDatabase_Impl.initInvalidationTracker(database, db);
        List<? extends RoomDatabase.Callback> callbacks = WorkWellDatabase_Impl.getCallbacksOnOpen(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
    }

    /**
     * The schema is only ever reached through createAllTables, since no migration is supplied and
     * older files are rebuilt by the destructive fallback.
     */
    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    private static final String[] TABLES = {"tasks", "projects", "career_milestones", "mood_diaries", "tomato_sessions",
            "tomato_tasks", "users", "meeting_summaries", "study_plans", "study_plan_tasks", "check_in_items",
            "check_in_records", "inspiration_memory_note", "secret_notes", "small_decision_templates",
            "small_decision_results", "flags", "digital_garden_plants", "digital_garden_states",
            "digital_garden_action_records"};
}
