/*
 * Reads and writes typed values in one private preferences file, opened once when the object is
 * first used. Reads return the given default for a missing key. Writes use `commit`, which writes
 * to disk on the calling thread; its result is ignored.
 */
package app.export

import android.content.Context
import com.valreno.workwell.MainApplication

object PreferencesHelper {

    /**
     * Needs `MainApplication.instance` to be set before the first access.
     */
    val preferences = MainApplication.instance.getSharedPreferences("work_well_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String?, defValue: Boolean) = preferences.getBoolean(key, defValue)
    fun getInt(key: String?, defValue: Int) = preferences.getInt(key, defValue)
    fun getString(key: String?, defValue: String?): String? = preferences.getString(key, defValue)

    fun putBoolean(key: String?, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun putInt(key: String?, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun putString(key: String?, value: String?) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.commit()
    }
}
