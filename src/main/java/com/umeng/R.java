package com.umeng;

public final class R { 
    private R() {}

    public static final class id { 
        public static final int umeng_back = 2131363739;
        public static final int umeng_del = 2131363740;
        public static final int umeng_image_edge = 2131363741;
        public static final int umeng_share_btn = 2131363742;
        public static final int umeng_share_icon = 2131363743;
        public static final int umeng_socialize_follow = 2131363744;
        public static final int umeng_socialize_follow_check = 2131363745;
        public static final int umeng_socialize_share_bottom_area = 2131363746;
        public static final int umeng_socialize_share_edittext = 2131363747;
        public static final int umeng_socialize_share_titlebar = 2131363748;
        public static final int umeng_socialize_share_word_num = 2131363749;
        public static final int umeng_socialize_titlebar = 2131363750;
        public static final int umeng_title = 2131363751;
        public static final int umeng_web_title = 2131363752;
        public static final int progress_bar_parent = 2131362967;
        public static final int webView = 2131363802;
        public static final int root = 2131363078;
        public static final int socialize_image_view = 2131363170;
        public static final int socialize_text_view = 2131363171;

        private id() {}
    }  
    public static final class layout { 
        public static final int umeng_socialize_oauth_dialog = 2131558846;
        public static final int umeng_socialize_share = 2131558847;
        public static final int socialize_share_menu_item = 2131558820;

        private layout() {}
    }  
    public static final class drawable { 
        public static final int umeng_socialize_back_icon = 2131231903;
        public static final int umeng_socialize_btn_bg = 2131231904;
        public static final int umeng_socialize_copy = 2131231905;
        public static final int umeng_socialize_copyurl = 2131231906;
        public static final int umeng_socialize_delete = 2131231907;
        public static final int umeng_socialize_edit_bg = 2131231908;
        public static final int umeng_socialize_more = 2131231911;
        public static final int umeng_socialize_menu_default = 2131231910;
        public static final int umeng_socialize_share_music = 2131231914;
        public static final int umeng_socialize_share_video = 2131231915;
        public static final int umeng_socialize_share_web = 2131231916;

        private drawable() {}
    }  
    public static final class style { 
        public static final int umeng_socialize_popup_dialog = 2131952531;
        public static final int Theme_UMDefault = 2131952165;

        private style() {}
    }  
    public static final class string { 
        public static final int umeng_socialize_sharetodouban = 2131886473;
        public static final int umeng_socialize_sharetolinkin = 2131886474;
        public static final int umeng_socialize_sharetorenren = 2131886475;
        public static final int umeng_socialize_sharetosina = 2131886476;
        public static final int umeng_socialize_sharetotencent = 2131886477;
        public static final int umeng_socialize_sharetotwitter = 2131886478;
        public static final int app_name = 2131886110;

        private string() {}
    }
}
