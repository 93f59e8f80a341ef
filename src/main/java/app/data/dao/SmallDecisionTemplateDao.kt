/*
 * Reads and writes small_decision_templates. One-shot reads go through read and live ones through
 * observe, and both map rows in readTemplates, where the options column is JSON parsed with the
 * Gson held by converters. Writes and the three shared statements run inside
 * CoroutinesRoom.execute with true, each through a helper Callable object built with this DAO. The
 * fields are @JvmField so that such helpers can read them directly, as SmallDecisionUpdateTask
 * does from Java.
 */
package app.data.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.convert.Converters
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionTemplate
import java.util.concurrent.Callable

/**
 * 小决策模板数据访问对象。Writes go through SmallDecisionTemplateWriter, the two statements without
 * arguments through SmallDecisionUpdateTask and the selection through StatementExecCallable.
 */
class SmallDecisionTemplateDao(@JvmField val database: WorkWellDatabase_Impl) {
    /**
     * Only its gson is used in this class, to parse the options JSON.
     */
    @JvmField val converters = Converters(8)
    @JvmField val insertAdapter = WorkWellInsertAdapter(this, database, 9)
    @JvmField val deleteAdapter = EntityDeleteAdapter(database, 12)
    @JvmField val updateAdapter = WorkWellEntityUpdateAdapter(this, database, 8)
    // UPDATE small_decision_templates SET isSelected = 0
    @JvmField val clearSelectedStatement = WorkWellSqlStatement(database, 18)
    // UPDATE small_decision_templates SET isSelected = 1 WHERE id = ?
    @JvmField val setSelectedStatement = WorkWellSqlStatement(database, 19)
    // UPDATE small_decision_templates SET style = 'WHEEL' WHERE style = 'DICE'
    @JvmField val migrateDiceStylesStatement = WorkWellSqlStatement(database, 20)

    /**
     * A snapshot: unlike getAllTemplates, it does not see later changes.
     */
    suspend fun getAllSync(): List<SmallDecisionTemplate> = read("SELECT * FROM small_decision_templates ORDER BY createdAt DESC")

    /**
     * With no ORDER BY, the query does not fix which row LIMIT 1 picks when several are selected.
     */
    suspend fun getSelected(): SmallDecisionTemplate? =
        read("SELECT * FROM small_decision_templates WHERE isSelected = 1 LIMIT 1").firstOrNull()

    /**
     * The Long is passed as Any, and read binds it with bindLong.
     */
    suspend fun getById(id: Long): SmallDecisionTemplate? =
        read("SELECT * FROM small_decision_templates WHERE id = ?", id).firstOrNull()

    /**
     * A row whose type is NULL never matches, since NULL = ? is not true in SQL.
     */
    suspend fun getByType(type: String): SmallDecisionTemplate? =
        read("SELECT * FROM small_decision_templates WHERE type = ? LIMIT 1", type).firstOrNull()

    suspend fun getDefaults(): List<SmallDecisionTemplate> =
        read("SELECT * FROM small_decision_templates WHERE isDefault = 1 ORDER BY createdAt DESC")

    fun getAllTemplates(): LiveData<List<SmallDecisionTemplate>> =
        observe("SELECT * FROM small_decision_templates ORDER BY createdAt DESC")

    fun getDefaultTemplates(): LiveData<List<SmallDecisionTemplate>> =
        observe("SELECT * FROM small_decision_templates WHERE isDefault = 1 ORDER BY createdAt DESC")

    fun getCustomTemplates(): LiveData<List<SmallDecisionTemplate>> =
        observe("SELECT * FROM small_decision_templates WHERE isDefault = 0 ORDER BY createdAt DESC")

    suspend fun insert(template: SmallDecisionTemplate): Long =
        CoroutinesRoom.execute(database, true, SmallDecisionTemplateWriter(this, template, 0)) as Long

    suspend fun update(template: SmallDecisionTemplate) {
        CoroutinesRoom.execute(database, true, SmallDecisionTemplateWriter(this, template, 2))
    }

    suspend fun delete(template: SmallDecisionTemplate) {
        CoroutinesRoom.execute(database, true, SmallDecisionTemplateWriter(this, template, 1))
    }

    suspend fun clearSelection() {
        CoroutinesRoom.execute(database, true, SmallDecisionUpdateTask(this, 0))
    }

    /**
     * select sets isSelected on this id alone, so keeping exactly one selected row takes
     * clearSelection first.
     */
    suspend fun select(id: Long) {
        CoroutinesRoom.execute(database, true, StatementExecCallable(1, id, this))
    }

    /**
     * This changes stored rows only; readTemplates already reads DICE as WHEEL.
     */
    suspend fun migrateDiceStyles() {
        CoroutinesRoom.execute(database, true, SmallDecisionUpdateTask(this, 1))
    }

    /** arg, when given, is bound to the single placeholder. */
    private suspend fun read(sql: String, arg: Any? = null): List<SmallDecisionTemplate> {
        // Example: getById(5) acquires one placeholder and binds 5 at index 1, while getAllSync
        // acquires zero and binds nothing.
        val statement = RoomSQLiteQuery.acquire(sql, if (arg == null) 0 else 1)
        // Only Long and String arguments are bound, so callers pass one of these two types.
        when (arg) {
            is Long -> statement.bindLong(1, arg)
            is String -> statement.bindString(1, arg)
        }
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            readTemplates(statement, true)
        })
    }

    private fun observe(sql: String): LiveData<List<SmallDecisionTemplate>> {
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        // The query is kept, not released, because each change to small_decision_templates runs
        // the Callable again on it.
        return database.invalidationTracker.createLiveData(arrayOf("small_decision_templates"), false, Callable {
            readTemplates(statement, false)
        })
    }

    private fun readTemplates(statement: RoomSQLiteQuery, release: Boolean): List<SmallDecisionTemplate> {
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val optionsIndex = getColumnIndexOrThrow(cursor, "options")
            val styleIndex = getColumnIndexOrThrow(cursor, "style")
            val iconIndex = getColumnIndexOrThrow(cursor, "icon")
            val colorIndex = getColumnIndexOrThrow(cursor, "color")
            // isDefault and isSelected are stored as integers, and any nonzero value reads as
            // true.
            val isDefaultIndex = getColumnIndexOrThrow(cursor, "isDefault")
            val isSelectedIndex = getColumnIndexOrThrow(cursor, "isSelected")
            // type is the one column checked for NULL, which yields a null type; the other string
            // columns are read as they come.
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(cursor, "updatedAt")
            // The TypeToken keeps the element type, so Gson builds SmallDecisionOption objects
            // rather than maps; it is created once per read, not once per row.
            val optionsType = object : TypeToken<List<SmallDecisionOption>>() {}.type
            val templates = ArrayList<SmallDecisionTemplate>(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL options column makes fromJson return null, which becomes an empty list;
                // malformed JSON throws and ends the whole read.
                val options: List<SmallDecisionOption> =
                    converters.gson.fromJson(cursor.getString(optionsIndex), optionsType) ?: emptyList()
                templates.add(SmallDecisionTemplate(
                    id = cursor.getLong(idIndex),
                    name = cursor.getString(nameIndex),
                    options = options,
                    // A retired style such as DICE reads as WHEEL.
                    style = Converters.parseSmallDecisionStyle(cursor.getString(styleIndex)),
                    icon = cursor.getString(iconIndex),
                    color = cursor.getString(colorIndex),
                    isDefault = cursor.getInt(isDefaultIndex) != 0,
                    isSelected = cursor.getInt(isSelectedIndex) != 0,
                    type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex),
                    createdAt = cursor.getLong(createdAtIndex),
                    updatedAt = cursor.getLong(updatedAtIndex)
                ))
            }
            return templates
        } finally {
            // The cursor closes on success and on failure; the query goes back to the pool only
            // when read passes release as true.
            cursor.close()
            if (release) statement.release()
        }
    }
}
