package com.mpaas.mriver.uc;

public final class R {
    public static final class xml {
        public static final int mriveruc_input_num = 2132017170;
    }

    public static final class layout {
        public static final int mp_mriveruc_h5_keyboard = 2131559329;
    }

    public static final class id {
        public static final int keyboard_layout = 2131364079;
        public static final int keyboard_view = 2131364080;
    }

    public static final class drawable {
        public static final int mriveruc_btn_keyboard_key = 2131232621;
        public static final int mriveruc_ic_ime_delete = 2131232622;
        public static final int mriveruc_iconfont_enter = 2131232623;
    }

    public static final class color {
        public static final int UIControlStateHighlighted = 2131099790;
        public static final int black = 2131099846;
        public static final int gray = 2131100149;
        public static final int mriver_ui_color_black = 2131100258;
        public static final int mriver_ui_color_gray = 2131100259;
    }
}
