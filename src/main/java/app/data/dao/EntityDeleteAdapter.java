/*
 * Supplies the SQL and the bindings for Room's delete-or-update adapter. createQuery returns the
 * statement text for this adapter's kind, and bind fills its placeholders from one entity each
 * time the adapter handles an entity. Both methods switch on the same final kind, so the text and
 * the bindings always describe the same table. Each DAO builds its own instance with its own kind,
 * such as 2 for check-in records or 16 for projects.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valreno.workwell.data.model.CareerMilestone;
import com.valreno.workwell.data.model.CheckInItem;
import com.valreno.workwell.data.model.CheckInRecord;
import com.valreno.workwell.data.model.DigitalGardenActionRecord;
import com.valreno.workwell.data.model.DigitalGardenPlant;
import com.valreno.workwell.data.model.Flag;
import com.valreno.workwell.data.model.InspirationMemoryNote;
import com.valreno.workwell.data.model.MoodDiary;
import com.valreno.workwell.data.model.Project;
import com.valreno.workwell.data.model.SecretNote;
import com.valreno.workwell.data.model.SmallDecisionResult;
import com.valreno.workwell.data.model.SmallDecisionTemplate;
import com.valreno.workwell.data.model.StudyPlan;
import com.valreno.workwell.data.model.StudyPlanTask;
import com.valreno.workwell.data.model.Task;
import com.valreno.workwell.data.model.TomatoTask;
import com.valreno.workwell.data.model.User;

/**
 * Delete adapter shared by the DAOs: kind selects the table, and the entity's id is the only bound
 * value. Kind 10 is the one update here, the full-row update of a secret note. Any kind not listed
 * deletes from users.
 */
public final class EntityDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed at construction and read by both createQuery and bind, which must agree on it.
     */
    public final int kind;

    /**
     * The database is handed to the parent class, which prepares the statement against it.
     */
    public EntityDeleteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * The parent class compiles the returned text into a statement; since kind never changes, an
     * adapter's text never changes either.
     */
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `career_milestones` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `check_in_items` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `check_in_records` WHERE `id` = ?";
            // Kind 3 has no case here or in bind, so an adapter built with 3 takes the default
            // branch in both.
            case 4:
                return "DELETE FROM `digital_garden_action_records` WHERE `id` = ?";
            case 5:
                return "DELETE FROM `digital_garden_plants` WHERE `id` = ?";
            case 6:
                return "DELETE FROM `flags` WHERE `id` = ?";
            case 7:
                return "DELETE FROM `inspiration_memory_note` WHERE `id` = ?";
            case 8:
                return "DELETE FROM `mood_diaries` WHERE `id` = ?";
            case 9:
                return "DELETE FROM `secret_notes` WHERE `id` = ?";
            case 10:
                // The id appears both in SET and in WHERE, and both get the same value, so the row
                // keeps its id; OR ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `secret_notes` SET `id` = ?,`content` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
            case 11:
                return "DELETE FROM `small_decision_results` WHERE `id` = ?";
            case 12:
                return "DELETE FROM `small_decision_templates` WHERE `id` = ?";
            case 13:
                return "DELETE FROM `study_plans` WHERE `id` = ?";
            case 14:
                return "DELETE FROM `study_plan_tasks` WHERE `id` = ?";
            case 15:
                return "DELETE FROM `tasks` WHERE `id` = ?";
            case 16:
                return "DELETE FROM `projects` WHERE `id` = ?";
            // Kinds 17 and 18 are skipped as well and fall to the default.
            case 19:
                return "DELETE FROM `tomato_tasks` WHERE `id` = ?";
            default:
                // The users table is the only one here keyed by a string id, which bind matches
                // with bindString.
                return "DELETE FROM `users` WHERE `id` = ?";
        }
    }

    /**
     * The entity must be the model class of this kind, or the cast throws ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholder indexes start at 1, and each delete has exactly one placeholder.
        switch (kind) {
            case 0:
                // For a kind 0 entity with id 42, the statement deletes the career_milestones row
                // whose id is 42.
                statement.bindLong(1, ((CareerMilestone) entity).getId());
                return;
            case 1:
                statement.bindLong(1, ((CheckInItem) entity).getId());
                return;
            case 2:
                statement.bindLong(1, ((CheckInRecord) entity).getId());
                return;
            case 4:
                statement.bindLong(1, ((DigitalGardenActionRecord) entity).getId());
                return;
            case 5:
                statement.bindLong(1, ((DigitalGardenPlant) entity).getId());
                return;
            case 6:
                statement.bindLong(1, ((Flag) entity).getId());
                return;
            case 7:
                statement.bindLong(1, ((InspirationMemoryNote) entity).getId());
                return;
            case 8:
                statement.bindLong(1, ((MoodDiary) entity).getId());
                return;
            case 9:
                statement.bindLong(1, ((SecretNote) entity).getId());
                return;
            // The five binds follow the placeholder order of the kind 10 text: id, content,
            // createdAt, updatedAt, then the id again for the WHERE clause.
            case 10: {
                SecretNote note = (SecretNote) entity;
                statement.bindLong(1, note.getId());
                statement.bindString(2, note.getContent());
                statement.bindLong(3, note.getCreatedAt());
                statement.bindLong(4, note.getUpdatedAt());
                statement.bindLong(5, note.getId());
                return;
            }
            case 11:
                statement.bindLong(1, ((SmallDecisionResult) entity).getId());
                return;
            case 12:
                statement.bindLong(1, ((SmallDecisionTemplate) entity).getId());
                return;
            case 13:
                statement.bindLong(1, ((StudyPlan) entity).getId());
                return;
            case 14:
                statement.bindLong(1, ((StudyPlanTask) entity).getId());
                return;
            case 15:
                statement.bindLong(1, ((Task) entity).getId());
                return;
            case 16:
                statement.bindLong(1, ((Project) entity).getId());
                return;
            case 19:
                statement.bindLong(1, ((TomatoTask) entity).getId());
                return;
            default:
                statement.bindString(1, ((User) entity).getId());
                return;
        }
    }
}
