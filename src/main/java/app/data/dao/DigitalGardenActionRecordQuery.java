package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.model.DigitalGardenActionRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.convert.Converters;

/**
 * Runs a prepared Room query and maps each row to a DigitalGardenActionRecord. queryType decides
 * both the shape of the result and who releases the statement.
 */
public final class DigitalGardenActionRecordQuery implements Callable<Object> {
    /**
     * 0 returns a list and releases the statement after reading. 1 returns a list but leaves the
     * statement to finalize(), so the same instance can be run again. Any other value returns only
     * the first row, or null.
     */
    public final int queryType;
    public final ActionRecordDao dao;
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
                try {
                    // Columns are looked up by name, so a renamed or dropped column throws here,
                    // before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "actionType");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "sourceId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "resourceAmount");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "timestamp");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "processed");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "userId");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery,
                            "syncStatus");
                    // The capacity comes from the row count. An empty result gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        // Arguments must follow the record constructor's order. Only userId and
                        // syncStatus are null-checked. actionType and resourceType strings go to
                        // the DAO converters exactly as read, and any nonzero processed value
                        // counts as true.
                        arrayList.add(new DigitalGardenActionRecord(
                                cursorQuery.getLong(columnIndexOrThrow),
                                ActionRecordDao.stringToActionType(this.dao,
                                        cursorQuery.getString(columnIndexOrThrow2)),
                                cursorQuery.getLong(columnIndexOrThrow3),
                                ActionRecordDao.stringToResourceType(this.dao,
                                        cursorQuery.getString(columnIndexOrThrow4)),
                                cursorQuery.getInt(columnIndexOrThrow5),
                                cursorQuery.getLong(columnIndexOrThrow6),
                                cursorQuery.getInt(columnIndexOrThrow7) != 0, cursorQuery.isNull(
                                        columnIndexOrThrow8) ? null
                                        : cursorQuery.getString(columnIndexOrThrow8),
                                Converters.parseSyncStatus(
                                        cursorQuery.isNull(columnIndexOrThrow9) ? null
                                                : cursorQuery.getString(columnIndexOrThrow9))));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the statement is released. The finally also runs
                    // when a converter throws, so neither is left open.
                    cursorQuery.close();
                    this.statement.release();
                }
            }
            // Same mapping as case 0, but the statement outlives this call.
            case 1: {
                // List query; the statement is released in finalize()
                Cursor cursorQuery2 = DBUtil.query(this.dao.__db, this.statement, false,
                        null);
                try {
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "actionType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "sourceId");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "resourceType");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "resourceAmount");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "timestamp");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "processed");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "userId");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery2,
                            "syncStatus");
                    ArrayList arrayList = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        arrayList.add(new DigitalGardenActionRecord(
                                cursorQuery2.getLong(columnIndexOrThrow10),
                                ActionRecordDao.stringToActionType(this.dao,
                                        cursorQuery2.getString(columnIndexOrThrow11)),
                                cursorQuery2.getLong(columnIndexOrThrow12),
                                ActionRecordDao.stringToResourceType(this.dao,
                                        cursorQuery2.getString(columnIndexOrThrow13)),
                                cursorQuery2.getInt(columnIndexOrThrow14),
                                cursorQuery2.getLong(columnIndexOrThrow15),
                                cursorQuery2.getInt(columnIndexOrThrow16) != 0, cursorQuery2.isNull(
                                        columnIndexOrThrow17) ? null
                                        : cursorQuery2.getString(columnIndexOrThrow17),
                                Converters.parseSyncStatus(
                                        cursorQuery2.isNull(columnIndexOrThrow18) ? null
                                                : cursorQuery2.getString(columnIndexOrThrow18))));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. Releasing the statement now would break
                    // later runs of this same query object.
                    cursorQuery2.close();
                }
            }
            default: {
                // Single record query, null when no row matches
                Object obj = null;
                Cursor cursorQuery3 = DBUtil.query(this.dao.__db, this.statement, false,
                        null);
                try {
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "id");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "actionType");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "sourceId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "resourceType");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "resourceAmount");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "timestamp");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "processed");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "userId");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery3,
                            "syncStatus");
                    // Only the first row is read and any further rows are ignored. With no row,
                    // obj stays null.
                    if (cursorQuery3.moveToFirst()) {
                        obj = new DigitalGardenActionRecord(
                                cursorQuery3.getLong(columnIndexOrThrow19),
                                ActionRecordDao.stringToActionType(this.dao,
                                        cursorQuery3.getString(columnIndexOrThrow20)),
                                cursorQuery3.getLong(columnIndexOrThrow21),
                                ActionRecordDao.stringToResourceType(this.dao,
                                        cursorQuery3.getString(columnIndexOrThrow22)),
                                cursorQuery3.getInt(columnIndexOrThrow23),
                                cursorQuery3.getLong(columnIndexOrThrow24),
                                cursorQuery3.getInt(columnIndexOrThrow25) != 0, cursorQuery3.isNull(
                                        columnIndexOrThrow26) ? null
                                        : cursorQuery3.getString(columnIndexOrThrow26),
                                Converters.parseSyncStatus(
                                        cursorQuery3.isNull(columnIndexOrThrow27) ? null
                                                : cursorQuery3.getString(columnIndexOrThrow27)));
                    }
                    return obj;
                } finally {
                    cursorQuery3.close();
                    // The single-row path owns its statement, like case 0.
                    this.statement.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only type 1 releases here, because types 0 and others have already released in call()
        // and must not release twice.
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
