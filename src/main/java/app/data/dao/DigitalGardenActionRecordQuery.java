/*
 * Runs a prepared Room query on the DAO's database and turns each result row into a
 * DigitalGardenActionRecord. queryType picks one of three behaviours: a full list with the
 * statement released at once, a full list with the release left to finalize(), or only the first
 * row. All three share the same row mapping. Nine columns are looked up by name, actionType and
 * resourceType strings are turned into enums through ActionRecordDao helpers, processed becomes a
 * boolean, and the nullable userId and syncStatus columns pass null through. Because each call
 * opens and closes its own cursor, the statement is the only state that outlives call().
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.model.DigitalGardenActionRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.convert.Converters;

public final class DigitalGardenActionRecordQuery implements Callable<Object> {
    /**
     * 0 returns a list and releases the statement, 1 returns a list and keeps the statement until
     * finalize(), and any other value, such as 2 or -1, returns a single record or null and
     * releases the statement.
     */
    public final int queryType;
    /**
     * Supplies the database handle __db and the string-to-enum helpers used for each row.
     */
    public final ActionRecordDao dao;
    /**
     * When queryType is not 1, call() releases this at its end, so the statement must not be run
     * again through this instance after that.
     */
    public final RoomSQLiteQuery statement;

    public DigitalGardenActionRecordQuery(ActionRecordDao dao,
            RoomSQLiteQuery statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            case 0: {
                // List query; the statement is released once the rows are read
                Cursor cursorQuery = DBUtil.query(this.dao.__db, this.statement, false,
                        null);
                // The cursor comes from DBUtil.query with maybeCopy false and no cancellation
                // signal, and the finally closes it even when a column lookup or a conversion
                // throws partway through.
                try {
                    // Each lookup throws IllegalArgumentException when the column is missing, so
                    // the query must select all nine columns, even when it returns no rows.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "actionType");
                    int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "sourceId");
                    int resourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceType");
                    int resourceAmountIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceAmount");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "timestamp");
                    int processedIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "processed");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "userId");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "syncStatus");
                    // The capacity comes from the row count, and an empty result gives an empty
                    // list rather than null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        // Arguments follow constructor order. processed is 0 for false and any
                        // nonzero value, such as 1 or 2, for true, and a NULL syncStatus column
                        // reaches Converters.parseSyncStatus as null.
                        arrayList.add(new DigitalGardenActionRecord(
                                cursorQuery.getLong(idIndex),
                                ActionRecordDao.stringToActionType(this.dao,
                                        cursorQuery.getString(actionTypeIndex)),
                                cursorQuery.getLong(sourceIdIndex),
                                ActionRecordDao.stringToResourceType(this.dao,
                                        cursorQuery.getString(resourceTypeIndex)),
                                cursorQuery.getInt(resourceAmountIndex),
                                cursorQuery.getLong(timestampIndex),
                                cursorQuery.getInt(processedIndex) != 0, cursorQuery.isNull(
                                        userIdIndex) ? null
                                        : cursorQuery.getString(userIdIndex),
                                Converters.parseSyncStatus(
                                        cursorQuery.isNull(syncStatusIndex) ? null
                                                : cursorQuery.getString(syncStatusIndex))));
                    }
                    // The list is returned before the finally runs, so the caller gets a fully
                    // built list and the cursor is closed before control returns.
                    return arrayList;
                } finally {
                    // The cursor is closed before the statement is released, so the statement is
                    // never freed while a cursor still reads from it.
                    cursorQuery.close();
                    this.statement.release();
                }
            }
            case 1: {
                // List query; the statement is released in finalize()
                Cursor cursorQuery = DBUtil.query(this.dao.__db, this.statement, false,
                        null);
                // The mapping matches case 0, but this finally only closes the cursor, so the
                // statement stays held and usable for later calls.
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "actionType");
                    int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "sourceId");
                    int resourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceType");
                    int resourceAmountIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceAmount");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "timestamp");
                    int processedIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "processed");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "userId");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "syncStatus");
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        // Rows are converted exactly as in case 0, field for field.
                        arrayList.add(new DigitalGardenActionRecord(
                                cursorQuery.getLong(idIndex),
                                ActionRecordDao.stringToActionType(this.dao,
                                        cursorQuery.getString(actionTypeIndex)),
                                cursorQuery.getLong(sourceIdIndex),
                                ActionRecordDao.stringToResourceType(this.dao,
                                        cursorQuery.getString(resourceTypeIndex)),
                                cursorQuery.getInt(resourceAmountIndex),
                                cursorQuery.getLong(timestampIndex),
                                cursorQuery.getInt(processedIndex) != 0, cursorQuery.isNull(
                                        userIdIndex) ? null
                                        : cursorQuery.getString(userIdIndex),
                                Converters.parseSyncStatus(
                                        cursorQuery.isNull(syncStatusIndex) ? null
                                                : cursorQuery.getString(syncStatusIndex))));
                    }
                    // Unlike case 0, returning here leaves the statement held, and finalize()
                    // releases it.
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }
            default: {
                // Single record query, null when no row matches
                Object record = null;
                Cursor cursorQuery = DBUtil.query(this.dao.__db, this.statement, false,
                        null);
                try {
                    // The columns are checked before moving to a row, so a missing column throws
                    // even when the query matches nothing.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "actionType");
                    int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "sourceId");
                    int resourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceType");
                    int resourceAmountIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceAmount");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "timestamp");
                    int processedIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "processed");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "userId");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "syncStatus");
                    // Only the first row is read and any further rows are ignored. With no row,
                    // record stays null.
                    if (cursorQuery.moveToFirst()) {
                        // The record is built with the same argument order and null handling as
                        // the list branches.
                        record = new DigitalGardenActionRecord(
                                cursorQuery.getLong(idIndex),
                                ActionRecordDao.stringToActionType(this.dao,
                                        cursorQuery.getString(actionTypeIndex)),
                                cursorQuery.getLong(sourceIdIndex),
                                ActionRecordDao.stringToResourceType(this.dao,
                                        cursorQuery.getString(resourceTypeIndex)),
                                cursorQuery.getInt(resourceAmountIndex),
                                cursorQuery.getLong(timestampIndex),
                                cursorQuery.getInt(processedIndex) != 0, cursorQuery.isNull(
                                        userIdIndex) ? null
                                        : cursorQuery.getString(userIdIndex),
                                Converters.parseSyncStatus(
                                        cursorQuery.isNull(syncStatusIndex) ? null
                                                : cursorQuery.getString(syncStatusIndex)));
                    }
                    // Returns the record from the first row, or null when the query matched
                    // nothing.
                    return record;
                } finally {
                    cursorQuery.close();
                    this.statement.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only type 1 releases the statement here, because it is the only type that keeps the
        // statement past call(). Other types already released it and fall through to Object's
        // finalize.
        switch (this.queryType) {
            case 1: {
                this.statement.release();
                break;
            }
            default:
                super.finalize();
                break;
        }
    }
}
