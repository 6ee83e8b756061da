package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }

    public static final class color {
        public static int emui_color_gray_1 = 2131099796;
        public static int emui_color_gray_10 = 2131099797;
        public static int emui_color_gray_7 = 2131099798;

        private color() {
        }
    }

    public static final class id {
        public static int enable_service_text = 2131296526;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131492909;

        private layout() {
        }
    }

    public static final class string {
        public static int hms_apk_not_installed_hints = 2131820885;
        public static int hms_bindfaildlg_message = 2131820886;
        public static int hms_bindfaildlg_title = 2131820887;
        public static int hms_confirm = 2131820888;
        public static int hms_is_spoof = 2131820889;
        public static int hms_spoof_hints = 2131820891;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Translucent = 2131886375;

        private style() {
        }
    }
}
