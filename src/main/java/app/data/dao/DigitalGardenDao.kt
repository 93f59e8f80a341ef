package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.DigitalGardenState
import com.valreno.workwell.data.model.ResourceType

/**
 * Holds the insert and update adapters and the prepared statements for the garden tables. All of
 * them share one database and are built once, when the DAO is created.
 */
class DigitalGardenDao (
    @JvmField val __db: WorkWellDatabase_Impl
) {
    @JvmField val converters: Converters
    @JvmField val stateInserter: WorkWellInsertAdapter
    @JvmField val stateUpdater: WorkWellEntityUpdateAdapter
    @JvmField val addFocusDewStatement: WorkWellSqlStatement
    @JvmField val addFreshAirStatement: WorkWellSqlStatement
    @JvmField val addMoonlightShardsStatement: WorkWellSqlStatement
    @JvmField val addGrowthCrystalsStatement: WorkWellSqlStatement
    @JvmField val useFocusDewStatement: WorkWellSqlStatement
    @JvmField val useFreshAirStatement: WorkWellSqlStatement
    @JvmField val useMoonlightShardsStatement: WorkWellSqlStatement
    @JvmField val useGrowthCrystalsStatement: WorkWellSqlStatement
    init {
        this.converters = Converters(8)
        this.stateInserter = WorkWellInsertAdapter(this, __db, 4)
        this.stateUpdater = WorkWellEntityUpdateAdapter(this, __db, 4)
        this.addFocusDewStatement = WorkWellSqlStatement(__db, 8)
        this.addFreshAirStatement = WorkWellSqlStatement(__db, 9)
        this.addMoonlightShardsStatement = WorkWellSqlStatement(__db, 10)
        this.addGrowthCrystalsStatement = WorkWellSqlStatement(__db, 11)
        this.useFocusDewStatement = WorkWellSqlStatement(__db, 12)
        this.useFreshAirStatement = WorkWellSqlStatement(__db, 13)
        this.useMoonlightShardsStatement = WorkWellSqlStatement(__db, 14)
        this.useGrowthCrystalsStatement = WorkWellSqlStatement(__db, 6)
        // Built but not kept
        WorkWellSqlStatement(__db, 7)
    }

    suspend fun getGardenStateSync(): DigitalGardenState? {
        // There are no bind arguments because the garden state is the single row with id 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_states WHERE id = 1", 0)
        // Lets cancellation of the calling coroutine also cancel the running query.
        val signal: CancellationSignal? = createCancellationSignal()
        val callable = DigitalGardenStateQuery(this, query, 1)
        // The false argument runs this read outside a transaction. The query object is handed to
        // the callable here and not released in this method.
        return CoroutinesRoom.execute(__db, false, signal, callable) as DigitalGardenState?
    }

    /** Writes the single state row; an existing row with the same id is replaced. */
    suspend fun insertOrUpdateState(state: DigitalGardenState) {
        CoroutinesRoom.execute(__db, true, DigitalGardenStateInsertCallable(this, state, 0))
    }

    /**
     * Adds [amount] of a care resource (focus dew, fresh air, moonlight shard, growth crystal) to
     * the state row, creating the row first if the garden was never opened. Seeds have no counter
     * and change nothing.
     */
    suspend fun applyReward(resourceType: ResourceType, amount: Int) {
        val kind = when (resourceType) {
            ResourceType.FOCUS_DEW -> 0
            ResourceType.FRESH_AIR -> 1
            ResourceType.MOONLIGHT_SHARD -> 2
            ResourceType.GROWTH_CRYSTAL -> 3
            else -> return
        }
        // One transaction, so rewards arriving together cannot each create the row and overwrite
        // the others' increments.
        __db.withTransaction {
            if (getGardenStateSync() == null) insertOrUpdateState(DigitalGardenState())
            CoroutinesRoom.execute(__db, true, ResourceUpdateCallable(this, amount, kind))
        }
    }

    /** Takes [amount] of a care resource from the state row; a counter never goes below zero. */
    suspend fun useResource(resourceType: ResourceType, amount: Int) {
        val kind = when (resourceType) {
            ResourceType.FOCUS_DEW -> 4
            ResourceType.FRESH_AIR -> 5
            ResourceType.MOONLIGHT_SHARD -> 6
            ResourceType.GROWTH_CRYSTAL -> 7
            else -> return
        }
        CoroutinesRoom.execute(__db, true, ResourceUpdateCallable(this, amount, kind))
    }
}
