/*
 * Gathers sixteen WorkWellFragment handlers behind one Kotlin Function1, and the constructor int
 * ties each instance to one of them. The argument arrives as Object and is cast to what that
 * handler takes, or unboxed when the handler takes a long. The handler's return value goes
 * straight back to the caller, including the results of the record and total-days lookups.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.CheckInItem;
import com.valreno.workwell.data.model.MoodDiary;
import com.valreno.workwell.data.model.MoodType;
import com.valreno.workwell.ui.adapter.QuickEntryItem;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Map;

public final class WorkWellCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final WorkWellFragment fragment;

    public WorkWellCallback(WorkWellFragment workWellFragment, int i) {
        this.handlerId = i;
        this.fragment = workWellFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Types by id: 0 and 14 take a QuickEntryItem; 1, 4 and 7 a CheckInItem; 2, 3 and 11 a raw
        // List; 5, 6, 8 and 9 a Long unboxed to long; 10 a raw Map; 12 a MoodDiary; 13 a MoodType;
        // and 15 or any other value a String.
        switch (this.handlerId) {
            case 0:
                return WorkWellFragment.onEmotionItemClick(this.fragment, (QuickEntryItem) obj);
            case 1:
                return WorkWellFragment.createCheckInFromItem(this.fragment, (CheckInItem) obj);
            case 2:
                return WorkWellFragment.showTodayMoodEmoji(this.fragment, (List) obj);
            case 3:
                return WorkWellFragment.syncOverviewWithDiaries(this.fragment, (List) obj);
            case 4:
                return WorkWellFragment.onTodayCheckInItemClick(this.fragment, (CheckInItem) obj);
            case 5:
                // Unboxing with longValue means a null argument throws NullPointerException here,
                // and likewise in cases 6, 8 and 9, before any handler runs.
                return WorkWellFragment.getTodayRecordForItem(this.fragment, ((Long) obj).longValue());
            case 6:
                return WorkWellFragment.getTotalCheckInDays(this.fragment, ((Long) obj).longValue());
            case 7:
                return WorkWellFragment.showCheckInActionDialog(this.fragment, (CheckInItem) obj);
            case 8:
                return WorkWellFragment.getTodayRecord(this.fragment, ((Long) obj).longValue());
            case 9:
                return WorkWellFragment.getTotalCheckInDaysForItem(this.fragment, ((Long) obj).longValue());
            case 10:
                return WorkWellFragment.updateTotalCheckInDaysMap(this.fragment, (Map) obj);
            case 11:
                return WorkWellFragment.updateCheckInListVisibility(this.fragment, (List) obj);
            case 12:
                return WorkWellFragment.saveMoodDiary(this.fragment, (MoodDiary) obj);
            case 13:
                return WorkWellFragment.onMoodSelected(this.fragment, (MoodType) obj);
            case 14:
                return WorkWellFragment.onQuickEntryItemClick(this.fragment, (QuickEntryItem) obj);
            default:
                return WorkWellFragment.openSecretNoteWithPassword(this.fragment, (String) obj);
        }
    }
}
