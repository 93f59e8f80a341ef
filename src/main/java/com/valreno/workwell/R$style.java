/*
 * Holds style and theme resource IDs as public static non-final ints in a final, non-instantiable
 * class. A value is passed where Android expects a style resource, such as Activity.setTheme or a
 * Dialog constructor's theme argument. Because these values are not constants, they can't be case
 * labels. Values rise with the alphabetical order of the names, from Base_Theme_WorkWell at
 * 2131820663 to Widget_Theme_Wallpaper_ActionBar_Fullscreen at 2131821808.
 */
package com.valreno.workwell;

public final class R$style {
    public static int Base_Theme_WorkWell = 2131820663;
    /**
     * The values are not contiguous: this entry is 2131820835, while the previous one is
     * 2131820663.
     */
    public static int BottomDialogAnimation = 2131820835;
    public static int BottomDialogStyle = 2131820836;
    public static int BottomDialogTheme = 2131820837;
    public static int BottomNavigationTextAppearance = 2131820838;
    public static int Button_Primary = 2131820839;
    public static int Button_Secondary = 2131820840;
    public static int Button_StyleSelector = 2131820841;
    public static int CustomDialog = 2131820845;
    public static int CustomHintTextAppearance = 2131820846;
    public static int CustomSeekBarStyle = 2131820847;
    public static int CustomTopTabTabLayoutStyle = 2131820848;
    public static int CustomTopTabTextAppearance = 2131820849;
    public static int DetailImageTheme = 2131820850;
    public static int DialogAnimation = 2131820851;
    public static int DialogBottomAnimation = 2131820852;
    public static int DialogStyle = 2131820853;
    public static int DialogTheme = 2131820854;
    public static int FullScreenDialog = 2131820855;
    public static int MyTabTextAppearance = 2131820882;
    public static int PopupMenuAnimation = 2131820897;
    public static int PopupMenuBottomAnimation = 2131820898;
    public static int PopupWallpaperSettingAnimation = 2131820899;
    public static int ProfileImageTopTabTabLayoutStyle = 2131820900;
    public static int RollDanmuTitle = 2131820901;
    public static int RoundedDialog = 2131820902;
    public static int SegmentedTabTextAppearance = 2131820920;
    public static int ShapeAppearanceOverlay_WorkWell_FAB = 2131821012;
    public static int ShareDialogAnimation = 2131821013;
    public static int TabTextAppearance16sp = 2131821014;
    public static int Theme_DetailFeedActivity = 2131821193;
    public static int Theme_Transparent_NoAnimation = 2131821271;
    public static int Theme_WorkWell = 2131821272;
    public static int TopDialogAnimation = 2131821393;
    public static int VipGuideDialogTheme = 2131821394;
    public static int Widget_Theme_Wallpaper_ActionBar_Fullscreen = 2131821808;

    private R$style() {
    }
}
