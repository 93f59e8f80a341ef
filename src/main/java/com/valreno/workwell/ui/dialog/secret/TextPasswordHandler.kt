/*
 * Handles text passwords for the password dialog by showing the confirm field only in set mode,
 * wiring show/hide toggles, and checking input on the confirm button. In set mode the password
 * must be non-empty, at least 6 characters and equal to the confirmation; it is then saved through
 * SecretNotePasswords and reported via onPasswordSet. In verify mode a non-empty entry is checked
 * with SecretNotePasswords.verifyPassword; success calls onPasswordVerified, and failure shows a
 * toast and clears the field. The visibility flags are per instance and cleared by reset.
 */
package com.valreno.workwell.ui.dialog.secret

import android.content.Context
import android.text.InputType
import android.widget.Toast
import androidx.core.view.isVisible
import app.export.SecretNotePasswords
import com.valreno.workwell.R
import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding

/**
 * 文字密码处理器
 * 处理文字密码的输入、验证和UI显示
 */
class TextPasswordHandler(
    private val context: Context
) : PasswordHandler {

    override fun setupUI(binding: DialogSecretNotePasswordBinding, isSettingPassword: Boolean) {
        // 根据是否设置密码显示/隐藏确认密码输入框
        binding.confirmPasswordInputLayout.isVisible = isSettingPassword
    }

    override fun setupListeners(
        binding: DialogSecretNotePasswordBinding,
        isSettingPassword: Boolean,
        onPasswordSet: (String) -> Unit,
        onPasswordVerified: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // 密码显示/隐藏切换
        binding.passwordToggleButton.setOnClickListener {
            // Flips the flag and swaps between the visible and hidden password variations; the
            // caret is then moved to the end, e.g. to index 3 for "abc".
            val isVisible = isPasswordVisible
            isPasswordVisible = !isVisible
            val inputType = if (isPasswordVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.passwordEditText.inputType = inputType
            binding.passwordEditText.setSelection(binding.passwordEditText.text?.length ?: 0)
            val icon = if (isPasswordVisible) R.drawable.ic_visibility else R.drawable.ic_visibility_off
            binding.passwordToggleButton.setImageResource(icon)
        }

        // 确认密码显示/隐藏切换
        if (isSettingPassword) {
            // Wired only in set mode, where the confirm field is shown.
            binding.confirmPasswordToggleButton.setOnClickListener {
                val isVisible = isConfirmPasswordVisible
                isConfirmPasswordVisible = !isVisible
                val inputType = if (isConfirmPasswordVisible) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                binding.confirmPasswordEditText.inputType = inputType
                binding.confirmPasswordEditText.setSelection(binding.confirmPasswordEditText.text?.length ?: 0)
                val icon = if (isConfirmPasswordVisible) R.drawable.ic_visibility else R.drawable.ic_visibility_off
                binding.confirmPasswordToggleButton.setImageResource(icon)
            }
        }

        // 确认按钮
        binding.confirmButton.setOnClickListener {
            // isSettingPassword is captured when listeners are set up, so the button's behavior
            // follows the mode in effect at that time.
            if (isSettingPassword) {
                handleSetPassword(binding, onPasswordSet, onError)
            } else {
                handleVerifyPassword(binding, onPasswordVerified, onError)
            }
        }
    }

    /**
     * Clears both fields and both visibility flags.
     */
    override fun reset(binding: DialogSecretNotePasswordBinding) {
        binding.passwordEditText.text?.clear()
        binding.confirmPasswordEditText.text?.clear()
        isPasswordVisible = false
        isConfirmPasswordVisible = false
    }

    override fun showContainer(binding: DialogSecretNotePasswordBinding, forceRecreate: Boolean) {
        // 根据参数显示/隐藏文字密码容器
        binding.textPasswordContainer.isVisible = forceRecreate
    }

    /**
     * 处理设置密码
     */
    private fun handleSetPassword(
        binding: DialogSecretNotePasswordBinding,
        onPasswordSet: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // A null Editable is treated as an empty string.
        val password = binding.passwordEditText.text?.toString() ?: ""
        val confirmPassword = binding.confirmPasswordEditText.text?.toString() ?: ""

        // 验证密码长度
        if (password.isEmpty()) {
            onError(context.getString(R.string.password_empty_error))
            return
        }

        // Counts characters: "abc12" (5) fails, while "abc123" (6) passes.
        if (password.length < 6) {
            onError(context.getString(R.string.password_length_error))
            return
        }

        // 验证两次输入是否一致
        if (password != confirmPassword) {
            onError(context.getString(R.string.password_mismatch_error))
            return
        }

        // 保存密码
        SecretNotePasswords.savePassword(context, password)

        // 通知密码已设置
        onPasswordSet(password)
    }

    /**
     * 处理验证密码
     */
    private fun handleVerifyPassword(
        binding: DialogSecretNotePasswordBinding,
        onPasswordVerified: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val password = binding.passwordEditText.text?.toString() ?: ""

        if (password.isEmpty()) {
            onError(context.getString(R.string.password_empty_error))
            return
        }

        // 验证密码
        val isValid = SecretNotePasswords.verifyPassword(context, password)

        if (isValid) {
            onPasswordVerified(password)
        } else {
            // A wrong password is reported by a toast rather than onError, so the dialog's error
            // text stays hidden.
            Toast.makeText(context, context.getString(R.string.secret_note_password_wrong), Toast.LENGTH_SHORT).show()
            // 清空密码框
            binding.passwordEditText.text?.clear()
        }
    }

    /**
     * Each handler instance starts hidden, and the dialog creates a new instance on every type
     * switch.
     */
    private var isPasswordVisible = false
    private var isConfirmPasswordVisible = false
}
