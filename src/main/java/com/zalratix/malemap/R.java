package com.zalratix.malemap;

public final class R {
    private R() {
    }

    public static final class color {
        public static int dialog_background_end = 0x7f050036;
        public static int dialog_background_start = 0x7f050037;
        public static int icon_location_active = 0x7f050042;
        public static int primary_text = 0x7f050055;
        public static int search_hint = 0x7f05005c;
        public static int secondary_text = 0x7f05005d;
        public static int transparent = 0x7f050069;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int attribution_24 = 0x7f07004f;
        public static int close_24 = 0x7f070058;
        public static int containerbg_shape = 0x7f07006c;
        public static int delete_24 = 0x7f07006d;
        public static int directions_24 = 0x7f07006e;
        public static int favourite_24 = 0x7f07006f;
        public static int favourite_filled_24 = 0x7f070070;
        public static int fullscreen_24 = 0x7f070071;
        public static int info_24 = 0x7f07007a;
        public static int map_24 = 0x7f07007b;
        public static int menu_24 = 0x7f07007c;
        public static int mylocation_24 = 0x7f07007d;
        public static int overflow_24 = 0x7f07008b;
        public static int search_24 = 0x7f07008c;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_clear = 0x7f080044;
        public static int btn_directions = 0x7f080045;
        public static int btn_more = 0x7f080046;
        public static int btn_search = 0x7f080047;
        public static int btn_toggle_favourite = 0x7f080048;
        public static int drawer_menu_container = 0x7f080058;
        public static int favorite_name = 0x7f08005e;
        public static int favorites_list = 0x7f08005f;
        public static int location_name = 0x7f080076;
        public static int location_road_district = 0x7f080077;
        public static int map = 0x7f080078;
        public static int map_layout = 0x7f080079;
        public static int marker_info_overlay = 0x7f08007a;
        public static int menu_about = 0x7f08007b;
        public static int menu_attribution = 0x7f08007c;
        public static int menu_clear = 0x7f08007d;
        public static int menu_favourites = 0x7f08007e;
        public static int menu_loc = 0x7f08007f;
        public static int menu_loc_icon = 0x7f080080;
        public static int menu_map = 0x7f080081;
        public static int menu_reset = 0x7f080082;
        public static int search_controls_container = 0x7f08009f;
        public static int suggestion_text = 0x7f0800b4;
        public static int suggestion_text_2 = 0x7f0800b5;
        public static int suggestions_container = 0x7f0800b6;
        public static int suggestions_list = 0x7f0800b7;
        public static int txt_search = 0x7f0800d1;
        public static int version_text = 0x7f0800d6;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int dialog_about = 0x7f0b001e;
        public static int dialog_favorites = 0x7f0b001f;
        public static int drawer_menu = 0x7f0b0020;
        public static int favorite_item = 0x7f0b0021;
        public static int marker_infowindow = 0x7f0b0024;
        public static int search_controls = 0x7f0b002b;
        public static int search_suggestions = 0x7f0b002c;
        public static int suggestion_item = 0x7f0b0030;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher_round = 0x7f0c0000;
        public static int ic_launcher_round_background = 0x7f0c0001;
        public static int ic_launcher_round_foreground = 0x7f0c0002;
        public static int ic_launcher_round_monochrome = 0x7f0c0003;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int map_style_dark = 0x7f0d0002;
        public static int map_style_superdark = 0x7f0d0003;

        private raw() {
        }
    }

    public static final class string {
        public static int about_text = 0x7f0e001b;
        public static int action_settings = 0x7f0e001c;
        public static int add_favourite = 0x7f0e001d;
        public static int app_name = 0x7f0e001f;
        public static int clear_marker = 0x7f0e0027;
        public static int close = 0x7f0e0028;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0e0029;
        public static int copyright = 0x7f0e003c;
        public static int delete_favourite = 0x7f0e003d;
        public static int gcm_defaultSenderId = 0x7f0e003e;
        public static int google_api_key = 0x7f0e003f;
        public static int google_app_id = 0x7f0e0040;
        public static int google_crash_reporting_api_key = 0x7f0e0041;
        public static int google_storage_bucket = 0x7f0e0042;
        public static int hello_blank_fragment = 0x7f0e0043;
        public static int hello_world = 0x7f0e0044;
        public static int menu_about = 0x7f0e0045;
        public static int menu_clear = 0x7f0e0046;
        public static int menu_reset = 0x7f0e0047;
        public static int menu_toggleloc = 0x7f0e0048;
        public static int menu_togglemap = 0x7f0e0049;
        public static int project_id = 0x7f0e004a;
        public static int search_hello = 0x7f0e004b;
        public static int share_link = 0x7f0e004d;
        public static int title_activity_about = 0x7f0e004f;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f0f0005;

        private style() {
        }
    }
}
