/*
 * Runs one of two SecretNoteEditorActivity tasks through the Runnable interface, so it can be
 * posted or scheduled, with the constructor's int fixing which. Index 0 runs the title autofocus
 * lambda and any other value runs runSecondEditorTask.
 */
package com.valreno.workwell.ui.activity.secret;

public final class SecretNoteEditorRunnable implements Runnable {
    // Selects which SecretNoteEditorActivity task this runnable executes
    public final int index;
    public final SecretNoteEditorActivity accountLogin;

    public SecretNoteEditorRunnable(SecretNoteEditorActivity secretNoteEditorActivity, int i) {
        this.index = i;
        this.accountLogin = secretNoteEditorActivity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                SecretNoteEditorActivity.autoFocusTitle$lambda$9$lambda$8(this.accountLogin);
                return;
            default:
                SecretNoteEditorActivity.runSecondEditorTask(this.accountLogin);
                return;
        }
    }
}
