/*
 * Sign-in methods the app recognizes, one by phone number and two through WeChat or QQ accounts,
 * exposed as a cached entries list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginType {
    PHONE,  // 手机号登录
    WECHAT, // 微信登录
    QQ      // QQ登录
    ;

    private static final EnumEntries<LoginType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginType> getEntries() {
        return $ENTRIES;
    }
}
