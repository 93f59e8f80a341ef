/*
 * Edits one secret note. It is either an existing note picked by the "note_id" extra or a new one
 * when that extra is missing or -1. onCreate reads the id, builds the view model on the database's
 * note DAO, attaches the change watcher, loads any existing text and then focuses the field with
 * the keyboard shown. Typing sets isContentChanged, and both save methods return early unless it
 * is set. In onDestroy the save blocks until it finishes: it updates when noteId is set and
 * otherwise inserts, then keeps the returned id in noteId.
 */
package com.valreno.workwell.ui.activity.secret

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.repository.SecretNoteRepository
import com.valreno.workwell.databinding.ActivitySecretNoteEditorBinding
import com.valreno.workwell.ui.viewmodel.SecretNoteViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 小秘密编辑页面
 * 支持新建和编辑模式
 */
class SecretNoteEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySecretNoteEditorBinding
    private lateinit var viewModel: SecretNoteViewModel

    // 编辑模式：编辑的日记ID，null 表示新建模式
    private var noteId: Long? = null

    // 内容是否修改
    private var isContentChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecretNoteEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传入的日记ID
        noteId = intent.getLongExtra("note_id", -1L).takeIf { it != -1L }

        // 初始化 ViewModel
        val database = WorkWellDatabase.getDatabase(this)
        val repository = SecretNoteRepository(database.secretNoteDao)
        viewModel = SecretNoteViewModel(repository)

        // 设置 Toolbar
        setupToolbar()

        // 设置编辑器
        setupEditor()

        // 加载日记（编辑模式）
        loadNote()

        // 设置自动聚焦
        setupAutoFocus()
    }

    /**
     * 设置自动聚焦
     */
    private fun setupAutoFocus() {
        // 设置软键盘模式
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        
        // 延迟请求焦点并显示键盘
        binding.contentEditText.post {
            // This runs from the view's message queue after onCreate returns, so focus and the
            // keyboard request come once the field is attached; with no InputMethodManager the
            // keyboard call is skipped.
            binding.contentEditText.requestFocus()
            val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
            imm?.showSoftInput(binding.contentEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 设置 Toolbar
     */
    private fun setupToolbar() {
        binding.titleBar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * 设置编辑器
     */
    private fun setupEditor() {
        // 监听内容变化
        binding.contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change sets the flag, including programmatic setText calls. Only a save that
                // finishes without an exception clears it again.
                isContentChanged = true
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * 加载日记（编辑模式）
     */
    private fun loadNote() {
        if (noteId != null) {
            // The lookup runs in lifecycleScope and is cancelled if the activity is destroyed
            // first. A null note leaves the field empty, and an exception shows its message in a
            // toast.
            lifecycleScope.launch {
                try {
                    val note = viewModel.getNoteById(noteId!!)
                    if (note != null) {
                        binding.contentEditText.setText(note.content)
                        // 将光标移到文本末尾
                        binding.contentEditText.setSelection(note.content.length)
                    }
                } catch (e: Exception) {
                    Toast.makeText(this@SecretNoteEditorActivity, getString(R.string.secret_note_load_failed, e.message), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // 新建模式，光标移到开头
            binding.contentEditText.post {
                binding.contentEditText.setSelection(0)
            }
        }
    }

    /**
     * 保存日记（异步，带提示）
     */
    private fun saveNote() {
        // Returns without touching the database when nothing changed since opening or since the
        // last successful save.
        if (!isContentChanged) return
        
        val content = binding.contentEditText.text?.toString() ?: ""

        lifecycleScope.launch {
            try {
                if (noteId != null) {
                    // 编辑模式：更新
                    viewModel.updateNote(noteId!!, content)
                } else {
                    // 新建模式：插入
                    viewModel.insertNote(content)
                }
                isContentChanged = false
            } catch (e: Exception) {
                Toast.makeText(this@SecretNoteEditorActivity, getString(R.string.secret_note_save_failed, e.message), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 保存日记（同步，用于 onDestroy）
     */
    private fun saveNoteSync() {
        if (!isContentChanged) return
        
        val content = binding.contentEditText.text?.toString() ?: ""

        // runBlocking holds the calling thread until the write returns. A coroutine launched in
        // lifecycleScope from onDestroy could be cancelled as the activity is torn down.
        runBlocking {
            try {
                if (noteId != null) {
                    // 编辑模式：更新
                    viewModel.updateNoteSync(noteId!!, content)
                } else {
                    // 新建模式：插入后更新 noteId
                    val newNoteId = viewModel.insertNoteSync(content)
                    if (newNoteId != null) {
                        // Keeping the new id means a later call in this instance updates this row
                        // instead of inserting a second copy.
                        noteId = newNoteId
                    }
                }
                // Reached only when no exception was thrown, so a failed write leaves the flag
                // set.
                isContentChanged = false
            } catch (e: Exception) {
                // 保存失败，静默处理
            }
        }
    }

    /**
     * isChangingConfigurations is true while the activity is being recreated, for example on
     * rotation. Example: rotating an edited new note skips the insert here, while rotating an
     * edited existing note still writes its update.
     */
    override fun onDestroy() {
        // 退出时同步保存（不显示提示）；新建模式下因配置变更重建时，内容由重建后的页面保存
        if (!(isChangingConfigurations && noteId == null)) saveNoteSync()
        
        super.onDestroy()
    }
}
