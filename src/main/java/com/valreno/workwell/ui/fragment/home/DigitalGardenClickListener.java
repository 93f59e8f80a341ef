/*
 * Routes every button click on the digital garden screen to a static DigitalGardenFragment handler
 * picked by the constructor's int. The handlers cover care, time machine, planting, four resource
 * slots, back, guide and the plant menu; the fragment and the clicked view are passed on
 * unchanged.
 */
package com.valreno.workwell.ui.fragment.home;

import android.view.View;

public final class DigitalGardenClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final DigitalGardenFragment fragment;

    public DigitalGardenClickListener(DigitalGardenFragment digitalGardenFragment, int i) {
        this.handlerId = i;
        this.fragment = digitalGardenFragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 8 are matched one to one, and 9 or any other value reaches onPlantMenuClick.
        switch (this.handlerId) {
            case 0:
                DigitalGardenFragment.onCareClick(this.fragment, view);
                return;
            case 1:
                DigitalGardenFragment.onTimeMachineClick(this.fragment, view);
                return;
            case 2:
                DigitalGardenFragment.onPlantButtonClick(this.fragment, view);
                return;
            case 3:
                // Ids 3 to 6 map in order to resource items 1 to 4, so slot n uses id n + 2; for
                // example, the third slot is id 5.
                DigitalGardenFragment.onResourceItem1Click(this.fragment, view);
                return;
            case 4:
                DigitalGardenFragment.onResourceItem2Click(this.fragment, view);
                return;
            case 5:
                DigitalGardenFragment.onResourceItem3Click(this.fragment, view);
                return;
            case 6:
                DigitalGardenFragment.onResourceItem4Click(this.fragment, view);
                return;
            case 7:
                DigitalGardenFragment.onBackClick(this.fragment, view);
                return;
            case 8:
                DigitalGardenFragment.onGuideClick(this.fragment, view);
                return;
            default:
                DigitalGardenFragment.onPlantMenuClick(this.fragment, view);
                return;
        }
    }
}
