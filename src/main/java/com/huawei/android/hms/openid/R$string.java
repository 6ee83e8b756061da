/*
 * Integer IDs of string resources for the not-installed hint, the bind-failure dialog, spoof
 * warnings and push texts. Each value matches the entry of the same name in the push package's
 * string table.
 */
package com.huawei.android.hms.openid;

public final class R$string {
    public static int hms_apk_not_installed_hints = 2131820885;
    public static int hms_bindfaildlg_message = 2131820886;
    public static int hms_bindfaildlg_title = 2131820887;
    public static int hms_confirm = 2131820888;
    public static int hms_is_spoof = 2131820889;
    public static int hms_spoof_hints = 2131820891;
    public static int push_cat_body = 2131821125;
    public static int push_cat_head = 2131821126;

    private R$string() {
    }
}
