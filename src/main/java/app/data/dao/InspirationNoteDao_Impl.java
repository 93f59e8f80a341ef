/*
 * Implements the inspiration note DAO on top of Room: each read builds a bound RoomSQLiteQuery and
 * wraps it in a NoteQueryTask. That task goes either to the invalidation tracker, which returns
 * LiveData, or to CoroutinesRoom.execute for a one-off suspend read. Writes wrap the note in an
 * InspirationNoteWriteCallable and run it through CoroutinesRoom.execute with the transaction flag
 * set. Tag and linked-title filters build their LIKE pattern from the text that the shared
 * Converters instance produces for a one-element list.
 */
package app.data.dao;

import app.data.convert.Converters;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.InspirationMemoryNote;
import com.valreno.workwell.data.model.InspirationMemoryNoteType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds the database and the three write adapters used by InspirationNoteWriteCallable. Each
 * adapter is created once here and reused for every write. Reads run through NoteQueryTask, whose
 * kind decides whether the query is kept for a LiveData (0, 1, 2, 5, 7) or released after one
 * read (3, 4, and 6 for a single note).
 */
public final class InspirationNoteDao_Impl implements InspirationNoteDao {
    /**
     * Used to encode the search term for the tag and linked-title filters.
     */
    public final Converters converters = new Converters(8);
    public final WorkWellDatabase_Impl database;
    public final WorkWellInsertAdapter __insertionAdapterOfInspirationMemoryNote;
    public final EntityDeleteAdapter __deletionAdapterOfInspirationMemoryNote;
    public final WorkWellEntityUpdateAdapter __upsertionAdapterOfInspirationMemoryNote;

    public InspirationNoteDao_Impl(WorkWellDatabase_Impl db) {
        this.database = db;
        // Two of the adapters take this DAO as well as the database, so they are created only
        // after the database field is set.
        __insertionAdapterOfInspirationMemoryNote = new WorkWellInsertAdapter(this, db, 6);
        __deletionAdapterOfInspirationMemoryNote = new EntityDeleteAdapter(db, 7);
        __upsertionAdapterOfInspirationMemoryNote = new WorkWellEntityUpdateAdapter(this, db, 6);
    }

    /**
     * Table list handed to the invalidation tracker: a write to this table makes each LiveData
     * below re-run its task.
     */
    private static final String[] TABLES = {"inspiration_memory_note"};

    @Override
    public LiveData<List<InspirationMemoryNote>> getAllNotes() {
        // The query has no placeholders, so it is acquired with zero bind slots.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note ORDER BY createdAt DESC", 0);
        // false: the LiveData query does not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(TABLES, false, new NoteQueryTask(this, query, 0));
    }

    @Override
    public LiveData<List<InspirationMemoryNote>> getNotesByType(InspirationMemoryNoteType type) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE type = ? ORDER BY createdAt DESC", 1);
        // Binds the enum constant's name, so a row matches only when the column holds that exact
        // name; a null type throws before any query is issued.
        query.bindString(1, type.name());
        return database.getInvalidationTracker().createLiveData(TABLES, false, new NoteQueryTask(this, query, 1));
    }

    /**
     * tags is stored as a JSON array of strings, so a tag matches as its quoted form.
     */
    @Override
    public LiveData<List<InspirationMemoryNote>> getNotesByTag(String tag) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE tags LIKE ? ORDER BY createdAt DESC", 1);
        // replace removes every bracket in the encoded text, including any inside the tag itself;
        // the % at each end lets LIKE match the result anywhere in the column, and any % or _ in
        // the tag acts as a LIKE wildcard.
        query.bindString(1, "%" + converters.encodeEntries(java.util.Collections.singletonList(tag))
                .replace("[", "").replace("]", "") + "%");
        return database.getInvalidationTracker().createLiveData(TABLES, false, new NoteQueryTask(this, query, 2));
    }

    @Override
    public LiveData<List<InspirationMemoryNote>> getNotesByLinkedTitle(String noteTitle) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE linkedNotes LIKE ? ORDER BY createdAt DESC", 1);
        // Builds the pattern the same way as getNotesByTag, applied to the linkedNotes column.
        query.bindString(1, "%" + converters.encodeEntries(java.util.Collections.singletonList(noteTitle))
                .replace("[", "").replace("]", "") + "%");
        return database.getInvalidationTracker().createLiveData(TABLES, false, new NoteQueryTask(this, query, 5));
    }

    @Override
    public LiveData<List<InspirationMemoryNote>> searchNotes(String keyword) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE content LIKE ? OR title LIKE ? ORDER BY createdAt DESC", 2);
        // Each ? needs its own binding, so the same pattern is bound twice; an empty keyword gives
        // %% and matches every row whose content or title is not NULL.
        query.bindString(1, "%" + keyword + "%");
        query.bindString(2, "%" + keyword + "%");
        return database.getInvalidationTracker().createLiveData(TABLES, false, new NoteQueryTask(this, query, 7));
    }

    @Override
    public Object getNotesByTagSync(String tag, Continuation<? super List<InspirationMemoryNote>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE tags LIKE ? ORDER BY createdAt DESC", 1);
        query.bindString(1, "%" + converters.encodeEntries(java.util.Collections.singletonList(tag))
                .replace("[", "").replace("]", "") + "%");
        // One-off suspend read; the cancellation signal lets Room stop the query when the
        // coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new NoteQueryTask(this, query, 4), continuation);
    }

    @Override
    public Object getNotesByLinkedTitleSync(String noteTitle, Continuation<? super List<InspirationMemoryNote>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE linkedNotes LIKE ? ORDER BY createdAt DESC", 1);
        query.bindString(1, "%" + converters.encodeEntries(java.util.Collections.singletonList(noteTitle))
                .replace("[", "").replace("]", "") + "%");
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new NoteQueryTask(this, query, 4), continuation);
    }

    @Override
    public Object searchNotesSync(String keyword, Continuation<? super List<InspirationMemoryNote>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE content LIKE ? OR title LIKE ? ORDER BY createdAt DESC", 2);
        query.bindString(1, "%" + keyword + "%");
        query.bindString(2, "%" + keyword + "%");
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new NoteQueryTask(this, query, 4), continuation);
    }

    /**
     * backlinks is stored as a JSON array of ids such as [3,12]; wrapped in commas, an id matches
     * only as a whole number.
     */
    @Override
    public Object getNotesByBacklink(long backlinkId, Continuation<? super List<InspirationMemoryNote>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note WHERE (',' || trim(backlinks, '[]') || ',') LIKE ? ORDER BY createdAt DESC", 1);
        // Worked example: a stored value [3,12] trims to 3,12 and becomes ,3,12, which matches
        // %,12,%; a backlinkId of 2 gives %,2,%, which does not match, even though 12 contains a
        // 2.
        query.bindString(1, "%," + backlinkId + ",%");
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new NoteQueryTask(this, query, 3), continuation);
    }

    @Override
    public Object getRecentNotes(int limit, Continuation<? super List<InspirationMemoryNote>> continuation) {
        // Orders by updatedAt, unlike the other queries, so a note that was edited recently counts
        // as recent.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM inspiration_memory_note ORDER BY updatedAt DESC LIMIT ?", 1);
        // SQLite returns no rows for LIMIT 0 and treats a negative limit as no limit.
        query.bindLong(1, limit);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new NoteQueryTask(this, query, 4), continuation);
    }

    @Override
    public Object getNoteById(long id, Continuation<? super InspirationMemoryNote> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM inspiration_memory_note WHERE id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new NoteQueryTask(this, query, 6), continuation);
    }

    @Override
    public Object insertNote(InspirationMemoryNote note, Continuation<? super Long> continuation) {
        // true runs the callable inside Room's transaction context, and the callable's own
        // beginTransaction nests inside that transaction.
        return CoroutinesRoom.execute(database, true, new InspirationNoteWriteCallable(this, note, 0), continuation);
    }

    @Override
    public Object updateNote(InspirationMemoryNote note, Continuation<? super Unit> continuation) {
        // Kind 2 selects the upsertion adapter in InspirationNoteWriteCallable; kind 1, below,
        // selects the deletion adapter.
        return CoroutinesRoom.execute(database, true, new InspirationNoteWriteCallable(this, note, 2), continuation);
    }

    @Override
    public Object deleteNote(InspirationMemoryNote note, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InspirationNoteWriteCallable(this, note, 1), continuation);
    }
}
