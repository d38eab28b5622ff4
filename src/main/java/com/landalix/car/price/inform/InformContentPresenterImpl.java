/*
 * Drives one category's content list. loadLocalContent queries the stored list, and
 * LocalLoadCallback routes the result to onLocalListLoaded or onLocalListEmpty; either may go on
 * to loadRemoteList. refreshContent and loadMoreContent call loadRemoteList directly when a
 * network is available. loadRemoteList replaces or appends the view's list, updates the category's
 * page index, tells the category listener and logs the outcome to analytics. The requestType
 * string picks which loading, refresh or error UI is closed. The dataLoaded flag stops the local
 * query from running again once content has been shown.
 */
package com.landalix.car.price.inform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.landalix.car.price.R;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.database.InformContentDao;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.listener.ItemPickListener;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.model.PageRequest;
import com.landalix.car.price.util.NetworkUtils;
import com.landalix.car.price.util.PrefsStore;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows cached content for a category first, then pages it from the network. contentPagerIndex
 * holds the last page loaded, and 0 means the next request starts at page 1.
 * categoryBean.contentSuccessTime is when the list was last replaced from the network.
 */
public final class InformContentPresenterImpl implements InformContract.InformContentPresenter 
{
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Kept as given and used for network checks, toasts, the database and the requests of both
     * tasks.
     */
    private final Context context;
    private final InformContract.InformContentView view;
    private final QueryRemoteContentTask remoteUseCase;
    private final QueryLocalContentTask localUseCase;
    /**
     * Set by a local load success or a replacing remote success and never cleared in this class,
     * so loadLocalContent does nothing once content has been shown.
     */
    private boolean dataLoaded;
    /**
     * May be null; loadRemoteList notifies it only on success.
     */
    private ItemPickListener categoryListener;

    public static final class Companion 
    {
        private Companion() {}

        public Companion(byte b) {
            this();
        }
    }

    public InformContentPresenterImpl(Context mContext, InformContract.InformContentView mView) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        this.context = mContext;
        this.view = mView;

        this.remoteUseCase = new QueryRemoteContentTask();

        this.localUseCase = new QueryLocalContentTask();
    }

    /**
     * Holds the presenter and the category so the static handlers know which category the local
     * result belongs to.
     */
    private final class LocalLoadCallback implements UseCase.UseCaseCallback<QueryLocalContentTask.LocalContentResponse> 
    {
        final CarInfo categoryBean;
        final InformContentPresenterImpl presenter;

        LocalLoadCallback(InformContentPresenterImpl presenter, CarInfo categoryBean) {
            this.presenter = presenter;
            this.categoryBean = categoryBean;
        }

        @Override 
        public void onSuccess(QueryLocalContentTask.LocalContentResponse response) 
        {
            Intrinsics.checkParameterIsNotNull(response, "response");
            InformContentPresenterImpl.onLocalListLoaded(this.presenter, this.categoryBean, response.localInformContent);
        }

        @Override 
        public void onError() 
        {
            InformContentPresenterImpl.onLocalListEmpty(this.presenter, this.categoryBean);
        }
    }

    /**
     * refreshData true replaces the view's list and counts as a fresh load, while false appends
     * the page. Any requestType other than reload, manual_refresh, first_load or load_more, such
     * as auto_update, changes no loading UI on success or failure.
     */
    private final void loadRemoteList(final CarInfo categoryBean, final boolean refreshData, final String requestType) 
    {
        if (DEBUG) {
            Log.d("InformContentPresenter", new StringBuilder().append("queryRemoteInformList()  当前页码:").append(categoryBean.contentPagerIndex + 1).toString());
        }
        
        final PageRequest pageRequest = new PageRequest();
        // For example, index 0 requests page 1 and index 3 requests page 4.
        pageRequest.pageNo = categoryBean.contentPagerIndex + 1;
        // The category id is sent as the keyword, so pages are fetched per category.
        pageRequest.keyword = categoryBean.categoryId;
        pageRequest.enabled = refreshData;
        
        UseCaseHandler.Companion.getInstance().execute(this.remoteUseCase, new QueryRemoteContentTask.RemoteContentRequest(this.context, pageRequest), new UseCase.UseCaseCallback<QueryRemoteContentTask.RemoteContentResponse>() 
        {
            @Override
            public void onSuccess(QueryRemoteContentTask.RemoteContentResponse response) 
            {
                Intrinsics.checkParameterIsNotNull(response, "response");
                if (isDebug()) {
                    StringBuilder append = new StringBuilder().append("queryRemoteInformList() onSuccess() refreshData== ");
                    Log.d("InformContentPresenter", append.append(refreshData).toString());
                }
                
                // Only a replacing load marks data as loaded and moves the contentSuccessTime that
                // onLocalListLoaded checks.
                if (refreshData) 
                {
                    markDataLoaded(InformContentPresenterImpl.this);
                    getView(InformContentPresenterImpl.this).showContent(response.contentList);
                    categoryBean.contentSuccessTime = System.currentTimeMillis();
                } else {
                    getView(InformContentPresenterImpl.this).appendContent(response.contentList);
                }
                
                String type = requestType;
                // Each case compares with equals after matching the hash, so two strings that
                // share a hash cannot take the wrong branch.
                switch (type.hashCode()) 
                {
                    case -934641255:
                        if (type.equals("reload")) 
                        {
                            getView(InformContentPresenterImpl.this).hideLoading();
                            break;
                        }
                        break;
                    case -807142558:
                        if (type.equals("manual_refresh")) {
                            getView(InformContentPresenterImpl.this).finishRefresh();
                            break;
                        }
                        break;
                    case -161031915:
                        if (type.equals("first_load")) 
                        {
                            getView(InformContentPresenterImpl.this).hideLoading();
                            break;
                        }
                        break;
                    case 1389383438:
                        if (type.equals("load_more")) {
                            getView(InformContentPresenterImpl.this).finishLoadMore();
                            break;
                        }
                        break;
                }
                
                // The time is saved under one preference key that does not include the category. A
                // first page of any category therefore restarts the 12-hour window checked below.
                if (pageRequest.pageNo == 1) {
                    PrefsStore.saveLong("sp_key_first_pager_request_success_time", System.currentTimeMillis());
                }
                
                // A page shorter than 20 items is taken as the end of the list. The index returns
                // to 0, so the next load more asks for page 1 again.
                if (response.contentList.size() < 20) 
                {
                    categoryBean.contentPagerIndex = 0;
                } else 
                {
                    // A full page advances the index only while the last first-page success is at
                    // most 43200000 ms (12 hours) old. Example: page 3 with 20 items inside that
                    // window gives index 3, so the next request is page 4. Past the window the
                    // index resets to 0. If no time was ever saved the default is now, so the
                    // window counts as fresh.
                    long time = PrefsStore.getLong("sp_key_first_pager_request_success_time", System.currentTimeMillis());
                    if (System.currentTimeMillis() - time <= 43200000L) {
                        categoryBean.contentPagerIndex = pageRequest.pageNo;
                    } else {
                        categoryBean.contentPagerIndex = 0;
                    }
                }
                
                // The listener gets the category after its page index is updated, so it sees the new page.
                ItemPickListener itemPickListener = getCategoryListener(InformContentPresenterImpl.this);
                if (itemPickListener != null) {
                	itemPickListener.onItemPicked(categoryBean);
                }
                
                // Success is logged with the index already updated, so the reported value is the
                // page just loaded or 0.
                String connectionType = NetworkUtils.isWifiConnected(getContext(InformContentPresenterImpl.this)) ? "wifi" : "mobile_data";
                AnalyticsLogger.logRequestInformContent(connectionType, "success", requestType, categoryBean.categoryName, String.valueOf(categoryBean.contentPagerIndex));
            }

            // A failure leaves the page index and success time unchanged, so a retry requests the same page.
            @Override
            public void onError() 
            {
                String type = requestType;
                switch (type.hashCode()) 
                {
                    case -934641255:
                        if (type.equals("reload")) {
                            getView(InformContentPresenterImpl.this).showError();
                            break;
                        }
                        break;
                    case -807142558:
                        if (type.equals("manual_refresh"))
                        {
                            // Failures during manual refresh and
                            // load more only show a toast and keep the list on screen, while
                            // reload and first load switch to the error view.
                            Toast.makeText(getContext(InformContentPresenterImpl.this), R.string.scene_prompt_load_failed, Toast.LENGTH_SHORT).show();
                            getView(InformContentPresenterImpl.this).finishRefresh();
                            break;
                        }
                        break;
                    case -161031915:
                        if (type.equals("first_load")) {
                            // first_load also closes the loading view that onLocalListEmpty
                            // opened, before showing the error.
                            getView(InformContentPresenterImpl.this).hideLoading();
                            getView(InformContentPresenterImpl.this).showError();
                            break;
                        }
                        break;
                    case 1389383438:
                        if (type.equals("load_more")) {
                            Toast.makeText(getContext(InformContentPresenterImpl.this), R.string.scene_prompt_load_failed, Toast.LENGTH_SHORT).show();
                            getView(InformContentPresenterImpl.this).finishLoadMore();
                            break;
                        }
                        break;
                }
                
                String connectionType = NetworkUtils.isWifiConnected(getContext(InformContentPresenterImpl.this)) ? "wifi" : "mobile_data";
                // The logged index is the unchanged one, that is, the page before the failed
                // request.
                AnalyticsLogger.logRequestInformContent(connectionType, "failed", requestType, categoryBean.categoryName, String.valueOf(categoryBean.contentPagerIndex));
            }
        });
    }

    /**
     * Shows the stored list at once and marks data loaded. It then starts a replacing auto_update
     * request only if the last network replace is more than 1800000 ms (30 minutes) old. A
     * contentSuccessTime still at 0 makes the difference the whole clock value, so the update runs
     * whenever the network is up.
     */
    public static void onLocalListLoaded(final InformContentPresenterImpl presenter, CarInfo categoryBean, List<InformContent> contents) {
        presenter.dataLoaded = true;
        presenter.view.showContent(contents);
        if (DEBUG) {
            Log.d("InformContentPresenter", "loadLocalDataSuccess() 时间间隔： " + (System.currentTimeMillis() - categoryBean.contentSuccessTime) + " 毫秒");
        }
        
        if (System.currentTimeMillis() - categoryBean.contentSuccessTime > 1800000L) 
        {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) 
            {
                presenter.loadRemoteList(categoryBean, true, "auto_update");
            } else 
            {
                // Offline, the cached list stays on screen and only the skipped update is logged.
                AnalyticsLogger.logRequestInformContent("none", "failed", "auto_update", categoryBean.categoryName, String.valueOf(categoryBean.contentPagerIndex));
            }
        }
    }

    // 加载本地列表失败
    public static void onLocalListEmpty(InformContentPresenterImpl presenter, CarInfo categoryBean) {
        if (NetworkUtils.isNetworkAvailable(presenter.context)) 
        {
            presenter.loadRemoteList(categoryBean, true, "first_load");
            presenter.view.showLoading();
        } else 
        {
            presenter.view.showNetworkError();
            
            AnalyticsLogger.logRequestInformContent("none", "failed", "first_load", categoryBean.categoryName, String.valueOf(categoryBean.contentPagerIndex));
        }
    }

    /**
     * These static helpers give the callbacks access to the presenter's private state.
     */
    public static void markDataLoaded(InformContentPresenterImpl presenter) {
        presenter.dataLoaded = true;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static InformContract.InformContentView getView(InformContentPresenterImpl presenter) {
        return presenter.view;
    }

    public static ItemPickListener getCategoryListener(InformContentPresenterImpl presenter) {
        return presenter.categoryListener;
    }

    public static Context getContext(InformContentPresenterImpl presenter) {
        return presenter.context;
    }

    @Override 
    public void loadLocalContent(CarInfo categoryBean) 
    {
        Intrinsics.checkParameterIsNotNull(categoryBean, "categoryBean");
        
        if (this.dataLoaded) 
        {
            return;
        }
        
        if (DEBUG) {
            Log.d("InformContentPresenter", "queryLocalInformList()");
        }
        
        // An empty category id skips the local query, and no callback fires, so the view gets neither
        // content nor an error.
        if (!TextUtils.isEmpty(categoryBean.categoryId))
        {
            // The request carries the presenter's context as given, and the result comes back
            // through LocalLoadCallback.
            UseCaseHandler.Companion.getInstance().execute(this.localUseCase, new QueryLocalContentTask.LocalContentRequest(this.context, categoryBean.categoryId), new LocalLoadCallback(this, categoryBean));
        }
    }

    @Override 
    public void refreshContent(final CarInfo categoryBean, final String requestType) 
    {
        Intrinsics.checkParameterIsNotNull(categoryBean, "categoryBean");
        Intrinsics.checkParameterIsNotNull(requestType, "requestType");
        if (DEBUG) {
            Log.d("InformContentPresenter", "refreshContent()");
        }
        
        // Online, every request type is a replacing load at the page after the stored index. So
        // with index 3, a refresh asks for page 4 and replaces the list with it.
        if (NetworkUtils.isNetworkAvailable(this.context)) 
        {
            loadRemoteList(categoryBean, true, requestType);
            // Only reload shows the full loading view here; loadRemoteList hides it later for
            // reload and first_load.
            if (TextUtils.equals(requestType, "reload"))
            {
                this.view.showLoading();
            }
        } else 
        {
            // Offline, only reload and manual_refresh change the UI. Any other type, such as
            // first_load or load_more, is only logged as failed.
            switch (requestType.hashCode()) 
            {
                case -934641255:
                    if (requestType.equals("reload")) {
                        this.view.showNetworkError();
                        break;
                    }
                    break;
                case -807142558:
                    if (requestType.equals("manual_refresh")) 
                    {
                        Toast.makeText(this.context, R.string.scene_prompt_invalid_network, Toast.LENGTH_SHORT).show();
                        this.view.finishRefresh();
                        break;
                    }
                    break;
            }
            
            AnalyticsLogger.logRequestInformContent("none", "failed", requestType, categoryBean.categoryName, String.valueOf(categoryBean.contentPagerIndex));
        }
    }

    @Override 
    public void removeInformItem(final InformContent informContentBean) 
    {
        Intrinsics.checkParameterIsNotNull(informContentBean, "informContentBean");
        if (DEBUG) {
            Log.d("InformContentPresenter", "removeInformItem()");
        }
        
        // The database work runs on a new thread, so the method returns before the row is gone. It
        // does not update the view, and any error is swallowed.
        new Thread(new Runnable() 
        {
            @Override 
            public void run() 
            {
                try {
                    InformContentDao contentDao = InformContentDatabase.PROVIDER.getDatabase(InformContentPresenterImpl.this.context).getContentDao();
                    // An item that came from the network has no row key yet: find its stored row
                    // by category and server id.
                    if (informContentBean.informId == 0 && informContentBean.categoryId != null) {
                        // If several stored rows share the informCode, the last match supplies the
                        // id, which is written into the caller's object. With no match, informId
                        // stays 0 and the delete still runs with it.
                        for (InformContent stored : contentDao.getByCategory(informContentBean.categoryId)) {
                            if (TextUtils.equals(stored.informCode, informContentBean.informCode)) {
                                informContentBean.informId = stored.informId;
                            }
                        }
                    }
                    contentDao.delete(informContentBean);
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e("InformContentPresenter", "removeInformItem() Error: ", e);
                    }
                }
            }
        }).start();
    }

    @Override 
    public void setCategoryListener(ItemPickListener mCategoryListener) {
        this.categoryListener = mCategoryListener;
    }

    @Override
    public void loadMoreContent(CarInfo categoryBean) {
        Intrinsics.checkParameterIsNotNull(categoryBean, "categoryBean");
        if (DEBUG) {
            Log.d("InformContentPresenter", "loadMoreContent()");
        }
        
        // This is an appending load: refreshData is false, so contentSuccessTime and dataLoaded
        // stay as they were.
        if (NetworkUtils.isNetworkAvailable(this.context)) 
        {
            loadRemoteList(categoryBean, false, "load_more");
        } else 
        {
            Toast.makeText(this.context, R.string.scene_prompt_invalid_network, Toast.LENGTH_SHORT).show();
            this.view.finishLoadMore();
            
            AnalyticsLogger.logRequestInformContent("none", "failed", "load_more", categoryBean.categoryName, String.valueOf(categoryBean.contentPagerIndex));
        }
    }
}
