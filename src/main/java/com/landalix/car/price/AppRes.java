package com.landalix.car.price;

/**
 * View ids of the title bar and the banner under the names those widgets use; each member holds
 * the generated R.id value.
 */
public final class AppRes {
    private AppRes() {
    }

    public static final class ViewIds {
        public static final int slide_banner_indicator_view = R.id.slide_banner_indicator_view;
        public static final int slide_banner_pager_view = R.id.slide_banner_pager_view;
        public static final int title_bar_back_iv = R.id.title_bar_back_iv;
        public static final int title_bar_right_iv = R.id.title_bar_right_iv;
        public static final int title_bar_right_tv = R.id.title_bar_right_tv;
        public static final int title_bar_title_tv = R.id.title_bar_title_tv;
    }
}
