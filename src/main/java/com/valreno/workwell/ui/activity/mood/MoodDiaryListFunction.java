/*
 * Adapts MoodDiaryListActivity callbacks to Kotlin's Function1 so they can be passed as lambdas,
 * with the index picking the callback. Indices 0, 1, 2 and the default take a MoodDiary for click,
 * delete, edit and edited. Index 3 takes a List for list updates. Whatever the callback returns
 * becomes invoke's result.
 */
package com.valreno.workwell.ui.activity.mood;

import com.valreno.workwell.data.model.MoodDiary;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class MoodDiaryListFunction implements Function1 {
    // Selects which MoodDiaryListActivity callback this function forwards to
    public final int index;
    public final MoodDiaryListActivity activity;

    public MoodDiaryListFunction(MoodDiaryListActivity moodDiaryListActivity, int index) {
        this.index = index;
        this.activity = moodDiaryListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return MoodDiaryListActivity.onDiaryClicked(this.activity, (MoodDiary) obj);
            case 1:
                return MoodDiaryListActivity.onDiaryDeleteClicked(this.activity, (MoodDiary) obj);
            case 2:
                return MoodDiaryListActivity.onDiaryEditClicked(this.activity, (MoodDiary) obj);
            case 3:
                // Only this case casts the argument to a raw List; a MoodDiary here, or a List in
                // another case, throws ClassCastException.
                return MoodDiaryListActivity.handleDiaryListUpdate(this.activity, (List) obj);
            default:
                return MoodDiaryListActivity.onDiaryEdited(this.activity, (MoodDiary) obj);
        }
    }
}
