/*
 * Runs a car price screen with a banner carousel, a row of hot brand shortcuts, a sorted all-brand
 * list and a side CarSeriesView panel that slides in from the right. initViews finds the views and
 * creates the BrandListPresenterImpl, loadData starts it, and the BrandListView callbacks
 * (showBrandList, showSeriesList, showCarList, showBannerAds) fill those views. Picking a brand
 * from the shortcut row or the sorted list goes through showSeries, which binds the panel, asks
 * the presenter to filter cars and plays one shared ObjectAnimator forward. hideSeries plays the
 * animator in reverse for back presses and slide gestures, and isReverse tells the animator
 * listener whether to show the panel at start or hide it at end. Banner sliding is started and
 * stopped with onResume, onStop and visibility changes.
 */
package com.landalix.car.price.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.landalix.car.price.R;
import com.landalix.car.price.adapter.AllBrandSortAdapter;
import com.landalix.car.price.adapter.ShortcutAdapter;
import com.landalix.car.price.adapter.SortChildAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.listener.DataCallback;
import com.landalix.car.price.listener.ViewHolderCallback;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.landalix.car.price.brand2.BrandContract;
import com.landalix.car.price.brand2.BrandListPresenterImpl;
import com.landalix.car.price.util.AssetUtils;
import com.landalix.car.price.util.StatusBarUtils;
import com.landalix.car.price.view.CarPriceParentView;
import com.landalix.car.price.view.CarSeriesView;
import com.landalix.car.price.widget.HotShortcutView;
import com.landalix.car.price.widget.SlideBannerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 汽车价格fragment
 */
public final class CarPriceFragment extends RefreshFragment implements
        ViewHolderCallback, DataCallback, BrandContract.BrandListView, CarPriceParentView.TouchSlideCallback {

    @Override
    public int getContentLayoutId() {
        return R.layout.car_price_fragment;
    }

    /**
     * The XOR is true only when the current state differs from the target, so nothing is set when
     * they match. An INVISIBLE view counts as not visible, so asking for false on it leaves it
     * INVISIBLE rather than GONE.
     */
    public static final void setViewVisible(View view, boolean visible) {
        // 仅在当前可见性与目标不一致时才修改
        if ((view.getVisibility() == View.VISIBLE) ^ visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A constant false, so every Log.d guarded by it is skipped.
     */
    private static final boolean DEBUG = false;

    public CarPriceFragment() {
    }

    private RecyclerView allBrandRecyclerView;

    /**
     * Binds a hot-shortcut cell. The title comes from ListResult.title, and summary holds the logo
     * name that AssetUtils.getLogoPath turns into an asset path. The asset is decoded into a
     * BitmapDrawable and its stream is closed. Items that are not ListResult leave the holder
     * untouched.
     */
    @Override
    public void onBind(ShortcutAdapter.ShortcutViewHolder holder, Object shortcutInfo) {
        if (shortcutInfo instanceof ListResult) {
            ListResult info = (ListResult) shortcutInfo;
            holder.titleView.setText(info.title);
            if (!TextUtils.isEmpty(info.summary)) {
                Context context = getContext();
                AssetManager assetManager = context != null ? context.getAssets() : null;

                String icon = info.summary;
                InputStream inputStream;
                try {
                    // With no context, assetManager is null, so the stream stays null and the
                    // close below is skipped.
                    inputStream = assetManager != null ? assetManager.open(
                            AssetUtils.getLogoPath(icon)) : null;
                } catch (IOException e) {
                    // A missing or unreadable logo asset falls back to the launcher icon, as in
                    // the sort-list binder.
                    Glide.with(context).load(R.mipmap.ic_launcher).into(holder.iconView);
                    // This catch is reached only after open ran on a non-null assetManager, so
                    // context is non-null for Glide here.
                    setViewVisible(holder.iconView, true);
                    return;
                }
                Context context2 = getContext();
                Resources res = context2 != null ? context2.getResources() : null;

                // The drawable is built before the stream is closed, so a failing close is ignored
                // because the image is already decoded.
                Drawable drawable = new BitmapDrawable(res, inputStream);
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                }

                holder.iconView.setImageDrawable(drawable);
                if (holder.iconView.getVisibility() != View.VISIBLE) {
                    holder.iconView.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a logo name no icon shows, as in a new row.
                setViewVisible(holder.iconView, false);
            }
        }
    }

    /**
     * Binds a row of the sorted brand list, using the holder's own context for assets and Glide
     * rather than the fragment's. An empty summary, or any exception while opening or decoding the
     * logo, shows the launcher icon. The icon is made visible in every case, and then the name is
     * set.
     */
    @Override
    public void onBind(SortChildAdapter.SortChildViewHolder viewHolder, Object sortItemInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (sortItemInfo instanceof ListResult) {
            ListResult info = (ListResult) sortItemInfo;
            String icon = info.summary;

            if (TextUtils.isEmpty(icon)) {
                Glide.with(viewHolder.context).load(R.mipmap.ic_launcher).into(viewHolder.iconView);

            } else {
                try {
                    AssetManager assetManager = viewHolder.context.getAssets();
                    InputStream inputStream = assetManager != null ? assetManager.open(AssetUtils.getLogoPath(icon)) : null;
                    viewHolder.iconView.setImageDrawable(
                            new BitmapDrawable(viewHolder.context.getResources(), inputStream));
                    if (inputStream != null) inputStream.close();

                } catch (Exception e) {
                    Glide.with(viewHolder.context).load(R.mipmap.ic_launcher).into(viewHolder.iconView);
                }
            }
            if (viewHolder.iconView.getVisibility() != View.VISIBLE) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            }

            String title = info.title;
            viewHolder.setName(title);
        }
    }


    /**
     * Runs after the base refresh handling, so the refresh indicator is closed later through
     * hideRefreshIndicator.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (presenter != null) {
            // The reason tag tells manual pull-to-refresh apart from the "reload" requested in
            // reload.
            presenter.refreshCarBrandData("manual_refresh");
        }
    }

    /**
     * Reached through brandAdapter.itemListener, which showSeriesList sets. It opens the series
     * panel and logs the tapped brand title.
     */
    @Override
    public void onSelected(Object sortItemInfo) {
        if (sortItemInfo instanceof ListResult) {
            ListResult info = (ListResult) sortItemInfo;
            showSeries(info);

            AnalyticsLogger.INSTANCE.logClickCarBrandList(info.title);
        }
    }

    /**
     * Reached from hotShortcutView, which showBrandList registers this fragment with. It opens the
     * same panel as onSelected but logs a shortcut click instead.
     */
    @Override
    public void onViewClick(Object shortcutInfo, View sharedView) {
        if (DEBUG) {
            Log.d("CarPriceFragment", "onClickBrand() ");
        }
        if (shortcutInfo instanceof ListResult) {
            ListResult info = (ListResult) shortcutInfo;
            showSeries(info);

            AnalyticsLogger.INSTANCE.logClickCarShortcut(info.title);
        }
    }

    /**
     * The animator is built once and reused for hiding, moving translationX from the full screen
     * width (off-screen right) to 0.3 of it. initViews makes the panel 0.7 of the width, so it
     * ends flush with the right edge: at 1080 px it runs 1080 → 324, and 324 + 756 = 1080. With no
     * context both ends are 0.
     */
    private void showSeries(ListResult info) {
        if (translationAnimator == null) {
            Context context = getContext();
            int screenW = context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;

            translationAnimator = ObjectAnimator.ofFloat(carSeriesView, View.TRANSLATION_X,
                    screenW * 1.0f, screenW * 0.3f);
            if (translationAnimator != null) {
                translationAnimator.setDuration(240);
            }
            if (translationAnimator != null) {
                // Showing the panel at the start of a forward run makes it visible while it slides
                // in, and hiding it only at the end of a reverse run keeps it on screen while it
                // slides out.
                translationAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (DEBUG) {
                            Log.d("CarPriceFragment", "onAnimationStart() isReverse== " + isReverse);
                        }
                        if (!isReverse) {
                            if (carSeriesView != null) {
                                setViewVisible(carSeriesView, true);
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (DEBUG) {
                            Log.d("CarPriceFragment", "onAnimationStart() isReverse== " + isReverse);
                        }
                        if (isReverse) {
                            if (carSeriesView != null) {
                                setViewVisible(carSeriesView, false);
                            }
                        }
                    }
                });
            }
        }

        // Binding and filtering run on every pick, even while the panel is open, so choosing
        // another brand refreshes the panel in place.
        if (carSeriesView != null) {
            carSeriesView.bind(info.title, info.summary);
        }
        if (presenter != null) {
            presenter.filterCarList(info.items);
        }

        // The slide starts only when the animator is idle and the panel is not already visible, so
        // repeat taps do not restart it.
        if (translationAnimator != null && !translationAnimator.isRunning()) {
            if (carSeriesView == null || carSeriesView.getVisibility() != View.VISIBLE) {
                isReverse = false;
                if (translationAnimator != null) {
                    translationAnimator.start();
                }

                // Pairs with the onPageEnd call in hideSeries for the same page name.
                StatService.onPageStart(getContext(), "半屏CarSeriesView");
            }
        }
    }

    /**
     * The shortcut row and its title stay hidden until this delivers data, and the click callback
     * is registered again on each call.
     */
    @Override
    public void showBrandList(ArrayList<ListResult> shortcutInfoList) {
        if (hotShortcutView != null) {
            hotShortcutView.setShortcuts(shortcutInfoList);
            setViewVisible(hotShortcutView, true);
            hotShortcutView.setBrandClickCallback(this);
        }
        if (shortcutTitle != null) {
            setViewVisible(shortcutTitle, true);
        }
    }

    private CarSeriesView carSeriesView;
    private ObjectAnimator translationAnimator;

    /**
     * Replaces the adapter's sorted list, then points its item listener at this fragment so row
     * taps reach onSelected.
     */
    @Override
    public void showSeriesList(ArrayList<ListHolder> allCarBrandList) {
        if (brandAdapter != null) {
            brandAdapter.setSortList(allCarBrandList);
        }
        if (brandAdapter != null) {
            brandAdapter.itemListener = this;
        }
    }

    private TextView shortcutTitle;

    private AllBrandSortAdapter brandAdapter;

    /**
     * Fills the child list of the series panel, which the filterCarList request in showSeries is
     * tied to.
     */
    @Override
    public void showCarList(ArrayList<ListHolder> list) {
        if (carSeriesView != null) {
            carSeriesView.setChildBrandList(list);
        }
    }

    /**
     * 座驾页ShortcutView
     */
    private HotShortcutView hotShortcutView;

    private TextView bannerTitle;

    /**
     * The banner height is 0.75 of the screen width minus the dimen_120dp offset. For example,
     * 1080 px wide with 360 px of offset gives 720 × 0.75 = 540 px. Once sized, the banner and its
     * title are shown, the images are set and sliding starts.
     */
    @Override
    public void showBannerAds(List<String> bannerInfoList) {
        Context context = getContext();
        if (context != null) {
            ViewGroup.LayoutParams params = bannerView != null ? bannerView.getLayoutParams() : null;
            StatusBarUtils sb = StatusBarUtils.INSTANCE;
            int screenW = sb.getScreenWidth(context) - context.getResources()
                    .getDimensionPixelOffset(R.dimen.dimen_120dp);
            float multiple = 0.75f; //高宽比例
            if (params != null) {
                params.height = (int) (screenW * multiple);
            }
            if (bannerView != null) {
                bannerView.setLayoutParams(params);
            }
        }

        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
        if (bannerTitle != null) {
            bannerTitle.setVisibility(View.VISIBLE);
        }

        if (bannerView != null) {
            bannerView.setBannerView(bannerInfoList);
        }
        if (bannerView != null) {
            bannerView.startSlide();
        }
    }

    private SlideBannerView bannerView;

    /**
     * 重新加载
     */
    @Override
    public void reload() {
        if (presenter != null) {
            presenter.refreshCarBrandData("reload");
        }
    }

    /**
     * Stays null if there was no context during initViews, which is why every caller checks it.
     */
    private BrandContract.BrandListPresenter presenter;

    /**
     * Order matters here: the panel width of 0.7 × screen must match the 0.3 × screen end point in
     * showSeries. The cast assumes car_price_parent_view is a CarPriceParentView, whose slide
     * gestures call back into shouldInterceptSlide.
     */
    @Override
    public void initViews(View rootView) {
        bannerView = rootView.findViewById(R.id.car_price_banner_view);
        bannerTitle = rootView.findViewById(R.id.car_price_banner_title);
        carSeriesView = rootView.findViewById(R.id.car_price_car_series_view);
        Context context = getContext();
        int screenW = context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
        if (carSeriesView != null) {
            ViewGroup.LayoutParams params = carSeriesView.getLayoutParams();
            if (params != null) params.width = (int) (0.7f * screenW);
        }
        getTitleBarView().setTitleText(getString(R.string.title_bar_car_price_text));
        View parentView = rootView.findViewById(R.id.car_price_parent_view);
        ((CarPriceParentView)parentView).setTouchSlideCallback(this);

        shortcutTitle = rootView.findViewById(R.id.car_price_shortcut_title);
        hotShortcutView = rootView.findViewById(R.id.car_price_shortcut_view);

        allBrandRecyclerView = rootView.findViewById(R.id.car_price_all_brand_rv);

        if (allBrandRecyclerView != null) {

            // The list has nested scrolling turned off and a fixed size, so it scrolls with its
            // parent instead of on its own.
            allBrandRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        brandAdapter = new AllBrandSortAdapter();

        if (allBrandRecyclerView != null) {
            allBrandRecyclerView.setAdapter(brandAdapter);
        }
        if (allBrandRecyclerView != null) {
            allBrandRecyclerView.setNestedScrollingEnabled(false);
        }
        if (allBrandRecyclerView != null) {
            allBrandRecyclerView.setHasFixedSize(true);
        }
        if (allBrandRecyclerView != null) {
            allBrandRecyclerView.setFocusable(false);
        }
        // Turns on StatService list tracking for the brand list under the given list name.
        StatService.enableListTrack(allBrandRecyclerView);
        StatService.setListName(allBrandRecyclerView, "汽车所有品牌列表");

        Context context_ = getContext();
        if (context_ != null) {
            // The presenter is given this fragment as its view, so it is created only after all
            // the views it fills are found.
            presenter = new BrandListPresenterImpl(context_, this);
        }
    }

    /**
     * Sliding is toggled only when the banner is already shown, meaning showBannerAds has run.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (DEBUG) {
            Log.d("CarPriceFragment", "onVisibilityChanged() [visible]== " + visible);
        }

        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            if (visible) {
                if (bannerView != null) {
                    bannerView.startSlide();
                }
            } else {
                if (bannerView != null) {
                    bannerView.stopSlide();
                }
            }
        }
    }

    @Override
    public void hideRefreshIndicator() {
        getRefreshLayout().finishRefresh();
    }

    /**
     * The presenter's start comes after the base loadData.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (presenter != null) {
            presenter.start();
        }
    }


    /**
     * Returns true only when the open panel starts closing, which consumes the back press.
     * Otherwise the back press is left to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return hideSeries();
    }

    /**
     * Acts only when the animator is idle and the panel is visible. isReverse is set before
     * reverse() so the listener hides the panel when the run ends. The return value says whether
     * the event was consumed.
     */
    private boolean hideSeries() {
        boolean intercept = false;
        if (translationAnimator != null && !translationAnimator.isRunning()
                && carSeriesView != null && carSeriesView.getVisibility() == View.VISIBLE) {
            isReverse = true;
            if (translationAnimator != null) {
                translationAnimator.reverse();
            }
            StatService.onPageEnd(getContext(), "半屏CarSeriesView");
            intercept = true;
        }
        return intercept;
    }

    /**
     * Read by the animator listener, so it must be set before start() or reverse() is called.
     */
    private boolean isReverse;

    /**
     * A slide on the parent view closes the panel when it is open and is intercepted only in that
     * case.
     */
    @Override
    public boolean shouldInterceptSlide() {
        return hideSeries();
    }

    /**
     * Unhooks the adapter's listener and detaches the adapter so the list holds no link back to
     * this fragment. It also stops the banner and, if the animator is mid-run, cancels it and
     * drops its listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (brandAdapter != null) {
            brandAdapter.itemListener = null;
        }
        if (allBrandRecyclerView != null) {
            allBrandRecyclerView.setAdapter(null);
        }

        brandAdapter = null;

        if (bannerView != null) {
            bannerView.stopSlide();
        }

        if (translationAnimator != null && translationAnimator.isRunning()) {
            if (translationAnimator != null) {
                translationAnimator.cancel();
            }
            if (translationAnimator != null) {
                translationAnimator.removeAllListeners();
            }
        }
    }

    /**
     * Pairs with onStop, restarting the banner slide only when the banner is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) {
            Log.d("CarPriceFragment", "onResume()");
        }
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            if (bannerView != null) {
                bannerView.startSlide();
            }
        }
    }

    /**
     * Stops the banner slide while the screen is not visible, mirroring onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (DEBUG) {
            Log.d("CarPriceFragment", "onStop()");
        }
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            if (bannerView != null) {
                bannerView.stopSlide();
            }
        }
    }

    /**
     * 清除fragment本身持有的View的引用（如果能参与Fragment生命周期）
     */
    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * The view cache is cleared after the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * 不声明受检异常，原样抛出
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
            // 无参构造器
        }
    }

    private HashMap viewCache;
}
