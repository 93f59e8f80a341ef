/*
 * Runs a two-step dialog that first checks the current secret-note password and then stores a new
 * one, which may be text or pattern. onViewCreated reads the stored kind, and switchPasswordType
 * then swaps in a fresh handler and rebinds the confirm button and handler callbacks for whichever
 * step currentStep names. Step 1 keeps the accepted old password in verifiedOldPassword. Step 2
 * validates the new entry, and performChangePassword checks the old password again, saves the new
 * one and refreshes a cached copy when password skipping is on. The cancel button goes back from
 * step 2 to step 1, which clears that state.
 */
package com.valreno.workwell.ui.dialog.secret

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.export.SecretNotePasswords
import app.export.SecretNoteTimeout
import com.valreno.workwell.R
import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding

class SecretNoteChangePasswordDialog : DialogFragment() {

    private var _binding: DialogSecretNotePasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * The dialog holds one handler at a time; switchPasswordType replaces it on each call and
     * onDestroyView drops it.
     */
    private var passwordHandler: PasswordHandler? = null
    /**
     * Kind of the stored password, read in onViewCreated; any stored value other than "PATTERN",
     * including an unknown one, falls back to TEXT.
     */
    private var currentPasswordType = PasswordType.TEXT
    /**
     * Kind chosen for the new password; it starts equal to the stored kind and changes only while
     * currentStep is 2.
     */
    private var newPasswordType = PasswordType.TEXT
    /**
     * Read by switchPasswordType to pick which listeners to bind, and by the cancel button to
     * choose between closing and going back.
     */
    private var currentStep = 1 // 1: verify old password, 2: set new password

    // 存储验证旧密码后获得的原始密码
    private var verifiedOldPassword: String? = null

    companion object {
        fun newInstance(): SecretNoteChangePasswordDialog {
            return SecretNoteChangePasswordDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSecretNotePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化密码类型
        val context = requireContext()
        val passwordType = SecretNotePasswords.getPasswordType(context)
        currentPasswordType = when (passwordType) {
            "PATTERN" -> PasswordType.PATTERN
            else -> PasswordType.TEXT
        }
        // Step 2 therefore opens on the same kind as the current password unless the user taps the
        // other type button.
        newPasswordType = currentPasswordType
        
        // setupUI leads into showStep1, so the first handler exists and the step 1 listeners are
        // bound before the type buttons and cancel button get their own listeners.
        setupUI()
        setupPasswordTypeSwitcher()
        setupListeners()
        setupDialogWindow()
    }

    private fun setupDialogWindow() {
        dialog?.window?.let { window ->
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            // 使用 SOFT_INPUT_ADJUST_RESIZE 让 Dialog 跟随键盘移动
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun setupUI() {
        binding.titleText.text = getString(R.string.secret_note_change_password_title)
        binding.hintText.text = getString(R.string.secret_note_change_password_hint)
        binding.errorText.visibility = View.GONE
        
        // 第一步：验证旧密码
        showStep1()
    }

    // ======================================================================
    // 步骤1：验证旧密码
    // ======================================================================

    private fun showStep1() {
        // Clearing the flag and the stored password means that coming back from step 2 demands the
        // old password again; the forced switch below rebuilds the handler even though the kind is
        // unchanged.
        currentStep = 1
        isPasswordVerified = false
        verifiedOldPassword = null // 重置已验证的密码
        
        binding.titleText.text = getString(R.string.secret_note_verify_current_password_title)
        binding.hintText.text = getString(R.string.secret_note_verify_current_password_hint)
        
        // 隐藏密码类型切换（步骤1只验证旧密码）
        binding.passwordTypeSwitcherLayout.visibility = View.GONE
        
        // 重置处理器
        switchPasswordType(currentPasswordType, force = true)
        
        // 文本密码时显示确认按钮
        if (currentPasswordType == PasswordType.TEXT) {
            // Text entry is submitted with this button; the pattern branch hides the button row,
            // so a pattern check can only come through the handler's success callback.
            binding.confirmButton.text = getString(R.string.secret_note_next_step)
            binding.cancelButton.visibility = View.VISIBLE
            binding.buttonLayout.visibility = View.VISIBLE
        } else {
            // 图案密码：隐藏底部按钮区域
            binding.buttonLayout.visibility = View.GONE
        }
    }

    /**
     * Binds step 1: the handler's second callback and the text confirm button both store the
     * accepted password and move to step 2, and the isPasswordVerified guard stops a second
     * success from running showStep2 twice.
     */
    private fun setupVerifyOldPasswordListeners() {
        // 使用 PasswordHandler 的 setupListeners 方法
        passwordHandler?.setupListeners(
            binding,
            false,
            { /* 不需要 */ },
            { password ->
                // 旧密码验证成功，进入步骤2
                if (!isPasswordVerified) {
                    isPasswordVerified = true
                    verifiedOldPassword = password // 存储验证后的原始密码
                    showStep2()
                }
            },
            { message ->
                showError(message)
            }
        )

        // 确认按钮（仅文本密码时显示）
        binding.confirmButton.setOnClickListener {
            if (currentPasswordType == PasswordType.TEXT) {
                if (passwordHandler is TextPasswordHandler) {
                    val password = binding.passwordEditText.text?.toString() ?: ""
                    // Empty input stops here with an error and never reaches verifyPassword.
                    if (password.isEmpty()) {
                        showError(getString(R.string.secret_note_enter_current_password))
                        return@setOnClickListener
                    }
                    // 直接验证旧密码
                    val context = requireContext()
                    // This exact typed text is what performChangePassword later receives as the
                    // old password.
                    if (SecretNotePasswords.verifyPassword(context, password)) {
                        // 验证成功，进入步骤2
                        if (!isPasswordVerified) {
                            isPasswordVerified = true
                            verifiedOldPassword = password // 存储验证后的原始密码
                            showStep2()
                        }
                    } else {
                        // A wrong password shows a toast rather than errorText and clears the
                        // field; the clear also fires the TextWatcher, which hides any visible
                        // errorText.
                        Toast.makeText(requireContext(), getString(R.string.secret_note_password_wrong), Toast.LENGTH_SHORT).show()
                        binding.passwordEditText.text?.clear()
                    }
                }
            }
        }
    }

    // 是否已验证旧密码的标记
    private var isPasswordVerified = false

    // ======================================================================
    // 步骤2：设置新密码
    // ======================================================================

    private fun showStep2() {
        // verifiedOldPassword stays set here; only showStep1 clears it.
        currentStep = 2
        
        binding.titleText.text = getString(R.string.secret_note_set_new_password_title)
        binding.hintText.text = getString(R.string.secret_note_set_new_password_hint)
        
        // 显示密码类型切换
        binding.passwordTypeSwitcherLayout.visibility = View.VISIBLE
        // 重置步骤1的验证标记，准备步骤2的验证
        isPasswordVerified = false
        // 重置处理器
        switchPasswordType(newPasswordType, force = true)
        
        binding.confirmButton.text = getString(R.string.secret_note_confirm_change)
        binding.cancelButton.visibility = View.VISIBLE
        binding.buttonLayout.visibility = View.VISIBLE
    }

    /**
     * Binds step 2: the handler's first callback and the text confirm button both end in
     * confirmChangePassword, and the third callback puts messages into errorText.
     */
    private fun setupSetNewPasswordListeners() {
        // 使用 PasswordHandler 的 setupListeners 方法
        passwordHandler?.setupListeners(
            binding,
            true,
            { newPassword ->
                // 确认新密码，执行修改密码
                confirmChangePassword(newPassword)
            },
            { /* 不需要 */ },
            { message ->
                showError(message)
            }
        )

        // 确认按钮
        binding.confirmButton.setOnClickListener {
            if (newPasswordType == PasswordType.TEXT) {
                if (passwordHandler is TextPasswordHandler) {
                    val newPassword = binding.passwordEditText.text?.toString() ?: ""
                    val confirmPassword = binding.confirmPasswordEditText.text?.toString() ?: ""
                    
                    // Checks run in order (empty, then too short, then mismatch), and the first
                    // one that fails shows its error and stops.
                    if (newPassword.isEmpty()) {
                        showError(getString(R.string.secret_note_enter_new_password))
                        return@setOnClickListener
                    }
                    
                    // Example: "12345" has 5 characters and is rejected here, while "123456"
                    // passes on to the match check.
                    if (newPassword.length < 6) {
                        showError(getString(R.string.secret_note_password_too_short))
                        return@setOnClickListener
                    }
                    
                    if (newPassword != confirmPassword) {
                        showError(getString(R.string.secret_note_passwords_not_match))
                        return@setOnClickListener
                    }
                    
                    confirmChangePassword(newPassword)
                }
            }
        }
    }

    /**
     * Passes the password accepted in step 1 on to performChangePassword; if there is none, a
     * toast shows and nothing is saved.
     */
    private fun confirmChangePassword(newPassword: String) {
        // 使用步骤1中已验证的原始密码
        val oldPassword = verifiedOldPassword
        if (oldPassword == null) {
            Toast.makeText(requireContext(), getString(R.string.secret_note_password_verification_failed), Toast.LENGTH_SHORT).show()
            return
        }
        
        performChangePassword(oldPassword, newPassword)
    }

    /**
     * Checks the old password again with verifyPassword before writing; a false result shows a
     * failure toast, and both the stored password and the open dialog are left as they are.
     */
    private fun performChangePassword(oldPassword: String, newPassword: String) {
        val context = requireContext()
        // The enum name, "TEXT" or "PATTERN", picks the save call below.
        val newPasswordType = newPasswordType.name
        val oldPasswordType = SecretNotePasswords.getPasswordType(context)
        
        // 验证旧密码（确保用户确实知道旧密码）
        val oldPasswordValid = when (oldPasswordType) {
            "PATTERN" -> {
                SecretNotePasswords.verifyPassword(context, oldPassword)
            }
            else -> {
                SecretNotePasswords.verifyPassword(context, oldPassword)
            }
        }
        
        if (!oldPasswordValid) {
            Toast.makeText(requireContext(), getString(R.string.secret_note_change_password_failed), Toast.LENGTH_SHORT).show()
            return
        }
        
        // 保存新密码
        when (newPasswordType) {
            "PATTERN" -> {
                // The pattern is saved as the string that the handler gave to the first step 2
                // callback.
                SecretNotePasswords.savePattern(context, newPassword)
            }
            else -> {
                SecretNotePasswords.savePassword(context, newPassword)
            }
        }
        
        // 如果密码免输已开启，更新加密缓存中的密码
        val timeoutPrefs = requireContext().getSharedPreferences("secret_note_timeout_prefs", android.content.Context.MODE_PRIVATE)
        // When "password_disabled" is set, the cached entry is removed and then filled with the
        // new password, so the cache does not keep the old one.
        val isPasswordDisabled = timeoutPrefs.getBoolean("password_disabled", false)
        if (isPasswordDisabled) {
            val encryptedPrefs = SecretNoteTimeout.getTimeoutEncryptedPrefs(requireContext())
            encryptedPrefs.edit().remove("cached_password").apply()
            SecretNoteTimeout.cachePassword(requireContext(), newPassword)
        }
        
        Toast.makeText(requireContext(), getString(R.string.secret_note_password_changed_success), Toast.LENGTH_SHORT).show()
        // The dialog closes only on this success path; every failure above returns and leaves it
        // open.
        dismiss()
    }

    // ======================================================================
    // 密码类型切换
    // ======================================================================

    private fun setupPasswordTypeSwitcher() {
        // These buttons can only be tapped in step 2, because showStep1 hides the switcher layout.
        binding.textPasswordButton.setOnClickListener {
            switchPasswordType(PasswordType.TEXT)
        }
        binding.patternPasswordButton.setOnClickListener {
            switchPasswordType(PasswordType.PATTERN)
        }
    }

    private fun switchPasswordType(type: PasswordType, force: Boolean = false) {
        // Without force, tapping the kind that is already selected does nothing; showStep1 and
        // showStep2 pass force to rebuild even when the kind is unchanged.
        if (!force && newPasswordType == type) return

        // 只在步骤2才更新新密码类型
        if (currentStep == 2) {
            // In step 1 the kind comes from currentPasswordType, so the choice for the new
            // password is left untouched.
            newPasswordType = type
        }

        // 重置旧处理器
        passwordHandler?.reset(binding)

        // 创建新的处理器
        passwordHandler = when (type) {
            // A new handler each time, so no entered input or handler state carries over between
            // kinds or steps.
            PasswordType.TEXT -> TextPasswordHandler(requireContext())
            PasswordType.PATTERN -> PatternPasswordHandler(requireContext())
        }

        // 显示新容器
        passwordHandler?.showContainer(binding, true)

        // 隐藏另一种密码的容器
        when (type) {
            PasswordType.TEXT -> binding.patternPasswordContainer.visibility = View.GONE
            PasswordType.PATTERN -> binding.textPasswordContainer.visibility = View.GONE
        }

        // 只在步骤2才更新密码类型按钮样式（步骤1不需要）
        if (currentStep == 2) {
            updatePasswordTypeButtons()
        }

        // 设置 UI
        passwordHandler?.setupUI(binding, currentStep == 2)

        // 设置监听器
        if (currentStep == 1) {
            // Listeners are rebound after every switch because each handler is new and the confirm
            // button does different work in each step.
            setupVerifyOldPasswordListeners()
        } else {
            setupSetNewPasswordListeners()
        }

        // 隐藏错误提示
        binding.errorText.visibility = View.GONE
    }

    /**
     * Marks the chosen kind with standard_color and the other with the divider color, on both
     * stroke and text.
     */
    private fun updatePasswordTypeButtons() {
        val selectedColor = ContextCompat.getColor(requireContext(), R.color.standard_color)
        val unselectedColor = ContextCompat.getColor(requireContext(), R.color.divider)

        if (newPasswordType == PasswordType.TEXT) {
            binding.textPasswordButton.strokeColor = ColorStateList.valueOf(selectedColor)
            binding.textPasswordButton.setTextColor(selectedColor)
            binding.patternPasswordButton.strokeColor = ColorStateList.valueOf(unselectedColor)
            binding.patternPasswordButton.setTextColor(unselectedColor)
        } else {
            binding.patternPasswordButton.strokeColor = ColorStateList.valueOf(selectedColor)
            binding.patternPasswordButton.setTextColor(selectedColor)
            binding.textPasswordButton.strokeColor = ColorStateList.valueOf(unselectedColor)
            binding.textPasswordButton.setTextColor(unselectedColor)
        }
    }

    /**
     * The message stays visible until the next type switch or an edit of the main password field
     * hides it.
     */
    private fun showError(message: String) {
        binding.errorText.text = message
        binding.errorText.visibility = View.VISIBLE
    }

    // ======================================================================
    // 监听器
    // ======================================================================

    private fun setupListeners() {
        // 步骤1时关闭对话框，步骤2时返回步骤1
        binding.cancelButton.setOnClickListener {
            if (currentStep == 1) {
                dismiss()
            } else {
                showStep1()
            }
        }
        
        // 监听文本输入，清空错误提示
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit of the main password field hides the error; the confirm field has no
                // watcher.
                binding.errorText.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            val displayMetrics = resources.displayMetrics
            // Example: a 1080 px wide screen at density 3.0 gives 1080 - 90 * 2 = 900 px.
            val width = (displayMetrics.widthPixels - (30 * displayMetrics.density).toInt() * 2)
            val params = window.attributes
            params.width = width
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = android.view.Gravity.CENTER
            params.dimAmount = 0.5f
            window.attributes = params
            // 设置背景为透明
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // 设置进入/退出动画
            window.setWindowAnimations(R.style.DialogAnimation)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are dropped so that the destroyed view hierarchy is not held; the binding must not
        // be used after this.
        passwordHandler = null
        _binding = null
    }
}
