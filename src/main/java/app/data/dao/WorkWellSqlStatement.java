/*
 * Supplies the SQL text for shared, precompiled write statements used by the DAOs: deletes by id
 * or foreign key, flag updates and counter changes on the garden state row. Room's
 * SharedSQLiteStatement calls createQuery for this text and reuses the compiled statement, and
 * kind fixes which of twenty-six statements an instance holds.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkWellSqlStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance runs
    public final int kind;

    public WorkWellSqlStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Kinds 0 to 24 map to specific statements; any other value, negative or above 24, gets
        // the unconditional delete of every users row.
        switch (this.kind) {
            case 0:
                return "DELETE FROM check_in_items WHERE id = ?";
            case 1:
                return "DELETE FROM check_in_records WHERE itemId = ?";
            case 2:
                return "UPDATE digital_garden_action_records SET processed = ? WHERE id = ?";
            case 3:
                // Placeholders bind by position, so the processed value comes first, then
                // sourceId, then actionType.
                return "UPDATE digital_garden_action_records SET processed = ? WHERE sourceId = ? AND actionType = ?";
            case 4:
                // Keeps records whose timestamp equals the bound cutoff; only strictly older ones
                // are removed.
                return "DELETE FROM digital_garden_action_records WHERE timestamp < ?";
            case 5:
                return "DELETE FROM digital_garden_plants WHERE id = ?";
            case 6:
                // The first placeholder is the threshold and the second the amount; binding both
                // to 3 takes 10 crystals to 7, while binding both to 5 on a balance of 2 gives 0
                // instead of -3.
                return "UPDATE digital_garden_states SET growthCrystals = CASE WHEN growthCrystals >= ? THEN growthCrystals - ? ELSE 0 END WHERE id = 1";
            case 7:
                return "DELETE FROM digital_garden_states WHERE id = 1";
            case 8:
                // The additions have no upper cap, and every garden-state statement touches only
                // the row with id 1, so nothing changes if that row is absent.
                return "UPDATE digital_garden_states SET focusDewCount = focusDewCount + ? WHERE id = 1";
            case 9:
                return "UPDATE digital_garden_states SET freshAirCount = freshAirCount + ? WHERE id = 1";
            case 10:
                return "UPDATE digital_garden_states SET moonlightShards = moonlightShards + ? WHERE id = 1";
            case 11:
                return "UPDATE digital_garden_states SET growthCrystals = growthCrystals + ? WHERE id = 1";
            case 12:
                // Kinds 12 to 14 clamp at zero in the same way as kind 6.
                return "UPDATE digital_garden_states SET focusDewCount = CASE WHEN focusDewCount >= ? THEN focusDewCount - ? ELSE 0 END WHERE id = 1";
            case 13:
                return "UPDATE digital_garden_states SET freshAirCount = CASE WHEN freshAirCount >= ? THEN freshAirCount - ? ELSE 0 END WHERE id = 1";
            case 14:
                return "UPDATE digital_garden_states SET moonlightShards = CASE WHEN moonlightShards >= ? THEN moonlightShards - ? ELSE 0 END WHERE id = 1";
            case 15:
                return "DELETE FROM flags WHERE id = ?";
            case 16:
                return "DELETE FROM secret_notes WHERE id = ?";
            case 17:
                return "DELETE FROM small_decision_results WHERE templateId = ?";
            case 18:
                return "UPDATE small_decision_templates SET isSelected = 0";
            case 19:
                // Sets only the given template, so other rows keep their flag unless kind 18
                // clears them first.
                return "UPDATE small_decision_templates SET isSelected = 1 WHERE id = ?";
            case 20:
                return "UPDATE small_decision_templates SET style = 'WHEEL' WHERE style = 'DICE'";
            case 21:
                return "DELETE FROM study_plans WHERE id = ?";
            case 22:
                return "DELETE FROM study_plan_tasks WHERE id = ?";
            case 23:
                return "DELETE FROM study_plan_tasks WHERE planId = ?";
            case 24:
                return "DELETE FROM tasks WHERE id = ?";
            default:
                return "DELETE FROM users";
        }
    }
}
