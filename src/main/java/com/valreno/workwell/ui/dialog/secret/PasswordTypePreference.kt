package com.valreno.workwell.ui.dialog.secret

import android.content.Context
import app.export.SecretNotePasswords

/**
 * 密码类型偏好
 * Writes the chosen input type to the same "password_type" entry of the encrypted preferences
 * that SecretNotePasswords.getPasswordType reads. It only counts once has_password is set, and
 * savePassword / savePattern write the type of the password they store.
 */
object PasswordTypePreference {

    fun savePasswordType(context: Context, passwordType: PasswordType) {
        SecretNotePasswords.getEncryptedPrefs(context).edit()
            .putString("password_type", passwordType.name)
            .apply()
    }
}
