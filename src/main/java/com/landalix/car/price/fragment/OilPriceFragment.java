/*
 * Shows fuel prices as a row of province shortcuts above a full vertical list, both filled by a
 * presenter through showCityPrice and showOilPrice. Tapping a list row or a shortcut opens the
 * detail screen for that OilPriceBean and logs which of the two was used. The settings icon starts
 * SettingsActivity with request 100. A result that reports a changed show type updates the adapter
 * and, when the global and oil-type ad switches allow it, shows an insert ad whose outcome is
 * logged by the a, c_ and d_ methods. The AdHelper created in initViews receives the pause, stop
 * and destroy calls and decides the back-press result.
 */
package com.landalix.car.price.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ad.AdHelper;
import com.landalix.car.price.activity.OilPriceDetailActivity;
import com.landalix.car.price.activity.SettingsActivity;
import com.landalix.car.price.adapter.OilPriceAdapter;
import com.landalix.car.price.adapter.ShortcutAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.listener.ItemClickListener;
import com.landalix.car.price.listener.ViewHolderCallback;
import com.landalix.car.price.model.OilPriceBean;
import com.landalix.car.price.presenter.OilPriceContract;
import com.landalix.car.price.presenter.OilPricePresenterImpl;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.widget.HotShortcutView;
import com.landalix.car.price.widget.TitleBarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public final class OilPriceFragment extends RefreshFragment implements OilPriceContract.OilPriceView, ViewHolderCallback, ItemClickListener, cdc.sed.yff.b.b.b_2 {
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Created only when initViews has a Context. While it is null, back presses go to the base
     * class and no insert ad is shown.
     */
    private AdHelper adController;
    /**
     * Set to null in onDestroyView, so any later showOilPrice or onActivityResult call skips the
     * list update.
     */
    private OilPriceAdapter adapter;
    private OilPriceContract.OilPricePresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Hidden until showOilPrice first delivers data, then left visible.
     */
    private TextView allCityTitle;
    /**
     * The shortcut title and view are made visible only by showCityPrice.
     */
    private TextView shortcutTitle;
    private HotShortcutView shortcutView;

    /**
     * Static read of DEBUG, used by the settings click callback in initViews.
     */
    public static final boolean isDebugEnabled() {
        return DEBUG;
    }

    /**
     * When an AdHelper exists, its showAd result is returned and the base class's back handling is
     * skipped.
     */
    @Override
    public final boolean onBackPressed() {
        AdHelper adHelper = this.adController;
        return adHelper != null ? adHelper.showAd() : super.onBackPressed();
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.oil_price_fragment;
    }

    // Insert ad failed to show
    @Override
    public final void a(int i) {
        if (DEBUG) {
            Log.d("OilPriceFragment", "onShowFailed() [errorCode]== " + i);
        }
        // The error code appears only in the debug log. The analytics event records just the
        // failed status.
        AnalyticsLogger.logAdShowEvent("oilSetTypeInsertAdShow", "oil_set_type_insert_ad", "failed");
    }

    /**
     * Only OilPriceBean items are filled in. The early return skips a redundant visibility change.
     */
    @Override
    public final void onBind(ShortcutAdapter.ShortcutViewHolder holder, Object item) {
        // Other item types leave the holder as it was, so a recycled holder keeps its earlier
        // content.
        if (item instanceof OilPriceBean) {
            holder.titleView.setText(((OilPriceBean) item).provinceName);
            holder.iconTextView.setAboveText(((OilPriceBean) item).provinceAbbreviation);
            if (holder.iconTextView.getVisibility() == View.VISIBLE) {
                return;
            }
            holder.iconTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row tap from OilPriceAdapter. The tapped view is passed to start together with the activity.
     */
    @Override
    public final void onItemClick(OilPriceBean oilPriceBean, View view) {
        if (DEBUG) {
            Log.d("OilPriceFragment", "onClickItem() province== " + oilPriceBean.provinceName + " ");
        }
        OilPriceDetailActivity.start(getContext(), oilPriceBean, getActivity(), view);
        // Logged as a list click, while onViewClick logs the same province as a shortcut click.
        AnalyticsLogger.logClickOilList(oilPriceBean.provinceName);
    }

    /**
     * Passes the manual_refresh reason, and finishRefresh stops the indicator. Paging stays off
     * here because isLoadMoreEnabled keeps the base class's false.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        OilPriceContract.OilPricePresenter oilPricePresenter = this.presenter;
        if (oilPricePresenter != null) {
            oilPricePresenter.refreshOilPriceData("manual_refresh");
        }
    }

    /**
     * Shortcut tap, registered through setBrandClickCallback in showCityPrice. Items that are not
     * OilPriceBean are ignored.
     */
    @Override
    public final void onViewClick(Object item, View view) {
        if (item instanceof OilPriceBean) {
            OilPriceDetailActivity.start(getContext(), (OilPriceBean) item, getActivity(), view);
            AnalyticsLogger.logClickOilShortcut(((OilPriceBean) item).provinceName);
        }
    }

    @Override
    public final void showOilPrice(List<OilPriceBean> list) {
        OilPriceAdapter oilPriceAdapter = this.adapter;
        if (oilPriceAdapter != null) {
            if (OilPriceAdapter.DEBUG) {
                Log.d("OilPriceViewAdapter", "setData() oilPriceBeanList size== " + list.size());
            }
            oilPriceAdapter.oilPriceList.clear();
            oilPriceAdapter.oilPriceList.addAll(list);
            oilPriceAdapter.notifyDataSetChanged();
        }
        // The row listener is attached here rather than in initViews, so row taps reach
        // onItemClick only after a list has been shown.
        if (this.adapter != null) {
            this.adapter.listener = this;
        }
        TextView textView = this.allCityTitle;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    // Insert ad clicked
    @Override
    public final void a(boolean z) {
        if (DEBUG) {
            Log.d("OilPriceFragment", "onSpotClicked() [isWebPage]== " + z + " ");
        }
        // The flag only goes to the debug log. The analytics click event is the same either way.
        AnalyticsLogger.logAdClickEvent("oil_set_type_insert_ad");
    }

    /**
     * The same refresh as onRefresh with the reason reload, but without the swipe and without
     * super.onRefresh.
     */
    @Override
    public final void reload() {
        OilPriceContract.OilPricePresenter oilPricePresenter = this.presenter;
        if (oilPricePresenter != null) {
            oilPricePresenter.refreshOilPriceData("reload");
        }
    }

    /**
     * Sets up the title bar and its settings callback, looks up the views, builds the list and its
     * adapter without a listener, and creates the presenter and AdHelper last.
     */
    @Override
    public final void initViews(View view) {
        TitleBarView titleBarView = getTitleBarView();
        String string = getString(R.string.title_bar_oil_price_text);
        titleBarView.setTitleText(string);
        // Shows the right icon that the callback below treats as the settings button.
        getTitleBarView().setRightImgVisibility(true);
        getTitleBarView().setOnClickCallback(new TitleBarView.SimpleClickCallback() {
            @Override
            public final void onRightClick() {
                super.onRightClick();
                if (OilPriceFragment.isDebugEnabled()) {
                    Log.d("OilPriceFragment", "onClickSettings() ");
                }
                OilPriceFragment fragment = OilPriceFragment.this;
                // 100 is the request code checked in onActivityResult
                fragment.startActivityForResult(new Intent(fragment.getContext(), SettingsActivity.class), 100);
                AnalyticsLogger.logClickEvent("click_oil_setting_icon");
            }
        });
        // These views come from oil_price_fragment, which RefreshFragment.initView inflated into
        // the refresh layout.
        this.shortcutTitle = (TextView) view.findViewById(R.id.oil_price_shortcut_title);
        this.shortcutView = (HotShortcutView) view.findViewById(R.id.oil_price_shortcut_view);
        this.allCityTitle = (TextView) view.findViewById(R.id.oil_price_all_city_title);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.oil_price_content_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(linearLayoutManager);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setNestedScrollingEnabled(false);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setHasFixedSize(true);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setFocusable(false);
        }
        this.adapter = new OilPriceAdapter(getContext());
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(this.adapter);
        }
        // Unlike the channel lists, this list is tracked under a fixed name.
        StatService.enableListTrack(this.recyclerView);
        StatService.setListName(this.recyclerView, "全国油价列表");
        Context context = getContext();
        if (context != null) {
            // The presenter gets this fragment as its view. Nothing is requested until loadData
            // calls start.
            this.presenter = new OilPricePresenterImpl(context, this);
            this.adController = new AdHelper(context);
        }
    }

    /**
     * Fills the shortcut row and reveals it along with its title. The click callback is set again
     * on every call.
     */
    @Override
    public final void showCityPrice(List<OilPriceBean> shortcutList) {
        HotShortcutView hotShortcutView = this.shortcutView;
        if (hotShortcutView != null) {
            hotShortcutView.setShortcuts(shortcutList);
        }
        TextView textView = this.shortcutTitle;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        if (this.shortcutView != null) {
            this.shortcutView.setVisibility(View.VISIBLE);
        }
        if (this.shortcutView != null) {
            this.shortcutView.setBrandClickCallback(this);
        }
    }

    // Insert ad closed
    @Override
    public final void c_() {
        // Closing the ad only writes a debug log and records no analytics.
        if (DEBUG) {
            Log.d("OilPriceFragment", "onSpotClosed()");
        }
    }

    // Insert ad shown
    @Override
    public final void d_() {
        if (DEBUG) {
            Log.d("OilPriceFragment", "onShowSuccess() ");
        }
        // Uses the same event names as a(int) and differs only in the status value.
        AnalyticsLogger.logAdShowEvent("oilSetTypeInsertAdShow", "oil_set_type_insert_ad", "success");
    }

    /**
     * The first load goes through start, while refreshes go through refreshOilPriceData with a
     * reason.
     */
    @Override
    public final void loadData() {
        super.loadData();
        OilPriceContract.OilPricePresenter oilPricePresenter = this.presenter;
        if (oilPricePresenter != null) {
            oilPricePresenter.start();
        }
    }

    @Override
    public final void finishRefresh() {
        // Stops the indicator on the layout that RefreshFragment built.
        getRefreshLayout().finishRefresh();
    }

    /**
     * Only RESULT_OK for request 100 counts. A missing intent or a
     * missing "changed" extra leaves the adapter alone, and a missing position extra falls back to
     * show type 0.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // z becomes true only when the global ad switch is on and the stored oil-type
            // insert-ad setting equals open. The stored default of close leaves it false.
            boolean z = false;
            if (intent != null) {
                boolean booleanExtra = intent.getBooleanExtra("result_key_show_type_changed", false);
                if (booleanExtra) {
                    // For example, a result with changed set to true and position 2 sets showType
                    // to 2 and redraws every row.
                    int intExtra = intent.getIntExtra("result_key_show_type_position", 0);
                    if (DEBUG) {
                        Log.d("OilPriceFragment", "onActivityResult() showType== " + intExtra);
                    }
                    OilPriceAdapter oilPriceAdapter = this.adapter;
                    if (oilPriceAdapter != null) {
                        if (OilPriceAdapter.DEBUG) {
                            Log.d("OilPriceViewAdapter", "setData() showType== " + intExtra);
                        }
                        oilPriceAdapter.showType = intExtra;
                        oilPriceAdapter.notifyDataSetChanged();
                    }
                    AdConfig adConfig = AdConfig.INSTANCE;
                    if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
                        PrefsStore prefsStore = PrefsStore.INSTANCE;
                        if (TextUtils.equals(PrefsStore.getString("sp_key_oil_type_insert_ad_enable", "close"), "open")) {
                            z = true;
                        }
                    }
                    if (z) {
                        AdHelper adHelper = this.adController;
                        if (adHelper != null) {
                            // this is passed in, and it implements the ad callback interface
                            // through a, c_ and d_.
                            adHelper.showInsertAd(this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // The base class first finishes both indicators and clears its cache. After that, the ad
        // is destroyed and the adapter is detached and dropped.
        super.onDestroyView();
        if (DEBUG) {
            Log.d("OilPriceFragment", "onDestroyView()");
        }
        AdHelper adHelper = this.adController;
        if (adHelper != null) {
            adHelper.onDestroy();
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Detaching the adapter keeps the destroyed list from holding it. With adapter null,
            // later presenter results skip the list.
            recyclerView.setAdapter(null);
        }
        this.adapter = null;
        clearViewCache();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (DEBUG) {
            Log.d("OilPriceFragment", "onPause()");
        }
        AdHelper adHelper = this.adController;
        if (adHelper != null) {
            // Pauses the ad helper after the base class's onPause.
            adHelper.onPause();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (DEBUG) {
            Log.d("OilPriceFragment", "onStop()");
        }
        AdHelper adHelper = this.adController;
        if (adHelper != null) {
            // Stops the ad helper after the base class's onStop.
            adHelper.onStop();
        }
    }

    /**
     * Holds no members beyond its constructors. The byte argument is ignored and only selects the
     * public constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
