package com.velletro.widget.constrained;

public final class R {
    public static final class attr {
        public static final int aspectRatioHeight = 2130772130;
        public static final int aspectRatioWidth = 2130772129;
        public static final int fixedDimension = 2130772131;
    }
    public static final class id {
        public static final int height = 2131689499;
        public static final int width = 2131689500;
    }
    public static final class styleable {
        public static final int[] AspectRatioView = { 0x7f0100a1, 0x7f0100a2, 0x7f0100a3 };
        public static final int AspectRatioView_aspectRatioHeight = 1;
        public static final int AspectRatioView_aspectRatioWidth = 0;
        public static final int AspectRatioView_fixedDimension = 2;
    }
}
