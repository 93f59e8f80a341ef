/*
 * Runs one insert, delete or update of a single flag inside a database transaction, wrapped as a
 * Callable for deferred execution. The DAO supplies both the database and the three adapters, and
 * the kind chosen at construction picks which adapter each call uses.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.Flag;

import java.util.concurrent.Callable;

public final class FlagWriter implements Callable {
    // 0: insert, 1: delete, otherwise update
    public final int kind;
    public final FlagDao dao;
    public final Flag item;

    public FlagWriter(FlagDao flagDao, Flag flag, int i) {
        this.kind = i;
        this.dao = flagDao;
        this.item = flag;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only 0 and 1 are matched explicitly; every other value, negative ones included, performs
        // an update.
        switch (this.kind) {
            case 0: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    // The insert adapter yields the new row id, boxed to fit the Object return
                    // type.
                    Long id = Long.valueOf(this.dao.__insertAdapterOfFlag.insertAndReturnId(this.item));
                    // Success is recorded only after the adapter call completes, so an exception
                    // skips this line and the finally block rolls the change back.
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    // Delete and update discard the adapter's row count and return kotlin.Unit, so
                    // a missing flag is not reported to the caller.
                    this.dao.__deleteAdapterOfFlag.handle(this.item);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    this.dao.__updateAdapterOfFlag.handle(this.item);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
