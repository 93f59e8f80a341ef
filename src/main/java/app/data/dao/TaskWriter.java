/*
 * Wraps one insert, delete or update of a task in a database transaction and exposes it as a
 * Callable. The DAO provides the database handle and the three adapters, and the kind passed in at
 * construction fixes which one each call invokes.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.valreno.workwell.data.model.Task;

import java.util.concurrent.Callable;

public final class TaskWriter implements Callable {
    // 0: insert, 1: delete, otherwise update
    public final int kind;
    public final TaskDaoImpl dao;
    public final Task item;

    public TaskWriter(TaskDaoImpl taskDaoImpl, Task task, int i) {
        this.kind = i;
        this.dao = taskDaoImpl;
        this.item = task;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Values other than 0 and 1 all select update, so there is no failure path for an unknown
        // kind.
        switch (this.kind) {
            case 0: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    // The insert adapter returns the new row id, boxed here to match the Object
                    // return type.
                    Long id = Long.valueOf(this.dao.__insertAdapterOfTask.insertAndReturnId(this.item));
                    // Reached only if the adapter did not throw; without it, endTransaction in
                    // finally discards the change.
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
                    this.dao.__deleteAdapterOfTask.handle(this.item);
                    roomDatabase.setTransactionSuccessful();
                    // The delete and update branches drop the adapter's affected-row count and
                    // return kotlin.Unit, so a missing task is not reported.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    this.dao.__updateAdapterOfTask.handle(this.item);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
