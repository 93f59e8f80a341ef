package app.data.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.data.model.BackgroundMusicType
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.NoteContext
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.Subtask
import com.valreno.workwell.data.model.SyncStatus
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.data.model.TomatoTaskType

/**
 * The column converters of WorkWellDatabase: the kind-8 part of TaggedHolder, whose other kinds are
 * copies of library internals that cannot be built. gson writes and reads the list and JSON
 * columns; enum columns are stored by constant name.
 */
class Converters(@JvmField val kind: Int) {
    @JvmField
    var gson: Gson = Gson()

    companion object {
        // A NULL column gives the same value the entities use as their default.
        @JvmStatic
        fun parseTaskType(value: String?): TaskType =
            if (value != null) TaskType.valueOf(value) else TaskType.TODO_LIST

        @JvmStatic
        fun syncStatusName(status: SyncStatus): String =
            status.name

        @JvmStatic
        fun taskTypeName(type: TaskType): String =
            type.name

        @JvmStatic
        fun parseMoodType(name: String?): MoodType? =
            if (name != null) MoodType.valueOf(name) else null

        @JvmStatic
        fun parseInspirationType(value: String?): InspirationMemoryNoteType =
            if (value != null) InspirationMemoryNoteType.valueOf(value) else InspirationMemoryNoteType.FLASH

        @JvmStatic
        fun parseSmallDecisionStyle(value: String?): SmallDecisionStyle = try {
            SmallDecisionStyle.valueOf(value ?: SmallDecisionStyle.WHEEL.name)
        } catch (e: IllegalArgumentException) {
            // Any unrecognized name, such as the retired DICE, maps to WHEEL instead of throwing.
            SmallDecisionStyle.WHEEL
        }

        @JvmStatic
        fun parseSyncStatus(value: String?): SyncStatus =
            if (value != null) SyncStatus.valueOf(value) else SyncStatus.LOCAL
    }

    fun encodeList(list: List<*>): String = gson.toJson(list)

    fun encodeItems(list: List<*>): String = gson.toJson(list)

    fun encodeEntries(list: List<*>): String = gson.toJson(list)

    // Gson returns null for a NULL column or a JSON null, and that is turned into an empty list.
    fun parseStringList(value: String?): List<Int> =
        gson.fromJson(value, object : TypeToken<List<Int>>() {}.type) ?: emptyList()

    fun parseIdList(value: String?): List<Long> =
        gson.fromJson(value, object : TypeToken<List<Long>>() {}.type) ?: emptyList()

    fun parseTagList(value: String?): List<String> =
        gson.fromJson(value, object : TypeToken<List<String>>() {}.type) ?: emptyList()

    fun parseItemList(value: String?): List<Subtask> =
        gson.fromJson(value, object : TypeToken<List<Subtask>>() {}.type) ?: emptyList()

    fun parseNoteContext(json: String?): NoteContext? =
        if (json != null && json.isNotEmpty()) gson.fromJson(json, NoteContext::class.java) else null

    fun toBackgroundMusicType(value: String): BackgroundMusicType = BackgroundMusicType.valueOf(value)

    fun toReminderType(value: String): ReminderType = ReminderType.valueOf(value)

    fun toTomatoTaskType(value: String): TomatoTaskType = TomatoTaskType.valueOf(value)
}
