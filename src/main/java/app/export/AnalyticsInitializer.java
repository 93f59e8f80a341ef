/*
 * Starts the analytics SDK with fixed key and channel strings and with automatic page collection,
 * but only when the stored privacyDialog preference is true; SDK logging is switched off as soon
 * as the class loads.
 */
package app.export;

import android.content.ContextWrapper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public abstract class AnalyticsInitializer {
    public static final int INITIAL_STATE = 0;

    static {
        UMConfigure.setLogEnabled(false);
    }

    public static void initAnalytics(ContextWrapper wrapper) {
        boolean dialog = PreferencesHelper.INSTANCE.getBoolean("privacyDialog", false);

        // Analytics start only once the privacy dialog flag is set
        if (dialog) {
            UMConfigure.init(wrapper, "UMENG_APP_KEY_PLACEHOLDER", "zy_huawei", 1, "");
            MobclickAgent.setPageCollectionMode(
                    MobclickAgent.PageMode.AUTO);
        }
    }
}
