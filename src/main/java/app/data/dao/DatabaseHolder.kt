/*
 * Builds the app's Room database on first request and returns the stored WorkWellDatabase.INSTANCE
 * after that.
 */
package app.data.dao

import android.content.Context
import androidx.room.Room
import com.valreno.workwell.data.database.WorkWellDatabase

/**
 * 数据库持有者，确保全局只有一个WorkWellDatabase实例
 */
class DatabaseHolder {
    /**
     * 获取单例数据库实例，不存在时在同步块中创建
     */
    fun getDatabase(context: Context): WorkWellDatabase {
        return WorkWellDatabase.INSTANCE ?: synchronized(this) {
            // This second check inside the lock lets a thread that waited for the lock reuse the
            // instance another thread just stored.
            WorkWellDatabase.INSTANCE ?: run {
            // Uses the application context so the database holds no reference to the caller's
            // activity. When the schema version changes and no migration exists, Room drops and
            // recreates the tables, and the stored data is lost.
            val database = Room.databaseBuilder(
                context.applicationContext,
                WorkWellDatabase::class.java,
                "workwell_database"
            )
            .fallbackToDestructiveMigration()
            .build()
            WorkWellDatabase.INSTANCE = database
            database
            }
        }
    }
}
