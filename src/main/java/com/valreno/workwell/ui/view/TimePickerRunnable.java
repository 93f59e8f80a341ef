/*
 * Runnable that performs one of three time picker actions when run: snapping after a touch,
 * scrolling to the current value, or updating the selection if the picker is idle.
 */
package com.valreno.workwell.ui.view;

public final class TimePickerRunnable implements Runnable {
    // Selects which picker action is run
    public final int type;
    public final TimePickerView view;

    public TimePickerRunnable(TimePickerView timePickerView, int i) {
        this.type = i;
        this.view = timePickerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any code outside 0 and 1 runs the idle-selection update.
        switch (this.type) {
            case 0:
                TimePickerView.snapAfterTouch(this.view);
                return;
            case 1:
                TimePickerView.scrollToCurrentValue(this.view);
                return;
            default:
                TimePickerView.updateSelectedIfIdle(this.view);
                return;
        }
    }
}
