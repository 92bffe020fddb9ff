package top.dratavan.dividerview;

/**
 * 资源文件
 */
public final class R {
    private R() {
    }

    public static final class attr {


        public static final int dv_align = 0x7f040189;


        public static final int dv_backgroundColor = 0x7f04018a;


        public static final int dv_backgroundColorPress = 0x7f04018b;


        public static final int dv_dividerColor = 0x7f04018c;


        public static final int dv_dividerColorFocus = 0x7f04018d;


        public static final int dv_dividerLength = 0x7f04018e;


        public static final int dv_dividerWidth = 0x7f04018f;


        public static final int dv_isRipple = 0x7f040190;


        public static final int dv_margin = 0x7f040191;


        public static final int dv_marginEnd = 0x7f040192;


        public static final int dv_marginStart = 0x7f040193;

        public static final int dv_textColorPress = 0x7f040194;

        private attr() {
        }
    }

    public static final class id {

        public static final int dv_BC = 0x7f0a01bf;

        public static final int dv_BL = 0x7f0a01c0;

        public static final int dv_BR = 0x7f0a01c1;

        public static final int dv_LB = 0x7f0a01c2;

        public static final int dv_LC = 0x7f0a01c3;

        public static final int dv_LT = 0x7f0a01c4;

        public static final int dv_NO = 0x7f0a01c5;

        public static final int dv_RB = 0x7f0a01c6;

        public static final int dv_RC = 0x7f0a01c7;

        public static final int dv_RT = 0x7f0a01c8;

        public static final int dv_TC = 0x7f0a01c9;

        public static final int dv_TL = 0x7f0a01ca;

        public static final int dv_TR = 0x7f0a01cb;

        private id() {
        }
    }

    public static final class styleable {


        public static final int DividerFrameLayout_android_textColor = 0;

        public static final int DividerFrameLayout_dv_align = 1;

        public static final int DividerFrameLayout_dv_backgroundColor = 2;

        public static final int DividerFrameLayout_dv_backgroundColorPress = 3;

        public static final int DividerFrameLayout_dv_dividerColor = 4;

        public static final int DividerFrameLayout_dv_dividerColorFocus = 5;

        public static final int DividerFrameLayout_dv_dividerLength = 6;

        public static final int DividerFrameLayout_dv_dividerWidth = 7;

        public static final int DividerFrameLayout_dv_isRipple = 8;

        public static final int DividerFrameLayout_dv_margin = 9;

        public static final int DividerFrameLayout_dv_marginEnd = 10;

        public static final int DividerFrameLayout_dv_marginStart = 11;

        public static final int DividerFrameLayout_dv_textColorPress = 12;


        public static final int DividerLinearLayout_android_textColor = 0;

        public static final int DividerLinearLayout_dv_align = 1;

        public static final int DividerLinearLayout_dv_backgroundColor = 2;

        public static final int DividerLinearLayout_dv_backgroundColorPress = 3;

        public static final int DividerLinearLayout_dv_dividerColor = 4;

        public static final int DividerLinearLayout_dv_dividerColorFocus = 5;

        public static final int DividerLinearLayout_dv_dividerLength = 6;

        public static final int DividerLinearLayout_dv_dividerWidth = 7;

        public static final int DividerLinearLayout_dv_isRipple = 8;

        public static final int DividerLinearLayout_dv_margin = 9;

        public static final int DividerLinearLayout_dv_marginEnd = 10;

        public static final int DividerLinearLayout_dv_marginStart = 11;

        public static final int DividerLinearLayout_dv_textColorPress = 12;


        public static final int DividerRelativeLayout_android_textColor = 0;

        public static final int DividerRelativeLayout_dv_align = 1;

        public static final int DividerRelativeLayout_dv_backgroundColor = 2;

        public static final int DividerRelativeLayout_dv_backgroundColorPress = 3;

        public static final int DividerRelativeLayout_dv_dividerColor = 4;

        public static final int DividerRelativeLayout_dv_dividerColorFocus = 5;

        public static final int DividerRelativeLayout_dv_dividerLength = 6;

        public static final int DividerRelativeLayout_dv_dividerWidth = 7;

        public static final int DividerRelativeLayout_dv_isRipple = 8;

        public static final int DividerRelativeLayout_dv_margin = 9;

        public static final int DividerRelativeLayout_dv_marginEnd = 10;

        public static final int DividerRelativeLayout_dv_marginStart = 11;

        public static final int DividerRelativeLayout_dv_textColorPress = 12;


        public static final int DividerTextView_android_textColor = 0;

        public static final int DividerTextView_dv_align = 1;

        public static final int DividerTextView_dv_backgroundColor = 2;

        public static final int DividerTextView_dv_backgroundColorPress = 3;

        public static final int DividerTextView_dv_dividerColor = 4;

        public static final int DividerTextView_dv_dividerColorFocus = 5;

        public static final int DividerTextView_dv_dividerLength = 6;

        public static final int DividerTextView_dv_dividerWidth = 7;

        public static final int DividerTextView_dv_isRipple = 8;

        public static final int DividerTextView_dv_margin = 9;

        public static final int DividerTextView_dv_marginEnd = 10;

        public static final int DividerTextView_dv_marginStart = 11;

        public static final int DividerTextView_dv_textColorPress = 12;

        public static final int[] DividerFrameLayout = {
                0x01010098, 0x7f040189, 0x7f04018a, 0x7f04018b,
                0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f,
                0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193,
                0x7f040194
        };

        public static final int[] DividerLinearLayout = {
                0x01010098, 0x7f040189, 0x7f04018a, 0x7f04018b,
                0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f,
                0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193,
                0x7f040194
        };

        public static final int[] DividerRelativeLayout = {
                0x01010098, 0x7f040189, 0x7f04018a, 0x7f04018b,
                0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f,
                0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193,
                0x7f040194
        };

        public static final int[] DividerTextView = {
                0x01010098, 0x7f040189, 0x7f04018a, 0x7f04018b,
                0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f,
                0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193,
                0x7f040194
        };

        private styleable() {
        }
    }
}
