/*
 * Publishes itself through a static instance for code without a Context, and at startup
 * initialises Fresco, applies the saved night mode and sets up analytics.
 */
package com.valreno.workwell

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.export.AnalyticsInitializer
import app.export.PreferencesHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.umeng.commonsdk.UMConfigure

class MainApplication : Application() {

    companion object {
        lateinit var instance: MainApplication
            private set

        /** The application context, for code that holds no Context of its own. */
        @JvmStatic
        fun getAppContext(): Context = instance
    }

    override fun attachBaseContext(base: Context?) {
        // Set in attachBaseContext, before onCreate, so code run during start-up can already reach
        // it; reading it before this point throws.
        instance = this
        super.attachBaseContext(base)
    }


    override fun onCreate() {
        super.onCreate()

        // Fresco
        Fresco.initialize(this)

        // Uses the stored theme_mode value, or follows the system when none is saved.
        AppCompatDelegate.setDefaultNightMode(
            PreferencesHelper.getInt(
                "theme_mode",
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        )

        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "zy_huawei")
        AnalyticsInitializer.initAnalytics(this)

    }

}
