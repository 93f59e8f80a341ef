/*
 * Inserts or deletes one project through the DAO's adapters inside a single database transaction
 * and returns Unit; kind 0 inserts and any other kind deletes.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.Project;

import java.util.concurrent.Callable;

public final class ProjectWriteCallable implements Callable {
    // Selects insert (0) or delete.
    public final int kind;
    public final ProjectDao dao;
    public final Project project;

    public ProjectWriteCallable(ProjectDao dao, Project project, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.project = project;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    ProjectDao projectDao = dao;
                    RoomDatabase db = projectDao.__db;
                    db.beginTransaction();
                    try {
                        // If the insert throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the transaction back.
                        projectDao.__insertionAdapterOfProject.insert(project);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ProjectDao projectDao = dao;
                    RoomDatabase db = projectDao.__db;
                    db.beginTransaction();
                    try {
                        // Any count that handle() returns is ignored, so this branch returns Unit
                        // whether or not a row was removed.
                        projectDao.__deletionAdapterOfProject.handle(project);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
