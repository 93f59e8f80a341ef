/*
 * Keeps a plaintext copy of the secret-note password in its own encrypted preferences file, but
 * only while a "password_disabled" flag in plain private preferences is set. `setPasswordDisabled`
 * writes that flag and, when the password is turned back on, deletes the copy. `cachePassword`
 * therefore stores nothing unless the flag was set first.
 */
package app.export

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.valreno.workwell.ui.activity.secret.SecretNoteSettingsActivity

object SecretNoteTimeout {

    fun cachePassword(context: Context, password: String) {
        val timeoutPrefs = context.getSharedPreferences("secret_note_timeout_prefs", Context.MODE_PRIVATE)
        // While the flag is false, the call writes nothing.
        if (timeoutPrefs.getBoolean("password_disabled", false)) {
            getTimeoutEncryptedPrefs(context).edit()
                .putString("cached_password", password)
                .apply()
        }
    }

    fun setPasswordDisabled(activity: SecretNoteSettingsActivity, isDisabled: Boolean) {
        val timeoutPrefs = activity.getSharedPreferences("secret_note_timeout_prefs", Context.MODE_PRIVATE)
        // Written with `apply`, which updates the in-memory values at once, so a following
        // `cachePassword` already sees the new flag.
        timeoutPrefs.edit().putBoolean("password_disabled", isDisabled).apply()
        
        // Clear the cached password when the password is enabled again
        if (!isDisabled) {
            getTimeoutEncryptedPrefs(activity).edit().remove("cached_password").apply()
        }
    }

    /**
     * Uses a different file name from `SecretNotePasswords`, so the cached copy and the stored
     * hash live apart.
     */
    fun getTimeoutEncryptedPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        
        return EncryptedSharedPreferences.create(
            context,
            "secret_note_timeout_encrypted_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
