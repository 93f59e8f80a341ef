package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valreno.workwell.data.database.WorkWellDatabase_Impl
import com.valreno.workwell.data.model.LoginType
import com.valreno.workwell.data.model.User
import java.util.concurrent.Callable

/**
 * 用户数据访问对象。WorkWellDatabase_Impl sets the database, the adapters and the statement that
 * deletes every user before handing the DAO out.
 */
class UserDao {
    lateinit var db: WorkWellDatabase_Impl
    lateinit var insertionAdapter: WorkWellInsertAdapter
    lateinit var updateAdapter: WorkWellEntityUpdateAdapter
    // DELETE FROM users
    lateinit var deleteAllStatement: WorkWellSqlStatement

    suspend fun insertUser(user: User) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapter.insert(user)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    suspend fun updateUser(user: User) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                updateAdapter.handle(user)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    suspend fun deleteAllUsers() {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = deleteAllStatement.acquire()
            try {
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deleteAllStatement.release(statement)
            }
        })
    }

    suspend fun getUserById(id: String): User? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1)
        statement.bindString(1, id)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, statement, false, null)
            try {
                if (cursor.moveToFirst()) {
                    fun text(column: String): String? {
                        val index = getColumnIndexOrThrow(cursor, column)
                        return if (cursor.isNull(index)) null else cursor.getString(index)
                    }
                    User(
                        id = cursor.getString(getColumnIndexOrThrow(cursor, "id")),
                        phone = text("phone"),
                        nickname = text("nickname"),
                        avatar = text("avatar"),
                        loginType = LoginType.valueOf(cursor.getString(getColumnIndexOrThrow(cursor, "loginType"))),
                        createdAt = cursor.getLong(getColumnIndexOrThrow(cursor, "createdAt")),
                        lastLoginAt = cursor.getLong(getColumnIndexOrThrow(cursor, "lastLoginAt")),
                        token = text("token")
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    companion object {
        /** The stored text is the constant's name. */
        @JvmStatic
        fun loginTypeToString(dao: UserDao, value: LoginType): String = when (value) {
            LoginType.PHONE -> "PHONE"
            LoginType.WECHAT -> "WECHAT"
            LoginType.QQ -> "QQ"
        }
    }
}
