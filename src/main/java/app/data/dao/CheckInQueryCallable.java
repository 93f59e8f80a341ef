/*
 * Runs one prepared Room query against the check-in DAO's database and turns the cursor into a
 * list whose element type depends on kind: check-in records for kinds 0 and 1 and any kind not
 * listed, nullable longs for kind 2, and item/day-count pairs for kind 3. call() reads every row
 * in order and closes the cursor in a finally block, so it is closed even when mapping throws.
 * Kinds 0 to 3 also release the query after their single read. Kind 4 keeps the query bound so
 * call() can run it again, and finalize() releases it once the callable is collected.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.CheckInRecord;
import com.valreno.workwell.model.ItemTotalCheckInDays;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CheckInQueryCallable implements Callable {
    // Selects which query this callable runs.
    public final int kind;
    public final CheckInRecordDao dao;
    /**
     * Bound query used by every call(); this callable releases it, either right after the read or,
     * for kind 4, in finalize().
     */
    public final RoomSQLiteQuery statement;

    public CheckInQueryCallable(CheckInRecordDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    WorkWellDatabase_Impl db = dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    // Runs on the calling thread with no cancellation signal.
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    ArrayList<CheckInRecord> list;
                    try {
                        // Column positions are looked up by name once per call rather than once
                        // per row; getColumnIndexOrThrow throws if the result lacks any of these
                        // columns, before a single row is read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int checkInTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkInTime");
                        int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                        int totalValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalValue");
                        int targetAchievedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTargetAchieved");
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        // Presized to the row count; an empty result gives an empty list, never
                        // null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            long itemId = cursor.getLong(itemIdIndex);
                            long date = cursor.getLong(dateIndex);
                            long checkInTime = cursor.getLong(checkInTimeIndex);
                            // getDouble cannot tell SQL NULL from 0.0, so isNull is checked first
                            // to keep a missing value as null.
                            Double value = cursor.isNull(valueIndex) ? null
                                    : Double.valueOf(cursor.getDouble(valueIndex));
                            Double totalValue = cursor.isNull(totalValueIndex) ? null
                                    : Double.valueOf(cursor.getDouble(totalValueIndex));
                            // Stored as an integer: 0 maps to false and any other value, such as 1
                            // or 2, maps to true.
                            boolean targetAchieved = cursor.getInt(targetAchievedIndex) != 0;
                            String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                            long createdAt = cursor.getLong(createdAtIndex);
                            // Rows keep the order in which the query returns them.
                            list.add(new CheckInRecord(id, itemId, date, checkInTime, value, totalValue, targetAchieved, note, createdAt));
                        }
                    } finally {
                        // The cursor is closed before the query is released; after release() the
                        // query must not be used again, which is why this kind reads only once.
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            // Maps rows exactly as case 0 does, and likewise releases the query afterwards.
            case 1:
                {
                    WorkWellDatabase_Impl db = dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    ArrayList<CheckInRecord> list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int checkInTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkInTime");
                        int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                        int totalValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalValue");
                        int targetAchievedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTargetAchieved");
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            long itemId = cursor.getLong(itemIdIndex);
                            long date = cursor.getLong(dateIndex);
                            long checkInTime = cursor.getLong(checkInTimeIndex);
                            Double value = cursor.isNull(valueIndex) ? null
                                    : Double.valueOf(cursor.getDouble(valueIndex));
                            Double totalValue = cursor.isNull(totalValueIndex) ? null
                                    : Double.valueOf(cursor.getDouble(totalValueIndex));
                            boolean targetAchieved = cursor.getInt(targetAchievedIndex) != 0;
                            String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                            long createdAt = cursor.getLong(createdAtIndex);
                            list.add(new CheckInRecord(id, itemId, date, checkInTime, value, totalValue, targetAchieved, note, createdAt));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            case 2:
                {
                    WorkWellDatabase_Impl db = dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    ArrayList<Long> list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Reads the first column by position, so the query must select the
                            // wanted value first; a NULL cell is added as null, not skipped, so
                            // rows 5, NULL, 9 give [5, null, 9].
                            list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            case 3:
                {
                    WorkWellDatabase_Impl db = dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    ArrayList<ItemTotalCheckInDays> list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Columns are read by position: 0 is the item id and 1 the day count,
                            // read with getInt, so the count must fit in an int.
                            long itemId = cursor.getLong(0);
                            int totalCheckInDays = cursor.getInt(1);
                            list.add(new ItemTotalCheckInDays(itemId, totalCheckInDays));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            // Reached by kind 4 and by any kind not listed above; uses the same mapping as case 0
            // but leaves the query bound.
            default:
                {
                    // The query is released in finalize() for this kind.
                    Cursor cursor = DBUtil.query(dao.__db, this.statement, false, null);
                    ArrayList<CheckInRecord> list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int checkInTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkInTime");
                        int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                        int totalValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalValue");
                        int targetAchievedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTargetAchieved");
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            long itemId = cursor.getLong(itemIdIndex);
                            long date = cursor.getLong(dateIndex);
                            long checkInTime = cursor.getLong(checkInTimeIndex);
                            Double value = cursor.isNull(valueIndex) ? null
                                    : Double.valueOf(cursor.getDouble(valueIndex));
                            Double totalValue = cursor.isNull(totalValueIndex) ? null
                                    : Double.valueOf(cursor.getDouble(totalValueIndex));
                            boolean targetAchieved = cursor.getInt(targetAchievedIndex) != 0;
                            String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                            long createdAt = cursor.getLong(createdAtIndex);
                            list.add(new CheckInRecord(id, itemId, date, checkInTime, value, totalValue, targetAchieved, note, createdAt));
                        }
                    } finally {
                        // Only the cursor is closed; the statement stays bound, so the next call()
                        // reruns it with the same arguments.
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 4 is the only kind whose call() leaves the query unreleased, so releasing it here
        // keeps it usable for as long as this callable is reachable.
        switch (kind) {
            case 4:
                statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
