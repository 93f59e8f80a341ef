/*
 * Runs one write for a career milestone inside a Room transaction, and the kind code set at
 * construction picks the write: 0 inserts and returns the new row id, 1 deletes, and any other
 * value updates. Each branch takes the database and the matching adapter from the owning DAO. It
 * calls setTransactionSuccessful only after the adapter returns and ends the transaction in
 * finally, so an exception leaves the write uncommitted and reaches the caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.CareerMilestone;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CareerMilestoneInsertCallable implements Callable {

    public final CareerMilestone milestone;
    public final CareerMilestoneDao owner;
    /**
     * Selects the branch in call(); only 0 and 1 are tested, so every other value takes the update
     * branch.
     */
    public final int kind;

    public CareerMilestoneInsertCallable(CareerMilestoneDao careerMilestoneDao, CareerMilestone careerMilestone, int i) {
        this.kind = i;
        this.owner = careerMilestoneDao;
        this.milestone = careerMilestone;
    }

    public final Object call() {
        switch (kind) {
            case 0: {
                CareerMilestoneDao careerMilestoneDao = owner;
                RoomDatabase roomDatabase = careerMilestoneDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The insert adapter returns the new row id as a boxed Long; this is the only
                    // branch whose result is not Unit.
                    Long id = careerMilestoneDao.insertionAdapter.insertAndReturnId(milestone);
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                CareerMilestoneDao careerMilestoneDao = owner;
                RoomDatabase roomDatabase = careerMilestoneDao.database;
                roomDatabase.beginTransaction();
                try {
                    careerMilestoneDao.deletionAdapter.handle(milestone);
                    roomDatabase.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin Unit value, returned because a delete has no
                    // result of its own.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                CareerMilestoneDao careerMilestoneDao = owner;
                RoomDatabase roomDatabase = careerMilestoneDao.database;
                roomDatabase.beginTransaction();
                try {
                    careerMilestoneDao.updateAdapter.handle(milestone);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
