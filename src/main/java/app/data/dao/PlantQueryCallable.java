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
 * Runs one of five read variants, chosen by kind, over a Room query on the PlantDao database. Each
 * variant maps rows into DigitalGardenPlant objects. Every variant reads the same 16 columns the
 * same way. A change to the column set or to the DigitalGardenPlant constructor must be made in
 * all five.
 */
public final class PlantQueryCallable implements Callable {
  // selects which query variant call() runs
  public final int kind;

  public final RoomSQLiteQuery roomQuery;

  public final PlantDao dao;

  public PlantQueryCallable(
      PlantDao dao, RoomSQLiteQuery roomSQLiteQuery, int i) {
    kind = i;
    this.dao = dao;
    roomQuery = roomSQLiteQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor;
    SyncStatus syncStatus;
    // Variant 0 returns every row as a list, and so do 3 and default. Variant 1 returns only the
    // first row, or null. Variant 2 returns a list. Variants 0, 1 and 3 release the query when
    // they finish. Variant 2 and default leave it bound for finalize.
    switch (kind) {
      case 0:
        PlantDao plantDao = dao;
        // Runs without a cancellation signal. The cursor is owned here and closed in the finally
        // block.
        Cursor query =
            DBUtil.query(
                plantDao.db,
                roomQuery,
                false,
                null);
        try {
          // Each lookup throws if the query's result lacks that column. So a projection missing
          // any of the 16 names fails before a row is read, and the finally block still closes and
          // releases.
          int columnIndexOrThrow =
              CursorUtil.getColumnIndexOrThrow(query, "id");
          int columnIndexOrThrow2 =
              CursorUtil.getColumnIndexOrThrow(query, "plantType");
          int columnIndexOrThrow3 =
              CursorUtil.getColumnIndexOrThrow(query, "plantStage");
          int columnIndexOrThrow4 =
              CursorUtil.getColumnIndexOrThrow(query, "positionX");
          int columnIndexOrThrow5 =
              CursorUtil.getColumnIndexOrThrow(query, "positionY");
          int columnIndexOrThrow6 =
              CursorUtil.getColumnIndexOrThrow(query, "plantedAt");
          int columnIndexOrThrow7 =
              CursorUtil.getColumnIndexOrThrow(query, "sourceActionId");
          int columnIndexOrThrow8 =
              CursorUtil.getColumnIndexOrThrow(query, "sourceActionType");
          int columnIndexOrThrow9 =
              CursorUtil.getColumnIndexOrThrow(query, "currentHeight");
          int columnIndexOrThrow10 =
              CursorUtil.getColumnIndexOrThrow(query, "maxHeight");
          int columnIndexOrThrow11 =
              CursorUtil.getColumnIndexOrThrow(query, "lastWateredAt");
          int columnIndexOrThrow12 =
              CursorUtil.getColumnIndexOrThrow(query, "isSpecial");
          int columnIndexOrThrow13 =
              CursorUtil.getColumnIndexOrThrow(query, "moodTags");
          int columnIndexOrThrow14 =
              CursorUtil.getColumnIndexOrThrow(query, "dustLevel");
          int columnIndexOrThrow15 =
              CursorUtil.getColumnIndexOrThrow(query, "userId");
          int columnIndexOrThrow16 =
              CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
          // The list is sized from the row count. An empty result gives an empty list, never null.
          ArrayList arrayList = new ArrayList(query.getCount());
          while (query.moveToNext()) {
            long j = query.getLong(columnIndexOrThrow);
            // plantType and plantStage are read without an isNull check, unlike the nullable
            // columns below.
            PlantType string2Type = PlantDao.stringToPlantType(plantDao, query.getString(columnIndexOrThrow2));
            PlantStage stringToPlantStage = PlantDao.stringToPlantStage(plantDao, query.getString(columnIndexOrThrow3));
            float f = query.getFloat(columnIndexOrThrow4);
            float f2 = query.getFloat(columnIndexOrThrow5);
            long j2 = query.getLong(columnIndexOrThrow6);
            // Checked with isNull first, because getLong gives 0 for a NULL column. A missing
            // source action then stays null instead of becoming id 0.
            Long l = query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7));
            ActionType stringToActionType = query.isNull(columnIndexOrThrow8) ? null : PlantDao.stringToActionType(plantDao, query.getString(columnIndexOrThrow8));
            float f3 = query.getFloat(columnIndexOrThrow9);
            float f4 = query.getFloat(columnIndexOrThrow10);
            Long l2 = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
            // Stored as an integer. Any nonzero value counts as true, for example 2 or -1.
            boolean z = query.getInt(columnIndexOrThrow12) != 0;
            String string = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
            // Called even when moodTags is NULL. The converter then receives null and decides the
            // resulting list.
            List parseTagList = plantDao.converters.parseTagList(string);
            float f5 = query.getFloat(columnIndexOrThrow14);
            String string2 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
            String string3 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
            // Receives null when the syncStatus column is NULL.
            syncStatus = Converters.parseSyncStatus(string3);
            // Argument order must match the DigitalGardenPlant constructor. Two floats sit next to
            // each other twice: positionX and positionY, then currentHeight and maxHeight.
            // Swapping either pair still compiles.
            arrayList.add(new DigitalGardenPlant(j, string2Type, stringToPlantStage, f, f2, j2, l, stringToActionType, f3, f4, l2, z, parseTagList, f5, string2, syncStatus));
          }
          return arrayList;
        } finally {
          query.close();
          roomQuery.release();
        }
      case 1:
        PlantDao plantDao2 = dao;
        Cursor query2 = DBUtil.query(plantDao2.db, roomQuery, false, null);
        try {
          int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "id");
          int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "plantType");
          int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "plantStage");
          int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "positionX");
          int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "positionY");
          int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "plantedAt");
          int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "sourceActionId");
          int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "sourceActionType");
          int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "currentHeight");
          int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "maxHeight");
          int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "lastWateredAt");
          int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "isSpecial");
          int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "moodTags");
          int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "dustLevel");
          int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "userId");
          int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "syncStatus");
          DigitalGardenPlant digitalGardenPlant = null;
          // Only the first row is mapped and any further rows are ignored. With no rows the result
          // is null.
          if (query2.moveToFirst()) {
            long j3 = query2.getLong(columnIndexOrThrow17);
            PlantType string2Type2 = PlantDao.stringToPlantType(plantDao2, query2.getString(columnIndexOrThrow18));
            PlantStage stringToPlantStage2 = PlantDao.stringToPlantStage(plantDao2, query2.getString(columnIndexOrThrow19));
            float f6 = query2.getFloat(columnIndexOrThrow20);
            float f7 = query2.getFloat(columnIndexOrThrow21);
            long j4 = query2.getLong(columnIndexOrThrow22);
            Long l3 = query2.isNull(columnIndexOrThrow23) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow23));
            ActionType stringToActionType2 = query2.isNull(columnIndexOrThrow24) ? null : PlantDao.stringToActionType(plantDao2, query2.getString(columnIndexOrThrow24));
            float f8 = query2.getFloat(columnIndexOrThrow25);
            float f9 = query2.getFloat(columnIndexOrThrow26);
            Long l4 = query2.isNull(columnIndexOrThrow27) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow27));
            boolean z2 = query2.getInt(columnIndexOrThrow28) != 0;
            String string4 = query2.isNull(columnIndexOrThrow29) ? null : query2.getString(columnIndexOrThrow29);
            List parseTagList2 = plantDao2.converters.parseTagList(string4);
            float f10 = query2.getFloat(columnIndexOrThrow30);
            String string5 = query2.isNull(columnIndexOrThrow31) ? null : query2.getString(columnIndexOrThrow31);
            String string6 = query2.isNull(columnIndexOrThrow32) ? null : query2.getString(columnIndexOrThrow32);
            syncStatus = Converters.parseSyncStatus(string6);
            digitalGardenPlant = new DigitalGardenPlant(j3, string2Type2, stringToPlantStage2, f6, f7, j4, l3, stringToActionType2, f8, f9, l4, z2, parseTagList2, f10, string5, syncStatus);
          }
          // May return null, so callers of variant 1 must handle a missing plant.
          return digitalGardenPlant;
        } finally {
          // Releases the query here, as variants 0 and 3 do, so this callable is single-use too.
          query2.close();
          roomQuery.release();
        }
      case 2:
        PlantDao plantDao3 = dao;
        cursor = DBUtil.query(plantDao3.db, roomQuery, false, null);
        try {
          int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "plantType");
          int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "plantStage");
          int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "positionX");
          int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "positionY");
          int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "plantedAt");
          int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "sourceActionId");
          int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "sourceActionType");
          int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "currentHeight");
          int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "maxHeight");
          int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "lastWateredAt");
          int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "isSpecial");
          int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "moodTags");
          int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor, "dustLevel");
          int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
          int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
          // Same mapping as variant 0. An empty result gives an empty list.
          ArrayList arrayList2 = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            long j5 = cursor.getLong(columnIndexOrThrow33);
            PlantType string2Type3 = PlantDao.stringToPlantType(plantDao3, cursor.getString(columnIndexOrThrow34));
            PlantStage stringToPlantStage3 = PlantDao.stringToPlantStage(plantDao3, cursor.getString(columnIndexOrThrow35));
            float f11 = cursor.getFloat(columnIndexOrThrow36);
            float f12 = cursor.getFloat(columnIndexOrThrow37);
            long j6 = cursor.getLong(columnIndexOrThrow38);
            Long l5 = cursor.isNull(columnIndexOrThrow39) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow39));
            ActionType stringToActionType3 = cursor.isNull(columnIndexOrThrow40) ? null : PlantDao.stringToActionType(plantDao3, cursor.getString(columnIndexOrThrow40));
            float f13 = cursor.getFloat(columnIndexOrThrow41);
            float f14 = cursor.getFloat(columnIndexOrThrow42);
            Long l6 = cursor.isNull(columnIndexOrThrow43) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow43));
            boolean z3 = cursor.getInt(columnIndexOrThrow44) != 0;
            String string7 = cursor.isNull(columnIndexOrThrow45) ? null : cursor.getString(columnIndexOrThrow45);
            List parseTagList3 = plantDao3.converters.parseTagList(string7);
            float f15 = cursor.getFloat(columnIndexOrThrow46);
            String string8 = cursor.isNull(columnIndexOrThrow47) ? null : cursor.getString(columnIndexOrThrow47);
            String string9 = cursor.isNull(columnIndexOrThrow48) ? null : cursor.getString(columnIndexOrThrow48);
            syncStatus = Converters.parseSyncStatus(string9);
            arrayList2.add(new DigitalGardenPlant(j5, string2Type3, stringToPlantStage3, f11, f12, j6, l5, stringToActionType3, f13, f14, l6, z3, parseTagList3, f15, string8, syncStatus));
          }
          return arrayList2;
        } finally {
          cursor.close();
        }
      case 3:
        PlantDao plantDao4 = dao;
        Cursor query3 = DBUtil.query(plantDao4.db, roomQuery, false, null);
        try {
          int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query3, "id");
          int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query3, "plantType");
          int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query3, "plantStage");
          int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query3, "positionX");
          int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query3, "positionY");
          int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query3, "plantedAt");
          int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query3, "sourceActionId");
          int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query3, "sourceActionType");
          int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query3, "currentHeight");
          int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query3, "maxHeight");
          int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query3, "lastWateredAt");
          int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query3, "isSpecial");
          int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query3, "moodTags");
          int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query3, "dustLevel");
          int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query3, "userId");
          int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(query3, "syncStatus");
          ArrayList arrayList3 = new ArrayList(query3.getCount());
          while (query3.moveToNext()) {
            long j7 = query3.getLong(columnIndexOrThrow49);
            PlantType string2Type4 = PlantDao.stringToPlantType(plantDao4, query3.getString(columnIndexOrThrow50));
            PlantStage stringToPlantStage4 = PlantDao.stringToPlantStage(plantDao4, query3.getString(columnIndexOrThrow51));
            float f16 = query3.getFloat(columnIndexOrThrow52);
            float f17 = query3.getFloat(columnIndexOrThrow53);
            long j8 = query3.getLong(columnIndexOrThrow54);
            Long l7 = query3.isNull(columnIndexOrThrow55) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow55));
            ActionType stringToActionType4 = query3.isNull(columnIndexOrThrow56) ? null : PlantDao.stringToActionType(plantDao4, query3.getString(columnIndexOrThrow56));
            float f18 = query3.getFloat(columnIndexOrThrow57);
            float f19 = query3.getFloat(columnIndexOrThrow58);
            Long l8 = query3.isNull(columnIndexOrThrow59) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow59));
            boolean z4 = query3.getInt(columnIndexOrThrow60) != 0;
            String string10 = query3.isNull(columnIndexOrThrow61) ? null : query3.getString(columnIndexOrThrow61);
            List parseTagList4 = plantDao4.converters.parseTagList(string10);
            float f20 = query3.getFloat(columnIndexOrThrow62);
            String string11 = query3.isNull(columnIndexOrThrow63) ? null : query3.getString(columnIndexOrThrow63);
            String string12 = query3.isNull(columnIndexOrThrow64) ? null : query3.getString(columnIndexOrThrow64);
            syncStatus = Converters.parseSyncStatus(string12);
            arrayList3.add(new DigitalGardenPlant(j7, string2Type4, stringToPlantStage4, f16, f17, j8, l7, stringToActionType4, f18, f19, l8, z4, parseTagList4, f20, string11, syncStatus));
          }
          return arrayList3;
        } finally {
          // Releases the query, so like variants 0 and 1 this callable is single-use.
          query3.close();
          roomQuery.release();
        }
      // Covers kind 4 and any value outside 0–3. It maps all rows into a list, as variant 0 does.
      default:
        PlantDao plantDao5 = dao;
        Cursor query4 = DBUtil.query(plantDao5.db, roomQuery, false, null);
        try {
          int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query4, "id");
          int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query4, "plantType");
          int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query4, "plantStage");
          int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query4, "positionX");
          int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(query4, "positionY");
          int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(query4, "plantedAt");
          int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(query4, "sourceActionId");
          int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(query4, "sourceActionType");
          int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(query4, "currentHeight");
          int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(query4, "maxHeight");
          int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(query4, "lastWateredAt");
          int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(query4, "isSpecial");
          int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(query4, "moodTags");
          int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(query4, "dustLevel");
          int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(query4, "userId");
          int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(query4, "syncStatus");
          ArrayList arrayList4 = new ArrayList(query4.getCount());
          while (query4.moveToNext()) {
            long j9 = query4.getLong(columnIndexOrThrow65);
            PlantType string2Type5 = PlantDao.stringToPlantType(plantDao5, query4.getString(columnIndexOrThrow66));
            PlantStage stringToPlantStage5 = PlantDao.stringToPlantStage(plantDao5, query4.getString(columnIndexOrThrow67));
            float f21 = query4.getFloat(columnIndexOrThrow68);
            float f22 = query4.getFloat(columnIndexOrThrow69);
            long j10 = query4.getLong(columnIndexOrThrow70);
            Long l9 = query4.isNull(columnIndexOrThrow71) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow71));
            ActionType stringToActionType5 = query4.isNull(columnIndexOrThrow72) ? null : PlantDao.stringToActionType(plantDao5, query4.getString(columnIndexOrThrow72));
            float f23 = query4.getFloat(columnIndexOrThrow73);
            float f24 = query4.getFloat(columnIndexOrThrow74);
            Long l10 = query4.isNull(columnIndexOrThrow75) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow75));
            boolean z5 = query4.getInt(columnIndexOrThrow76) != 0;
            String string13 = query4.isNull(columnIndexOrThrow77) ? null : query4.getString(columnIndexOrThrow77);
            List parseTagList5 = plantDao5.converters.parseTagList(string13);
            float f25 = query4.getFloat(columnIndexOrThrow78);
            String string14 = query4.isNull(columnIndexOrThrow79) ? null : query4.getString(columnIndexOrThrow79);
            String string15 = query4.isNull(columnIndexOrThrow80) ? null : query4.getString(columnIndexOrThrow80);
            syncStatus = Converters.parseSyncStatus(string15);
            arrayList4.add(new DigitalGardenPlant(j9, string2Type5, stringToPlantStage5, f21, f22, j10, l9, stringToActionType5, f23, f24, l10, z5, parseTagList5, f25, string14, syncStatus));
          }
          return arrayList4;
        } finally {
          query4.close();
        }
    }
  }

  // variants 2 and 4 do not release their query in call(), so it is released here
  @Override
  public void finalize() throws Throwable {
    // Only kinds 2 and 4 release here. The other variants have already released in call(), and a
    // second release would hand the same pooled query back twice.
    switch (kind) {
      case 2:
        this.roomQuery.release();
        break;
      case 4:
        this.roomQuery.release();
        break;
      default:
        super.finalize();
        break;
    }
  }
}
