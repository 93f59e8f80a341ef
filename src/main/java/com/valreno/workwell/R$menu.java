/*
 * Holds menu resource IDs as reassignable static ints, for use with MenuInflater.inflate.
 */
package com.valreno.workwell;

public final class R$menu {
    public static int bottom_navigation = 2131558400;
    public static int study_plan_detail_menu = 2131558401;
    public static int study_plan_menu = 2131558402;

    private R$menu() {
    }
}
