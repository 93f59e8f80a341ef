/*
 * Assigns each dimension name a distinct int identifier from 2131099792 to 2131100699, held in
 * static fields and reached through the class name because the private constructor allows no
 * instances.
 */
package com.valreno.workwell;

/**
 * 维度资源ID类
 */
public final class R$dimen {
    private R$dimen() {
    }

    /**
     * The number in a name is not its value: dimen_10 holds 2131099793, and fields follow the text
     * order of names, so dimen_10 comes before dimen_2 (2131099800).
     */
    public static int dimen_1 = 2131099792;

    public static int dimen_10 = 2131099793;

    public static int dimen_12 = 2131099794;

    public static int dimen_14 = 2131099795;

    public static int dimen_15 = 2131099796;

    public static int dimen_16 = 2131099797;

    public static int dimen_17 = 2131099798;

    public static int dimen_18 = 2131099799;

    public static int dimen_2 = 2131099800;

    public static int dimen_20 = 2131099801;

    public static int dimen_25 = 2131099802;

    public static int dimen_30 = 2131099803;

    public static int dimen_32 = 2131099804;

    public static int dimen_35 = 2131099805;

    public static int dimen_40 = 2131099806;

    public static int dimen_45 = 2131099807;

    public static int dimen_5 = 2131099808;

    public static int dimen_50 = 2131099809;

    public static int dimen_8 = 2131099810;

    /**
     * margin_large (2131100440) lies far past dimen_8 (2131099810), so the values cannot be walked
     * by stepping from one to the next.
     */
    public static int margin_large = 2131100440;

    public static int margin_small = 2131100441;

    public static int padding_medium = 2131100692;

    public static int seekbar_height = 2131100693;

    public static int seekbar_min_width = 2131100694;

    public static int text_size_large = 2131100696;

    public static int text_size_medium = 2131100697;

    public static int text_size_small = 2131100698;

    public static int text_size_title = 2131100699;
}
