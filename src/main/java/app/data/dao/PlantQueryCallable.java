/*
 * Runs a prepared Room query on the plant DAO's database and maps each result row into a
 * DigitalGardenPlant, returning either a list of all rows or, in one variant, only the first row.
 * The constructor stores the DAO, the query and an integer kind, and call() switches on that kind
 * to pick the variant. Every variant reads the same sixteen columns in the same way, turning
 * column text into enums and tag lists through the DAO's converter helpers and
 * Converters.parseSyncStatus. Kinds 0, 1 and 3 release the query when call() finishes, while for
 * kinds 2 and 4 finalize() releases it.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;

import com.valreno.workwell.data.model.ActionType;
import com.valreno.workwell.data.model.DigitalGardenPlant;
import com.valreno.workwell.data.model.PlantStage;
import com.valreno.workwell.data.model.PlantType;
import com.valreno.workwell.data.model.SyncStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The raw Callable returns a List for most kinds but a single DigitalGardenPlant or null for kind
 * 1, so callers must cast according to the kind they passed.
 */
public final class PlantQueryCallable implements Callable {
  // selects which query variant call() runs
  public final int kind;

  /**
   * Query used by every call(); it is released either in call()'s finally block or in finalize(),
   * depending on kind.
   */
  public final RoomSQLiteQuery roomQuery;

  /**
   * Supplies the database handle and the converters used to decode each row; it is also passed
   * explicitly to the static string-to-enum helpers.
   */
  public final PlantDao dao;

  /**
   * Only stores the arguments, and no query runs until call(); i becomes kind, choosing a
   * single-row result (1) or a list result (any other value).
   */
  public PlantQueryCallable(
      PlantDao dao, RoomSQLiteQuery roomSQLiteQuery, int i) {
    kind = i;
    this.dao = dao;
    roomQuery = roomSQLiteQuery;
  }

  /**
   * Works synchronously on the calling thread, and the runtime type of the result depends on kind.
   */
  @Override
  public final Object call() {
    // cursor is used only by the kind 2 branch; syncStatus holds the decoded status of the current
    // row in whichever branch runs.
    Cursor cursor;
    SyncStatus syncStatus;
    // The cases repeat the same row mapping and differ only in whether they return all rows or
    // just the first, and in whether roomQuery is released here.
    switch (kind) {
      case 0: {
        PlantDao plantDao = dao;
        // Opens the cursor on the DAO's database without copying it into memory and with no
        // cancellation signal.
        Cursor query =
            DBUtil.query(
                plantDao.db,
                roomQuery,
                false,
                null);
        // Everything after the cursor opens sits inside try, so the finally block closes it even
        // when a column lookup or a conversion throws.
        try {
          // Indexes are resolved once, before the row loop; getColumnIndexOrThrow throws if the
          // result lacks a named column, so the SQL in roomQuery must select all sixteen of these
          // names.
          int idIndex =
              CursorUtil.getColumnIndexOrThrow(query, "id");
          int plantTypeIndex =
              CursorUtil.getColumnIndexOrThrow(query, "plantType");
          int plantStageIndex =
              CursorUtil.getColumnIndexOrThrow(query, "plantStage");
          int positionXIndex =
              CursorUtil.getColumnIndexOrThrow(query, "positionX");
          int positionYIndex =
              CursorUtil.getColumnIndexOrThrow(query, "positionY");
          int plantedAtIndex =
              CursorUtil.getColumnIndexOrThrow(query, "plantedAt");
          int sourceActionIdIndex =
              CursorUtil.getColumnIndexOrThrow(query, "sourceActionId");
          int sourceActionTypeIndex =
              CursorUtil.getColumnIndexOrThrow(query, "sourceActionType");
          int currentHeightIndex =
              CursorUtil.getColumnIndexOrThrow(query, "currentHeight");
          int maxHeightIndex =
              CursorUtil.getColumnIndexOrThrow(query, "maxHeight");
          int lastWateredAtIndex =
              CursorUtil.getColumnIndexOrThrow(query, "lastWateredAt");
          int isSpecialIndex =
              CursorUtil.getColumnIndexOrThrow(query, "isSpecial");
          int moodTagsIndex =
              CursorUtil.getColumnIndexOrThrow(query, "moodTags");
          int dustLevelIndex =
              CursorUtil.getColumnIndexOrThrow(query, "dustLevel");
          int userIdIndex =
              CursorUtil.getColumnIndexOrThrow(query, "userId");
          int syncStatusIndex =
              CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
          // Sized from the cursor's row count so the list does not grow while it fills; an empty
          // result gives an empty list, not null.
          ArrayList arrayList = new ArrayList(query.getCount());
          // The cursor starts before the first row, so the loop visits each row exactly once, in
          // the order the query produces them.
          while (query.moveToNext()) {
            long id = query.getLong(idIndex);
            // plantType and plantStage are read without a null check and handed to the DAO's
            // static converters, which take the DAO instance as an argument.
            PlantType plantType = PlantDao.stringToPlantType(plantDao, query.getString(plantTypeIndex));
            PlantStage plantStage = PlantDao.stringToPlantStage(plantDao, query.getString(plantStageIndex));
            float positionX = query.getFloat(positionXIndex);
            float positionY = query.getFloat(positionYIndex);
            long plantedAt = query.getLong(plantedAtIndex);
            // Nullable numeric columns are checked with isNull first because getLong on a NULL
            // column returns 0; for example, a plant with no source action keeps sourceActionId
            // null instead of becoming 0.
            Long sourceActionId = query.isNull(sourceActionIdIndex) ? null : Long.valueOf(query.getLong(sourceActionIdIndex));
            // The converter runs only for non-null text, so a NULL column yields a null ActionType
            // without calling it.
            ActionType sourceActionType = query.isNull(sourceActionTypeIndex) ? null : PlantDao.stringToActionType(plantDao, query.getString(sourceActionTypeIndex));
            float currentHeight = query.getFloat(currentHeightIndex);
            float maxHeight = query.getFloat(maxHeightIndex);
            Long lastWateredAt = query.isNull(lastWateredAtIndex) ? null : Long.valueOf(query.getLong(lastWateredAtIndex));
            // SQLite has no boolean type, so isSpecial is stored as an integer: 0 reads as false
            // and any other value, such as 1 or 2, reads as true.
            boolean isSpecial = query.getInt(isSpecialIndex) != 0;
            String moodTagsJson = query.isNull(moodTagsIndex) ? null : query.getString(moodTagsIndex);
            // parseTagList is called even when the column is NULL, so the converter decides what a
            // missing tag list becomes.
            List moodTags = plantDao.converters.parseTagList(moodTagsJson);
            float dustLevel = query.getFloat(dustLevelIndex);
            String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
            String syncStatusName = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
            // parseSyncStatus also receives null when the column is NULL, and its result goes into
            // the method-level syncStatus before the entity is built.
            syncStatus = Converters.parseSyncStatus(syncStatusName);
            // The argument order follows the column order above; reordering either side would
            // silently swap fields of the same type, such as positionX and positionY or
            // currentHeight and maxHeight.
            arrayList.add(new DigitalGardenPlant(id, plantType, plantStage, positionX, positionY, plantedAt, sourceActionId, sourceActionType, currentHeight, maxHeight, lastWateredAt, isSpecial, moodTags, dustLevel, userId, syncStatus));
          }
          return arrayList;
        } finally {
          // The cursor is closed before the query is released; release hands the RoomSQLiteQuery
          // back to Room's shared pool, so an instance of this kind must not run call() again.
          query.close();
          roomQuery.release();
        }
      }
      // Kind 1 returns at most one plant: the first row if there is one, otherwise null.
      case 1: {
        PlantDao plantDao = dao;
        Cursor query = DBUtil.query(plantDao.db, roomQuery, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
          int plantTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "plantType");
          int plantStageIndex = CursorUtil.getColumnIndexOrThrow(query, "plantStage");
          int positionXIndex = CursorUtil.getColumnIndexOrThrow(query, "positionX");
          int positionYIndex = CursorUtil.getColumnIndexOrThrow(query, "positionY");
          int plantedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "plantedAt");
          int sourceActionIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceActionId");
          int sourceActionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceActionType");
          int currentHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "currentHeight");
          int maxHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "maxHeight");
          int lastWateredAtIndex = CursorUtil.getColumnIndexOrThrow(query, "lastWateredAt");
          int isSpecialIndex = CursorUtil.getColumnIndexOrThrow(query, "isSpecial");
          int moodTagsIndex = CursorUtil.getColumnIndexOrThrow(query, "moodTags");
          int dustLevelIndex = CursorUtil.getColumnIndexOrThrow(query, "dustLevel");
          int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
          int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
          // Starts as null, so an empty result returns null instead of throwing.
          DigitalGardenPlant digitalGardenPlant = null;
          // moveToFirst returns false on an empty result; any rows after the first are ignored, so
          // three matching rows give only the first in query order.
          if (query.moveToFirst()) {
            long id = query.getLong(idIndex);
            PlantType plantType = PlantDao.stringToPlantType(plantDao, query.getString(plantTypeIndex));
            PlantStage plantStage = PlantDao.stringToPlantStage(plantDao, query.getString(plantStageIndex));
            float positionX = query.getFloat(positionXIndex);
            float positionY = query.getFloat(positionYIndex);
            long plantedAt = query.getLong(plantedAtIndex);
            Long sourceActionId = query.isNull(sourceActionIdIndex) ? null : Long.valueOf(query.getLong(sourceActionIdIndex));
            ActionType sourceActionType = query.isNull(sourceActionTypeIndex) ? null : PlantDao.stringToActionType(plantDao, query.getString(sourceActionTypeIndex));
            float currentHeight = query.getFloat(currentHeightIndex);
            float maxHeight = query.getFloat(maxHeightIndex);
            Long lastWateredAt = query.isNull(lastWateredAtIndex) ? null : Long.valueOf(query.getLong(lastWateredAtIndex));
            boolean isSpecial = query.getInt(isSpecialIndex) != 0;
            String moodTagsJson = query.isNull(moodTagsIndex) ? null : query.getString(moodTagsIndex);
            List moodTags = plantDao.converters.parseTagList(moodTagsJson);
            float dustLevel = query.getFloat(dustLevelIndex);
            String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
            String syncStatusName = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
            syncStatus = Converters.parseSyncStatus(syncStatusName);
            // Built with the same field mapping as the list variants.
            digitalGardenPlant = new DigitalGardenPlant(id, plantType, plantStage, positionX, positionY, plantedAt, sourceActionId, sourceActionType, currentHeight, maxHeight, lastWateredAt, isSpecial, moodTags, dustLevel, userId, syncStatus);
          }
          return digitalGardenPlant;
        } finally {
          // Like kind 0, this closes the cursor and then releases the query, so the instance can
          // run call() only once.
          query.close();
          roomQuery.release();
        }
      }
      // Kind 2 maps every row into a list exactly as kind 0 does, but leaves roomQuery unreleased,
      // so the same instance can run call() again with the same query.
      case 2: {
        PlantDao plantDao = dao;
        // Stored in the cursor variable declared before the switch rather than in a local one; the
        // cursor behaves the same either way.
        cursor = DBUtil.query(plantDao.db, roomQuery, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int plantTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plantType");
          int plantStageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plantStage");
          int positionXIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionX");
          int positionYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionY");
          int plantedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plantedAt");
          int sourceActionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceActionId");
          int sourceActionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceActionType");
          int currentHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentHeight");
          int maxHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxHeight");
          int lastWateredAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastWateredAt");
          int isSpecialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSpecial");
          int moodTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moodTags");
          int dustLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dustLevel");
          int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
          int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
          // Same pre-sizing as kind 0: one slot per row, and an empty list when there are no rows.
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            PlantType plantType = PlantDao.stringToPlantType(plantDao, cursor.getString(plantTypeIndex));
            PlantStage plantStage = PlantDao.stringToPlantStage(plantDao, cursor.getString(plantStageIndex));
            float positionX = cursor.getFloat(positionXIndex);
            float positionY = cursor.getFloat(positionYIndex);
            long plantedAt = cursor.getLong(plantedAtIndex);
            Long sourceActionId = cursor.isNull(sourceActionIdIndex) ? null : Long.valueOf(cursor.getLong(sourceActionIdIndex));
            ActionType sourceActionType = cursor.isNull(sourceActionTypeIndex) ? null : PlantDao.stringToActionType(plantDao, cursor.getString(sourceActionTypeIndex));
            float currentHeight = cursor.getFloat(currentHeightIndex);
            float maxHeight = cursor.getFloat(maxHeightIndex);
            Long lastWateredAt = cursor.isNull(lastWateredAtIndex) ? null : Long.valueOf(cursor.getLong(lastWateredAtIndex));
            boolean isSpecial = cursor.getInt(isSpecialIndex) != 0;
            String moodTagsJson = cursor.isNull(moodTagsIndex) ? null : cursor.getString(moodTagsIndex);
            List moodTags = plantDao.converters.parseTagList(moodTagsJson);
            float dustLevel = cursor.getFloat(dustLevelIndex);
            String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
            String syncStatusName = cursor.isNull(syncStatusIndex) ? null : cursor.getString(syncStatusIndex);
            syncStatus = Converters.parseSyncStatus(syncStatusName);
            arrayList.add(new DigitalGardenPlant(id, plantType, plantStage, positionX, positionY, plantedAt, sourceActionId, sourceActionType, currentHeight, maxHeight, lastWateredAt, isSpecial, moodTags, dustLevel, userId, syncStatus));
          }
          return arrayList;
        } finally {
          // Only the cursor is closed here; roomQuery is left for finalize().
          cursor.close();
        }
      }
      // Kind 3 behaves exactly like kind 0: it returns all rows as a list, and the finally block
      // closes the cursor and releases the query.
      case 3: {
        PlantDao plantDao = dao;
        Cursor query = DBUtil.query(plantDao.db, roomQuery, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
          int plantTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "plantType");
          int plantStageIndex = CursorUtil.getColumnIndexOrThrow(query, "plantStage");
          int positionXIndex = CursorUtil.getColumnIndexOrThrow(query, "positionX");
          int positionYIndex = CursorUtil.getColumnIndexOrThrow(query, "positionY");
          int plantedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "plantedAt");
          int sourceActionIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceActionId");
          int sourceActionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceActionType");
          int currentHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "currentHeight");
          int maxHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "maxHeight");
          int lastWateredAtIndex = CursorUtil.getColumnIndexOrThrow(query, "lastWateredAt");
          int isSpecialIndex = CursorUtil.getColumnIndexOrThrow(query, "isSpecial");
          int moodTagsIndex = CursorUtil.getColumnIndexOrThrow(query, "moodTags");
          int dustLevelIndex = CursorUtil.getColumnIndexOrThrow(query, "dustLevel");
          int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
          int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
          ArrayList arrayList = new ArrayList(query.getCount());
          while (query.moveToNext()) {
            long id = query.getLong(idIndex);
            PlantType plantType = PlantDao.stringToPlantType(plantDao, query.getString(plantTypeIndex));
            PlantStage plantStage = PlantDao.stringToPlantStage(plantDao, query.getString(plantStageIndex));
            float positionX = query.getFloat(positionXIndex);
            float positionY = query.getFloat(positionYIndex);
            long plantedAt = query.getLong(plantedAtIndex);
            Long sourceActionId = query.isNull(sourceActionIdIndex) ? null : Long.valueOf(query.getLong(sourceActionIdIndex));
            ActionType sourceActionType = query.isNull(sourceActionTypeIndex) ? null : PlantDao.stringToActionType(plantDao, query.getString(sourceActionTypeIndex));
            float currentHeight = query.getFloat(currentHeightIndex);
            float maxHeight = query.getFloat(maxHeightIndex);
            Long lastWateredAt = query.isNull(lastWateredAtIndex) ? null : Long.valueOf(query.getLong(lastWateredAtIndex));
            boolean isSpecial = query.getInt(isSpecialIndex) != 0;
            String moodTagsJson = query.isNull(moodTagsIndex) ? null : query.getString(moodTagsIndex);
            List moodTags = plantDao.converters.parseTagList(moodTagsJson);
            float dustLevel = query.getFloat(dustLevelIndex);
            String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
            String syncStatusName = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
            syncStatus = Converters.parseSyncStatus(syncStatusName);
            arrayList.add(new DigitalGardenPlant(id, plantType, plantStage, positionX, positionY, plantedAt, sourceActionId, sourceActionType, currentHeight, maxHeight, lastWateredAt, isSpecial, moodTags, dustLevel, userId, syncStatus));
          }
          // Returning from inside try still runs finally, so the cursor is closed and the query
          // released before the caller gets the list.
          return arrayList;
        } finally {
          query.close();
          roomQuery.release();
        }
      }
      // Kind 4 and any value not matched above reach this branch, which lists all rows like kind 2
      // and also leaves roomQuery unreleased.
      default: {
        PlantDao plantDao = dao;
        Cursor query = DBUtil.query(plantDao.db, roomQuery, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
          int plantTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "plantType");
          int plantStageIndex = CursorUtil.getColumnIndexOrThrow(query, "plantStage");
          int positionXIndex = CursorUtil.getColumnIndexOrThrow(query, "positionX");
          int positionYIndex = CursorUtil.getColumnIndexOrThrow(query, "positionY");
          int plantedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "plantedAt");
          int sourceActionIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceActionId");
          int sourceActionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceActionType");
          int currentHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "currentHeight");
          int maxHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "maxHeight");
          int lastWateredAtIndex = CursorUtil.getColumnIndexOrThrow(query, "lastWateredAt");
          int isSpecialIndex = CursorUtil.getColumnIndexOrThrow(query, "isSpecial");
          int moodTagsIndex = CursorUtil.getColumnIndexOrThrow(query, "moodTags");
          int dustLevelIndex = CursorUtil.getColumnIndexOrThrow(query, "dustLevel");
          int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
          int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
          ArrayList arrayList = new ArrayList(query.getCount());
          while (query.moveToNext()) {
            long id = query.getLong(idIndex);
            PlantType plantType = PlantDao.stringToPlantType(plantDao, query.getString(plantTypeIndex));
            PlantStage plantStage = PlantDao.stringToPlantStage(plantDao, query.getString(plantStageIndex));
            float positionX = query.getFloat(positionXIndex);
            float positionY = query.getFloat(positionYIndex);
            long plantedAt = query.getLong(plantedAtIndex);
            Long sourceActionId = query.isNull(sourceActionIdIndex) ? null : Long.valueOf(query.getLong(sourceActionIdIndex));
            ActionType sourceActionType = query.isNull(sourceActionTypeIndex) ? null : PlantDao.stringToActionType(plantDao, query.getString(sourceActionTypeIndex));
            float currentHeight = query.getFloat(currentHeightIndex);
            float maxHeight = query.getFloat(maxHeightIndex);
            Long lastWateredAt = query.isNull(lastWateredAtIndex) ? null : Long.valueOf(query.getLong(lastWateredAtIndex));
            boolean isSpecial = query.getInt(isSpecialIndex) != 0;
            String moodTagsJson = query.isNull(moodTagsIndex) ? null : query.getString(moodTagsIndex);
            List moodTags = plantDao.converters.parseTagList(moodTagsJson);
            float dustLevel = query.getFloat(dustLevelIndex);
            String userId = query.isNull(userIdIndex) ? null : query.getString(userIdIndex);
            String syncStatusName = query.isNull(syncStatusIndex) ? null : query.getString(syncStatusIndex);
            syncStatus = Converters.parseSyncStatus(syncStatusName);
            arrayList.add(new DigitalGardenPlant(id, plantType, plantStage, positionX, positionY, plantedAt, sourceActionId, sourceActionType, currentHeight, maxHeight, lastWateredAt, isSpecial, moodTags, dustLevel, userId, syncStatus));
          }
          // An empty result set returns an empty list here too, never null.
          return arrayList;
        } finally {
          // Only the cursor is closed; for kind 4 the query is released in finalize().
          query.close();
        }
      }
    }
  }

  // variants 2 and 4 do not release their query in call(), so it is released here
  @Override
  public void finalize() throws Throwable {
    // This switch must list the same kinds that skip release in call(); if kinds are renumbered or
    // a non-releasing branch is added, it has to change in step, or a query is released twice or
    // not at all.
    switch (kind) {
      case 2:
        this.roomQuery.release();
        break;
      case 4:
        this.roomQuery.release();
        break;
      default:
        // Kinds 0, 1 and 3 already released their query in call(), so for them only the superclass
        // finalizer runs.
        super.finalize();
        break;
    }
  }
}
