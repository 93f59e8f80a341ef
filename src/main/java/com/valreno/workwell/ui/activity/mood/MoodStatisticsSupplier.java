/*
 * Wraps three MoodStatisticsActivity factories as a Kotlin Function0, so each can serve as a
 * no-argument supplier, with the index choosing which. Index 0 builds chart data and 1 creates the
 * mood view model. Each invoke call runs the factory again, since nothing here caches the result.
 */
package com.valreno.workwell.ui.activity.mood;

import kotlin.jvm.functions.Function0;

public final class MoodStatisticsSupplier implements Function0 {
    // Selects which MoodStatisticsActivity computation this supplier forwards to
    public final int index;
    public final MoodStatisticsActivity activity;

    public MoodStatisticsSupplier(MoodStatisticsActivity moodStatisticsActivity, int index) {
        this.index = index;
        this.activity = moodStatisticsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MoodStatisticsActivity.buildChartData(this.activity);
            case 1:
                return MoodStatisticsActivity.createMoodViewModel(this.activity);
            // Index 2 and any unmatched value run createDayFormat.
            default:
                return MoodStatisticsActivity.createDayFormat(this.activity);
        }
    }
}
