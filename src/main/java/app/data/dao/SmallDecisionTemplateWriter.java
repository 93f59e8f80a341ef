/*
 * Performs one write of a SmallDecisionTemplate through an adapter held by the DAO, inside a
 * transaction on the DAO's database. It returns either the new row id or kotlin.Unit.
 */
package app.data.dao;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;
import com.valreno.workwell.data.model.SmallDecisionTemplate;

import java.util.concurrent.Callable;

/**
 * kind 0 inserts and returns the new id, kind 1 deletes, and any other kind updates. Each runs in
 * its own transaction on the DAO's database.
 */
public final class SmallDecisionTemplateWriter implements Callable<Object> {
    public final int kind;
    public final SmallDecisionTemplateDao dao;
    /**
     * Passed unchanged to whichever adapter the kind selects.
     */
    public final SmallDecisionTemplate template;

    public SmallDecisionTemplateWriter(SmallDecisionTemplateDao dao,
            SmallDecisionTemplate template, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.template = template;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // insertAndReturnId in a transaction
                WorkWellDatabase_Impl db = this.dao.database;
                // setTransactionSuccessful is reached only after the adapter returns. If the
                // adapter throws, the finally ends the transaction without it, the write is rolled
                // back, and the exception reaches the caller.
                db.beginTransaction();
                try {
                    WorkWellInsertAdapter insertAdapter = this.dao.insertAdapter;
                    // The id is returned as a boxed Long once the transaction is marked successful
                    // but before it ends.
                    Long id = insertAdapter.insertAndReturnId(this.template);
                    db.setTransactionSuccessful();
                    return id;
                } finally {
                    db.endTransaction();
                }
            }
            case 1: {
                // delete in a transaction
                WorkWellDatabase_Impl db = this.dao.database;
                db.beginTransaction();
                try {
                    EntityDeleteAdapter deleteAdapter = this.dao.deleteAdapter;
                    deleteAdapter.handle(this.template);
                    db.setTransactionSuccessful();
                    // Delete and update return kotlin.Unit.INSTANCE rather than null, so every
                    // kind gives a non-null result.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                // update in a transaction
                WorkWellDatabase_Impl db = this.dao.database;
                db.beginTransaction();
                try {
                    WorkWellEntityUpdateAdapter updateAdapter = this.dao.updateAdapter;
                    // Any kind other than 0 or 1, such as 2 or -1, lands here and updates the
                    // template.
                    updateAdapter.handle(this.template);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }
}
