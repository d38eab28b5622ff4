/*
 * Drives the category screen: on start it loads categories from the local database, shows the
 * activated ones, and either falls back to the remote source or refreshes from it. Each step runs
 * a task through the UseCaseHandler singleton and continues in an anonymous callback, so the chain
 * is local query, then filter or remote query, then filter again when the remote data changed. The
 * categoryLoaded flag, set when a filter succeeds, stops start from querying again, and the stored
 * time of the last remote success decides whether cached data is refreshed. Analytics records each
 * remote attempt with its network type, outcome and load type.
 */
package com.landalix.car.price.inform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.util.NetworkUtils;
import com.landalix.car.price.util.PrefsStore;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InformationPresenter implements InformCategoryContract.InformCategoryPresenter {
    public static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);
    public final Context context;
    /**
     * Set true when a filter run succeeds; while it is false, each start call queries the database
     * again.
     */
    private boolean categoryLoaded;
    private final FilterCategoryTask filterTask;
    private final QueryLocalCategoryTask localCategoryTask;
    private final QueryRemoteCategoryTask remoteCategoryTask;
    public final UpdateCategoryTask updateCategoryTask;
    public final SaveCategoryOrderTask saveCategoryOrderTask;
    public final InformCategoryContract.InformCategoryView view;

    public InformationPresenter(Context mContext, InformCategoryContract.InformCategoryView mView) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        this.context = mContext;
        this.view = mView;
        this.remoteCategoryTask = new QueryRemoteCategoryTask();
        this.localCategoryTask = new QueryLocalCategoryTask();
        this.saveCategoryOrderTask = new SaveCategoryOrderTask();
        this.filterTask = new FilterCategoryTask();
        this.updateCategoryTask = new UpdateCategoryTask();
    }

    @Override
    public final void start() {
        // Once categories have been shown, later start calls do nothing, so returning to the
        // screen neither reloads nor refreshes.
        if (!this.categoryLoaded) {
            queryLocalCategoryList();
        }
    }

    private final void queryLocalCategoryList() {
        if (DEBUG) {
            Log.d("InformationPresenter", "queryLocalCategoryList");
        }
        UseCaseHandler instance = UseCaseHandler.Companion.getInstance();
        QueryLocalCategoryTask queryLocalCategoryTask = this.localCategoryTask;
        // The application context is passed to the local task, while the remote request gets the
        // presenter's own context.
        Context applicationContext = this.context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "mContext.applicationContext");
        instance.execute(queryLocalCategoryTask, new QueryLocalCategoryTask.LocalCategoryRequest(applicationContext), new UseCase.UseCaseCallback() {
            @Override
            public final void onError() {
                InformationPresenter.queryLocalFailure(InformationPresenter.this);
            }

            @Override
            public final void onSuccess(Object obj) {
                QueryLocalCategoryTask.LocalCategoryResponse response = (QueryLocalCategoryTask.LocalCategoryResponse) obj;
                Intrinsics.checkParameterIsNotNull(response, "response");
                InformationPresenter.queryLocalSuccess(InformationPresenter.this, response.localAllCategory);
            }
        });
    }

    /**
     * Reached when the database read fails or returns no rows. With a network, loading is shown
     * and the remote query runs as first_load; without one, the view shows a network error and a
     * failed first_load is logged with network type none.
     */
    public static final void queryLocalFailure(InformationPresenter presenter) {
        if (DEBUG) {
            Log.d("InformationPresenter", "queryLocalFailure() ");
        }
        if (NetworkUtils.isNetworkAvailable(presenter.context)) {
            presenter.view.showLoading();
            presenter.queryRemoteCategoryList("first_load");
            return;
        }
        presenter.view.showNetworkError();
        AnalyticsLogger.logRequestInformTab("none", "failed", "first_load");
    }

    public static final void queryLocalSuccess(InformationPresenter presenter, List list) {
        if (DEBUG) {
            Log.d("InformationPresenter", "queryLocalSuccess() allCategory size== " + list.size());
        }
        // Local categories are shown first and the staleness check follows, so a refresh only
        // replaces what is already displayed.
        presenter.filterActivateCategory(list);
        long currentTimeMillis = System.currentTimeMillis();
        // refresh from remote when the last successful request is more than a day old
        if (currentTimeMillis
                - PrefsStore.getLong("sp_key_inform_category_request_success_time", currentTimeMillis) > 86400000L) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.queryRemoteCategoryList("auto_update");
                return;
            }
            AnalyticsLogger.logRequestInformTab("none", "failed", "auto_update");
        }
    }

    /**
     * loadType is first_load, reload or auto_update; only the first two touch the loading
     * indicator and error view, so an auto_update failure leaves the cached categories on screen
     * with only the analytics event to show for it.
     */
    public final void queryRemoteCategoryList(String loadType) {
        if (DEBUG) {
            Log.d("InformationPresenter", "queryRemoteCategoryList() ");
        }
        UseCaseHandler.Companion.getInstance().execute(this.remoteCategoryTask, new QueryRemoteCategoryTask.RemoteCategoryRequest(this.context), new UseCase.UseCaseCallback() {
            @Override
            public final void onError() {
                if (TextUtils.equals(loadType, "first_load") || TextUtils.equals(loadType, "reload")) {
                    InformationPresenter.getView(InformationPresenter.this).hideLoading();
                    InformationPresenter.getView(InformationPresenter.this).showError();
                }
                AnalyticsLogger.logRequestInformTab(NetworkUtils.isWifiConnected(InformationPresenter.getContext(InformationPresenter.this)) ? "wifi" : "mobile_data", "failed", loadType);
            }

            @Override
            public final void onSuccess(Object obj) {
                QueryRemoteCategoryTask.RemoteCategoryResponse response = (QueryRemoteCategoryTask.RemoteCategoryResponse) obj;
                Intrinsics.checkParameterIsNotNull(response, "response");
                if (InformationPresenter.isDebug()) {
                    Log.d("InformationPresenter", "queryRemoteCategoryList() success needUpdateUI== " + response.needUpdateUI);
                }
                // When the remote data did not change, the view keeps what it shows, yet the
                // success time below is still saved.
                if (response.needUpdateUI) {
                    InformationPresenter.filterCategories(InformationPresenter.this, response.localAllCategory);
                }
                if (TextUtils.equals(loadType, "first_load") || TextUtils.equals(loadType, "reload")) {
                    InformationPresenter.getView(InformationPresenter.this).hideLoading();
                }
                // This timestamp is what queryLocalSuccess compares against the one-day limit.
                PrefsStore.saveLong("sp_key_inform_category_request_success_time", System.currentTimeMillis());
                AnalyticsLogger.logRequestInformTab(NetworkUtils.isWifiConnected(InformationPresenter.getContext(InformationPresenter.this)) ? "wifi" : "mobile_data", "success", loadType);
            }
        });
    }

    private final void filterActivateCategory(List<CarInfo> list) {
        if (DEBUG) {
            Log.d("InformationPresenter", "filterActivateCategory() allCategory size== " + list.size());
        }
        UseCaseHandler.Companion.getInstance().execute(this.filterTask, new FilterCategoryTask.FilterCategoryRequest(list), new UseCase.UseCaseCallback() {
            // With an empty error branch, a list with no activated category leaves the view
            // unchanged and categoryLoaded false.
            @Override
            public final void onError() {
            }

            @Override
            public final void onSuccess(Object obj) {
                FilterCategoryTask.FilterCategoryResponse response = (FilterCategoryTask.FilterCategoryResponse) obj;
                Intrinsics.checkParameterIsNotNull(response, "response");
                InformationPresenter.markCategoryLoaded(InformationPresenter.this);
                InformationPresenter.getView(InformationPresenter.this).showCategories(response.myChannelList);
            }
        });
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /**
     * These static accessors let the anonymous callbacks reach the presenter's fields and private
     * methods.
     */
    public static final InformCategoryContract.InformCategoryView getView(InformationPresenter informationPresenter) {
        return informationPresenter.view;
    }

    public static final Context getContext(InformationPresenter informationPresenter) {
        return informationPresenter.context;
    }

    public static final void filterCategories(InformationPresenter informationPresenter, List list) {
        informationPresenter.filterActivateCategory(list);
    }

    public static final void markCategoryLoaded(InformationPresenter informationPresenter) {
        informationPresenter.categoryLoaded = true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
