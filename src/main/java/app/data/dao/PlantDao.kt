/*
 * Reads and writes digital garden plant rows through Room. Each query acquires a RoomSQLiteQuery,
 * binds its arguments and hands a PlantQueryCallable to CoroutinesRoom.execute, which suspends the
 * caller until the callable's result is ready. The write methods instead wrap one adapter call in
 * an explicit transaction inside a Callable run with the write flag set. The adapters and
 * converters are built once per DAO and shared by every call on it. The companion functions map
 * ActionType, PlantStage and PlantType to and from strings equal to their constant names, and
 * throw IllegalArgumentException on anything else.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.convert.Converters
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenPlant
import com.valreno.workwell.data.model.PlantStage
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.SyncStatus
import java.util.concurrent.Callable

/**
 * The result casts check only the outer type at run time; the element types inside the returned
 * lists are not checked.
 */
@Suppress("UNCHECKED_CAST")
class PlantDao(@JvmField val db: WorkWellDatabase_Impl) {
  @JvmField val converters = Converters(8)
  @JvmField val insertAdapter = WorkWellInsertAdapter(this, db, 3)
  @JvmField val deleteAdapter = EntityDeleteAdapter(db, 5)
  @JvmField val updateAdapter = WorkWellEntityUpdateAdapter(this, db, 3)

  init {
    // the statement is built but not kept
    WorkWellSqlStatement(db, 5)
  }

  /**
   * Returns every plant with the newest plantedAt first; there are no arguments, so the query is
   * acquired with zero bind slots.
   */
  suspend fun getAllPlants(): List<DigitalGardenPlant> {
    val query = RoomSQLiteQuery.acquire(
        "SELECT * FROM digital_garden_plants ORDER BY plantedAt DESC", 0)
    val signal: CancellationSignal? = createCancellationSignal()
    val callable = PlantQueryCallable(this, query, 0)
    return CoroutinesRoom.execute(db, false, signal, callable) as List<DigitalGardenPlant>
  }

  suspend fun getPlantsBySyncStatus(status: SyncStatus): List<DigitalGardenPlant> {
    // One bind slot, filled at position 1 because SQLite bind indexes start at 1.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_plants WHERE syncStatus = ?", 1)
    val value = Converters.syncStatusName(status)
    // A null name is bound as SQL NULL, and since syncStatus = NULL is never true in SQL, that
    // case matches no rows.
    if (value == null) {
      query.bindNull(1)
    } else {
      query.bindString(1, value)
    }
    val signal: CancellationSignal? = createCancellationSignal()
    val callable = PlantQueryCallable(this, query, 3)
    return CoroutinesRoom.execute(db, false, signal, callable) as List<DigitalGardenPlant>
  }

  suspend fun getPlantById(id: Long): DigitalGardenPlant? {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM digital_garden_plants WHERE id = ?", 1)
    // The id fills the single placeholder, so at most the row with that primary key is read.
    query.bindLong(1, id)
    // Variant 1 maps the first row only.
    return CoroutinesRoom.execute(db, false, createCancellationSignal(),
        PlantQueryCallable(this, query, 1)) as DigitalGardenPlant?
  }

  /**
   * The true flag tells CoroutinesRoom this is write work, and the explicit begin and end still
   * frame the insert: if the adapter throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the insert back.
   */
  suspend fun insertPlant(plant: DigitalGardenPlant): Long = CoroutinesRoom.execute(db, true, Callable {
    db.beginTransaction()
    try {
      val id = insertAdapter.insertAndReturnId(plant)
      db.setTransactionSuccessful()
      // The id from insertAndReturnId is the lambda's result and therefore the method's return
      // value.
      id
    } finally {
      db.endTransaction()
    }
  })

  /**
   * Has the same transaction shape as insertPlant, but nothing from the adapter is passed back to
   * the caller.
   */
  suspend fun updatePlant(plant: DigitalGardenPlant) {
    CoroutinesRoom.execute(db, true, Callable {
      db.beginTransaction()
      try {
        updateAdapter.handle(plant)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    })
  }

  /**
   * Uses the same commit-or-rollback framing as insertPlant, applied to the delete adapter.
   */
  suspend fun deletePlant(plant: DigitalGardenPlant) {
    CoroutinesRoom.execute(db, true, Callable {
      db.beginTransaction()
      try {
        deleteAdapter.handle(plant)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    })
  }

  companion object {
    @JvmStatic
    fun actionTypeToString(dao: PlantDao, type: ActionType): String = when (type) {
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
      else -> throw IllegalArgumentException(
          "Can't convert enum to string, unknown enum value: $type")
    }

    /**
     * Matching is exact and case-sensitive, so "watering" or "WATERING " falls through to the else
     * branch and throws with the value in the message.
     */
    @JvmStatic
    fun stringToActionType(dao: PlantDao, value: String): ActionType = when (value) {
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
      else -> throw IllegalArgumentException(
          "Can't convert value to enum, unknown value: ".plus(value))
    }

    /**
     * Covers five stages, and each is written as its constant name.
     */
    @JvmStatic
    fun plantStageToString(dao: PlantDao, stage: PlantStage): String = when (stage) {
      PlantStage.SEED -> "SEED"
      PlantStage.SPROUT -> "SPROUT"
      PlantStage.GROWING -> "GROWING"
      PlantStage.MATURE -> "MATURE"
      PlantStage.BLOOMING -> "BLOOMING"
      else -> throw IllegalArgumentException(
          "Can't convert enum to string, unknown enum value: $stage")
    }

    /**
     * This is the inverse of plantStageToString, and any text outside the five names throws.
     */
    @JvmStatic
    fun stringToPlantStage(dao: PlantDao, value: String): PlantStage = when (value) {
      "MATURE" -> PlantStage.MATURE
      "SPROUT" -> PlantStage.SPROUT
      "SEED" -> PlantStage.SEED
      "BLOOMING" -> PlantStage.BLOOMING
      "GROWING" -> PlantStage.GROWING
      else -> throw IllegalArgumentException(
          "Can't convert value to enum, unknown value: ".plus(value))
    }

    /**
     * Accepts eight names, and unknown text throws instead of falling back to a default type.
     */
    @JvmStatic
    fun stringToPlantType(dao: PlantDao, value: String): PlantType = when (value) {
      "INSPIRATION_FLOWER" -> PlantType.INSPIRATION_FLOWER
      "ORANGE_TREE" -> PlantType.ORANGE_TREE
      "ETERNAL_BAMBOO" -> PlantType.ETERNAL_BAMBOO
      "MOONLIGHT_CRYSTAL" -> PlantType.MOONLIGHT_CRYSTAL
      "KNOWLEDGE_TREE" -> PlantType.KNOWLEDGE_TREE
      "WISDOM_LOTUS" -> PlantType.WISDOM_LOTUS
      "VITALITY_MUSHROOM" -> PlantType.VITALITY_MUSHROOM
      "CACTUS" -> PlantType.CACTUS
      else -> throw IllegalArgumentException(
          "Can't convert value to enum, unknown value: ".plus(value))
    }

    /**
     * This is the inverse of stringToPlantType over the same eight constants.
     */
    @JvmStatic
    fun plantTypeToString(type: PlantType): String = when (type) {
      PlantType.INSPIRATION_FLOWER -> "INSPIRATION_FLOWER"
      PlantType.KNOWLEDGE_TREE -> "KNOWLEDGE_TREE"
      PlantType.VITALITY_MUSHROOM -> "VITALITY_MUSHROOM"
      PlantType.MOONLIGHT_CRYSTAL -> "MOONLIGHT_CRYSTAL"
      PlantType.WISDOM_LOTUS -> "WISDOM_LOTUS"
      PlantType.ETERNAL_BAMBOO -> "ETERNAL_BAMBOO"
      PlantType.CACTUS -> "CACTUS"
      PlantType.ORANGE_TREE -> "ORANGE_TREE"
      else -> throw IllegalArgumentException(
          "Can't convert enum to string, unknown enum value: $type")
    }
  }
}
