// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry here serves:
// only the members that the app calls, and no data is collected or sent.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
