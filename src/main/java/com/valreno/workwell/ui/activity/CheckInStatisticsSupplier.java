/*
 * Supplies objects for CheckInStatisticsActivity through a Kotlin Function0. invoke takes no
 * argument, and the selector fixed at construction picks whether the view model, the day format or
 * the month format is created.
 */
package com.valreno.workwell.ui.activity;

import kotlin.jvm.functions.Function0;

public final class CheckInStatisticsSupplier implements Function0 {
    public final int selector;
    public final CheckInStatisticsActivity activity;

    public CheckInStatisticsSupplier(CheckInStatisticsActivity checkInStatisticsActivity, int selector) {
        this.selector = selector;
        this.activity = checkInStatisticsActivity;
    }

    @Override
    public final Object invoke() {
        // Any selector except 0 and 1 yields createMonthFormat.
        switch (this.selector) {
            case 0:
                // Each invoke calls the static factory again, and this class keeps no result
                // between calls.
                return CheckInStatisticsActivity.createViewModel(this.activity);
            case 1:
                return CheckInStatisticsActivity.createDayFormat(this.activity);
            default:
                return CheckInStatisticsActivity.createMonthFormat(this.activity);
        }
    }
}
