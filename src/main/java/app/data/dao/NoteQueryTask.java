/*
 * Turns the rows of a Room query over note columns into InspirationMemoryNote objects and returns
 * them from call(), so the read can run wherever a Callable is accepted. The DAO supplies the
 * database and the converters, the query supplies the SQL, and queryKind picks the branch: kind 6
 * returns one note or null, and every other value returns a list. Each branch opens a cursor,
 * resolves sixteen column indexes by name, converts the row fields through Converters and closes
 * the cursor in a finally block. Kinds 3, 4 and 6 also release the query there, and finalize()
 * releases it for kinds 0, 1, 2, 5 and 7.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.InspirationMemoryNote;
import com.valreno.workwell.data.model.InspirationMemoryNoteType;
import com.valreno.workwell.data.model.NoteContext;
import com.valreno.workwell.data.model.SyncStatus;

import app.data.convert.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Runs one of the note queries; queryKind selects the variant and whether the query is released after use
public final class NoteQueryTask implements Callable {
    /**
     * Set at construction and never changed. call() and finalize() both switch on it: one to
     * choose the read, the other to decide whether the query still needs releasing. A new kind
     * therefore has to be placed consistently in both switches.
     */
    public final int queryKind;
    /**
     * Every read path takes two things from it: the database the cursor is opened on, and the
     * Converters instance used for tags, linked notes, backlinks and context. Type and sync status
     * are parsed by static Converters methods and do not use this instance.
     */
    public final InspirationNoteDao_Impl dao;
    /**
     * Executed by whichever branch queryKind selects. After release() it must not be executed
     * again, which is why a kind that releases it inside call() supports a single run.
     */
    public final RoomSQLiteQuery query;

    /**
     * Assigns the fields with no checks. A null dao is not noticed here; it fails with a
     * NullPointerException only when call() reads its database.
     */
    public NoteQueryTask(InspirationNoteDao_Impl dao, RoomSQLiteQuery query, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Reader for kind 4. It converts every row into a note, then in its finally block releases the
     * query after closing the cursor, so a kind 4 task is good for one call. A query matching no
     * rows gives an empty list, never null.
     */
    private final Object readNotesAndRelease() {
        InspirationNoteDao_Impl dao = this.dao;
        WorkWellDatabase_Impl database = dao.database;
        Converters converters = dao.converters;
        RoomSQLiteQuery query = this.query;
        // With maybeCopy false and no cancellation signal, Room hands back the database cursor as
        // is, and the rows are read from it directly.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList notes;
        try {
            // Each lookup is by name and throws if the result has no such column, so the query
            // must select all sixteen note columns under exactly these names. Resolving them once
            // here means each row in the loop needs only positional reads.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
            int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
            int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
            int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
            // The list is sized from getCount(), so appending one note per row never makes it
            // grow. With zero rows the list starts empty and stays empty, because the loop below
            // never runs.
            notes = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext() lands on row 0 and
            // the call after the last row returns false. For a three-row result the body runs
            // exactly three times, and the list keeps the query's row order.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // Each nullable text column is tested with isNull() before it is read, so a SQL
                // NULL reaches the parser or the note as a Java null.
                String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                // This parser is static, unlike the tag, id and context parsers, which go through
                // the DAO's converters instance. How a null or unknown name is mapped is decided
                // inside Converters.
                InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                String example = cursor.isNull(exampleIndex) ? null : cursor.getString(exampleIndex);
                String excerpt = cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex);
                String reflection = cursor.isNull(reflectionIndex) ? null : cursor.getString(reflectionIndex);
                // Tags and linked notes share parseTagList, while backlinks below use parseIdList,
                // so the two stored list formats are decoded by different parsers. A NULL column
                // is passed on as null.
                List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex));
                List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null : cursor.getString(linkedNotesIndex));
                List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null : cursor.getString(backlinksIndex));
                // Both timestamps are read with getLong and no isNull() check, unlike the text
                // columns, and go into the note unchanged.
                long createdAt = cursor.getLong(createdAtIndex);
                long updatedAt = cursor.getLong(updatedAtIndex);
                String contextName;
                // Written as if/else rather than a conditional expression, with the same effect: a
                // NULL context column becomes a null name for parseNoteContext.
                if (cursor.isNull(contextIndex)) {
                    contextName = null;
                } else {
                    contextName = cursor.getString(contextIndex);
                }
                NoteContext context = converters.parseNoteContext(contextName);
                String userId;
                // userId is kept as raw text with no parser, so a NULL column leaves the note's
                // user id null.
                if (cursor.isNull(userIdIndex)) {
                    userId = null;
                } else {
                    userId = cursor.getString(userIdIndex);
                }
                // Sync status is parsed by a static method, as the type is, from the column text
                // or from null.
                SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                        : cursor.getString(syncStatusIndex));
                // The arguments follow the order in which the indexes were resolved, from id
                // through status. The constructor takes them by position, so swapping two of the
                // String columns would still compile and would silently exchange their values.
                notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt, updatedAt,
                        context, userId, status));
            }
        } finally {
            // This block runs whether the loop completes or a lookup or converter throws, so the
            // cursor is closed on every path. The query is released only after the cursor reading
            // from it is closed.
            cursor.close();
            query.release();
        }
        // notes is definitely set at this point: any exception thrown before its assignment leaves
        // through the finally block and never reaches this return.
        return notes;
    }

    /**
     * Reader for kind 5. It does the same row conversion as readNotesAndRelease but leaves the
     * query held, so the task can be called again; finalize() releases the query later.
     */
    private final Object readNotes() {
        InspirationNoteDao_Impl dao = this.dao;
        WorkWellDatabase_Impl database = dao.database;
        Converters converters = dao.converters;
        // Uses the query field directly because this method never releases it.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList notes;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
            int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
            int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
            int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
            // An empty result returns this empty list, so callers see no rows as size 0, not as
            // null.
            notes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // id is taken with getLong. The list keeps the cursor's row order, so any sorting
                // comes from the SQL.
                long id = cursor.getLong(idIndex);
                String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                String example = cursor.isNull(exampleIndex) ? null : cursor.getString(exampleIndex);
                String excerpt = cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex);
                String reflection = cursor.isNull(reflectionIndex) ? null : cursor.getString(reflectionIndex);
                List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex));
                List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null : cursor.getString(linkedNotesIndex));
                // Backlinks alone go through parseIdList; every other list column here uses
                // parseTagList.
                List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null : cursor.getString(backlinksIndex));
                long createdAt = cursor.getLong(createdAtIndex);
                long updatedAt = cursor.getLong(updatedAtIndex);
                String contextName;
                if (cursor.isNull(contextIndex)) {
                    contextName = null;
                } else {
                    contextName = cursor.getString(contextIndex);
                }
                // The context text, or null, is mapped by the instance method parseNoteContext on
                // the DAO's converters.
                NoteContext context = converters.parseNoteContext(contextName);
                String userId;
                if (cursor.isNull(userIdIndex)) {
                    userId = null;
                } else {
                    userId = cursor.getString(userIdIndex);
                }
                SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                        : cursor.getString(syncStatusIndex));
                // One note is appended per row, so the list size equals the number of rows read.
                notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt, updatedAt,
                        context, userId, status));
            }
        } finally {
            // Only the cursor is closed. The query stays usable for later calls of a kind 5 task,
            // and finalize() is where it is released.
            cursor.close();
        }
        return notes;
    }

    /**
     * Reader for kind 6. It builds a note from the first row only and returns null when the query
     * yields no rows. The query is released in the finally block, so a kind 6 task supports one
     * call.
     */
    private final Object readSingleNoteAndRelease() {
        InspirationNoteDao_Impl dao = this.dao;
        WorkWellDatabase_Impl database = dao.database;
        Converters converters = dao.converters;
        RoomSQLiteQuery query = this.query;
        // The cursor is opened the same way as in the list readers, without being copied.
        Cursor cursor = DBUtil.query(database, query, false, null);
        InspirationMemoryNote note;
        try {
            // All sixteen indexes are resolved before checking whether any row exists, so a result
            // that lacks a column throws even when it has no rows.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
            int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
            int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
            int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
            // moveToFirst() returns false on an empty cursor, which selects the null branch. With
            // two or more matching rows, only the first in the query's order is converted and the
            // rest are ignored.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                String example = cursor.isNull(exampleIndex) ? null : cursor.getString(exampleIndex);
                String excerpt = cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex);
                String reflection = cursor.isNull(reflectionIndex) ? null : cursor.getString(reflectionIndex);
                List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex));
                List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null : cursor.getString(linkedNotesIndex));
                List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null : cursor.getString(backlinksIndex));
                long createdAt = cursor.getLong(createdAtIndex);
                long updatedAt = cursor.getLong(updatedAtIndex);
                // Same NULL handling as in the list readers, written inline: a NULL context column
                // reaches parseNoteContext as null.
                NoteContext context = converters.parseNoteContext(cursor.isNull(contextIndex) ? null
                        : cursor.getString(contextIndex));
                // userId is again stored as raw text, and is null when the column is NULL.
                String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                        : cursor.getString(syncStatusIndex));
                // Built from the same sixteen values, in the same order, as in the list readers.
                note = new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt, updatedAt, context,
                        userId, status);
            } else {
                // A missing note is reported as null rather than as an exception, so kind 6
                // callers must check the result before using it.
                note = null;
            }
        } finally {
            // Closes the cursor before releasing the query, on the found path, on the empty path,
            // and when a lookup throws.
            cursor.close();
            query.release();
        }
        return note;
    }

    /**
     * Chooses the read by queryKind. Kinds 0, 1, 2 and any unlisted value run an inline list read
     * that keeps the query; kind 3 runs the same read and releases the query; kinds 4, 5 and 6
     * delegate to the private readers. The result is typed Object, so a caller casts it to a list
     * of notes, or for kind 6 to a single note that may be null. This override declares no checked
     * exception, so any failure from the query or the column lookups leaves it as an unchecked
     * exception.
     */
    @Override
    public final Object call() {
        switch (this.queryKind) {
            // Kind 0 is a list read that leaves the query held, so the task may be called
            // repeatedly; finalize() releases the query.
            case 0:
                {
                    InspirationNoteDao_Impl dao = this.dao;
                    WorkWellDatabase_Impl database = dao.database;
                    Converters converters = dao.converters;
                    // this.query is passed directly since this branch never releases it. The
                    // cursor is not copied, and no cancellation signal is given.
                    Cursor cursor = DBUtil.query(database, this.query, false, null);
                    ArrayList notes;
                    try {
                        // A column missing from the result makes this lookup throw before any row
                        // is read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
                        int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
                        int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
                        int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        // With zero rows, this list is returned empty.
                        notes = new ArrayList<>(cursor.getCount());
                        // Iterates from before the first row, producing one note per row in the
                        // cursor's order.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                            // Each text column is null-checked before getString, so NULL is passed
                            // on as null.
                            String content = cursor.isNull(contentIndex) ? null
                                    : cursor.getString(contentIndex);
                            String title = cursor.isNull(titleIndex) ? null
                                    : cursor.getString(titleIndex);
                            String source = cursor.isNull(sourceIndex) ? null
                                    : cursor.getString(sourceIndex);
                            String example = cursor.isNull(exampleIndex) ? null
                                    : cursor.getString(exampleIndex);
                            String excerpt = cursor.isNull(excerptIndex) ? null
                                    : cursor.getString(excerptIndex);
                            String reflection = cursor.isNull(reflectionIndex) ? null
                                    : cursor.getString(reflectionIndex);
                            // The tag text, or null, is decoded by the converters instance.
                            List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null
                                    : cursor.getString(tagsIndex));
                            List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null
                                    : cursor.getString(linkedNotesIndex));
                            // Backlinks use the id-list parser rather than the tag parser used
                            // just above.
                            List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null
                                    : cursor.getString(backlinksIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            String contextName;
                            if (cursor.isNull(contextIndex)) {
                                contextName = null;
                            } else {
                                contextName = cursor.getString(contextIndex);
                            }
                            NoteContext context = converters.parseNoteContext(contextName);
                            String userId;
                            if (cursor.isNull(userIdIndex)) {
                                userId = null;
                            } else {
                                userId = cursor.getString(userIdIndex);
                            }
                            // Static parser, as with the type column.
                            SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                                    : cursor.getString(syncStatusIndex));
                            // The constructor is positional, so the values must stay in this order
                            // from id to status.
                            notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt,
                                    updatedAt, context, userId, status));
                        }
                    } finally {
                        // The cursor is closed on every path; the query stays held for finalize().
                        cursor.close();
                    }
                    // Returns an ArrayList of notes, never null.
                    return notes;
                }
            // Kind 1 converts rows exactly as kind 0 does, so any difference in its result comes
            // only from the query handed to the constructor. Its query is likewise released in
            // finalize().
            case 1:
                {
                    InspirationNoteDao_Impl dao = this.dao;
                    WorkWellDatabase_Impl database = dao.database;
                    Converters converters = dao.converters;
                    // The cursor is opened on the held query, not copied, with no cancellation
                    // signal.
                    Cursor cursor = DBUtil.query(database, this.query, false, null);
                    ArrayList notes;
                    try {
                        // Sixteen name lookups, each of which throws if the selected columns lack
                        // that name.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
                        int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
                        int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
                        int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        // Capacity is taken from the row count; an empty result yields an empty
                        // list.
                        notes = new ArrayList<>(cursor.getCount());
                        // The loop stops once moveToNext() passes the last row.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                            String content = cursor.isNull(contentIndex) ? null
                                    : cursor.getString(contentIndex);
                            String title = cursor.isNull(titleIndex) ? null
                                    : cursor.getString(titleIndex);
                            String source = cursor.isNull(sourceIndex) ? null
                                    : cursor.getString(sourceIndex);
                            String example = cursor.isNull(exampleIndex) ? null
                                    : cursor.getString(exampleIndex);
                            String excerpt = cursor.isNull(excerptIndex) ? null
                                    : cursor.getString(excerptIndex);
                            String reflection = cursor.isNull(reflectionIndex) ? null
                                    : cursor.getString(reflectionIndex);
                            // parseTagList also serves the linked-notes column on the next line.
                            List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null
                                    : cursor.getString(tagsIndex));
                            List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null
                                    : cursor.getString(linkedNotesIndex));
                            List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null
                                    : cursor.getString(backlinksIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            String contextName;
                            if (cursor.isNull(contextIndex)) {
                                contextName = null;
                            } else {
                                contextName = cursor.getString(contextIndex);
                            }
                            // The if/else above hands a null name to parseNoteContext when the
                            // column is NULL.
                            NoteContext context = converters.parseNoteContext(contextName);
                            String userId;
                            if (cursor.isNull(userIdIndex)) {
                                userId = null;
                            } else {
                                userId = cursor.getString(userIdIndex);
                            }
                            SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                                    : cursor.getString(syncStatusIndex));
                            // One note per row, with the arguments in index order.
                            notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt,
                                    updatedAt, context, userId, status));
                        }
                    } finally {
                        // Only the cursor is closed here.
                        cursor.close();
                    }
                    return notes;
                }
            // Kind 2 uses the same conversion and the same held query as kinds 0 and 1; its query
            // is released in finalize().
            case 2:
                {
                    InspirationNoteDao_Impl dao = this.dao;
                    WorkWellDatabase_Impl database = dao.database;
                    Converters converters = dao.converters;
                    // Rows are read straight from the database cursor, because maybeCopy is false.
                    Cursor cursor = DBUtil.query(database, this.query, false, null);
                    ArrayList notes;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
                        int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
                        int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
                        int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        // Presized list, which stays empty when the query matches nothing.
                        notes = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            // A null type name is passed to the static parser as is.
                            InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                            String content = cursor.isNull(contentIndex) ? null
                                    : cursor.getString(contentIndex);
                            String title = cursor.isNull(titleIndex) ? null
                                    : cursor.getString(titleIndex);
                            String source = cursor.isNull(sourceIndex) ? null
                                    : cursor.getString(sourceIndex);
                            String example = cursor.isNull(exampleIndex) ? null
                                    : cursor.getString(exampleIndex);
                            String excerpt = cursor.isNull(excerptIndex) ? null
                                    : cursor.getString(excerptIndex);
                            String reflection = cursor.isNull(reflectionIndex) ? null
                                    : cursor.getString(reflectionIndex);
                            List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null
                                    : cursor.getString(tagsIndex));
                            List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null
                                    : cursor.getString(linkedNotesIndex));
                            // Backlinks go through parseIdList, the only column that does.
                            List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null
                                    : cursor.getString(backlinksIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            String contextName;
                            if (cursor.isNull(contextIndex)) {
                                contextName = null;
                            } else {
                                contextName = cursor.getString(contextIndex);
                            }
                            // Context conversion uses the DAO's converters instance.
                            NoteContext context = converters.parseNoteContext(contextName);
                            String userId;
                            if (cursor.isNull(userIdIndex)) {
                                userId = null;
                            } else {
                                userId = cursor.getString(userIdIndex);
                            }
                            SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                                    : cursor.getString(syncStatusIndex));
                            // Appends the converted row; the list order follows the cursor order.
                            notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt,
                                    updatedAt, context, userId, status));
                        }
                    } finally {
                        // Closes the cursor even if a converter throws mid-loop. In that case the
                        // rows converted so far are discarded along with the exception.
                        cursor.close();
                    }
                    return notes;
                }
            // Kind 3 is the same list read as kinds 0 to 2, but its finally block also releases
            // the query, matching readNotesAndRelease. A kind 3 task therefore supports only one
            // call, and finalize() does not touch its query.
            case 3:
                {
                    InspirationNoteDao_Impl dao = this.dao;
                    WorkWellDatabase_Impl database = dao.database;
                    Converters converters = dao.converters;
                    // Held in a local because the finally block releases it after closing the
                    // cursor.
                    RoomSQLiteQuery query = this.query;
                    // The query is executed once here; the release below ends its use.
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    ArrayList notes;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
                        int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
                        int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
                        int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        // Sized from the row count, and empty for no rows.
                        notes = new ArrayList<>(cursor.getCount());
                        // One pass over the rows, in query order.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                            String content = cursor.isNull(contentIndex) ? null
                                    : cursor.getString(contentIndex);
                            String title = cursor.isNull(titleIndex) ? null
                                    : cursor.getString(titleIndex);
                            String source = cursor.isNull(sourceIndex) ? null
                                    : cursor.getString(sourceIndex);
                            String example = cursor.isNull(exampleIndex) ? null
                                    : cursor.getString(exampleIndex);
                            String excerpt = cursor.isNull(excerptIndex) ? null
                                    : cursor.getString(excerptIndex);
                            String reflection = cursor.isNull(reflectionIndex) ? null
                                    : cursor.getString(reflectionIndex);
                            List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null
                                    : cursor.getString(tagsIndex));
                            List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null
                                    : cursor.getString(linkedNotesIndex));
                            // The backlink text, or null, is decoded into a list by parseIdList.
                            List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null
                                    : cursor.getString(backlinksIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            String contextName;
                            if (cursor.isNull(contextIndex)) {
                                contextName = null;
                            } else {
                                contextName = cursor.getString(contextIndex);
                            }
                            NoteContext context = converters.parseNoteContext(contextName);
                            String userId;
                            if (cursor.isNull(userIdIndex)) {
                                userId = null;
                            } else {
                                userId = cursor.getString(userIdIndex);
                            }
                            // Sync status is parsed from its text, or from null for a NULL column.
                            SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                                    : cursor.getString(syncStatusIndex));
                            notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt,
                                    updatedAt, context, userId, status));
                        }
                    } finally {
                        // The cursor is closed first, then the query is released. Both happen even
                        // if a lookup or converter throws.
                        cursor.close();
                        // After this release the query must not run again, so a kind 3 task is
                        // called only once.
                        query.release();
                    }
                    return notes;
                }
            // Kind 4 delegates to readNotesAndRelease, the list read that releases the query.
            case 4:
                return readNotesAndRelease();
            // Kind 5 delegates to readNotes, which keeps the query for finalize().
            case 5:
                return readNotes();
            // Kind 6 delegates to the single-row reader, whose result may be null.
            case 6:
                return readSingleNoteAndRelease();
            // Handles kind 7, whose query finalize() releases, and any value not matched above. It
            // reads a full list and keeps the query, like kinds 0 to 2.
            default:
                {
                    InspirationNoteDao_Impl dao = this.dao;
                    WorkWellDatabase_Impl database = dao.database;
                    Converters converters = dao.converters;
                    // Executes the held query without copying the cursor.
                    Cursor cursor = DBUtil.query(database, this.query, false, null);
                    ArrayList notes;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int exampleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "example");
                        int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
                        int reflectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reflection");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int linkedNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedNotes");
                        int backlinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backlinks");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        // Empty list for a result with no rows.
                        notes = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String typeName = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            InspirationMemoryNoteType type = Converters.parseInspirationType(typeName);
                            String content = cursor.isNull(contentIndex) ? null
                                    : cursor.getString(contentIndex);
                            String title = cursor.isNull(titleIndex) ? null
                                    : cursor.getString(titleIndex);
                            String source = cursor.isNull(sourceIndex) ? null
                                    : cursor.getString(sourceIndex);
                            String example = cursor.isNull(exampleIndex) ? null
                                    : cursor.getString(exampleIndex);
                            String excerpt = cursor.isNull(excerptIndex) ? null
                                    : cursor.getString(excerptIndex);
                            String reflection = cursor.isNull(reflectionIndex) ? null
                                    : cursor.getString(reflectionIndex);
                            // Tags and linked notes use parseTagList; backlinks use parseIdList.
                            List tags = converters.parseTagList(cursor.isNull(tagsIndex) ? null
                                    : cursor.getString(tagsIndex));
                            List linkedNotes = converters.parseTagList(cursor.isNull(linkedNotesIndex) ? null
                                    : cursor.getString(linkedNotesIndex));
                            List backlinks = converters.parseIdList(cursor.isNull(backlinksIndex) ? null
                                    : cursor.getString(backlinksIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            String contextName;
                            if (cursor.isNull(contextIndex)) {
                                contextName = null;
                            } else {
                                contextName = cursor.getString(contextIndex);
                            }
                            NoteContext context = converters.parseNoteContext(contextName);
                            String userId;
                            if (cursor.isNull(userIdIndex)) {
                                userId = null;
                            } else {
                                userId = cursor.getString(userIdIndex);
                            }
                            SyncStatus status = Converters.parseSyncStatus(cursor.isNull(syncStatusIndex) ? null
                                    : cursor.getString(syncStatusIndex));
                            // Appends one note per row.
                            notes.add(new InspirationMemoryNote(id, type, content, title, source, example, excerpt, reflection, tags, linkedNotes, backlinks, createdAt,
                                    updatedAt, context, userId, status));
                        }
                    } finally {
                        // Only the cursor is closed; for kind 7 the query is released in
                        // finalize().
                        cursor.close();
                    }
                    return notes;
                }
        }
    }

    // Queries not released in call() are released here
    @Override
    public void finalize() throws Throwable {
        // This method runs only when the garbage collector reclaims the task, if ever, so the
        // timing of these releases is not predictable. Kinds 0, 1, 2, 5 and 7 kept their query
        // through call() and release it here. Kinds 3, 4 and 6, which released it inside call(),
        // reach the default along with any other value.
        switch (queryKind) {
            case 0:
                // Kind 0 releases its held query here, whether or not call() ever ran.
                query.release();
                return;
            case 1:
                query.release();
                return;
            case 2:
                query.release();
                return;
            // Kind 5's query, kept by readNotes, is released here.
            case 5:
                query.release();
                return;
            // Kind 7 has no case in call() and reads through its default branch, so its query is
            // released only here.
            case 7:
                query.release();
                return;
            default:
                // Object.finalize() does nothing, so for these kinds finalize() has no effect on
                // the query.
                super.finalize();
                return;
        }
    }
}
