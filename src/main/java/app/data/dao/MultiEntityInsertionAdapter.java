/*
 * Supplies Room with the insert SQL and the parameter bindings for three entity types chosen by
 * kind: check-in records, secret notes, and projects for any other kind. Room prepares the
 * statement from createQuery and then calls bind once per entity. Each bind branch must therefore
 * fill exactly the placeholders of the matching query, in its column order. The entity passed in
 * must be the type that the kind expects, or the cast throws.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valreno.workwell.data.model.CheckInRecord;
import com.valreno.workwell.data.model.Project;
import com.valreno.workwell.data.model.SecretNote;

public final class MultiEntityInsertionAdapter extends EntityInsertionAdapter {
    // Selects the entity: check-in record (0), secret note (1) or project.
    public final int kind;

    public MultiEntityInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                {
                    CheckInRecord record = (CheckInRecord) entity;
                    // Placeholder 1 feeds nullif(?, 0) in the query, so an id of 0 is written as
                    // NULL and any other id is written as given.
                    statement.bindLong(1, record.getId());
                    statement.bindLong(2, record.getItemId());
                    statement.bindLong(3, record.getDate());
                    statement.bindLong(4, record.getCheckInTime());
                    // The nullable Double is tested first and bound as SQL NULL, since unboxing
                    // null would throw.
                    if (record.getValue() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindDouble(5, record.getValue());
                    }
                    if (record.getTotalValue() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindDouble(6, record.getTotalValue());
                    }
                    // Booleans are stored as 1 or 0.
                    statement.bindLong(7, (long) (record.isTargetAchieved() ? 1 : 0));
                    if (record.getNote() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, record.getNote());
                    }
                    statement.bindLong(9, record.getCreatedAt());
                    return;
                }
            case 1:
                {
                    SecretNote note = (SecretNote) entity;
                    statement.bindLong(1, note.getId());
                    // A null content binds SQL NULL rather than throwing.
                    if (note.getContent() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, note.getContent());
                    }
                    statement.bindLong(3, note.getCreatedAt());
                    statement.bindLong(4, note.getUpdatedAt());
                    return;
                }
            default:
                {
                    Project project = (Project) entity;
                    statement.bindLong(1, project.getId());
                    if (project.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, project.getName());
                    }
                    if (project.getIconName() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, project.getIconName());
                    }
                    if (project.getColor() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, project.getColor());
                    }
                    // isSystem is stored as 1 or 0, the form that ProjectQueryCallable decodes
                    // with != 0.
                    statement.bindLong(5, (long) (project.isSystem() ? 1 : 0));
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // OR ABORT: a key clash fails the insert with an exception and leaves the existing
                // rows as they were.
                return "INSERT OR ABORT INTO `check_in_records` (`id`,`itemId`,`date`,`checkInTime`,`value`,`totalValue`,`isTargetAchieved`,`note`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 1:
                // OR REPLACE: a row with the same key is deleted and this one is written in its
                // place, so inserting with an existing id acts as an overwrite.
                return "INSERT OR REPLACE INTO `secret_notes` (`id`,`content`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?)";
            default:
                // Also uses OR REPLACE; bind positions 1 to 5 follow this column list.
                return "INSERT OR REPLACE INTO `projects` (`id`,`name`,`iconName`,`color`,`isSystem`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }
}
