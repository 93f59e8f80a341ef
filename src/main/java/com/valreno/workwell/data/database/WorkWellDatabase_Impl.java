/*
 * Supplies the concrete database Room runs: it creates each DAO on first request, clears all
 * twenty tables, registers those tables with the invalidation tracker and builds the SQLite open
 * helper. Each DAO getter uses double-checked locking: an unlocked read of a volatile field, then
 * a check and assignment inside synchronized(this), so all getters share one lock. Opening is
 * driven by RoomOpenHelper calling WorkWellOpenHelperDelegate, which reaches RoomDatabase's
 * protected callback list, database handle and tracker setup through the static accessors below.
 * No auto-migrations, auto-migration specs or provided type converters are declared.
 */
package com.valreno.workwell.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.StudyPlanTaskDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.ActionRecordDao;
import app.data.dao.CareerMilestoneDao;
import app.data.dao.CheckInItemDao;
import app.data.dao.CheckInRecordDao;
import app.data.dao.DigitalGardenDao;
import app.data.dao.EntityDeleteAdapter;
import app.data.dao.FlagDao;
import app.data.dao.InspirationNoteDao;
import app.data.dao.InspirationNoteDao_Impl;
import app.data.dao.MeetingSummaryDao;
import app.data.dao.MoodDiaryDao;
import app.data.dao.MultiEntityInsertionAdapter;
import app.data.dao.PlantDao;
import app.data.dao.ProjectDao;
import app.data.dao.SecretNoteDao;
import app.data.dao.SmallDecisionResultDao;
import app.data.dao.SmallDecisionTemplateDao;
import app.data.dao.StudyPlanDao;
import app.data.dao.StudyPlanDaoImpl;
import app.data.dao.StudyPlanTaskDao;
import app.data.dao.TaskDao;
import app.data.dao.TaskDaoImpl;
import app.data.dao.TomatoSessionDao;
import app.data.dao.TomatoTaskDao;
import app.data.dao.TomatoTaskDao_Impl;
import app.data.dao.UserDao;
import app.data.dao.WorkWellEntityUpdateAdapter;
import app.data.dao.WorkWellInsertAdapter;
import app.data.dao.WorkWellOpenHelperDelegate;
import app.data.dao.WorkWellSqlStatement;
import app.data.convert.Converters;

public final class WorkWellDatabase_Impl extends WorkWellDatabase {
    /**
     * Each DAO field starts null and, in this class, is written only inside its getter's
     * synchronized block; volatile makes a DAO built by one thread fully visible to another
     * thread's unlocked read. Some fields are typed by their concrete implementation, such as
     * TaskDaoImpl here, which the getter still returns as the abstract type.
     */
    public volatile TaskDaoImpl taskDao;
    public volatile ProjectDao projectDao;
    public volatile CareerMilestoneDao careerMilestoneDao;
    public volatile MoodDiaryDao moodDiaryDao;
    public volatile TomatoSessionDao tomatoSessionDao;
    public volatile TomatoTaskDao_Impl tomatoTaskDao;
    public volatile UserDao userDao;
    public volatile StudyPlanDaoImpl studyPlanDao;
    public volatile StudyPlanTaskDao_Impl studyPlanTaskDao;
    public volatile CheckInItemDao checkInItemDao;
    public volatile CheckInRecordDao checkInRecordDao;
    public volatile InspirationNoteDao inspirationNoteDao;
    public volatile SecretNoteDao secretNoteDao;
    public volatile SmallDecisionTemplateDao smallDecisionTemplateDao;
    public volatile SmallDecisionResultDao smallDecisionResultDao;
    public volatile FlagDao flagDao;
    public volatile PlantDao plantDao;
    public volatile DigitalGardenDao digitalGardenDao;
    public volatile ActionRecordDao actionRecordDao;

    // 供打开回调访问回调列表与数据库实例
    public static List getCallbacksOnDrop(WorkWellDatabase_Impl impl) {
        // The drop, create and open accessors all return the same mCallbacks list; the names only
        // say which open-helper event asks for it.
        return impl.mCallbacks;
    }

    public static List getCallbacksOnCreate(WorkWellDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * RoomDatabase works against mDatabase, so this store is what ties later transactions and
     * queries to the connection the open helper just opened.
     */
    public static void setDatabaseOnOpen(WorkWellDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    /**
     * Lets the delegate, which sits in another package, run RoomDatabase's protected
     * internalInitInvalidationTracker on the freshly opened db, preparing the tracker to record
     * changes to the tables listed in createInvalidationTracker.
     */
    public static void initInvalidationTracker(WorkWellDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static List getCallbacksOnOpen(WorkWellDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    @NonNull
    public final CareerMilestoneDao getCareerMilestoneDao() {
        // Fast path: once the DAO exists, callers return it without taking the lock.
        if (this.careerMilestoneDao != null) {
            return this.careerMilestoneDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock because another thread may have built the DAO between
                // the unlocked read and entering synchronized; for example, two threads both see
                // null, the first builds it, the second finds it set and returns the same object.
                if(this.careerMilestoneDao == null) {
                    this.careerMilestoneDao = new CareerMilestoneDao(this);
                }
                return this.careerMilestoneDao;
            }
        }
    }

    @Override
    @NonNull
    public final CheckInItemDao getCheckInItemDao() {
        if (this.checkInItemDao != null) {
            return this.checkInItemDao;
        } else {
            synchronized(this) {
                if(this.checkInItemDao == null) {
                    this.checkInItemDao = new CheckInItemDao(this);
                }
                return this.checkInItemDao;
            }
        }
    }

    @Override
    @NonNull
    public final CheckInRecordDao getCheckInRecordDao() {
        if (this.checkInRecordDao != null) {
            return this.checkInRecordDao;
        } else {
            synchronized(this) {
                if(this.checkInRecordDao == null) {
                    this.checkInRecordDao = new CheckInRecordDao(this);
                }
                return this.checkInRecordDao;
            }
        }
    }

    @Override
    @NonNull
    public final ActionRecordDao getActionRecordDao() {
        if (this.actionRecordDao != null) {
            return this.actionRecordDao;
        } else {
            synchronized(this) {
                if(this.actionRecordDao == null) {
                    this.actionRecordDao = new ActionRecordDao(this);
                }
                return this.actionRecordDao;
            }
        }
    }

    @Override
    @NonNull
    public final PlantDao getPlantDao() {
        if (this.plantDao != null) {
            return this.plantDao;
        } else {
            synchronized(this) {
                if(this.plantDao == null) {
                    this.plantDao = new PlantDao(this);
                }
                return this.plantDao;
            }
        }
    }

    @Override
    @NonNull
    public final DigitalGardenDao getDigitalGardenDao() {
        if (this.digitalGardenDao != null) {
            return this.digitalGardenDao;
        } else {
            synchronized(this) {
                if(this.digitalGardenDao == null) {
                    this.digitalGardenDao = new DigitalGardenDao(this);
                }
                return this.digitalGardenDao;
            }
        }
    }

    @Override
    @NonNull
    public final FlagDao getFlagDao() {
        if (this.flagDao != null) {
            return this.flagDao;
        } else {
            synchronized(this) {
                if(this.flagDao == null) {
                    this.flagDao = new FlagDao(this);
                }
                return this.flagDao;
            }
        }
    }

    @Override
    @NonNull
    public final InspirationNoteDao getInspirationNoteDao() {
        if (this.inspirationNoteDao != null) {
            return this.inspirationNoteDao;
        } else {
            synchronized(this) {
                if(this.inspirationNoteDao == null) {
                    // The field is typed InspirationNoteDao but holds the InspirationNoteDao_Impl
                    // subclass built with this database.
                    this.inspirationNoteDao = new InspirationNoteDao_Impl(this);
                }
                return this.inspirationNoteDao;
            }
        }
    }

    @Override
    @NonNull
    public final MoodDiaryDao getMoodDiaryDao() {
        if (this.moodDiaryDao != null) {
            return this.moodDiaryDao;
        } else {
            synchronized(this) {
                if(this.moodDiaryDao == null) {
                    this.moodDiaryDao = new MoodDiaryDao(this);
                }
                return this.moodDiaryDao;
            }
        }
    }

    @Override
    @NonNull
    public final SecretNoteDao getSecretNoteDao() {
        if (this.secretNoteDao != null) {
            return this.secretNoteDao;
        } else {
            synchronized(this) {
                if(this.secretNoteDao == null) {
                    // SecretNoteDao is built with a no-argument constructor, and its db and
                    // adapter fields are set by hand before it is published.
                    SecretNoteDao dao = new SecretNoteDao();
                    dao.db = this;
                    dao.insertionAdapter = new MultiEntityInsertionAdapter(this, 1);
                    dao.deletionAdapter = new EntityDeleteAdapter(this, 9);
                    // The update slot is filled with an EntityDeleteAdapter, the same class as the
                    // deletion adapter but with a different integer argument.
                    dao.updateAdapter = new EntityDeleteAdapter(this, 10);
                    new WorkWellSqlStatement(this, 16);
                    // Published to the volatile field only after every DAO field is set, so a
                    // thread taking the unlocked path never sees a partly built DAO.
                    this.secretNoteDao = dao;
                }
                return this.secretNoteDao;
            }
        }
    }

    @Override
    @NonNull
    public final SmallDecisionResultDao getSmallDecisionResultDao() {
        if (this.smallDecisionResultDao != null) {
            return this.smallDecisionResultDao;
        } else {
            synchronized(this) {
                if(this.smallDecisionResultDao == null) {
                    SmallDecisionResultDao dao = new SmallDecisionResultDao();
                    // converters is assigned before the insert adapter is built, and that adapter
                    // receives the DAO itself at construction.
                    dao.converters = new Converters(8);
                    dao.database = this;
                    dao.insertionAdapter = new WorkWellInsertAdapter(dao, this, 8);
                    new EntityDeleteAdapter(this, 11);
                    dao.statementById = new WorkWellSqlStatement(this, 17);
                    // Same ordering as for SecretNoteDao: the shared field is assigned last.
                    this.smallDecisionResultDao = dao;
                }
                return this.smallDecisionResultDao;
            }
        }
    }

    @Override
    @NonNull
    public final SmallDecisionTemplateDao getSmallDecisionTemplateDao() {
        if (this.smallDecisionTemplateDao != null) {
            return this.smallDecisionTemplateDao;
        } else {
            synchronized(this) {
                if(this.smallDecisionTemplateDao == null) {
                    this.smallDecisionTemplateDao = new SmallDecisionTemplateDao(this);
                }
                return this.smallDecisionTemplateDao;
            }
        }
    }

    @Override
    @NonNull
    public final StudyPlanDao getStudyPlanDao() {
        if (this.studyPlanDao != null) {
            return this.studyPlanDao;
        } else {
            synchronized(this) {
                if(this.studyPlanDao == null) {
                    // StudyPlanDaoImpl and StudyPlanTaskDao_Impl, like TaskDaoImpl and
                    // TomatoTaskDao_Impl, receive this database in their constructor and are
                    // stored under their concrete types.
                    this.studyPlanDao = new StudyPlanDaoImpl(this);
                }
                return this.studyPlanDao;
            }
        }
    }

    @Override
    @NonNull
    public final StudyPlanTaskDao getStudyPlanTaskDao() {
        if (this.studyPlanTaskDao != null) {
            return this.studyPlanTaskDao;
        } else {
            synchronized(this) {
                if(this.studyPlanTaskDao == null) {
                    this.studyPlanTaskDao = new StudyPlanTaskDao_Impl(this);
                }
                return this.studyPlanTaskDao;
            }
        }
    }

    @Override
    @NonNull
    public final TaskDao getTaskDao() {
        if (this.taskDao != null) {
            return this.taskDao;
        } else {
            synchronized(this) {
                if(this.taskDao == null) {
                    this.taskDao = new TaskDaoImpl(this);
                }
                return this.taskDao;
            }
        }
    }

    @Override
    @NonNull
    public final ProjectDao getProjectDao() {
        if (this.projectDao != null) {
            return this.projectDao;
        } else {
            synchronized(this) {
                if(this.projectDao == null) {
                    this.projectDao = new ProjectDao(this);
                }
                return this.projectDao;
            }
        }
    }

    @Override
    @NonNull
    public final TomatoSessionDao getTomatoSessionDao() {
        if (this.tomatoSessionDao != null) {
            return this.tomatoSessionDao;
        } else {
            synchronized(this) {
                if(this.tomatoSessionDao == null) {
                    this.tomatoSessionDao = new TomatoSessionDao(this);
                }
                return this.tomatoSessionDao;
            }
        }
    }

    @Override
    @NonNull
    public final TomatoTaskDao getTomatoTaskDao() {
        if (this.tomatoTaskDao != null) {
            return this.tomatoTaskDao;
        } else {
            synchronized(this) {
                if(this.tomatoTaskDao == null) {
                    this.tomatoTaskDao = new TomatoTaskDao_Impl(this);
                }
                return this.tomatoTaskDao;
            }
        }
    }

    @Override
    @NonNull
    public final UserDao getUserDao() {
        if (this.userDao != null) {
            return this.userDao;
        } else {
            synchronized(this) {
                if(this.userDao == null) {
                    // UserDao gets an insert adapter and an update adapter that both take the DAO,
                    // plus a statement stored as deleteAllStatement.
                    UserDao dao = new UserDao();
                    dao.db = this;
                    dao.insertionAdapter = new WorkWellInsertAdapter(dao, this, 15);
                    dao.updateAdapter = new WorkWellEntityUpdateAdapter(dao, this, 14);
                    dao.deleteAllStatement = new WorkWellSqlStatement(this, 25);
                    this.userDao = dao;
                }
                return this.userDao;
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // Room's assertNotMainThread throws if called on the main thread unless the builder
        // allowed main-thread queries, since wiping every table can block for a while.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All twenty DELETE statements run in one transaction, so if any of them throws,
            // endTransaction rolls the whole set back and no table is left half cleared.
            super.beginTransaction();
            // The list must name every entity table; a new entity whose table is not added here
            // survives clearAllTables.
            _db.execSQL("DELETE FROM `tasks`");
            _db.execSQL("DELETE FROM `projects`");
            _db.execSQL("DELETE FROM `career_milestones`");
            _db.execSQL("DELETE FROM `mood_diaries`");
            _db.execSQL("DELETE FROM `tomato_sessions`");
            _db.execSQL("DELETE FROM `tomato_tasks`");
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `meeting_summaries`");
            _db.execSQL("DELETE FROM `study_plans`");
            _db.execSQL("DELETE FROM `study_plan_tasks`");
            _db.execSQL("DELETE FROM `check_in_items`");
            _db.execSQL("DELETE FROM `check_in_records`");
            _db.execSQL("DELETE FROM `inspiration_memory_note`");
            _db.execSQL("DELETE FROM `secret_notes`");
            _db.execSQL("DELETE FROM `small_decision_templates`");
            _db.execSQL("DELETE FROM `small_decision_results`");
            _db.execSQL("DELETE FROM `flags`");
            _db.execSQL("DELETE FROM `digital_garden_plants`");
            _db.execSQL("DELETE FROM `digital_garden_states`");
            _db.execSQL("DELETE FROM `digital_garden_action_records`");
            // Only reached when every DELETE succeeded; without this call endTransaction would
            // roll back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, even after a failed clear: a full checkpoint copies write-ahead-log
            // pages into the main file, and the cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction; if clearAllTables was called within an
            // outer transaction, endTransaction above leaves it open and VACUUM, which rebuilds
            // the file to give back freed pages, is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no FTS shadow tables and no database views are declared.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Observers can only watch the tables named here, so each entity's table must appear,
        // matching the names used in clearAllTables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasks","projects","career_milestones","mood_diaries","tomato_sessions","tomato_tasks","users","meeting_summaries","study_plans","study_plan_tasks","check_in_items","check_in_records","inspiration_memory_note","secret_notes","small_decision_templates","small_decision_results","flags","digital_garden_plants","digital_garden_states","digital_garden_action_records");
    }

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // RoomOpenHelper turns the helper's create, open and upgrade events into calls on
        // WorkWellOpenHelperDelegate, and uses configuration for the migrations it applies when
        // the stored version differs.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new WorkWellOpenHelperDelegate(this),
                "e2fb1f609e9963a03960bdbedae9becb", "9b0d31ea7b38e95fd37123185587eb28");
        // The file name comes from the builder's configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // Whichever SupportSQLiteOpenHelper.Factory the builder configured creates the helper, so
        // the SQLite implementation is chosen there, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations: moving from an older version depends on migrations or a destructive
        // fallback set on the builder, otherwise Room throws on open.
        List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, so the builder needs no AutoMigrationSpec instances.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none needs a converter instance supplied through
        // the builder's addTypeConverter; the map lists twenty DAO classes, including
        // MeetingSummaryDao.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TaskDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ProjectDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CareerMilestoneDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MoodDiaryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TomatoSessionDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TomatoTaskDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MeetingSummaryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(StudyPlanDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(StudyPlanTaskDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CheckInItemDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CheckInRecordDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(InspirationNoteDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SecretNoteDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SmallDecisionTemplateDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SmallDecisionResultDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FlagDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PlantDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DigitalGardenDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ActionRecordDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }
}
