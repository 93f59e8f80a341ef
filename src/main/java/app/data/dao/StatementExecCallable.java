/*
 * Runs one pre-compiled statement keyed by an id, choosing among five DAOs by kind and casting the
 * untyped dao field to match. Each branch follows the same order: acquire the DAO's shared
 * statement, bind its parameters, and execute it inside a transaction. The statement is then
 * handed back in an outer finally. Kind 3 binds a second value ahead of the id, and any kind
 * outside 0 to 3 goes to the study plan task DAO.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class StatementExecCallable implements Callable {
    // Selects which DAO type `dao` holds.
    public final int kind;
    /**
     * Cast according to kind; a DAO of a type other than the one the kind expects throws
     * ClassCastException in call().
     */
    public final Object dao;
    public final long id;

    /**
     * The argument order is kind, id, dao, which differs from the field order; callers must pass
     * the id second.
     */
    public StatementExecCallable(int kind, long id, Object dao) {
        this.kind = kind;
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    CheckInRecordDao checkInDao = (CheckInRecordDao) this.dao;
                    SharedSQLiteStatement sharedStatement = checkInDao.statementById;
                    RoomDatabase db = checkInDao.__db;
                    // acquire() hands out the DAO's shared compiled statement, so it must be given
                    // back after use, which the outer finally does even when the transaction
                    // fails.
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    statement.bindLong(1, this.id);
                    try {
                        db.beginTransaction();
                        try {
                            // The number of changed rows is discarded, so an id that matches
                            // nothing still completes with Unit.
                            statement.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } finally {
                            // The transaction ends before release, so the statement goes back only
                            // after the write has been committed or rolled back.
                            db.endTransaction();
                        }
                    } finally {
                        // Releasing lets the next caller of this DAO reuse the same compiled
                        // statement.
                        sharedStatement.release(statement);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    SmallDecisionTemplateDao templateDao = (SmallDecisionTemplateDao) this.dao;
                    SharedSQLiteStatement sharedStatement = templateDao.setSelectedStatement;
                    RoomDatabase db = templateDao.database;
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    // This statement sets isSelected = 1 itself; its one parameter is the id.
                    statement.bindLong(1, this.id);
                    try {
                        db.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } finally {
                        sharedStatement.release(statement);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    // Same sequence as case 0, using SmallDecisionResultDao's statementById.
                    SmallDecisionResultDao resultDao = (SmallDecisionResultDao) this.dao;
                    SharedSQLiteStatement sharedStatement = resultDao.statementById;
                    RoomDatabase db = resultDao.database;
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    statement.bindLong(1, this.id);
                    try {
                        db.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } finally {
                        sharedStatement.release(statement);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    ActionRecordDao actionDao = (ActionRecordDao) this.dao;
                    // Same sequence as the branches above, using ActionRecordDao's shared
                    // statement.
                    SharedSQLiteStatement sharedStatement = actionDao.__sharedStatement;
                    RoomDatabase db = actionDao.__db;
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    // This statement has two parameters: processed = 1 goes to the first and the
                    // id to the second.
                    statement.bindLong(1, 1);
                    statement.bindLong(2, this.id);
                    try {
                        db.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } finally {
                        sharedStatement.release(statement);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Covers every kind not listed above: the id is bound to
                    // StudyPlanTaskDao_Impl's __deleteByPlanIdStatement, with the same transaction
                    // and release order.
                    StudyPlanTaskDao_Impl taskDao = (StudyPlanTaskDao_Impl) this.dao;
                    SharedSQLiteStatement sharedStatement = taskDao.__deleteByPlanIdStatement;
                    RoomDatabase db = taskDao.__db;
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    statement.bindLong(1, this.id);
                    try {
                        db.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } finally {
                        sharedStatement.release(statement);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
