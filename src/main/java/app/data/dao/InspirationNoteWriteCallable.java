/*
 * Performs one inspiration-note write through the DAO's adapters inside a database transaction. It
 * returns the value Room's coroutine wrapper expects: the new row id for an insert and Unit
 * otherwise. Any kind other than 0 or 1 uses the upsertion adapter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.InspirationMemoryNote;

import java.util.concurrent.Callable;

public final class InspirationNoteWriteCallable implements Callable {
    // Selects insert (0), delete (1) or the other adapter (2).
    public final int kind;
    public final InspirationNoteDao_Impl dao;
    public final InspirationMemoryNote note;

    public InspirationNoteWriteCallable(InspirationNoteDao_Impl dao, InspirationMemoryNote note, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.note = note;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    InspirationNoteDao_Impl noteDao = dao;
                    RoomDatabase db = noteDao.database;
                    db.beginTransaction();
                    Long id;
                    try {
                        // setTransactionSuccessful runs only if the adapter returns normally; if
                        // the adapter throws, endTransaction rolls the write back and the
                        // exception reaches the caller.
                        id = noteDao.__insertionAdapterOfInspirationMemoryNote.insertAndReturnId(note);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // The boxed row id produced by the insert adapter.
                    return id;
                }
            case 1:
                {
                    InspirationNoteDao_Impl noteDao = dao;
                    RoomDatabase db = noteDao.database;
                    db.beginTransaction();
                    try {
                        noteDao.__deletionAdapterOfInspirationMemoryNote.handle(note);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Unit marks completion of the suspend delete, whose declared result is Unit.
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    InspirationNoteDao_Impl noteDao = dao;
                    RoomDatabase db = noteDao.database;
                    db.beginTransaction();
                    try {
                        // Same transaction pattern as the other two branches; a failure rolls back
                        // the write.
                        noteDao.__upsertionAdapterOfInspirationMemoryNote.handle(note);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
