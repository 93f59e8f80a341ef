/*
 * Shows a dialog that either sets the secret-note password, when the encrypted prefs have no
 * "has_password" flag, or verifies the existing one. Input handling is delegated to a
 * PasswordHandler chosen by password type. onViewCreated first decides the mode and type, then
 * setupUI builds the texts and calls switchPasswordType, which replaces the handler, toggles the
 * containers and buttons, and wires the handler's callbacks. Both success paths pass through the
 * isPasswordVerified guard, hand the password to onPasswordVerified and dismiss. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.valreno.workwell.ui.dialog.secret

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.export.SecretNotePasswords
import com.valreno.workwell.R
import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding

/**
 * 密码输入对话框
 * 用于设置密码（首次）或验证密码（后续）
 * 支持文字密码和图案密码
 */
class SecretNotePasswordDialog : DialogFragment() {

    /**
     * Null outside the view's lifetime; the binding getter throws if it is read after
     * onDestroyView.
     */
    private var _binding: DialogSecretNotePasswordBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only by newInstance and never written to arguments, so any other instance keeps it null.
     */
    private var onPasswordVerified: ((String) -> Unit)? = null
    private var isSettingPassword = false
    /**
     * Once true it stays true for this instance, even across type switches, so the dialog reports
     * success at most once.
     */
    private var isPasswordVerified = false // 防止重复回调
    private var currentPasswordType = PasswordType.TEXT
    /**
     * The active handler; it is replaced on every switchPasswordType call after the previous one
     * is reset.
     */
    private var passwordHandler: PasswordHandler? = null // 密码处理器

    companion object {
        /**
         * 创建密码输入对话框实例
         * @param onPasswordVerified 密码验证成功回调（参数为密码）
         * @return SecretNotePasswordDialog 实例
         */
        fun newInstance(onPasswordVerified: (String) -> Unit): SecretNotePasswordDialog {
            // The lambda lives in a field, not in the Bundle, which is why onCreate closes
            // recreated copies.
            return SecretNotePasswordDialog().apply {
                this.onPasswordVerified = onPasswordVerified
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle must run in onCreate, before the dialog is built, for the theme to apply.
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

        // 判断是设置密码还是验证密码
        val hasPassword = SecretNotePasswords.getEncryptedPrefs(requireContext()).getBoolean("has_password", false)
        // A missing flag reads as false, so a fresh install starts in set mode.
        isSettingPassword = !hasPassword

        // 优先使用已保存的密码类型（用于验证时，确保与设置时一致）
        if (hasPassword) {
            // 如果已有密码，使用已保存的密码类型
            val savedPasswordTypeName = SecretNotePasswords.getPasswordType(requireContext())
            // Any stored name other than "PATTERN", including null or an unknown value, falls back
            // to TEXT.
            currentPasswordType = if (savedPasswordTypeName == "PATTERN") {
                PasswordType.PATTERN
            } else {
                PasswordType.TEXT
            }
        } else {
            // 如果是首次设置，默认使用文字密码
            currentPasswordType = PasswordType.TEXT
        }

        // Order matters: setupUI relies on isSettingPassword and currentPasswordType already being
        // set, and setupListeners reads isSettingPassword to decide whether to watch the confirm
        // field.
        setupUI()
        setupListeners()
        setupDialogWindow()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            // 确保对话框可以通过点击外部关闭
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)

            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Leaves a 30dp margin on each side; for example, at 1080 px wide and density 3 the
            // margin is 90 px and the dialog is 900 px wide.
            val horizontalMargin = (30 * displayMetrics.density).toInt()
            val dialogWidth = screenWidth - (horizontalMargin * 2)

            window.attributes = window.attributes.apply {
                width = dialogWidth
                height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = android.view.Gravity.CENTER
                dimAmount = 0.5f
            }
            // A transparent window background lets the rounded layout's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.DialogAnimation)
        }
    }

    /**
     * 设置对话框窗口
     */
    private fun setupDialogWindow() {
        dialog?.window?.let { window ->
            // 确保对话框可以通过点击外部关闭
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)

            // 设置软键盘行为：调整对话框大小以适应键盘，确保按钮不会被遮挡
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * 设置 UI
     */
    private fun setupUI() {
        if (isSettingPassword) {
            // 设置密码模式
            binding.titleText.text = getString(R.string.secret_note_set_password_title)
            binding.hintText.text = getString(R.string.secret_note_set_password_hint)
            binding.confirmButton.text = getString(R.string.secret_note_set_password_button)
            // Even without the cancel button, onStart keeps the dialog cancelable by back and
            // outside touch.
            binding.cancelButton.isVisible = false // 设置密码时不显示取消按钮
        } else {
            // 验证密码模式
            binding.titleText.text = getString(R.string.secret_note_enter_password_title)
            binding.hintText.text = getString(R.string.secret_note_enter_password_hint)
            // The confirm text set here may be overwritten by switchPasswordType right after.
            binding.confirmButton.text = getString(R.string.secret_note_confirm_button)
            binding.cancelButton.isVisible = true
        }

        // 隐藏错误提示
        binding.errorText.isVisible = false

        // 设置密码类型切换
        setupPasswordTypeSwitcher()

        // 根据当前密码类型显示对应的输入方式
        switchPasswordType(currentPasswordType, force = true)
    }

    /**
     * 设置密码类型切换器
     */
    private fun setupPasswordTypeSwitcher() {
        // In verify mode the switcher is hidden and no click listeners are attached, so the type
        // stays the saved one.
        if (!isSettingPassword) {
            // 已有密码时不允许切换密码类型
            binding.passwordTypeSwitcherLayout.isVisible = false
            return
        }

        // 设置密码模式时显示切换器
        binding.passwordTypeSwitcherLayout.isVisible = true

        // 设置点击事件
        binding.textPasswordButton.setOnClickListener {
            switchPasswordType(PasswordType.TEXT)
        }

        binding.patternPasswordButton.setOnClickListener {
            switchPasswordType(PasswordType.PATTERN)
        }
    }

    /**
     * 切换密码类型
     * @param passwordType 要切换到的密码类型
     * @param force 是否强制重新创建容器，即使类型相同
     */
    private fun switchPasswordType(passwordType: PasswordType, force: Boolean = false) {
        // setupUI passes force = true because currentPasswordType already equals the target on the
        // first call, and no handler exists yet.
        if (!force && currentPasswordType == passwordType) {
            return
        }

        currentPasswordType = passwordType
        // Persisted on every switch, including the forced initial call in verify mode, which
        // rewrites the saved type unchanged.
        PasswordTypePreference.savePasswordType(requireContext(), passwordType)

        // 清空之前的输入和手势
        passwordHandler?.reset(binding)

        // 创建新的处理器
        val newHandler: PasswordHandler = when (passwordType) {
            PasswordType.TEXT -> TextPasswordHandler(requireContext())
            PasswordType.PATTERN -> PatternPasswordHandler(requireContext())
        }
        passwordHandler = newHandler

        // 显示对应的容器
        newHandler.showContainer(binding, true)

        // 根据密码类型隐藏不需要的容器
        when (passwordType) {
            PasswordType.TEXT -> {
                binding.patternPasswordContainer.isVisible = false
            }

            PasswordType.PATTERN -> {
                binding.textPasswordContainer.isVisible = false
            }
        }

        // 更新切换器按钮状态
        updatePasswordTypeButtons()

        // 设置 UI
        newHandler.setupUI(binding, isSettingPassword)

        // 根据密码类型和是否设置密码决定是否显示主按钮
        if (isSettingPassword) {
            // 设置密码模式：按钮文字随密码类型变化
            binding.confirmButton.text = getString(
                if (passwordType == PasswordType.TEXT) R.string.secret_note_set_password_button
                else R.string.secret_note_redraw_pattern_button
            )
            // 设置密码模式始终显示主按钮
            binding.buttonLayout.isVisible = true
        } else {
            // 验证密码模式：文字模式显示按钮，图案模式隐藏按钮
            if (passwordType == PasswordType.TEXT) {
                binding.confirmButton.text = getString(R.string.secret_note_confirm_button)
                binding.buttonLayout.isVisible = true
            } else {
                // For pattern verification the whole button row is hidden, so nothing here can
                // trigger a check.
                binding.buttonLayout.isVisible = false
            }
        }

        // 设置监听器
        newHandler.setupListeners(
            binding,
            isSettingPassword,
            { password ->
                if (!isPasswordVerified) {
                    // The flag is set before invoking, so a repeated or re-entrant success call
                    // from the handler does nothing; dismiss follows the callback.
                    isPasswordVerified = true
                    onPasswordVerified?.invoke(password)
                    dismiss()
                }
            },
            { password ->
                if (!isPasswordVerified) {
                    // Same guard as the set-password path; both success paths end identically.
                    isPasswordVerified = true
                    onPasswordVerified?.invoke(password)
                    dismiss()
                }
            },
            { error ->
                showError(error)
            }
        )

        // 重置错误提示
        binding.errorText.isVisible = false
    }

    /**
     * 更新密码类型切换按钮状态
     */
    private fun updatePasswordTypeButtons() {
        // The selected type's button gets the standard color and the other gets the secondary text
        // color.
        val primaryColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.standard_color)
        val secondaryColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.text_secondary)

        if (currentPasswordType == PasswordType.TEXT) {
            binding.textPasswordButton.isSelected = true
            binding.textPasswordButton.setTextColor(primaryColor)
            binding.patternPasswordButton.isSelected = false
            binding.patternPasswordButton.setTextColor(secondaryColor)
        } else {
            binding.patternPasswordButton.isSelected = true
            binding.patternPasswordButton.setTextColor(primaryColor)
            binding.textPasswordButton.isSelected = false
            binding.textPasswordButton.setTextColor(secondaryColor)
        }
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // 取消按钮
        binding.cancelButton.setOnClickListener {
            // Dismisses without invoking onPasswordVerified.
            dismiss()
        }

        // 密码输入变化时，隐藏错误提示
        binding.passwordEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the current error, including the clear done after a wrong
                // password.
                binding.errorText.isVisible = false
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })

        // The confirm field exists only for setting a password, so it is watched only in that
        // mode.
        if (isSettingPassword) {
            binding.confirmPasswordEditText.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.errorText.isVisible = false
                }
                override fun afterTextChanged(s: android.text.Editable?) {}
            })
        }
    }


    /**
     * 显示错误提示
     */
    private fun showError(message: String) {
        binding.errorText.text = message
        binding.errorText.isVisible = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the handler along with the view, because its listeners were bound to the old
        // binding.
        passwordHandler = null // 清理处理器引用
        _binding = null
    }
}
