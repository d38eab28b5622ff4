/*
 * Gives the app's view ids and one styleable array stable Java names in nested holder classes, so
 * callers can write ResourceIds.ViewIds.x where they would otherwise write R.id.x. ViewIds covers
 * the screens, dialogs and title bar, Id holds three layout ids outside that set, and Styleable
 * exposes the CircularTextView attribute array. Every member reads the generated R class. Removing
 * or renaming an id in a layout therefore breaks the build here until the matching member is
 * changed.
 */
package com.landalix.car.price;

/**
 * Resource ids under the names the views and activities look them up by. Each member holds the
 * generated R value, so ViewIds.x and R.id.x name the same view and both stay constants.
 */
public final class ResourceIds {
    /**
     * The private constructor means the outer class only scopes the holders and is never
     * instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Members keep the exact snake_case names of their R.id counterparts. A search for one name
     * finds both the layout id and its use here.
     */
    public static final class ViewIds {
        /**
         * Each line copies one generated value. Adding a view id means adding a line of the same
         * form under the same name.
         */
        public static final int all_brand_sort_name = R.id.all_brand_sort_name;
        /**
         * The awards_points_ ids form one group by prefix: a cancel icon, two buttons, a root, a
         * tip text and a title image.
         */
        public static final int awards_points_cancel_iv = R.id.awards_points_cancel_iv;
        public static final int awards_points_earn_points_btn = R.id.awards_points_earn_points_btn;
        public static final int awards_points_luck_rotate_btn = R.id.awards_points_luck_rotate_btn;
        public static final int awards_points_root_view = R.id.awards_points_root_view;
        public static final int awards_points_tip_tv = R.id.awards_points_tip_tv;
        public static final int awards_points_title_iv = R.id.awards_points_title_iv;
        /**
         * The base_activity_ ids and the title_bar_ ids further down share a prefix per layout, so
         * all members of one layout sit together in this alphabetical list.
         */
        public static final int base_activity_root_view = R.id.base_activity_root_view;
        public static final int base_activity_title_bar = R.id.base_activity_title_bar;
        public static final int bottom_indicator_view = R.id.bottom_indicator_view;
        public static final int brand_des_ad_title_view = R.id.brand_des_ad_title_view;
        public static final int brand_des_ad_view = R.id.brand_des_ad_view;
        public static final int brand_des_content = R.id.brand_des_content;
        public static final int car_series_detail_ad_title_view = R.id.car_series_detail_ad_title_view;
        public static final int car_series_detail_ad_view = R.id.car_series_detail_ad_view;
        public static final int car_series_detail_content_view = R.id.car_series_detail_content_view;
        public static final int car_series_scene_view = R.id.car_series_scene_view;
        public static final int child_brand_content_rv = R.id.child_brand_content_rv;
        public static final int child_brand_des_tv = R.id.child_brand_des_tv;
        public static final int child_brand_icon_iv = R.id.child_brand_icon_iv;
        public static final int child_brand_name_tv = R.id.child_brand_name_tv;
        public static final int child_brand_title_view = R.id.child_brand_title_view;
        public static final int content_pager_view = R.id.content_pager_view;
        public static final int custom_ad_content_view = R.id.custom_ad_content_view;
        public static final int custom_ad_phone_number = R.id.custom_ad_phone_number;
        public static final int dialog_list_view = R.id.dialog_list_view;
        public static final int dialog_negative_tv = R.id.dialog_negative_tv;
        public static final int dialog_title_view = R.id.dialog_title_view;
        /**
         * The indicator ids come in three triples, car_price, information and oil_price, each with
         * an _iv, _tv and _view id.
         */
        public static final int indicator_car_price_iv = R.id.indicator_car_price_iv;
        public static final int indicator_car_price_tv = R.id.indicator_car_price_tv;
        public static final int indicator_car_price_view = R.id.indicator_car_price_view;
        public static final int indicator_information_iv = R.id.indicator_information_iv;
        public static final int indicator_information_tv = R.id.indicator_information_tv;
        public static final int indicator_information_view = R.id.indicator_information_view;
        public static final int indicator_oil_price_iv = R.id.indicator_oil_price_iv;
        public static final int indicator_oil_price_tv = R.id.indicator_oil_price_tv;
        public static final int indicator_oil_price_view = R.id.indicator_oil_price_view;
        public static final int oil_price_detail_ad_title_view = R.id.oil_price_detail_ad_title_view;
        public static final int oil_price_detail_ad_view = R.id.oil_price_detail_ad_view;
        /**
         * These four price ids follow the price fields of OilPriceBean by name: dieselOil0,
         * gasoline90, gasoline93 and gasoline97.
         */
        public static final int oil_price_detail_dieseloil0 = R.id.oil_price_detail_dieseloil0;
        public static final int oil_price_detail_gasoline90 = R.id.oil_price_detail_gasoline90;
        public static final int oil_price_detail_gasoline93 = R.id.oil_price_detail_gasoline93;
        public static final int oil_price_detail_gasoline97 = R.id.oil_price_detail_gasoline97;
        public static final int oil_price_detail_icon = R.id.oil_price_detail_icon;
        public static final int oil_price_detail_province = R.id.oil_price_detail_province;
        public static final int oil_price_detail_view = R.id.oil_price_detail_view;
        /**
         * The points_normal_ ids mirror the awards_points_ group: a cancel icon, an earn-points
         * button, a luck-rotate button and two texts.
         */
        public static final int points_normal_cancel_iv = R.id.points_normal_cancel_iv;
        public static final int points_normal_earn_points_btn = R.id.points_normal_earn_points_btn;
        public static final int points_normal_luck_rotate_btn = R.id.points_normal_luck_rotate_btn;
        public static final int points_normal_summary = R.id.points_normal_summary;
        public static final int points_normal_title = R.id.points_normal_title;
        /**
         * The report_ ids cover a confirm view, an editable reason field and a reason view.
         */
        public static final int report_confirm_view = R.id.report_confirm_view;
        public static final int report_reason_edit_view = R.id.report_reason_edit_view;
        public static final int report_reason_view = R.id.report_reason_view;
        public static final int root_view = R.id.root_view;
        /**
         * scene_prompt_rootView keeps its mixed case here because it must match the generated name
         * exactly.
         */
        public static final int scene_prompt_des_view = R.id.scene_prompt_des_view;
        public static final int scene_prompt_loading = R.id.scene_prompt_loading;
        public static final int scene_prompt_rootView = R.id.scene_prompt_rootView;
        public static final int slide_banner_indicator_view = R.id.slide_banner_indicator_view;
        public static final int slide_banner_pager_view = R.id.slide_banner_pager_view;
        public static final int splash_ad_view = R.id.splash_ad_view;
        public static final int title_bar_back_iv = R.id.title_bar_back_iv;
        public static final int title_bar_right_iv = R.id.title_bar_right_iv;
        public static final int title_bar_right_tv = R.id.title_bar_right_tv;
        public static final int title_bar_title_tv = R.id.title_bar_title_tv;
    }

    /**
     * Holds ids that do not follow the ViewIds naming pattern. They are looked up the same way.
     */
    public static final class Id {
        public static final int earn_offer_layout = R.id.earn_offer_layout;
        public static final int expense_offer_layout = R.id.expense_offer_layout;
        public static final int floating_action_button = R.id.floating_action_button;
    }

    /**
     * The field holds the same array object as R.styleable.CircularTextView, not a copy. Writing
     * into it would change what every reader of either name sees.
     */
    public static final class Styleable {
        // Attribute order gives the indices CircularTextView reads: 0 text, 1 and 2 gradient
        // colours, 3 text colour, 4 text size.
        public static final int[] CircularTextView = R.styleable.CircularTextView;
    }
}
