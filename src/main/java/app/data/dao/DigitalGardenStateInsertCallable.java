/*
 * Writes a garden state inside a Room transaction on the owning DAO's database. Kind 0 inserts
 * through stateInserter, and any other kind updates through stateUpdater. Both branches return
 * Kotlin's Unit. They call setTransactionSuccessful only after the write returns and end the
 * transaction in finally, so a failed write is not committed.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.DigitalGardenState;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DigitalGardenStateInsertCallable implements Callable {

    public final DigitalGardenDao owner;
    public final DigitalGardenState state;
    /**
     * Only 0 is checked in call(); every other value, not just 1, goes to the update branch.
     */
    public final int kind;

    public DigitalGardenStateInsertCallable(DigitalGardenDao digitalGardenDao, DigitalGardenState digitalGardenState, int i) {
        this.kind = i;
        this.owner = digitalGardenDao;
        this.state = digitalGardenState;
    }

    public final Object call() {
        switch (kind) {
            case 0: {
                DigitalGardenDao digitalGardenDao = owner;
                RoomDatabase roomDatabase = digitalGardenDao.__db;
                roomDatabase.beginTransaction();
                try {
                    digitalGardenDao.stateInserter.insert(state);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and exception; without the success mark set before it,
                    // the transaction is not committed.
                    roomDatabase.endTransaction();
                }
            }
            default: {
                DigitalGardenDao digitalGardenDao = owner;
                RoomDatabase roomDatabase = digitalGardenDao.__db;
                roomDatabase.beginTransaction();
                try {
                    digitalGardenDao.stateUpdater.handle(state);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
