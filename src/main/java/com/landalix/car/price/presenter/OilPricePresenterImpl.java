/*
 * Coordinates the price screen: start reads the local cache once, and remote fetches begin from
 * the cache-miss path, a staleness check or an explicit refresh. Each request carries a type
 * string ("first_load", "auto_update", "reload", "manual_refresh") that picks which view feedback
 * and toasts follow, and it is logged with the outcome. Both cached and remote results go through
 * onQueryOilPriceSuccess, which marks data as loaded and pushes the lists to the view. A remote
 * success stores its time in preferences, and autoUpdateIfStale later compares against that time
 * to decide whether to fetch again.
 */
package com.landalix.car.price.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.landalix.car.price.R;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.OilPriceBean;
import com.landalix.car.price.util.NetworkUtils;
import com.landalix.car.price.util.PrefsStore;

import java.util.List;

/**
 * Shows cached prices first, then refreshes from the remote API. dataLoaded stops start from
 * reading the cache again once any list has been shown.
 */
public final class OilPricePresenterImpl implements OilPriceContract.OilPricePresenter {

    private static final boolean DEBUG = false;

    private final OilPriceContract.OilPriceView view;
    private final Context context;

    private boolean dataLoaded;

    /**
     * The same task instances are passed to every execute call, so each cache read or remote fetch
     * reuses them.
     */
    private final RemoteTask remoteTask;
    private final LocalTask localTask;

    public static final Companion Companion = new Companion((byte) 0);

    public OilPricePresenterImpl(Context context, OilPriceContract.OilPriceView view) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "mContext");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "mView");
        this.context = context;
        this.view = view;

        this.remoteTask = new RemoteTask();
        this.localTask = new LocalTask();
    }

    /**
     * Starts an automatic remote update when the last successful request is older than 3 hours.
     */
    public static final void autoUpdateIfStale(OilPricePresenterImpl presenter) {
        // A missing key defaults to the current time, so before any remote success the interval is
        // about zero and no update starts. Example: a success stored 4 hours ago gives about
        // 14,400,000 ms, which is above the limit, so a request tagged "auto_update" starts when
        // the network is up.
        long currentTimeMillis = System.currentTimeMillis();
        long intervalTime = currentTimeMillis
                - PrefsStore.getLong("sp_key_oil_price_request_success_time", System.currentTimeMillis());
        if (DEBUG) {
            Log.d("OilPricePresenter", "autoUpdateIfStale() intervalTime== " + intervalTime);
        }
        if (intervalTime > 10800000L) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.queryRemoteOilPrice("auto_update");
                return;
            }
            // Offline, the skipped update is only logged, and the view keeps showing the cached
            // data.
            AnalyticsLogger.logRequestOilPrice("none", "failed", "auto_update");
        }
    }

    /**
     * These static entry points let LocalQueryCallback reach the private query method and fields
     * of a presenter instance.
     */
    public static final void requestRemoteOilPrice(OilPricePresenterImpl presenter, String requestType) {
        presenter.queryRemoteOilPrice(requestType);
    }

    public static final Context getContext(OilPricePresenterImpl presenter) {
        return presenter.context;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final OilPriceContract.OilPriceView getView(OilPricePresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public final void start() {
        // Once any list has been shown, later start calls do nothing, so returning to the screen
        // does not read the cache again.
        if (!this.dataLoaded) {
            if (DEBUG) {
                Log.d("OilPricePresenter", "queryLocalOilPrice() ");
            }

            UseCaseHandler.Companion.getInstance()
                    .execute(
                            this.localTask,
                            new LocalTask.LocalRequestValues(this.context),
                            new LocalQueryCallback(this));
        }
    }

    @Override
    public final void refreshOilPriceData(String requestType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(requestType, "requestType");

        if (DEBUG) {
            Log.d("OilPricePresenter", "refreshOilPriceData() requestType== " + requestType);
        }

        // Offline handling depends on the type, and each case is confirmed with equals. "reload"
        // shows the network error view, and "manual_refresh" shows a toast and ends the
        // pull-to-refresh. Any other type is only logged as a failure with network type "none".
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            switch (requestType.hashCode()) {
                case -934641255:
                    if (requestType.equals("reload")) {
                        this.view.showNetworkError();
                        break;
                    }
                case -807142558:
                    if (requestType.equals("manual_refresh")) {
                        Toast.makeText(this.context, R.string.scene_prompt_invalid_network, Toast.LENGTH_SHORT).show();
                        this.view.finishRefresh();
                    }
            }
            AnalyticsLogger.logRequestOilPrice("none", "failed", requestType);
            return;
        }

        // For "reload" the loading view is shown after the request is handed to the use-case
        // handler; other types keep the current content on screen.
        queryRemoteOilPrice(requestType);

        if (TextUtils.equals(requestType, "reload")) {
            this.view.showLoading();
        }
    }

    /**
     * Runs the remote task and maps its result to view feedback by requestType; both callbacks use
     * the captured type.
     */
    private void queryRemoteOilPrice(final String requestType) {
        if (DEBUG) {
            Log.d("OilPricePresenter", "queryRemoteOilPrice() ");
        }

        UseCaseHandler.Companion.getInstance()
                .execute(
                        this.remoteTask,
                        new RemoteTask.RemoteRequestValues(this.context),
                        new UseCase.UseCaseCallback() {

                            @Override
                            public final void onError() {
                                if (OilPricePresenterImpl.DEBUG) {
                                    Log.d("OilPricePresenter", "queryRemoteOilPrice() onError() requestType== " + requestType);
                                }

                                // On failure, "reload" and "first_load" show the error view, and
                                // "manual_refresh" gets a toast and ends the refresh.
                                // "auto_update" fails silently apart from the log.
                                switch (requestType.hashCode()) {
                                    case -934641255:
                                        if (requestType.equals("reload")) {
                                            OilPricePresenterImpl.this.view.showError();
                                        }
                                        break;
                                    case -807142558:
                                        if (requestType.equals("manual_refresh")) {
                                            Toast.makeText(OilPricePresenterImpl.this.context, R.string.scene_prompt_load_failed, Toast.LENGTH_SHORT).show();
                                            OilPricePresenterImpl.this.view.finishRefresh();
                                        }
                                        break;
                                    case -161031915:
                                        if (requestType.equals("first_load")) {
                                            OilPricePresenterImpl.this.view.showError();
                                        }
                                        break;
                                }


                                String networkType;
                                // Any connection that is not Wi-Fi is logged as "mobile_data".
                                if (NetworkUtils.isWifiConnected(OilPricePresenterImpl.this.context)) {
                                    networkType = "wifi";
                                } else {
                                    networkType = "mobile_data";
                                }
                                AnalyticsLogger.logRequestOilPrice(networkType, "failed", requestType);
                            }

                            @Override
                            public final void onSuccess(Object value) {
                                RemoteTask.RemoteResponseValue response = (RemoteTask.RemoteResponseValue) value;
                                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
                                if (OilPricePresenterImpl.DEBUG) {
                                    Log.d("OilPricePresenter", "queryRemoteOilPrice() onSuccess() ");
                                }

                                OilPricePresenterImpl.onQueryOilPriceSuccess(OilPricePresenterImpl.this, response.oilPriceList, response.featuredList);

                                // The loading view and the pull-to-refresh are closed on every
                                // success, whichever type started the request.
                                OilPricePresenterImpl.this.view.hideLoading();
                                OilPricePresenterImpl.this.view.finishRefresh();

                                // Only background and manual refreshes get a success toast; first
                                // loads and reloads are shown by the list itself.
                                if ((TextUtils.equals(requestType, "auto_update")) || (TextUtils.equals(requestType, "manual_refresh"))) {
                                    Toast.makeText(OilPricePresenterImpl.this.context, R.string.scene_prompt_update_success, Toast.LENGTH_SHORT).show();
                                }

                                // autoUpdateIfStale measures from this timestamp, so each success
                                // restarts the staleness window.
                                PrefsStore.saveLong("sp_key_oil_price_request_success_time", System.currentTimeMillis());

                                String networkType;
                                if (NetworkUtils.isWifiConnected(OilPricePresenterImpl.this.context)) {
                                    networkType = "wifi";
                                } else {
                                    networkType = "mobile_data";
                                }
                                AnalyticsLogger.logRequestOilPrice(networkType, "success", requestType);
                            }
                        });
    }

    /**
     * Shared success path for cached and remote data: it sets dataLoaded before updating the view.
     * The city section is refreshed only when the featured list is non-null and non-empty, so an
     * empty featured result leaves any earlier city list in place.
     */
    public static final void onQueryOilPriceSuccess(OilPricePresenterImpl presenter, List<OilPriceBean> oilPriceList, List<OilPriceBean> featuredList) {
        if (DEBUG) {
            Log.d("OilPricePresenter", "onQueryOilPriceSuccess() ");
        }
        presenter.dataLoaded = true;
        presenter.view.showOilPrice(oilPriceList);
        if ((featuredList != null) && (!featuredList.isEmpty()))
            presenter.view.showCityPrice(featuredList);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
