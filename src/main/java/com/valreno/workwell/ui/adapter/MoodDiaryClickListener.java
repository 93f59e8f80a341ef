/*
 * One listener type serves every clickable part of a mood diary row, passing the row's view
 * holder, MoodDiary and the clicked view to the matching static handler. Kind selects the action:
 * 0 is the diary click, 1 like, 2 share, 3 more, and any other value the tag handler.
 */
package com.valreno.workwell.ui.adapter;

import android.view.View;

import com.valreno.workwell.data.model.MoodDiary;

public final class MoodDiaryClickListener implements View.OnClickListener {
    public final int kind;
    public final MoodDiaryAdapter.DiaryViewHolder holder;
    public final MoodDiary diary;

    public MoodDiaryClickListener(MoodDiaryAdapter.DiaryViewHolder diaryViewHolder, MoodDiary moodDiary, int kind) {
        this.kind = kind;
        this.holder = diaryViewHolder;
        this.diary = moodDiary;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MoodDiaryAdapter.DiaryViewHolder.onDiaryClick(this.holder, this.diary, view);
                return;
            case 1:
                MoodDiaryAdapter.DiaryViewHolder.onDiaryLike(this.holder, this.diary, view);
                return;
            case 2:
                MoodDiaryAdapter.DiaryViewHolder.onDiaryShare(this.holder, this.diary, view);
                return;
            case 3:
                MoodDiaryAdapter.DiaryViewHolder.onDiaryMore(this.holder, this.diary, view);
                return;
            // Kinds above 3 all reach the tag handler.
            default:
                MoodDiaryAdapter.DiaryViewHolder.onDiaryTag(this.holder, this.diary, view);
                return;
        }
    }
}
