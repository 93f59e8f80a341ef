/*
 * Performs one insert, delete or update of a study plan task inside a transaction on the generated
 * database, exposed as a Callable. The DAO instance holds the database and the adapters, the task
 * is fixed at construction, and each call repeats the same single write.
 */
package app.data.dao;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.StudyPlanTask;

import java.util.concurrent.Callable;

public final class StudyPlanTaskWriter implements Callable {
    // 0: insert, 1: delete, otherwise update
    public final int kind;
    public final StudyPlanTaskDao_Impl dao;
    public final StudyPlanTask task;

    public StudyPlanTaskWriter(StudyPlanTaskDao_Impl dao, StudyPlanTask studyPlanTask, int i) {
        this.kind = i;
        this.dao = dao;
        this.task = studyPlanTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The kind decides the operation; anything other than 0 or 1, such as -1 or 5, reaches the
        // update branch.
        switch (this.kind) {
            case 0: {
                WorkWellDatabase_Impl db = this.dao.__db;
                db.beginTransaction();
                try {
                    // Boxes the row id that the insert adapter returns so it can leave through the
                    // Object result.
                    Long id = Long.valueOf(this.dao.__insertAdapterOfStudyPlanTask.insertAndReturnId(this.task));
                    // Committing depends on reaching this line; if the adapter throws,
                    // endTransaction in finally closes the transaction uncommitted.
                    db.setTransactionSuccessful();
                    return id;
                } finally {
                    db.endTransaction();
                }
            }
            case 1: {
                WorkWellDatabase_Impl db = this.dao.__db;
                db.beginTransaction();
                try {
                    this.dao.__deleteAdapterOfStudyPlanTask.handle(this.task);
                    db.setTransactionSuccessful();
                    // The number of rows the adapter touched is not returned; callers receive
                    // kotlin.Unit even when no task matched.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                WorkWellDatabase_Impl db = this.dao.__db;
                db.beginTransaction();
                try {
                    this.dao.__updateAdapterOfStudyPlanTask.handle(this.task);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }
}
