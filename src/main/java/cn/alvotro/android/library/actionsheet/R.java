package cn.alvotro.android.library.actionsheet;

public final class R {
    public static final class attr {
        public static final int myThemeStyle = 0x7f010003;
        public static final int ActionSheetTextColor = 0x7f0100d4;
        public static final int ActionSheetTextSize = 0x7f0100d5;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
        public static final int ic_qq = 0x7f030001;
        public static final int ic_wechat = 0x7f030005;
        public static final int ic_share_twitter = 0x7f030003;
        public static final int ic_share_facebook = 0x7f030002;
        public static final int ic_sina = 0x7f030004;
    }

    public static final class string {
        public static final int app_name = 0x7f08004c;
    }

    public static final class layout {
        public static final int adapter_pop = 0x7f040022;
        public static final int adapter_share = 0x7f040023;
        public static final int view_actionsheet = 0x7f040065;
    }

    public static final class drawable {
        public static final int shape_popbg = 0x7f0200b6;
        public static final int shape_popedit = 0x7f0200b7;
    }

    public static final class id {
        public static final int adapter_share_layout = 0x7f0f00a7;
        public static final int pop_desp = 0x7f0f00a6;
        public static final int adapter_share_image = 0x7f0f00a8;
        public static final int adapter_share_text = 0x7f0f00a9;
        public static final int pop_child_layout = 0x7f0f018a;
        public static final int pop_grid = 0x7f0f018d;
        public static final int pop_listview = 0x7f0f018c;
        public static final int pop_title = 0x7f0f018b;
        public static final int pop_cancel = 0x7f0f018e;
    }

    public static final class styleable {
        public static final int[] SheetParams = {0x7f0100d4, 0x7f0100d5};
        public static final int SheetParams_ActionSheetTextColor = 0;
        public static final int SheetParams_ActionSheetTextSize = 1;
    }
}
