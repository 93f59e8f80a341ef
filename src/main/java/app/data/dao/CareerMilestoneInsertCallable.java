package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.CareerMilestone;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * This has the same shape as StudyPlanInsertCallable, for one CareerMilestone. Kind 0 inserts and
 * returns the row id, kind 1 deletes and any other value updates, each in its own transaction.
 */
public final class CareerMilestoneInsertCallable implements Callable {

    public final CareerMilestone milestone;
    public final CareerMilestoneDao owner;
    public final int kind;

    public CareerMilestoneInsertCallable(CareerMilestoneDao careerMilestoneDao, CareerMilestone careerMilestone, int i) {
        this.kind = i;
        this.owner = careerMilestoneDao;
        this.milestone = careerMilestone;
    }

    public final Object call() {
        switch (kind) {
            case 0:
                CareerMilestoneDao careerMilestoneDao = owner;
                RoomDatabase roomDatabase = careerMilestoneDao.database;
                roomDatabase.beginTransaction();
                try {
                    Long id = careerMilestoneDao.insertionAdapter.insertAndReturnId(milestone);
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                CareerMilestoneDao careerMilestoneDao2 = owner;
                RoomDatabase roomDatabase2 = careerMilestoneDao2.database;
                roomDatabase2.beginTransaction();
                try {
                    careerMilestoneDao2.deletionAdapter.handle(milestone);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            default:
                CareerMilestoneDao careerMilestoneDao3 = owner;
                RoomDatabase roomDatabase3 = careerMilestoneDao3.database;
                roomDatabase3.beginTransaction();
                try {
                    careerMilestoneDao3.updateAdapter.handle(milestone);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }
}
