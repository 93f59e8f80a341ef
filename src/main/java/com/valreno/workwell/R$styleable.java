/*
 * Pairs each custom view's attribute ID array with int indexes into that array. A view passes the
 * array to obtainStyledAttributes and reads each value from the returned TypedArray at the
 * matching index.
 */
package com.valreno.workwell;

public final class R$styleable {
    /**
     * Index 1 picks android.R.attr.checked, the second entry. CustomSwitchView_android_enabled has
     * no initializer, so Java sets it to 0, which is where android.R.attr.enabled sits.
     */
    public static int CustomSwitchView_android_checked = 1;
    public static int CustomSwitchView_android_enabled;
    /**
     * Indexes must match positions in this array, so reordering its entries means updating every
     * CustomSwitchView_ index as well.
     */
    public static int[] CustomSwitchView = {android.R.attr.enabled, android.R.attr.checked, 2130904262, 2130904263, 2130904264, 2130904265, 2130904266, 2130904267, 2130904268};
    public static int CustomSwitchView_switchThumbOffColor = 2;
    public static int CustomSwitchView_switchThumbOnColor = 3;
    public static int CustomSwitchView_switchThumbRadius = 4;
    public static int CustomSwitchView_switchTrackHeight = 5;
    public static int CustomSwitchView_switchTrackOffColor = 6;
    public static int CustomSwitchView_switchTrackOnColor = 7;
    /**
     * Index 8 is the last of the nine entries.
     */
    public static int CustomSwitchView_switchTrackWidth = 8;
    /**
     * Defaults to 0, the first CustomTitleBar entry.
     */
    public static int CustomTitleBar_title;
    public static int CustomTitleBar_titleTextSize = 1;
    public static int[] CustomTitleBar = {2130904415, 2130904430};
    public static int FlipClockView_cornerRadius;
    public static int FlipClockView_enableFlipAnimation = 1;
    public static int FlipClockView_showGlowEffect = 2;
    public static int FlipClockView_showInnerShadow = 3;
    /**
     * Index 4 is the last of FlipClockView's five entries.
     */
    public static int FlipClockView_textSize = 4;
    public static int[] FlipClockView = {2130903416, 2130903504, 2130904177, 2130904178, 2130904379};
    public static int ProfileItemView_icon;
    public static int ProfileItemView_itemTitle = 1;
    public static int ProfileItemView_showArrow = 2;
    public static int[] ProfileItemView = {2130903681, 2130903748, 2130904173};
    public static int RollMarqueeView_enableScroll;
    public static int[] RollMarqueeView = {2130903505};

    private R$styleable() {
    }
}
