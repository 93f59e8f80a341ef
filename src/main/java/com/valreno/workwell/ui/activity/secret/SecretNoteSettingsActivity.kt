package com.valreno.workwell.ui.activity.secret

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.export.SecretNoteTimeout
import com.valreno.workwell.databinding.ActivitySecretNoteSettingsBinding
import com.valreno.workwell.ui.dialog.secret.SecretNoteChangePasswordDialog

/**
 * 小秘密锁定设置
 * Opened from the secret note list (extra "password", as the list received it). The switch says
 * whether the home screen asks for the password before the list (secret_note_timeout_prefs /
 * password_disabled); the row below opens the change-password dialog.
 */
class SecretNoteSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySecretNoteSettingsBinding

    // 列表页传入的密码，密码关闭时为 null
    private var password: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecretNoteSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        password = intent.getStringExtra("password")

        setupToolbar()

        val timeoutPrefs = getSharedPreferences("secret_note_timeout_prefs", Context.MODE_PRIVATE)
        binding.passwordValidationSwitch.isChecked = !timeoutPrefs.getBoolean("password_disabled", false)
        binding.passwordValidationSwitch.setOnCheckedChangeListener { _, isChecked ->
            SecretNoteTimeout.setPasswordDisabled(this, !isChecked)
            // Caches the password only once password_disabled is set (cachePassword checks it).
            password?.let { SecretNoteTimeout.cachePassword(this, it) }
        }

        binding.changePasswordButton.setOnClickListener(SecretNoteSettingsClickListener(this, 1))
    }

    private fun setupToolbar() {
        binding.titleBar.setNavigationOnClickListener(SecretNoteSettingsClickListener(this, 0))
    }

    companion object {
        @JvmStatic
        fun onNavigationClicked(activity: SecretNoteSettingsActivity, view: View) {
            activity.finish()
        }

        /**
         * 修改密码
         */
        @JvmStatic
        fun onChangePasswordClicked(activity: SecretNoteSettingsActivity, view: View) {
            SecretNoteChangePasswordDialog.newInstance()
                .show(activity.supportFragmentManager, "SecretNoteChangePasswordDialog")
        }
    }
}
