/*
 * Gives each attribute name a distinct int identifier in a static field, with values from
 * 2130903416 to 2130904430 that collide with none in the sibling holders.
 */
package com.valreno.workwell;

/**
 * 属性资源ID类
 */
public final class R$attr {
    /**
     * Private empty constructor: the class is never instantiated, so fields are read as
     * R$attr.title and the like.
     */
    private R$attr() {
    }

    public static int cornerRadius = 2130903416;

    public static int enableFlipAnimation = 2130903504;

    public static int enableScroll = 2130903505;

    public static int icon = 2130903681;

    public static int itemTitle = 2130903748;

    public static int showArrow = 2130904173;

    public static int showGlowEffect = 2130904177;

    public static int showInnerShadow = 2130904178;

    /**
     * The seven switch fields take the consecutive values 2130904262 to 2130904268 in text order
     * of their names.
     */
    public static int switchThumbOffColor = 2130904262;

    public static int switchThumbOnColor = 2130904263;

    public static int switchThumbRadius = 2130904264;

    public static int switchTrackHeight = 2130904265;

    public static int switchTrackOffColor = 2130904266;

    public static int switchTrackOnColor = 2130904267;

    public static int switchTrackWidth = 2130904268;

    public static int textSize = 2130904379;

    public static int title = 2130904415;

    public static int titleTextSize = 2130904430;
}
