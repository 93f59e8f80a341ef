/*
 * Zero-argument callback bound to a diary row's view holder and its MoodDiary. It runs the edit
 * callback for kind 0 and the delete callback otherwise, and the result is whatever the chosen
 * handler returns.
 */
package com.valreno.workwell.ui.adapter;

import com.valreno.workwell.data.model.MoodDiary;

import kotlin.jvm.functions.Function0;

public final class MoodDiaryCallback implements Function0 {
    public final int kind;
    public final MoodDiaryAdapter.DiaryViewHolder holder;
    public final MoodDiary diary;

    public MoodDiaryCallback(MoodDiaryAdapter.DiaryViewHolder diaryViewHolder, MoodDiary moodDiary, int kind) {
        this.kind = kind;
        this.holder = diaryViewHolder;
        this.diary = moodDiary;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MoodDiaryAdapter.DiaryViewHolder.editDiaryCallback(this.holder, this.diary);
            // Any non-zero kind reaches delete.
            default:
                return MoodDiaryAdapter.DiaryViewHolder.deleteDiaryCallback(this.holder, this.diary);
        }
    }
}
