/*
 * Declares the Room schema of the app: twenty entity classes stored at schema version 13, with
 * Converters handling column types Room cannot store directly. Room's generated subclass,
 * WorkWellDatabase_Impl, fills in the abstract DAO getters, and callers reach the instance through
 * getDatabase, which defers to the shared DatabaseHolder. exportSchema false means no schema JSON
 * is written at build time. Changing an entity requires raising the version, and Room then needs a
 * migration path or a destructive fallback set on its builder before it can open an older file.
 */
package com.valreno.workwell.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.valreno.workwell.data.model.CareerMilestone;
import com.valreno.workwell.data.model.CheckInItem;
import com.valreno.workwell.data.model.CheckInRecord;
import com.valreno.workwell.data.model.DigitalGardenActionRecord;
import com.valreno.workwell.data.model.DigitalGardenPlant;
import com.valreno.workwell.data.model.DigitalGardenState;
import com.valreno.workwell.data.model.Flag;
import com.valreno.workwell.data.model.InspirationMemoryNote;
import com.valreno.workwell.data.model.MeetingSummary;
import com.valreno.workwell.data.model.MoodDiary;
import com.valreno.workwell.data.model.Project;
import com.valreno.workwell.data.model.SecretNote;
import com.valreno.workwell.data.model.SmallDecisionResult;
import com.valreno.workwell.data.model.SmallDecisionTemplate;
import com.valreno.workwell.data.model.StudyPlan;
import com.valreno.workwell.data.model.StudyPlanTask;
import com.valreno.workwell.data.model.Task;
import com.valreno.workwell.data.model.TomatoSession;
import com.valreno.workwell.data.model.TomatoTask;
import com.valreno.workwell.data.model.User;

import app.data.dao.ActionRecordDao;
import app.data.dao.CareerMilestoneDao;
import app.data.dao.CheckInItemDao;
import app.data.dao.CheckInRecordDao;
import app.data.dao.DatabaseHolder;
import app.data.dao.DigitalGardenDao;
import app.data.dao.FlagDao;
import app.data.dao.InspirationNoteDao;
import app.data.dao.MoodDiaryDao;
import app.data.dao.PlantDao;
import app.data.dao.ProjectDao;
import app.data.dao.SecretNoteDao;
import app.data.dao.SmallDecisionResultDao;
import app.data.dao.SmallDecisionTemplateDao;
import app.data.dao.StudyPlanDao;
import app.data.dao.StudyPlanTaskDao;
import app.data.dao.TaskDao;
import app.data.dao.TomatoSessionDao;
import app.data.dao.TomatoTaskDao;
import app.data.dao.UserDao;

import app.data.convert.Converters;

/**
 * WorkWell 主数据库。
 */
@Database(
        entities = {
                Task.class,
                Project.class,
                CareerMilestone.class,
                MoodDiary.class,
                TomatoSession.class,
                TomatoTask.class,
                User.class,
                MeetingSummary.class,
                StudyPlan.class,
                StudyPlanTask.class,
                CheckInItem.class,
                CheckInRecord.class,
                InspirationMemoryNote.class,
                SecretNote.class,
                SmallDecisionTemplate.class,
                SmallDecisionResult.class,
                Flag.class,
                DigitalGardenPlant.class,
                DigitalGardenState.class,
                DigitalGardenActionRecord.class
        },
        version = 13,
        exportSchema = false
)
@TypeConverters({Converters.class})
public abstract class WorkWellDatabase extends RoomDatabase {

    // Public and volatile, so a write from one thread is seen by any other thread that reads it;
    // getDatabase reads holder, not this field, and nothing in this class assigns it.
    public static volatile WorkWellDatabase INSTANCE;

    // Static and final, so every call to getDatabase goes through this one holder object.
    public static final DatabaseHolder holder = new DatabaseHolder();

    /**
     * The app's one database, built on first use by holder.
     */
    public static WorkWellDatabase getDatabase(Context context) {
        // The context is passed through untouched; whatever caching or building happens is done by
        // DatabaseHolder, so thread-safety of first use rests on that class.
        return holder.getDatabase(context);
    }

    // Each getter returns one DAO per database object, created on the first call and reused after
    // that. Converters is registered on the class, so it applies to every entity and DAO in this
    // database.
    public abstract CareerMilestoneDao getCareerMilestoneDao();

    public abstract CheckInItemDao getCheckInItemDao();

    public abstract CheckInRecordDao getCheckInRecordDao();

    public abstract ActionRecordDao getActionRecordDao();

    public abstract PlantDao getPlantDao();

    public abstract DigitalGardenDao getDigitalGardenDao();

    public abstract FlagDao getFlagDao();

    public abstract InspirationNoteDao getInspirationNoteDao();

    public abstract MoodDiaryDao getMoodDiaryDao();

    // WorkWellDatabase_Impl builds the SecretNoteDao, SmallDecisionResultDao and UserDao field by
    // field under its lock, while the other getters call a constructor that takes the database.
    public abstract SecretNoteDao getSecretNoteDao();

    public abstract SmallDecisionResultDao getSmallDecisionResultDao();

    public abstract SmallDecisionTemplateDao getSmallDecisionTemplateDao();

    public abstract StudyPlanDao getStudyPlanDao();

    public abstract StudyPlanTaskDao getStudyPlanTaskDao();

    // Declared as TaskDao, but the generated subclass stores and hands back a TaskDaoImpl, so
    // callers see only the TaskDao members.
    public abstract TaskDao getTaskDao();

    public abstract ProjectDao getProjectDao();

    public abstract TomatoSessionDao getTomatoSessionDao();

    public abstract TomatoTaskDao getTomatoTaskDao();

    public abstract UserDao getUserDao();
}
