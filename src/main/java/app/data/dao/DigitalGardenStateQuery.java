package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.DigitalGardenState;

import java.util.concurrent.Callable;

/**
 * Maps at most one digital_garden_states row from the prepared statement to a DigitalGardenState,
 * or returns null when the result is empty. Rows after the first are ignored.
 */
public final class DigitalGardenStateQuery implements Callable {
    // 0: the statement is reused across runs and released on finalize; otherwise it is released after one run
    public final int kind;
    public final DigitalGardenDao dao;
    public final RoomSQLiteQuery statement;

    public DigitalGardenStateQuery(DigitalGardenDao digitalGardenDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = digitalGardenDao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Only kind 0 keeps the statement between runs, so its release waits for garbage collection.
     * Other kinds release it in call() instead.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                WorkWellDatabase_Impl roomDatabase = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // Columns are found by name, so the SELECT's column order does not matter. A
                    // missing column throws before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "focusDewCount");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "freshAirCount");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "moonlightShards");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "growthCrystals");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isFullMoonActive");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "fullMoonStartTime");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "lastGrowthCalculation");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "energyLevel");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "totalPlantsPlanted");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "consecutiveCareDays");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
                    DigitalGardenState digitalGardenState = null;
                    // An empty result skips mapping and returns null rather than throwing.
                    if (query.moveToFirst()) {
                        long j = query.getLong(columnIndexOrThrow);
                        int i = query.getInt(columnIndexOrThrow2);
                        int i2 = query.getInt(columnIndexOrThrow3);
                        int i3 = query.getInt(columnIndexOrThrow4);
                        int i4 = query.getInt(columnIndexOrThrow5);
                        // The flag is stored as an integer. Any nonzero value reads as true.
                        boolean z = query.getInt(columnIndexOrThrow6) != 0;
                        // fullMoonStartTime is nullable. It is checked with isNull first so a
                        // stored NULL stays null instead of being read as a number.
                        Long valueOf = query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7));
                        // lastGrowthCalculation has no null check, so the column is treated as NOT
                        // NULL.
                        long j2 = query.getLong(columnIndexOrThrow8);
                        int i5 = query.getInt(columnIndexOrThrow9);
                        int i6 = query.getInt(columnIndexOrThrow10);
                        int i7 = query.getInt(columnIndexOrThrow11);
                        // userId and syncStatus may be NULL and are passed on as null.
                        String string = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        String string2 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                        // This throws NullPointerException if converters is null, even though
                        // parseSyncStatus is called statically.
                        this.dao.converters.getClass();
                        digitalGardenState = new DigitalGardenState(j, i, i2, i3, i4, z, valueOf, j2, i5, i6, i7, string, Converters.parseSyncStatus(string2));
                    }
                    return digitalGardenState;
                } finally {
                    query.close();
                }
            default:
                WorkWellDatabase_Impl roomDatabase2 = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery2 = this.statement;
                Cursor query2 = DBUtil.query(roomDatabase2, roomSQLiteQuery2, false, null);
                try {
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "focusDewCount");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "freshAirCount");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "moonlightShards");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "growthCrystals");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "isFullMoonActive");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "fullMoonStartTime");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "lastGrowthCalculation");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "energyLevel");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "totalPlantsPlanted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "consecutiveCareDays");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "userId");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "syncStatus");
                    DigitalGardenState digitalGardenState2 = null;
                    if (query2.moveToFirst()) {
                        long j3 = query2.getLong(columnIndexOrThrow14);
                        int i8 = query2.getInt(columnIndexOrThrow15);
                        int i9 = query2.getInt(columnIndexOrThrow16);
                        int i10 = query2.getInt(columnIndexOrThrow17);
                        int i11 = query2.getInt(columnIndexOrThrow18);
                        boolean z2 = query2.getInt(columnIndexOrThrow19) != 0;
                        Long valueOf2 = query2.isNull(columnIndexOrThrow20) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow20));
                        long j4 = query2.getLong(columnIndexOrThrow21);
                        int i12 = query2.getInt(columnIndexOrThrow22);
                        int i13 = query2.getInt(columnIndexOrThrow23);
                        int i14 = query2.getInt(columnIndexOrThrow24);
                        String string3 = query2.isNull(columnIndexOrThrow25) ? null : query2.getString(columnIndexOrThrow25);
                        String string4 = query2.isNull(columnIndexOrThrow26) ? null : query2.getString(columnIndexOrThrow26);
                        this.dao.converters.getClass();
                        digitalGardenState2 = new DigitalGardenState(j3, i8, i9, i10, i11, z2, valueOf2, j4, i12, i13, i14, string3, Converters.parseSyncStatus(string4));
                    }
                    return digitalGardenState2;
                } finally {
                    // The cursor is closed before the statement is released. After this, the
                    // statement belongs to no one and is not used again.
                    query2.close();
                    roomSQLiteQuery2.release();
                }
        }
    }
}
