/*
 * Reads and writes rows of the digital_garden_action_records table through Room, for callers in
 * coroutines and for LiveData observers. Each read takes a pooled RoomSQLiteQuery, binds its
 * arguments by 1-based position and passes it with the DAO to a DigitalGardenActionRecordQuery
 * callable. Room runs that callable once on its query dispatcher, or again each time the table
 * changes. Writes go through DigitalGardenActionRecordWriter, StatementExecCallable or the update
 * adapter on Room's transaction dispatcher. The companion maps ActionType and ResourceType to and
 * from the strings stored in the table, and each pair of maps must accept the same set of names.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenActionRecord
import com.valreno.workwell.data.model.ResourceType
import java.util.concurrent.Callable

/**
 * 数字花园行为记录数据访问对象
 *
 * 提供对数字花园行为记录表的查询方法，包括：
 * - 根据加成来源和行为类型查询记录
 * - 按时间范围查询记录
 * - 获取所有记录
 *
 * 使用LiveData作为部分查询方法的返回类型，支持实时数据更新
 * 使用suspend修饰符的方法用于单次异步查询操作
 */
@Suppress("UNCHECKED_CAST")
class ActionRecordDao(__db: WorkWellDatabase_Impl) {
    val __converters: Converters = Converters(8)

    @JvmField val __db: WorkWellDatabase_Impl

    @JvmField val __insertAdapterOfActionRecord: WorkWellInsertAdapter

    @JvmField val __deleteAdapterOfActionRecord: EntityDeleteAdapter

    /**
     * Used by updateRecord, which calls handle on it inside a transaction it opens itself.
     */
    @JvmField val __updateAdapterOfActionRecord: WorkWellEntityUpdateAdapter

    // UPDATE digital_garden_action_records SET processed = ? WHERE id = ?
    @JvmField val __sharedStatement: WorkWellSqlStatement

    /**
     * Everything is built once per DAO, before any method can run, and every later call reuses
     * these objects against the same database.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfActionRecord = WorkWellInsertAdapter(this, __db, 2)
        this.__deleteAdapterOfActionRecord = EntityDeleteAdapter(__db, 4)
        this.__updateAdapterOfActionRecord = WorkWellEntityUpdateAdapter(this, __db, 2)
        this.__sharedStatement = WorkWellSqlStatement(__db, 2)
        WorkWellSqlStatement(__db, 3)
        WorkWellSqlStatement(__db, 4)
    }

    /**
     * 根据加成来源ID和行为类型获取记录
     *
     * @param sourceId 行为来源的唯一标识符
     * @param actionType 行为的类型标识
     * @return 匹配条件的所有数字花园行为记录列表
     */
    suspend fun getRecordsBySourceAndType(sourceId: Long, actionType: ActionType): List<DigitalGardenActionRecord> {
        // The count given to acquire must equal the number of ? placeholders. Here it is 2, filled
        // at positions 1 and 2 below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM digital_garden_action_records WHERE sourceId = ? AND actionType = ?", 2)
        _statement.bindLong(1, sourceId)
        // The column holds the enum's name as text, so ActionType.WATERING is bound as "WATERING"
        // and the SQL compares the two strings.
        _statement.bindString(2, actionTypeToString(actionType))
        // The signal lets Room cancel the running SQLite query when the calling coroutine is
        // cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // false means the read does not need the transaction dispatcher, and the call suspends
        // until the callable returns. The unchecked cast relies on that callable returning a List.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                DigitalGardenActionRecordQuery(this, _statement, 0)) as List<DigitalGardenActionRecord>
    }

    /**
     * 根据时间范围获取记录（返回LiveData以观察变化）
     *
     * @param from 开始时间戳（毫秒）
     * @param to 结束时间戳（毫秒）
     * @return 在指定时间范围内的数字花园行为记录列表的LiveData
     */
    fun getRecordsBetween(from: Long, to: Long): LiveData<List<DigitalGardenActionRecord>> {
        // Both ends are inclusive, so from = 1000 and to = 2000 keep rows stamped 1000 and 2000.
        // The newest rows come first, and from greater than to gives an empty list.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM digital_garden_action_records WHERE timestamp >= ? AND timestamp <= ? ORDER BY timestamp DESC", 2)
        _statement.bindLong(1, from)
        _statement.bindLong(2, to)
        // The LiveData re-runs the callable whenever this table changes while it has active
        // observers. It reuses the same bound query each time, so from and to stay fixed for its
        // whole life, and a new range needs a new call.
        return __db.invalidationTracker.createLiveData(
            arrayOf<String>("digital_garden_action_records"), false,
            DigitalGardenActionRecordQuery(this, _statement, 1)) as LiveData<List<DigitalGardenActionRecord>>
    }

    /**
     * 获取所有记录
     *
     * @return 所有数字花园行为记录列表
     */
    suspend fun getAllRecords(): List<DigitalGardenActionRecord> {
        // The query has no placeholders, so acquire takes 0 and nothing is bound before the read.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM digital_garden_action_records ORDER BY timestamp DESC", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                DigitalGardenActionRecordQuery(this, _statement, 0)) as List<DigitalGardenActionRecord>
    }

    /**
     * true sends the writer to Room's transaction dispatcher, and the value returned by the
     * writer's call is cast to Long.
     */
    suspend fun insertRecord(record: DigitalGardenActionRecord): Long =
        CoroutinesRoom.execute(__db, true, DigitalGardenActionRecordWriter(this, record, 0)) as Long

    /**
     * Uses the same writer class as insertRecord with a different mode, and any result is
     * discarded.
     */
    suspend fun deleteRecord(record: DigitalGardenActionRecord) {
        CoroutinesRoom.execute(__db, true, DigitalGardenActionRecordWriter(this, record, 1))
    }

    suspend fun updateRecord(record: DigitalGardenActionRecord) {
        // The true flag only chooses the dispatcher and opens no transaction, so the callable
        // opens one. If handle throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the change back.
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __updateAdapterOfActionRecord.handle(record)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /** Marks the record with this id as processed, so its resource is not used again. */
    suspend fun markAsProcessed(id: Long) {
        CoroutinesRoom.execute(__db, true, StatementExecCallable(3, id, this))
    }

    /**
     * Every mapping matches exact, case-sensitive names, so a stored "watering" would throw even
     * though "WATERING" converts.
     */
    companion object {
        /** 将存储的字符串转换为ActionType，未知值抛出异常 */
        @JvmStatic
        fun stringToActionType(dao: ActionRecordDao, value: String): ActionType {
            // A stored name that has no matching entry here makes this call throw
            // IllegalArgumentException instead of skipping the row.
            return when (value) {
                "CHECK_IN" -> ActionType.CHECK_IN
                "FLAG_COMPLETION" -> ActionType.FLAG_COMPLETION
                "TASK_COMPLETION" -> ActionType.TASK_COMPLETION
                "INSPIRATION_MEMORY" -> ActionType.INSPIRATION_MEMORY
                "MEDITATION" -> ActionType.MEDITATION
                "FLAG_ABANDONED" -> ActionType.FLAG_ABANDONED
                "TOMATO_SESSION" -> ActionType.TOMATO_SESSION
                "SMALL_DECISION" -> ActionType.SMALL_DECISION
                "MOOD_DIARY" -> ActionType.MOOD_DIARY
                "WATERING" -> ActionType.WATERING
                "BREATHING_EXERCISE" -> ActionType.BREATHING_EXERCISE
                "PLANT_SEED" -> ActionType.PLANT_SEED
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
            }
        }

        /** 将ResourceType转换为存储用的字符串 */
        @JvmStatic
        fun resourceTypeToString(dao: ActionRecordDao, type: ResourceType): String {
            // The strings written here must be the ones stringToResourceType accepts, or a stored
            // row could not be read back. All 14 names shown match in both directions.
            return when (type) {
                ResourceType.INSPIRATION_SEED -> "INSPIRATION_SEED"
                ResourceType.KNOWLEDGE_SEED -> "KNOWLEDGE_SEED"
                ResourceType.VITALITY_SEED -> "VITALITY_SEED"
                ResourceType.FOCUS_DEW -> "FOCUS_DEW"
                ResourceType.FRESH_AIR -> "FRESH_AIR"
                ResourceType.MOONLIGHT_SHARD -> "MOONLIGHT_SHARD"
                ResourceType.SPECIAL_SEED -> "SPECIAL_SEED"
                ResourceType.CRYSTAL_SEED -> "CRYSTAL_SEED"
                ResourceType.NUTRIENT_PILE -> "NUTRIENT_PILE"
                ResourceType.GROWTH_CRYSTAL -> "GROWTH_CRYSTAL"
                ResourceType.WISDOM_SEED -> "WISDOM_SEED"
                ResourceType.ETERNAL_SEED -> "ETERNAL_SEED"
                ResourceType.CACTUS_SEED -> "CACTUS_SEED"
                ResourceType.ORANGE_SEED -> "ORANGE_SEED"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type)
            }
        }

        /** 将存储的字符串转换为ResourceType，未知值抛出异常 */
        @JvmStatic
        fun stringToResourceType(dao: ActionRecordDao, value: String): ResourceType {
            // The order differs from resourceTypeToString, but it accepts the same 14 names, and
            // each one maps back to the entry that produced it.
            return when (value) {
                "INSPIRATION_SEED" -> ResourceType.INSPIRATION_SEED
                "FRESH_AIR" -> ResourceType.FRESH_AIR
                "ORANGE_SEED" -> ResourceType.ORANGE_SEED
                "CRYSTAL_SEED" -> ResourceType.CRYSTAL_SEED
                "WISDOM_SEED" -> ResourceType.WISDOM_SEED
                "VITALITY_SEED" -> ResourceType.VITALITY_SEED
                "GROWTH_CRYSTAL" -> ResourceType.GROWTH_CRYSTAL
                "ETERNAL_SEED" -> ResourceType.ETERNAL_SEED
                "MOONLIGHT_SHARD" -> ResourceType.MOONLIGHT_SHARD
                "CACTUS_SEED" -> ResourceType.CACTUS_SEED
                "FOCUS_DEW" -> ResourceType.FOCUS_DEW
                "KNOWLEDGE_SEED" -> ResourceType.KNOWLEDGE_SEED
                "SPECIAL_SEED" -> ResourceType.SPECIAL_SEED
                "NUTRIENT_PILE" -> ResourceType.NUTRIENT_PILE
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
            }
        }

        /** 将ActionType转换为存储用的字符串 */
        @JvmStatic
        fun actionTypeToString(type: ActionType): String {
            // getRecordsBySourceAndType uses this to bind the type. Each of the 12 entries maps to
            // its own name, which is also one of the 12 names stringToActionType accepts, so a
            // stored value reads back unchanged.
            return when (type) {
                ActionType.TASK_COMPLETION -> "TASK_COMPLETION"
                ActionType.CHECK_IN -> "CHECK_IN"
                ActionType.TOMATO_SESSION -> "TOMATO_SESSION"
                ActionType.BREATHING_EXERCISE -> "BREATHING_EXERCISE"
                ActionType.MEDITATION -> "MEDITATION"
                ActionType.MOOD_DIARY -> "MOOD_DIARY"
                ActionType.FLAG_COMPLETION -> "FLAG_COMPLETION"
                ActionType.FLAG_ABANDONED -> "FLAG_ABANDONED"
                ActionType.INSPIRATION_MEMORY -> "INSPIRATION_MEMORY"
                ActionType.SMALL_DECISION -> "SMALL_DECISION"
                ActionType.WATERING -> "WATERING"
                ActionType.PLANT_SEED -> "PLANT_SEED"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type)
            }
        }
    }
}
