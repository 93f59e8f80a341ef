package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Runs one of the DAO's shared statements. Kind 0 runs clearSelectedStatement and any other
 * kind runs migrateDiceStylesStatement. Nothing is bound, so each statement's SQL must take no
 * arguments.
 */
public final class SmallDecisionUpdateTask implements Callable<Object> {
    public final int kind;
    public final SmallDecisionTemplateDao dao;

    public SmallDecisionUpdateTask(SmallDecisionTemplateDao dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // run the shared clear-selection statement in a transaction
                WorkWellDatabase_Impl db = this.dao.database;
                SharedSQLiteStatement stmt = this.dao.clearSelectedStatement;
                // The statement is acquired outside the transaction and returned in the outer
                // finally. It goes back to the DAO even when beginTransaction or the update
                // throws.
                SupportSQLiteStatement sqlStmt = stmt.acquire();
                try {
                    db.beginTransaction();
                    try {
                        sqlStmt.executeUpdateDelete();
                        // Success is marked only after executeUpdateDelete returns. If it throws,
                        // endTransaction rolls the work back.
                        db.setTransactionSuccessful();
                        // The affected-row count from executeUpdateDelete is discarded.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(sqlStmt);
                }
            }
            default: {
                // run the shared DICE-to-WHEEL statement in a transaction
                WorkWellDatabase_Impl db = this.dao.database;
                SharedSQLiteStatement stmt = this.dao.migrateDiceStylesStatement;
                SupportSQLiteStatement sqlStmt = stmt.acquire();
                try {
                    db.beginTransaction();
                    try {
                        sqlStmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(sqlStmt);
                }
            }
        }
    }
}
