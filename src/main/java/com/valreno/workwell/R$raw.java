/*
 * Holds raw resource IDs as static ints, for opening files through Resources.openRawResource.
 */
package com.valreno.workwell;

public final class R$raw {
    public static int bg_forest = 2131689472;
    public static int bg_ocean = 2131689473;
    public static int bg_rain = 2131689474;
    public static int tomato_clock1 = 2131689475;

    private R$raw() {
    }
}
