/*
 * Forwards RadioGroup selection changes to the screen-direction handler of RollDanmuActivity or
 * StableDanmuActivity, choosing by id and passing the group and the newly checked button id
 * straight through.
 */
package com.valreno.workwell.ui.activity.danmu;

import android.widget.RadioGroup;

import com.valreno.workwell.base.BaseActivity;

public final class DanmuModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int id;
    /**
     * Typed as BaseActivity so both screens can share this class; the cast in onCheckedChanged
     * must match the id, or it throws ClassCastException at the first change rather than at
     * construction.
     */
    public final BaseActivity activity;

    public DanmuModeCheckListener(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.id) {
            case 0:
                RollDanmuActivity.onScreenDirectionChanged((RollDanmuActivity) this.activity, radioGroup, checkedId);
                break;
            default:
                StableDanmuActivity.onScreenDirectionChanged((StableDanmuActivity) this.activity, radioGroup, checkedId);
                break;
        }
    }
}
