/*
 * Runs a Room query for the project DAO in one of two modes. Kind 0 maps every row to a Project
 * list and keeps the query bound for reuse, releasing it only in finalize(). Any other kind reads
 * one nullable integer and releases the query at once. The cursor is closed after each call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.Project;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ProjectQueryCallable implements Callable {
    // Selects the project list query (0) or the single integer query.
    public final int kind;
    public final ProjectDao dao;
    public final RoomSQLiteQuery statement;

    public ProjectQueryCallable(ProjectDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    // The query is released in finalize() for this kind.
                    Cursor cursor = DBUtil.query(dao.__db, this.statement, false, null);
                    ArrayList<Project> list;
                    try {
                        // Looking columns up by name throws at once if the result lacks any of
                        // them.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int iconNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconName");
                        int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                        int systemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSystem");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String iconName = cursor.isNull(iconNameIndex) ? null
                                    : cursor.getString(iconNameIndex);
                            String color = cursor.isNull(colorIndex) ? null
                                    : cursor.getString(colorIndex);
                            // isSystem is stored as an integer; any non-zero value reads as true.
                            boolean system = cursor.getInt(systemIndex) != 0;
                            list.add(new Project(id, name, iconName, color, system));
                        }
                    } finally {
                        // Only the cursor is closed here; the query stays bound for later calls.
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    WorkWellDatabase_Impl db = dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    Integer result = null;
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    try {
                        // Gives null both when there is no row and when the first column of the
                        // first row is NULL; otherwise it gives that int, so a row holding 7 gives
                        // 7. Any rows after the first are ignored.
                        return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : result;
                    } finally {
                        cursor.close();
                        // The finally block runs after the return value has been computed, so the
                        // query is released on both paths.
                        query.release();
                    }
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 is the only kind whose call() leaves the query bound, so its release happens
        // here.
        switch (kind) {
            case 0:
                statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
