/*
 * Performs one study plan write for StudyPlanDaoImpl inside a Room transaction on that DAO's
 * database, and kind chooses the write: 0 inserts and returns the new row id, 1 deletes, and
 * anything else updates. setTransactionSuccessful runs only after the adapter returns, and
 * endTransaction runs in finally. An exception therefore leaves the write uncommitted and passes
 * to the caller. The DAO passes 0 from insertPlan, 1 from deletePlan and 2 from updatePlan.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.StudyPlan;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StudyPlanInsertCallable implements Callable {

    public final StudyPlan plan;
    public final StudyPlanDaoImpl owner;
    /**
     * Only 0 and 1 are compared, so 2 or any other value runs the update.
     */
    public final int kind;

    public StudyPlanInsertCallable(StudyPlanDaoImpl studyPlanDaoImpl, StudyPlan studyPlan, int i) {
        this.kind = i;
        this.owner = studyPlanDaoImpl;
        this.plan = studyPlan;
    }

    public final Object call() {
        switch (kind) {
            case 0: {
                StudyPlanDaoImpl studyPlanDaoImpl = owner;
                RoomDatabase roomDatabase = studyPlanDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    // The id is boxed as Long so call() can return it as Object; delete and update
                    // return Unit instead.
                    Long id = studyPlanDaoImpl.insertionAdapter.insertAndReturnId(plan);
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                StudyPlanDaoImpl studyPlanDaoImpl = owner;
                RoomDatabase roomDatabase = studyPlanDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    studyPlanDaoImpl.deletionAdapter.handle(plan);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                StudyPlanDaoImpl studyPlanDaoImpl = owner;
                RoomDatabase roomDatabase = studyPlanDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    studyPlanDaoImpl.updateAdapter.handle(plan);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
