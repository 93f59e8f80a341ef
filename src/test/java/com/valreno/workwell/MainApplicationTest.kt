/*
 * Checks that MainApplication.onCreate reads the stored theme_mode preference and makes it
 * AppCompat's default night mode, replacing the follow-system mode that is in force before
 * anything is stored.
 */
package com.valreno.workwell

import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import app.export.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun bootAppliesTheStoredThemeMode() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        PreferencesHelper.putInt("theme_mode", AppCompatDelegate.MODE_NIGHT_YES)
        // onCreate is called again by hand, so that the value written just above is read.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
