package com.valreno.workwell.ui.dialog.secret

import android.content.Context
import android.widget.Toast
import androidx.core.view.isVisible
import app.export.SecretNotePasswords
import com.valreno.workwell.R
import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding

/**
 * 图案密码处理器
 * 处理图案密码的绘制、确认、验证和UI显示
 *
 * Setting: the pattern is drawn on patternLockView, then drawn again on confirmPatternLockView;
 * the confirm button ("draw again") starts over. Verifying: one pattern on patternLockView,
 * checked as soon as the finger lifts.
 */
class PatternPasswordHandler(
    private val context: Context
) : PasswordHandler {

    // The first drawing while setting a pattern; null until it has been drawn
    private var firstPattern: String? = null

    override fun showContainer(binding: DialogSecretNotePasswordBinding, forceRecreate: Boolean) {
        // 根据参数显示/隐藏图案密码容器
        binding.patternPasswordContainer.isVisible = forceRecreate
    }

    override fun setupUI(binding: DialogSecretNotePasswordBinding, isSettingPassword: Boolean) {
        firstPattern = null
        binding.patternLockView.clearPattern()
        binding.confirmPatternLockView.clearPattern()
        binding.patternLockView.isVisible = true
        binding.confirmPatternHint.isVisible = false
        binding.confirmPatternLockView.isVisible = false
    }

    override fun setupListeners(
        binding: DialogSecretNotePasswordBinding,
        isSettingPassword: Boolean,
        onPasswordSet: (String) -> Unit,
        onPasswordVerified: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        binding.patternLockView.setOnPatternCompleteListener { pattern ->
            if (isSettingPassword) {
                handleFirstPattern(binding, pattern, onError)
            } else {
                handleVerifyPattern(binding, pattern, onPasswordVerified)
            }
        }

        if (isSettingPassword) {
            binding.confirmPatternLockView.setOnPatternCompleteListener { pattern ->
                handleConfirmPattern(binding, pattern, onPasswordSet, onError)
            }
            // 重新绘制
            binding.confirmButton.setOnClickListener {
                setupUI(binding, true)
                binding.errorText.isVisible = false
            }
        }
    }

    override fun reset(binding: DialogSecretNotePasswordBinding) {
        firstPattern = null
        binding.patternLockView.clearPattern()
        binding.confirmPatternLockView.clearPattern()
        binding.patternLockView.setOnPatternCompleteListener(null)
        binding.confirmPatternLockView.setOnPatternCompleteListener(null)
    }

    /**
     * 处理第一次绘制的图案
     */
    private fun handleFirstPattern(
        binding: DialogSecretNotePasswordBinding,
        pattern: String,
        onError: (String) -> Unit
    ) {
        // A pattern must join at least MIN_POINTS dots.
        if (pattern.split("-").size < MIN_POINTS) {
            binding.patternLockView.clearPattern()
            onError(context.getString(R.string.secret_note_pattern_too_short, MIN_POINTS))
            return
        }
        firstPattern = pattern
        binding.errorText.isVisible = false
        binding.patternLockView.isVisible = false
        binding.confirmPatternHint.text = context.getString(R.string.secret_note_pattern_confirm_hint)
        binding.confirmPatternHint.isVisible = true
        binding.confirmPatternLockView.clearPattern()
        binding.confirmPatternLockView.isVisible = true
    }

    /**
     * 处理确认绘制的图案
     */
    private fun handleConfirmPattern(
        binding: DialogSecretNotePasswordBinding,
        pattern: String,
        onPasswordSet: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        if (pattern != firstPattern) {
            binding.confirmPatternLockView.clearPattern()
            onError(context.getString(R.string.secret_note_pattern_mismatch))
            return
        }
        // Only a first password is stored here. When a password already exists this handler runs
        // in the change-password dialog, whose onPasswordSet checks the old password and then
        // saves the new pattern itself.
        if (!SecretNotePasswords.getEncryptedPrefs(context).getBoolean("has_password", false)) {
            SecretNotePasswords.savePattern(context, pattern)
        }
        onPasswordSet(pattern)
    }

    /**
     * 处理验证图案
     */
    private fun handleVerifyPattern(
        binding: DialogSecretNotePasswordBinding,
        pattern: String,
        onPasswordVerified: (String) -> Unit
    ) {
        if (SecretNotePasswords.verifyPassword(context, pattern)) {
            onPasswordVerified(pattern)
        } else {
            // Like a wrong text password: a toast, and the pattern is cleared for another try.
            Toast.makeText(context, context.getString(R.string.secret_note_password_wrong), Toast.LENGTH_SHORT).show()
            binding.patternLockView.clearPattern()
        }
    }

    companion object {
        private const val MIN_POINTS = 4
    }
}
