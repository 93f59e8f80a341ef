package app.data.dao;

import app.data.convert.SyncStatusConverter;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;

/**
 * Holds the database and the three write adapters used by InspirationNoteWriteCallable. Each
 * adapter is created once here and reused for every write.
 */
public final class InspirationNoteDao_Impl {
    public final SyncStatusConverter __syncStatusConverter = new SyncStatusConverter(8);
    public final WorkWellDatabase_Impl __db;
    public final DaoEntityInsertionAdapter __insertionAdapterOfInspirationMemoryNote;
    public final MultiDeletionOrUpdateAdapter __deletionAdapterOfInspirationMemoryNote;
    public final DaoDeletionOrUpdateAdapter __upsertionAdapterOfInspirationMemoryNote;

    public InspirationNoteDao_Impl(WorkWellDatabase_Impl db) {
        this.__db = db;
        __insertionAdapterOfInspirationMemoryNote = new DaoEntityInsertionAdapter(this, db, 6);
        __deletionAdapterOfInspirationMemoryNote = new MultiDeletionOrUpdateAdapter(db, 7);
        __upsertionAdapterOfInspirationMemoryNote = new DaoDeletionOrUpdateAdapter(this, db, 6);
    }
}
