package com.ralsalio.deliverypartner;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int background_shell = 0x7f030002;
        public static int brand_green = 0x7f030003;
        public static int brand_green_dark = 0x7f030004;
        public static int ink = 0x7f030012;
        public static int ink_muted = 0x7f030013;
        public static int paper = 0x7f030016;
        public static int soft_bg = 0x7f030017;
        public static int warning_bg = 0x7f03001a;
        public static int warning_ink = 0x7f03001b;
    }
    public static final class drawable {
        private drawable() {}
        public static int brand_logo = 0x7f050000;
        public static int ic_launcher_foreground = 0x7f05001c;
        public static int ic_launcher_monochrome = 0x7f05001d;
        public static int ic_notification = 0x7f05001e;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f090000;
        public static int ic_launcher_round = 0x7f090001;
    }
    public static final class raw {
        private raw() {}
        public static int new_order_alert = 0x7f0a0001;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0b0001;
        public static int gcm_defaultSenderId = 0x7f0b0022;
        public static int google_api_key = 0x7f0b0023;
        public static int google_app_id = 0x7f0b0024;
        public static int google_crash_reporting_api_key = 0x7f0b0025;
        public static int google_storage_bucket = 0x7f0b0026;
        public static int project_id = 0x7f0b0064;
    }
    public static final class style {
        private style() {}
        public static int Theme_BharatiDeliveryPartner = 0x7f0c0009;
    }
    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 0x7f0e0000;
        public static int network_security_config = 0x7f0e0001;
    }
}
