/*
 * Wraps several Room database operations as Callables so they can be handed to an executor or
 * coroutine helper: kind 0 reads career milestones from a query, kinds 1 and 2 insert one check-in
 * or small-decision record and return its row id, kind 3 inserts study plan tasks and returns
 * their ids, and any other kind inserts a list of projects. call casts dao and argument according
 * to kind, so each kind must be paired with the matching DAO and argument type or call throws
 * ClassCastException. For kind 0 the callable holds the RoomSQLiteQuery: call only executes it,
 * and finalize releases it once the callable is collected.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.CareerMilestone;
import com.valreno.workwell.data.model.CheckInRecord;
import com.valreno.workwell.data.model.MilestoneType;
import com.valreno.workwell.data.model.SmallDecisionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs one of several Room DAO operations, selected by {@link #kind}, on {@link #dao} with {@link #argument}. */
public final class DaoCallable implements Callable {
    /**
     * Picks the branch in both call and finalize; 0 through 3 each have their own branch, and
     * every other value falls to the project insert.
     */
    public final int kind;
    /**
     * Held as Object and cast per kind: CareerMilestoneDao for 0, CheckInRecordDao for 1,
     * SmallDecisionResultDao for 2, StudyPlanTaskDao_Impl for 3, ProjectDao otherwise.
     */
    public final Object dao;
    /**
     * Kind-dependent input: the RoomSQLiteQuery for 0, the single entity to insert for 1 and 2, an
     * ArrayList of tasks for 3, and a List of projects otherwise.
     */
    public final Object argument;

    public DaoCallable(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                // the query callable owns its RoomSQLiteQuery and releases it when collected
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        int idIndex;
        int titleIndex;
        int descriptionIndex;
        int dateIndex;
        int typeIndex;
        int createdAtIndex;
        int updatedAtIndex;
        int userIdIndex;
        int syncStatusIndex;
        switch (this.kind) {
            case 0: {
                // Runs the supplied query without cancellation support; the cursor is closed in
                // the finally block even when a row fails to convert.
                Cursor query = DBUtil.query(((CareerMilestoneDao) dao).database,
                        (RoomSQLiteQuery) argument, false, null);
                try {
                    // Columns are found by name once per call, so the query may select them in any
                    // order, but all nine names must be present or getColumnIndexOrThrow throws
                    // before any row is read.
                    idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    dateIndex = CursorUtil.getColumnIndexOrThrow(query, "date");
                    typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
                    createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    syncStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
                    // Sized from the row count up front; a query with no rows returns an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        // Nullable text columns are checked with isNull and become Java null; the
                        // long columns are read without such a check.
                        String title = query.isNull(titleIndex) ? null : query.getString(titleIndex);
                        String description = query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex);
                        long date = query.getLong(dateIndex);
                        String typeName = query.getString(typeIndex);
                        // Throws NullPointerException when the type column is SQL NULL, so a
                        // missing type fails here rather than inside the hash switch.
                        typeName.getClass();
                        // map the stored enum name to its MilestoneType
                        int hashCode = typeName.hashCode();
                        int i = -1;
                        // The hash only narrows the name to one candidate and equals confirms it,
                        // so a different string with a colliding hash leaves i at -1.
                        switch (hashCode) {
                            case -1823249254:
                                if (!typeName.equals("CERTIFICATION")) {
                                    break;
                                } else {
                                    i = 0;
                                    break;
                                }
                            case -1799129208:
                                if (!typeName.equals("EDUCATION")) {
                                    break;
                                } else {
                                    i = 1;
                                    break;
                                }
                            case -394386673:
                                if (!typeName.equals("ACHIEVEMENT")) {
                                    break;
                                } else {
                                    i = 2;
                                    break;
                                }
                            case 73629:
                                if (!typeName.equals("JOB")) {
                                    break;
                                } else {
                                    i = 3;
                                    break;
                                }
                            case 78959153:
                                if (!typeName.equals("SKILL")) {
                                    break;
                                } else {
                                    i = 4;
                                    break;
                                }
                        }
                        MilestoneType milestoneType;
                        switch (i) {
                            case 0:
                                milestoneType = MilestoneType.CERTIFICATION;
                                break;
                            case 1:
                                milestoneType = MilestoneType.EDUCATION;
                                break;
                            case 2:
                                milestoneType = MilestoneType.ACHIEVEMENT;
                                break;
                            case 3:
                                milestoneType = MilestoneType.JOB;
                                break;
                            case 4:
                                milestoneType = MilestoneType.SKILL;
                                break;
                            default:
                                // Any stored name outside the five constants, including a
                                // differently cased one such as "Job", aborts the whole read
                                // instead of skipping the row; the cursor is still closed by the
                                // finally.
                                throw new IllegalArgumentException(
                                        "Can't convert value to enum, unknown value: ".concat(typeName));
                        }
                        long createdAt = query.getLong(createdAtIndex);
                        long updatedAt = query.getLong(updatedAtIndex);
                        String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
                        String syncStatus = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
                        ((CareerMilestoneDao) dao).syncStatusConverter.getClass();
                        arrayList.add(new CareerMilestone(id, title, description, date, milestoneType, createdAt, updatedAt,
                                userId, Converters.parseSyncStatus(syncStatus)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
            case 1: {
                CheckInRecordDao checkInRecordDao = (CheckInRecordDao) dao;
                WorkWellDatabase_Impl db = checkInRecordDao.__db;
                // The insert gets its own transaction: setTransactionSuccessful is reached only if
                // the insert returns, so an exception makes endTransaction roll it back.
                db.beginTransaction();
                try {
                    Long id = checkInRecordDao.insertionAdapter.insertAndReturnId((CheckInRecord) argument);
                    db.setTransactionSuccessful();
                    // The boxed row id from insertAndReturnId is the callable's result.
                    return id;
                } finally {
                    db.endTransaction();
                }
            }
            case 2: {
                SmallDecisionResultDao smallDecisionResultDao = (SmallDecisionResultDao) dao;
                RoomDatabase roomDatabase = smallDecisionResultDao.database;
                roomDatabase.beginTransaction();
                try {
                    Long id = smallDecisionResultDao.insertionAdapter.insertAndReturnId((SmallDecisionResult) argument);
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 3: {
                StudyPlanTaskDao_Impl studyPlanTaskDao = (StudyPlanTaskDao_Impl) dao;
                RoomDatabase roomDatabase = studyPlanTaskDao.__db;
                roomDatabase.beginTransaction();
                try {
                    // All tasks go in under one transaction, so either every row is kept or none;
                    // the argument must be an ArrayList, not just any List, or the cast throws.
                    List list = studyPlanTaskDao.__insertAdapterOfStudyPlanTask.insertAndReturnIdsList((ArrayList) argument);
                    roomDatabase.setTransactionSuccessful();
                    return list;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            // Any kind other than 0 to 3 lands here, so a wrong kind value shows up as a
            // ClassCastException on the DAO rather than as a distinct error.
            default: {
                ProjectDao projectDao = (ProjectDao) dao;
                RoomDatabase roomDatabase = projectDao.__db;
                roomDatabase.beginTransaction();
                try {
                    projectDao.__insertionAdapterOfProject.insert((List) argument);
                    roomDatabase.setTransactionSuccessful();
                    // The list insert yields no ids, so the callable returns the Kotlin Unit
                    // singleton.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }

}
