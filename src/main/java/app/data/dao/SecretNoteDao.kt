/*
 * Reads and writes the secret_notes table through Room. Each write runs inside
 * CoroutinesRoom.execute in an explicit transaction and marks it successful only after the change
 * returns, so a throw rolls the change back. One-shot reads bind a pooled query and release it
 * after reading, while getAllNotes keeps its query for a LiveData; both map rows in readNotes.
 */
package app.data.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.SecretNote
import java.util.concurrent.Callable

/**
 * 秘密笔记数据访问对象。WorkWellDatabase_Impl sets the database and the three adapters before
 * handing the DAO out.
 */
class SecretNoteDao {
    /**
     * Every method reads these fields, so a call made before they are set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var db: WorkWellDatabase_Impl
    lateinit var insertionAdapter: MultiEntityInsertionAdapter
    lateinit var deletionAdapter: EntityDeleteAdapter
    lateinit var updateAdapter: EntityDeleteAdapter

    /**
     * The adapter's row id becomes the Callable's result; if the insert throws, endTransaction
     * rolls it back and the exception reaches the caller.
     */
    suspend fun insertSecretNote(note: SecretNote): Long = CoroutinesRoom.execute(db, true, Callable {
        db.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(note)
            db.setTransactionSuccessful()
            id
        } finally {
            db.endTransaction()
        }
    })

    suspend fun updateSecretNote(note: SecretNote) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                updateAdapter.handle(note)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /** Only content and updatedAt change; createdAt stays. An unknown id changes nothing. */
    suspend fun updateNoteContent(id: Long, content: String, updatedAt: Long) {
        CoroutinesRoom.execute(db, true, Callable {
            // The statement is compiled before the transaction and closed after endTransaction in
            // the finally, so it is closed even when the update throws.
            val statement = db.compileStatement("UPDATE secret_notes SET content = ?, updatedAt = ? WHERE id = ?")
            statement.bindString(1, content)
            statement.bindLong(2, updatedAt)
            statement.bindLong(3, id)
            db.beginTransaction()
            try {
                // The affected-row count is discarded, so callers cannot tell an unknown id from a
                // real change.
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    suspend fun deleteSecretNote(note: SecretNote) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                deletionAdapter.handle(note)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    suspend fun getNoteById(id: Long): SecretNote? {
        // readNotes releases this query in its finally; every matching row is mapped, then the
        // first one or null is returned.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM secret_notes WHERE id = ?", 1)
        statement.bindLong(1, id)
        // false runs the read outside a transaction; the signal lets coroutine cancellation cancel
        // the query.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            readNotes(statement, true).firstOrNull()
        })
    }

    /**
     * pattern is a LIKE pattern, such as "%word%"; only notes last changed no later than
     * updatedBefore match, newest first.
     */
    suspend fun searchSecretNotes(pattern: String, updatedBefore: Long): List<SecretNote> {
        // Example: pattern "%tax%" with updatedBefore 500 returns notes whose content contains tax
        // and whose updatedAt is at most 500, so a note at 500 comes before one at 300.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM secret_notes WHERE content LIKE ? AND updatedAt <= ? ORDER BY updatedAt DESC", 2)
        statement.bindString(1, pattern)
        statement.bindLong(2, updatedBefore)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            readNotes(statement, true)
        })
    }

    /** Newest change first; the LiveData re-runs whenever secret_notes changes. */
    fun getAllNotes(): LiveData<List<SecretNote>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM secret_notes ORDER BY updatedAt DESC", 0)
        return db.invalidationTracker.createLiveData(arrayOf("secret_notes"), false, Callable {
            readNotes(statement, false)
        })
    }

    /**
     * release gives the statement back to Room's pool after this read; a LiveData query keeps it
     * for the next run.
     */
    private fun readNotes(statement: RoomSQLiteQuery, release: Boolean): List<SecretNote> {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        val cursor: Cursor = query(db, statement, false, null)
        try {
            // Indices are looked up once before the loop; a missing column throws
            // IllegalArgumentException.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val contentIndex = getColumnIndexOrThrow(cursor, "content")
            val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(cursor, "updatedAt")
            // An empty result gives an empty list, not null.
            val notes = ArrayList<SecretNote>(cursor.count)
            while (cursor.moveToNext()) {
                notes.add(SecretNote(cursor.getLong(idIndex), cursor.getString(contentIndex),
                    cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex)))
            }
            return notes
        } finally {
            cursor.close()
            if (release) statement.release()
        }
    }
}
