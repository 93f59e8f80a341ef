package com.valreno.workwell.secret

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.ui.activity.secret.SecretNoteEditorActivity
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity
import com.valreno.workwell.ui.dialog.secret.SecretNotePasswordDialog
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A screen to show the home screen's dialog on. */
internal fun homeHost(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

/** What the home screen's "secret note" entry does (WorkWellFragment.onQuickEntryItemClick). */
internal fun openSecretNotesFromHome(host: AppCompatActivity) {
    val sp = host.getSharedPreferences("secret_note_timeout_prefs", Context.MODE_PRIVATE)
    if (sp.getBoolean("password_disabled", false)) {
        host.startActivity(Intent(host, SecretNoteListActivity::class.java))
    } else {
        SecretNotePasswordDialog.newInstance { password ->
            host.startActivity(Intent(host, SecretNoteListActivity::class.java).putExtra("password", password))
        }.show(host.supportFragmentManager, "SecretNotePasswordDialog")
    }
    idle()
}

internal fun passwordDialogView(host: AppCompatActivity): View? =
    host.supportFragmentManager.findFragmentByTag("SecretNotePasswordDialog")?.view

/** Types into the password dialog and presses its main button. */
internal fun typePassword(host: AppCompatActivity, password: String, confirm: String? = null) {
    val view = passwordDialogView(host)!!
    view.findViewById<EditText>(R.id.passwordEditText).setText(password)
    if (confirm != null) view.findViewById<EditText>(R.id.confirmPasswordEditText).setText(confirm)
    view.findViewById<View>(R.id.confirmButton).performClick()
    idle()
}

/** Sets a first password from the home screen and returns the list it opens. */
internal fun openListWithNewPassword(password: String = "secret42"): SecretNoteListActivity {
    val host = homeHost()
    openSecretNotesFromHome(host)
    typePassword(host, password, password)
    return start(SecretNoteListActivity::class.java, shadowOf(host).nextStartedActivity)
}

/** The list's + button, then the editor it opens, typed into and closed. */
internal fun writeNote(list: SecretNoteListActivity, text: String) {
    list.findViewById<View>(R.id.fab).performClick()
    val editor = Robolectric.buildActivity(SecretNoteEditorActivity::class.java, shadowOf(list).nextStartedActivity).setup()
    editor.get().findViewById<EditText>(R.id.contentEditText).setText(text)
    editor.pause().stop().destroy()
}

internal fun findEditText(view: View): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
    else -> null
}

internal fun <T : android.app.Activity> start(type: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(type, intent).setup().get()

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until check holds (Room works on its own threads). */
internal fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        idle()
        if (check()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

internal fun closeDatabase() {
    WorkWellDatabase.INSTANCE?.close()
    WorkWellDatabase.INSTANCE = null
}
