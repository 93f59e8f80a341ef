/*
 * Reads the single digital garden state row from a prepared Room query and maps it into a
 * DigitalGardenState, returning null when the query yields no rows. Each call opens a cursor,
 * resolves all thirteen column indexes by name, reads only the first row, and closes the cursor in
 * a finally block. The two branches of call run identical mapping code and differ only in when the
 * statement is released, which ties call and finalize together through the kind field.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.DigitalGardenState;

import java.util.concurrent.Callable;

public final class DigitalGardenStateQuery implements Callable {
    // 0: the statement is reused across runs and released on finalize; otherwise it is released after one run
    public final int kind;
    public final DigitalGardenDao dao;
    /**
     * Every call of this instance runs this same object, so for kind 0 it must stay usable across
     * calls until the instance is finalized.
     */
    public final RoomSQLiteQuery statement;

    public DigitalGardenStateQuery(DigitalGardenDao digitalGardenDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = digitalGardenDao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Releasing here instead of after the query is what lets a kind-0 instance be called many
     * times; other kinds already release inside call and only defer to Object's finalize, which
     * does nothing.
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
            case 0: {
                WorkWellDatabase_Impl roomDatabase = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                // Passing false and null opens the cursor directly, without asking Room to copy it
                // and without a cancellation signal.
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // Indexes are resolved by name before any row is read, so a result set missing
                    // any of these columns throws here rather than producing a partly filled
                    // object.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int focusDewCountIndex = CursorUtil.getColumnIndexOrThrow(query, "focusDewCount");
                    int freshAirCountIndex = CursorUtil.getColumnIndexOrThrow(query, "freshAirCount");
                    int moonlightShardsIndex = CursorUtil.getColumnIndexOrThrow(query, "moonlightShards");
                    int growthCrystalsIndex = CursorUtil.getColumnIndexOrThrow(query, "growthCrystals");
                    int isFullMoonActiveIndex = CursorUtil.getColumnIndexOrThrow(query, "isFullMoonActive");
                    int fullMoonStartTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "fullMoonStartTime");
                    int lastGrowthCalculationIndex = CursorUtil.getColumnIndexOrThrow(query, "lastGrowthCalculation");
                    int energyLevelIndex = CursorUtil.getColumnIndexOrThrow(query, "energyLevel");
                    int totalPlantsPlantedIndex = CursorUtil.getColumnIndexOrThrow(query, "totalPlantsPlanted");
                    int consecutiveCareDaysIndex = CursorUtil.getColumnIndexOrThrow(query, "consecutiveCareDays");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
                    // Stays null unless a row exists, so an empty result returns null instead of
                    // throwing.
                    DigitalGardenState digitalGardenState = null;
                    // Only the first row is mapped; any further rows the query returns are
                    // ignored.
                    if (query.moveToFirst()) {
                        long id = query.getLong(idIndex);
                        int focusDewCount = query.getInt(focusDewCountIndex);
                        int freshAirCount = query.getInt(freshAirCountIndex);
                        int moonlightShards = query.getInt(moonlightShardsIndex);
                        int growthCrystals = query.getInt(growthCrystalsIndex);
                        // SQLite has no boolean type, so the flag is stored as an integer and any
                        // nonzero value, for example 1 or 2, reads as true.
                        boolean isFullMoonActive = query.getInt(isFullMoonActiveIndex) != 0;
                        // The nullable columns are checked with isNull first, so an absent
                        // full-moon start time, user id or sync status becomes Java null instead
                        // of a default value.
                        Long fullMoonStartTime = query.isNull(fullMoonStartTimeIndex) ? null : Long.valueOf(query.getLong(fullMoonStartTimeIndex));
                        long lastGrowthCalculation = query.getLong(lastGrowthCalculationIndex);
                        int energyLevel = query.getInt(energyLevelIndex);
                        int totalPlantsPlanted = query.getInt(totalPlantsPlantedIndex);
                        int consecutiveCareDays = query.getInt(consecutiveCareDaysIndex);
                        String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
                        String syncStatusName = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
                        // Dereferences the converters field so a null converter fails with a
                        // NullPointerException before the object is built, even though the
                        // conversion itself is a static call.
                        this.dao.converters.getClass();
                        // The sync status is stored as text and turned back into its typed value
                        // by the static converter; a null name is passed to it unchanged.
                        digitalGardenState = new DigitalGardenState(id, focusDewCount, freshAirCount, moonlightShards, growthCrystals, isFullMoonActive, fullMoonStartTime, lastGrowthCalculation, energyLevel, totalPlantsPlanted, consecutiveCareDays, userId, Converters.parseSyncStatus(syncStatusName));
                    }
                    return digitalGardenState;
                } finally {
                    // Closing in finally frees the cursor both on success and when a column lookup
                    // or read throws.
                    query.close();
                }
            }
            // Same mapping as kind 0; only the cleanup in the finally block differs.
            default: {
                WorkWellDatabase_Impl roomDatabase = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int focusDewCountIndex = CursorUtil.getColumnIndexOrThrow(query, "focusDewCount");
                    int freshAirCountIndex = CursorUtil.getColumnIndexOrThrow(query, "freshAirCount");
                    int moonlightShardsIndex = CursorUtil.getColumnIndexOrThrow(query, "moonlightShards");
                    int growthCrystalsIndex = CursorUtil.getColumnIndexOrThrow(query, "growthCrystals");
                    int isFullMoonActiveIndex = CursorUtil.getColumnIndexOrThrow(query, "isFullMoonActive");
                    int fullMoonStartTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "fullMoonStartTime");
                    int lastGrowthCalculationIndex = CursorUtil.getColumnIndexOrThrow(query, "lastGrowthCalculation");
                    int energyLevelIndex = CursorUtil.getColumnIndexOrThrow(query, "energyLevel");
                    int totalPlantsPlantedIndex = CursorUtil.getColumnIndexOrThrow(query, "totalPlantsPlanted");
                    int consecutiveCareDaysIndex = CursorUtil.getColumnIndexOrThrow(query, "consecutiveCareDays");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
                    DigitalGardenState digitalGardenState = null;
                    if (query.moveToFirst()) {
                        long id = query.getLong(idIndex);
                        int focusDewCount = query.getInt(focusDewCountIndex);
                        int freshAirCount = query.getInt(freshAirCountIndex);
                        int moonlightShards = query.getInt(moonlightShardsIndex);
                        int growthCrystals = query.getInt(growthCrystalsIndex);
                        boolean isFullMoonActive = query.getInt(isFullMoonActiveIndex) != 0;
                        Long fullMoonStartTime = query.isNull(fullMoonStartTimeIndex) ? null : Long.valueOf(query.getLong(fullMoonStartTimeIndex));
                        long lastGrowthCalculation = query.getLong(lastGrowthCalculationIndex);
                        int energyLevel = query.getInt(energyLevelIndex);
                        int totalPlantsPlanted = query.getInt(totalPlantsPlantedIndex);
                        int consecutiveCareDays = query.getInt(consecutiveCareDaysIndex);
                        String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
                        String syncStatusName = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
                        this.dao.converters.getClass();
                        digitalGardenState = new DigitalGardenState(id, focusDewCount, freshAirCount, moonlightShards, growthCrystals, isFullMoonActive, fullMoonStartTime, lastGrowthCalculation, energyLevel, totalPlantsPlanted, consecutiveCareDays, userId, Converters.parseSyncStatus(syncStatusName));
                    }
                    return digitalGardenState;
                } finally {
                    query.close();
                    // Released after the cursor is closed and on every exit, including a throw, so
                    // the statement's resources are returned at the end of this one-shot call.
                    roomSQLiteQuery.release();
                }
            }
        }
    }
}
