/*
 * Hosts DigitalGardenFragment as the whole content of a standalone activity and sets up an
 * edge-to-edge window whose status bar takes the garden background color. onCreate prepares the
 * window before adding the fragment. It adds the fragment only on a fresh start, so a restored
 * fragment is not replaced.
 */
package com.valreno.workwell.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.valreno.workwell.R;
import com.valreno.workwell.base.BaseActivity;
import com.valreno.workwell.ui.fragment.home.DigitalGardenFragment;

/**
 * 数字花园独立页面 Activity
 * <p>
 * 全屏沉浸式展示数字花园，支持浅色/深色模式适配
 */
public final class DigitalGardenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGardenImmersiveStatusBar();

        // After a configuration change or a restore, the fragment manager re-creates the fragment
        // itself. Replacing it again would throw away the restored fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new DigitalGardenFragment())
                    .commit();
        }
    }

    /**
     * 设置沉浸式状态栏
     * 状态栏使用暖色背景，浅色模式下状态栏图标设为深色
     */
    private void setupGardenImmersiveStatusBar() {
        // Lets content draw under the system bars, so the views inside must handle the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        int bgColor = ContextCompat.getColor(this, R.color.garden_warm_background);
        // Uses the same color resource in light and dark mode. Only the icon contrast below
        // changes with the theme.
        getWindow().setStatusBarColor(bgColor);

        // 判断当前是否为暗色模式
        int nightModeFlags = getResources().getConfiguration().uiMode 
                & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        
        // 浅色模式：状态栏图标设为深色；深色模式：状态栏图标设为浅色
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(
                getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(!isDarkMode);
    }
}
