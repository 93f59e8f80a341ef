/*
 * Runs one insert, delete or update of a single check-in item inside a database transaction,
 * packaged as a Callable so any executor or coroutine bridge can run it. The constructor fixes the
 * operation, the DAO whose adapters and database are used, and the item, and each call performs
 * that write once.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.CheckInItem;

import java.util.concurrent.Callable;

public final class CheckInItemWriter implements Callable {
    // 0: insert, 1: delete, otherwise update
    public final int kind;
    public final CheckInItemDao dao;
    public final CheckInItem item;

    public CheckInItemWriter(CheckInItemDao checkInItemDao, CheckInItem checkInItem, int i) {
        this.kind = i;
        this.dao = checkInItemDao;
        this.item = checkInItem;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Any kind other than 0 or 1 falls through to the update branch, so a value such as 7
        // updates the item rather than failing.
        switch (this.kind) {
            case 0: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    // Room's insert adapter returns the new row id, which is boxed so the raw
                    // Callable can return it as an Object.
                    Long id = Long.valueOf(this.dao.__insertAdapterOfCheckInItem.insertAndReturnId(this.item));
                    // The transaction is marked successful only after the adapter returns; if the
                    // adapter throws, endTransaction in finally ends it without that mark and the
                    // write is rolled back.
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
                    this.dao.__deleteAdapterOfCheckInItem.handle(this.item);
                    roomDatabase.setTransactionSuccessful();
                    // The adapter's affected-row count is discarded, so callers get kotlin.Unit
                    // whether or not a matching row existed.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    this.dao.__updateAdapterOfCheckInItem.handle(this.item);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
