/*
 * Sync state of a record, from local-only through syncing to synced or failed; getEntries hands
 * out a single read-only list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncStatus {
    LOCAL,      // 仅本地保存
    SYNCED,     // 已同步
    SYNCING,    // 正在同步
    FAILED      // 同步失败
    ;

    private static final EnumEntries<SyncStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SyncStatus> getEntries() {
        return $ENTRIES;
    }
}
