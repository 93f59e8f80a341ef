/*
 * Stores the secret-note password or pattern as a SHA-256 hash in encrypted preferences and checks
 * input against it. Each save writes the hash, the has-password flag and the type in one edit.
 * Verification hashes the input and compares it with the stored string. A password and a pattern
 * share one hash slot, so saving either replaces the other.
 */
package app.export

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.MessageDigest

object SecretNotePasswords {

    /**
     * Get encrypted shared preferences for secret note passwords
     * 
     * @param context context used to open the preferences
     */
    fun getEncryptedPrefs(context: Context): SharedPreferences {
        // The master key and the encrypted file are opened again on every call; no instance is
        // cached.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        
        return EncryptedSharedPreferences.create(
            context,
            "secret_note_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // SHA-256 of the UTF-8 bytes, Base64 encoded without line breaks
    fun hashPassword(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        return Base64.encodeToString(digest.digest(input.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun savePassword(context: Context, password: String) {
        // No salt is added, so the same input always yields the same stored string.
        val hashed = hashPassword(password)
        getEncryptedPrefs(context).edit()
            .putString("password_hash", hashed)
            .putBoolean("has_password", true)
            .putString("password_type", "TEXT")
            .apply()
    }

    fun savePattern(context: Context, pattern: String) {
        val hashed = hashPassword(pattern)
        getEncryptedPrefs(context).edit()
            .putString("password_hash", hashed)
            .putBoolean("has_password", true)
            .putString("password_type", "PATTERN")
            .apply()
    }

    fun verifyPassword(context: Context, password: String): Boolean {
        // With no stored hash every input fails.
        val storedHash = getEncryptedPrefs(context).getString("password_hash", null) ?: return false
        // Plain string equality of the two Base64 hashes.
        return storedHash == hashPassword(password)
    }

    fun getPasswordType(context: Context): String? {
        // Returns null while the flag is unset, even if a type is still stored.
        if (!getEncryptedPrefs(context).getBoolean("has_password", false)) {
            return null
        }
        // Falls back to "TEXT" when the flag is set but no type was written.
        return getEncryptedPrefs(context).getString("password_type", "TEXT")
    }
}
