/*
 * Provides no-argument actions for MoodDiaryDetailDialog: each invoke runs one of eight static
 * open methods, picked by kind, and returns its result.
 */
package com.valreno.workwell.ui.dialog.mood;

import kotlin.jvm.functions.Function0;

public final class MoodDiaryDetailSupplier implements Function0 {
    // Selects which of the dialog's actions this supplier forwards to.
    public final int kind;
    public final MoodDiaryDetailDialog dialog;

    public MoodDiaryDetailSupplier(MoodDiaryDetailDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 map to the listed actions in order; 7 and any other value, including
        // negatives, open the breathing guide from a card.
        switch (kind) {
            case 0: return MoodDiaryDetailDialog.openSmallDecision(dialog);
            case 1: return MoodDiaryDetailDialog.openGardenNote(dialog);
            case 2: return MoodDiaryDetailDialog.openFlag(dialog);
            case 3: return MoodDiaryDetailDialog.openPsycheTest(dialog);
            case 4: return MoodDiaryDetailDialog.openBreathingGuide(dialog);
            case 5: return MoodDiaryDetailDialog.openMeditation(dialog);
            case 6: return MoodDiaryDetailDialog.openMeditationFromCard(dialog);
            default: return MoodDiaryDetailDialog.openBreathingGuideFromCard(dialog);
        }
    }
}
