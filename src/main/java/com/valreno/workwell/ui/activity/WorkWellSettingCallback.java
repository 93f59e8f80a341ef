/*
 * Routes WorkWellSettingActivity's drag-start and toggle callbacks through one Kotlin Function1
 * type, with the selector fixed at construction choosing both the handler and the cast. The
 * emotion and flow drag starts receive a RecyclerView.ViewHolder, and the three cabin toggles
 * receive an unboxed Boolean.
 */
package com.valreno.workwell.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

public final class WorkWellSettingCallback implements Function1 {
    public final int selector;
    public final WorkWellSettingActivity activity;

    public WorkWellSettingCallback(WorkWellSettingActivity workWellSettingActivity, int selector) {
        this.selector = selector;
        this.activity = workWellSettingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0–1 expect a ViewHolder and the rest a Boolean. Every selector above 3, and any
        // negative one, reaches onFlowCabinToggle. A null Boolean fails on unboxing.
        switch (this.selector) {
            case 0:
                // The holder is forwarded unchanged, and a null one reaches the handler because
                // the cast accepts null.
                return WorkWellSettingActivity.onEmotionDragStart(this.activity, (RecyclerView.ViewHolder) obj);
            case 1:
                return WorkWellSettingActivity.onFlowDragStart(this.activity, (RecyclerView.ViewHolder) obj);
            case 2:
                return WorkWellSettingActivity.onPanoramaCabinToggle(this.activity, ((Boolean) obj).booleanValue());
            case 3:
                return WorkWellSettingActivity.onEmotionCabinToggle(this.activity, ((Boolean) obj).booleanValue());
            default:
                return WorkWellSettingActivity.onFlowCabinToggle(this.activity, ((Boolean) obj).booleanValue());
        }
    }
}
