/*
 * Maps each animation name to its own int identifier held in a public static field, with values
 * from 2130771980 to 2130772038 that repeat neither here nor in the ranges used by the attribute,
 * color and dimension holders.
 */
package com.valreno.workwell;

/**
 * 动画资源ID类
 */
public final class R$anim {
    /**
     * Private and empty, so no instance can be made and the fields are reached only through the
     * class name, as in R$anim.slide_up.
     */
    private R$anim() {
    }

    /**
     * Not final, so it is not a compile-time constant: it cannot serve as a switch case label, and
     * callers read the field's current value at run time.
     */
    public static int anim_alpha_in = 2130771980;

    public static int anim_alpha_out = 2130771981;

    public static int anim_hint_enter = 2130771982;

    public static int anim_hint_exit = 2130771983;

    public static int check_in_success = 2130771996;

    public static int dialog_bottom_enter = 2130772001;

    public static int dialog_bottom_exit = 2130772002;

    public static int dialog_enter = 2130772003;

    public static int dialog_exit = 2130772004;

    public static int fade_in_from_top = 2130772005;

    public static int fade_out_to_top = 2130772006;

    public static int popup_menu_enter = 2130772027;

    public static int popup_menu_exit = 2130772028;

    public static int popup_wallpaper_setting_enter = 2130772029;

    public static int popup_wallpaper_setting_exit = 2130772030;

    public static int pulse_animation = 2130772031;

    public static int slide_down = 2130772032;

    public static int slide_in_bottom = 2130772033;

    public static int slide_in_top = 2130772034;

    public static int slide_out_bottom = 2130772035;

    public static int slide_up = 2130772036;

    public static int translate_in = 2130772037;

    public static int translate_out = 2130772038;
}
