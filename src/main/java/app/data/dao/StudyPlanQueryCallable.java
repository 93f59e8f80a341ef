/*
 * Runs a study plan SELECT and maps the cursor rows into StudyPlan objects, with kind choosing the
 * branch. Kind 0 and the default branch collect every row into a list, while kinds 1 and 2 read
 * only the first row and return null when there is none. Kinds 0 to 2 run once, so they close the
 * cursor and release the query in finally. The default branch closes only the cursor and leaves
 * the release to finalize(), which releases for kind 3 alone. StudyPlanDaoImpl passes 0 for the
 * one-shot list, 1 for lookup by id and 3 for the LiveData list.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;

import com.valreno.workwell.data.model.StudyPlan;
import com.valreno.workwell.data.model.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StudyPlanQueryCallable implements Callable {
    /**
     * Read by both call() and finalize(); it decides the result shape and who releases the query.
     */
    public final int kind;
    /**
     * Supplies the database to query and the converters instance used for the day list column.
     */
    public final StudyPlanDaoImpl owner;
    /**
     * Pooled Room query; kinds 0 to 2 release it at the end of call(), and kind 3 releases it in
     * finalize().
     */
    public final RoomSQLiteQuery query;

    public StudyPlanQueryCallable(StudyPlanDaoImpl owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    StudyPlanDaoImpl dao = this.owner;
                    // The false argument skips copying the cursor into memory, and null passes no
                    // cancellation signal.
                    Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                    try {
                        // Column indexes are looked up by name once before the loop; a missing
                        // column throws IllegalArgumentException at this point rather than reading
                        // a wrong column.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                        int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                        int _cursorIndexOfAvailableDaysOfWeek = CursorUtil.getColumnIndexOrThrow(cursor, "availableDaysOfWeek");
                        int _cursorIndexOfDailyStudyDuration = CursorUtil.getColumnIndexOrThrow(cursor, "dailyStudyDuration");
                        int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                        int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
                        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        // Sized to the row count, so the list never has to grow while it fills.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        // The cursor starts before the first row, so this loop visits every row,
                        // and an empty result gives an empty list rather than null.
                        while (cursor.moveToNext()) {
                            // id, the two dates and the two timestamps are read with no isNull
                            // check, so the code takes these columns as non-null.
                            long id = cursor.getLong(_cursorIndexOfId);
                            // Text columns are tested with isNull first so a NULL column stays
                            // null instead of going through getString.
                            String name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                            String description = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
                            long startDate = cursor.getLong(_cursorIndexOfStartDate);
                            long endDate = cursor.getLong(_cursorIndexOfEndDate);
                            // The day list is stored as text and parsed by the DAO's shared
                            // converters; a NULL column passes null to the parser.
                            List _parsedAvailableDaysOfWeek = dao.converters.parseStringList(cursor.isNull(_cursorIndexOfAvailableDaysOfWeek) ? null : cursor.getString(_cursorIndexOfAvailableDaysOfWeek));
                            int dailyStudyDuration = cursor.getInt(_cursorIndexOfDailyStudyDuration);
                            String color = cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor);
                            // taskType text becomes a TaskType through the static
                            // Converters.parseTaskType. NULL is passed on as null.
                            TaskType _parsedTaskType = Converters.parseTaskType(cursor.isNull(_cursorIndexOfTaskType) ? null : cursor.getString(_cursorIndexOfTaskType));
                            long createdAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            long updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            // Arguments follow the StudyPlan constructor order: id, name,
                            // description, start and end dates, days, daily duration, color, task
                            // type, then created and updated times.
                            arrayList.add(new StudyPlan(id, name, description, startDate, endDate, _parsedAvailableDaysOfWeek, dailyStudyDuration, color, _parsedTaskType, createdAt, updatedAt));
                        }
                        return arrayList;
                    } finally {
                        // Runs whether mapping succeeds or throws; after the release the query is
                        // back in Room's pool, so this callable cannot be run a second time.
                        cursor.close();
                        this.query.release();
                    }
                }
            case 1:
                {
                    StudyPlanDaoImpl dao = this.owner;
                    // Stays null when no row matches, and that null is what the caller receives.
                    StudyPlan studyPlan = null;
                    Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                        int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                        int _cursorIndexOfAvailableDaysOfWeek = CursorUtil.getColumnIndexOrThrow(cursor, "availableDaysOfWeek");
                        int _cursorIndexOfDailyStudyDuration = CursorUtil.getColumnIndexOrThrow(cursor, "dailyStudyDuration");
                        int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                        int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
                        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        // moveToFirst returns false on an empty result; otherwise only the first
                        // row is mapped and any later rows are ignored.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(_cursorIndexOfId);
                            String name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                            String description = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
                            long startDate = cursor.getLong(_cursorIndexOfStartDate);
                            long endDate = cursor.getLong(_cursorIndexOfEndDate);
                            List _parsedAvailableDaysOfWeek = dao.converters.parseStringList(cursor.isNull(_cursorIndexOfAvailableDaysOfWeek) ? null : cursor.getString(_cursorIndexOfAvailableDaysOfWeek));
                            int dailyStudyDuration = cursor.getInt(_cursorIndexOfDailyStudyDuration);
                            String color = cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor);
                            TaskType _parsedTaskType = Converters.parseTaskType(cursor.isNull(_cursorIndexOfTaskType) ? null : cursor.getString(_cursorIndexOfTaskType));
                            long createdAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            long updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            studyPlan = new StudyPlan(id, name, description, startDate, endDate, _parsedAvailableDaysOfWeek, dailyStudyDuration, color, _parsedTaskType, createdAt, updatedAt);
                        }
                        // The finally block still closes the cursor and releases the query after
                        // this value is chosen.
                        return studyPlan;
                    } finally {
                        cursor.close();
                        this.query.release();
                    }
                }
            // Maps the first row in the same way as kind 1 and also releases the query after one
            // run.
            case 2:
                {
                    StudyPlanDaoImpl dao = this.owner;
                    // Null unless the cursor has a first row.
                    StudyPlan studyPlan = null;
                    Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                        int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                        int _cursorIndexOfAvailableDaysOfWeek = CursorUtil.getColumnIndexOrThrow(cursor, "availableDaysOfWeek");
                        int _cursorIndexOfDailyStudyDuration = CursorUtil.getColumnIndexOrThrow(cursor, "dailyStudyDuration");
                        int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                        int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
                        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        // With no rows the method returns null rather than throwing.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(_cursorIndexOfId);
                            String name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                            String description = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
                            long startDate = cursor.getLong(_cursorIndexOfStartDate);
                            long endDate = cursor.getLong(_cursorIndexOfEndDate);
                            List _parsedAvailableDaysOfWeek = dao.converters.parseStringList(cursor.isNull(_cursorIndexOfAvailableDaysOfWeek) ? null : cursor.getString(_cursorIndexOfAvailableDaysOfWeek));
                            int dailyStudyDuration = cursor.getInt(_cursorIndexOfDailyStudyDuration);
                            String color = cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor);
                            TaskType _parsedTaskType = Converters.parseTaskType(cursor.isNull(_cursorIndexOfTaskType) ? null : cursor.getString(_cursorIndexOfTaskType));
                            long createdAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            long updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            studyPlan = new StudyPlan(id, name, description, startDate, endDate, _parsedAvailableDaysOfWeek, dailyStudyDuration, color, _parsedTaskType, createdAt, updatedAt);
                        }
                        return studyPlan;
                    } finally {
                        // Both the cursor and the query are released on every exit path of this
                        // one-shot branch.
                        cursor.close();
                        this.query.release();
                    }
                }
            default:
                {
                    StudyPlanDaoImpl dao = this.owner;
                    // The query is kept for repeated runs; finalize() releases it.
                    Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                        int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                        int _cursorIndexOfAvailableDaysOfWeek = CursorUtil.getColumnIndexOrThrow(cursor, "availableDaysOfWeek");
                        int _cursorIndexOfDailyStudyDuration = CursorUtil.getColumnIndexOrThrow(cursor, "dailyStudyDuration");
                        int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                        int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
                        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        // Each run on invalidation builds a fresh list from the current rows, so
                        // earlier results are never changed.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        // An empty table gives an empty list, and the LiveData receives that empty
                        // list.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(_cursorIndexOfId);
                            String name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                            String description = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
                            long startDate = cursor.getLong(_cursorIndexOfStartDate);
                            long endDate = cursor.getLong(_cursorIndexOfEndDate);
                            List _parsedAvailableDaysOfWeek = dao.converters.parseStringList(cursor.isNull(_cursorIndexOfAvailableDaysOfWeek) ? null : cursor.getString(_cursorIndexOfAvailableDaysOfWeek));
                            int dailyStudyDuration = cursor.getInt(_cursorIndexOfDailyStudyDuration);
                            String color = cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor);
                            TaskType _parsedTaskType = Converters.parseTaskType(cursor.isNull(_cursorIndexOfTaskType) ? null : cursor.getString(_cursorIndexOfTaskType));
                            long createdAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            long updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            arrayList.add(new StudyPlan(id, name, description, startDate, endDate, _parsedAvailableDaysOfWeek, dailyStudyDuration, color, _parsedTaskType, createdAt, updatedAt));
                        }
                        // The cursor is closed in finally, but the query stays acquired for the
                        // next run.
                        return arrayList;
                    } finally {
                        // Only the cursor is closed, so a later invalidation can run the same
                        // query object again.
                        cursor.close();
                    }
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch(this.kind) {
            case 3:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
