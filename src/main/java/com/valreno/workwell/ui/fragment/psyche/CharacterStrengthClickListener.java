/*
 * Routes a view click to one of three static button handlers on the character strength fragment.
 * The fragment held since construction and the clicked view are both passed along, and the type
 * code fixed at construction picks the handler.
 */
package com.valreno.workwell.ui.fragment.psyche;

import android.view.View;

public final class CharacterStrengthClickListener implements View.OnClickListener {
    // Selects which button handler the click is passed to
    public final int type;
    public final CharacterStrengthFragment fragment;

    public CharacterStrengthClickListener(CharacterStrengthFragment characterStrengthFragment, int i) {
        this.type = i;
        this.fragment = characterStrengthFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 and 1 map to next and complete. Any other code, not only 2, runs the restart
        // handler.
        switch (this.type) {
            case 0:
                CharacterStrengthFragment.handleNextButtonClick(this.fragment, view);
                return;
            case 1:
                CharacterStrengthFragment.handleCompleteButtonClick(this.fragment, view);
                return;
            default:
                CharacterStrengthFragment.handleRestartButtonClick(this.fragment, view);
                return;
        }
    }
}
