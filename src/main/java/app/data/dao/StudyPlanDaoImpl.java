package app.data.dao;

import app.data.convert.TaggedHolder;

import com.valreno.workwell.data.database.WorkWellDatabase_Impl;

public final class StudyPlanDaoImpl implements MilestoneDao {
    public final WorkWellDatabase_Impl database;
    public final EntityDeleteAdapter deletionAdapter;
    public final WorkWellInsertAdapter insertionAdapter;
    public final WorkWellEntityUpdateAdapter updateAdapter;
    /**
     * Field initializers run before the constructor body, so converters is already set when the
     * adapters below receive this.
     */
    public final TaggedHolder converters = new TaggedHolder(8);

    public StudyPlanDaoImpl(WorkWellDatabase_Impl database) {
        this.database = database;
        // The adapters receive this while construction is still running. Fields assigned on later
        // lines are still null at that point.
        insertionAdapter = new WorkWellInsertAdapter(this, database, 10);
        deletionAdapter = new EntityDeleteAdapter(database, 13);
        updateAdapter = new WorkWellEntityUpdateAdapter(this, database, 9);
        new WorkWellSqlStatement(database, 21);
    }
}
