package com.valreno.workwell;

/**
 * IDs of XML files under res/xml, such as the backup rule files.
 */
public final class R$xml {
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;

    private R$xml() {
    }
}
