/*
 * Implements the study plan DAO over the app database. Reads acquire a RoomSQLiteQuery and hand a
 * StudyPlanQueryCallable either to Room's LiveData tracker or to CoroutinesRoom.execute. Writes
 * hand a StudyPlanInsertCallable to CoroutinesRoom.execute with its transaction flag set. The kind
 * passed to each callable picks its branch: 0, 1 and 3 for list, single row and LiveData reads,
 * and 0, 1 and 2 for insert, delete and update. The adapters and converters are built once here
 * and shared by every callable this DAO creates.
 */
package app.data.dao;

import app.data.convert.Converters;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.StudyPlan;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StudyPlanDaoImpl implements StudyPlanDao {
    public final WorkWellDatabase_Impl database;
    public final EntityDeleteAdapter deletionAdapter;
    public final WorkWellInsertAdapter insertionAdapter;
    public final WorkWellEntityUpdateAdapter updateAdapter;
    /**
     * Shared by the query callables, which use it to turn the stored day list text into a List.
     */
    public final Converters converters = new Converters(8);

    public StudyPlanDaoImpl(WorkWellDatabase_Impl database) {
        this.database = database;
        insertionAdapter = new WorkWellInsertAdapter(this, database, 10);
        deletionAdapter = new EntityDeleteAdapter(database, 13);
        updateAdapter = new WorkWellEntityUpdateAdapter(this, database, 9);
        new WorkWellSqlStatement(database, 21);
    }

    /**
     * Tables the LiveData in getPlans watches; a change to study_plans makes Room rerun its query
     * callable.
     */
    private static final String[] TABLES = {"study_plans"};

    /**
     * Every plan, newest first; kind 3 keeps the query for each later run of the LiveData.
     */
    @Override
    public LiveData<List<StudyPlan>> getPlans() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM study_plans ORDER BY createdAt DESC", 0);
        // The false flag runs the LiveData query outside a transaction; the tracker calls the same
        // callable again on every invalidation.
        return database.getInvalidationTracker().createLiveData(TABLES, false, new StudyPlanQueryCallable(this, query, 3));
    }

    @Override
    public Object getAllStudyPlans(Continuation<? super List<StudyPlan>> continuation) {
        // A fresh query is acquired on each call because kind 0 releases it after its single run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM study_plans ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new StudyPlanQueryCallable(this, query, 0), continuation);
    }

    @Override
    public Object getStudyPlanById(long id, Continuation<? super StudyPlan> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM study_plans WHERE id = ?", 1);
        // Binds the id to the first placeholder; bind indexes start at 1, not 0.
        query.bindLong(1, id);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new StudyPlanQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object insertPlan(StudyPlan plan, Continuation<? super Long> continuation) {
        // The true flag makes Room run the callable in a transaction context, and the callable
        // also opens its own transaction; kind 0 returns the new row id.
        return CoroutinesRoom.execute(database, true, new StudyPlanInsertCallable(this, plan, 0), continuation);
    }

    @Override
    public Object updatePlan(StudyPlan plan, Continuation<? super Unit> continuation) {
        // Kind 2 falls to the callable's default branch, which runs the update adapter.
        return CoroutinesRoom.execute(database, true, new StudyPlanInsertCallable(this, plan, 2), continuation);
    }

    @Override
    public Object deletePlan(StudyPlan plan, Continuation<? super Unit> continuation) {
        // Kind 1 selects the delete branch of the callable.
        return CoroutinesRoom.execute(database, true, new StudyPlanInsertCallable(this, plan, 1), continuation);
    }
}
