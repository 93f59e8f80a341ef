/*
 * Applies one resource change through the digital garden DAO as a Callable, using one of eight
 * SharedSQLiteStatements held by the DAO. Every branch keeps the same order: acquire the
 * statement, bind value, open a transaction, execute, mark success, end the transaction, and
 * finally release the statement back to the DAO. The add statements take value as their single
 * parameter, while the use statements receive the same value in two parameter slots. Every branch
 * returns Unit.INSTANCE and drops the affected-row count.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs one of the DAO's shared resource update statements, selected by {@link #kind}, bound to {@link #value}. */
public final class ResourceUpdateCallable implements Callable {
    /**
     * Selects the statement: 0 to 3 bind value once, 4 to 6 bind it twice, and any other value
     * uses useGrowthCrystalsStatement.
     */
    public final int kind;
    /**
     * Supplies both the shared statements and the RoomDatabase (__db) that each branch runs them
     * on.
     */
    public final DigitalGardenDao dao;
    /**
     * Widened to long by bindLong; zero or negative amounts are bound as they are, with no range
     * check here.
     */
    public final int value;

    /**
     * Arguments arrive as dao, value, kind, unlike the field order, so callers pass the selector
     * last.
     */
    public ResourceUpdateCallable(DigitalGardenDao dao, int value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.addFocusDewStatement;
                RoomDatabase roomDatabase = dao.__db;
                // acquire hands out the DAO's shared compiled statement; it is bound before the
                // transaction opens, and the outer finally gives it back through release even if
                // beginTransaction or the update throws, so later calls can acquire it again.
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The count of changed rows is ignored, so an update that matches no row
                        // still completes normally.
                        statement.executeUpdateDelete();
                        // Marks the transaction for commit; it runs only after the update
                        // succeeds, otherwise endTransaction rolls the change back.
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            // Kinds 1 to 3 repeat kind 0's one-parameter sequence; only the statement taken from
            // the DAO differs.
            case 1: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.addFreshAirStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            case 2: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.addMoonlightShardsStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            case 3: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.addGrowthCrystalsStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            case 4: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.useFocusDewStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                // Parameter 2 gets the same value as parameter 1; with value 3 both placeholders
                // are bound to 3, so the statement sees one amount in two places.
                statement.bindLong(2, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            // Kinds 5 and 6 repeat kind 4's two-parameter binding against their own statements.
            case 5: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.useFreshAirStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                statement.bindLong(2, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            case 6: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.useMoonlightShardsStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                statement.bindLong(2, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            }
            // Any kind outside 0 to 6, such as 7 or -1, lands here, so an unexpected selector
            // still runs a real update rather than failing.
            default: {
                SharedSQLiteStatement sharedSQLiteStatement = dao.useGrowthCrystalsStatement;
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, value);
                statement.bindLong(2, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // release comes after endTransaction, so the statement stays held until the
                    // transaction has committed or rolled back.
                    sharedSQLiteStatement.release(statement);
                }
            }
        }
    }
}
