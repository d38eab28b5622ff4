/*
 * Loads the category lists for a tab editing screen. start queries the stored categories, and only
 * when that query fails does it ask QueryRemoteCategoryTask. Either source's full list goes
 * through buildCategoryList into FilterCategoryTask, whose response is split into the view's shown
 * list and its appended list. Every task runs through the shared UseCaseHandler with a callback
 * that holds the presenter. If the remote query or the filter step fails, the view is left
 * unchanged, because their onError methods are empty.
 */
package com.landalix.car.price.inform;

import android.content.Context;
import android.util.Log;

import com.landalix.car.price.brand.Trigger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.CarInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InformTabEditPresenter implements Trigger 
{
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);
    private final Context context;
    private final InformTabEditContract.InformTabEditView view;
    private final QueryRemoteCategoryTask brandUseCase;
    private final QueryLocalCategoryTask localCategoryUseCase;
    private final FilterCategoryTask categoryBuildUseCase;

    public static final class Companion 
    {
        private Companion() {}

        public Companion(byte b) {
            this();
        }
    }

    public InformTabEditPresenter(Context mContext, InformTabEditContract.InformTabEditView mView) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        this.context = mContext;
        this.view = mView;

        this.brandUseCase = new QueryRemoteCategoryTask();

        this.localCategoryUseCase = new QueryLocalCategoryTask();

        this.categoryBuildUseCase = new FilterCategoryTask();
    }

    /**
     * Passes the remote category list on for filtering. A remote failure is ignored, so when both
     * the local and remote queries fail nothing reaches the view.
     */
    private static final class BrandListCallback implements UseCase.UseCaseCallback<QueryRemoteCategoryTask.RemoteCategoryResponse> 
    {
        final InformTabEditPresenter presenter;

        BrandListCallback(InformTabEditPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(QueryRemoteCategoryTask.RemoteCategoryResponse response) 
        {
            Intrinsics.checkParameterIsNotNull(response, "response");
            InformTabEditPresenter.buildCategoryList(this.presenter, response.localAllCategory);
        }
        
        @Override
        public void onError() {}
    }

    private static final class CategoryBuildCallback implements UseCase.UseCaseCallback<FilterCategoryTask.FilterCategoryResponse> 
    {
        final InformTabEditPresenter presenter;

        CategoryBuildCallback(InformTabEditPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(FilterCategoryTask.FilterCategoryResponse response) 
        {
            Intrinsics.checkParameterIsNotNull(response, "response");
            // myChannelList goes to showCategories before moreChannelList goes to
            // appendCategories. An error from the filter step leaves the view untouched.
            getView(this.presenter).showCategories(response.myChannelList);
            getView(this.presenter).appendCategories(response.moreChannelList);
        }
        
        @Override
        public void onError() {}
    }

    /**
     * In this class it is reached only from the local query's onError, and it logs both the local
     * failure and the remote query. It passes the presenter's context as given, while the local
     * query uses the application context.
     */
    public static void queryRemoteCategories(InformTabEditPresenter presenter) 
    {
        if (DEBUG) {
            Log.d("InformTabEditPresenter", "queryLocalFailure() ");
        }
        
        if (DEBUG) {
            Log.d("InformTabEditPresenter", "queryRemoteCategoryList() ");
        }
        
        UseCaseHandler.Companion.getInstance().execute(presenter.brandUseCase, new QueryRemoteCategoryTask.RemoteCategoryRequest(presenter.context), new BrandListCallback(presenter));
    }

    /**
     * Shared by the local and remote success paths, so both sources go through the same
     * FilterCategoryTask step before reaching the view.
     */
    public static void buildCategoryList(final InformTabEditPresenter informTabEditPresenter, List<CarInfo> list) {
        if (DEBUG) {
            Log.d("InformTabEditPresenter", "querySuccess() allCategory size== " + list.size());
        }
        
        UseCaseHandler.Companion.getInstance().execute(informTabEditPresenter.categoryBuildUseCase, new FilterCategoryTask.FilterCategoryRequest(list), new CategoryBuildCallback(informTabEditPresenter));
    }

    public static InformTabEditContract.InformTabEditView getView(InformTabEditPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void start() {
        queryLocalCategories();
    }

    /**
     * Nothing guards repeat calls, so calling start twice runs the whole chain twice and the view
     * receives both results.
     */
    public void queryLocalCategories()
    {
        if (DEBUG) {
            Log.d("InformTabEditPresenter", "queryLocalCategoryList");
        }
        
        UseCaseHandler handler = UseCaseHandler.Companion.getInstance();
        QueryLocalCategoryTask queryLocalCategoryTask = this.localCategoryUseCase;
        // The local request gets the application context rather than the context the presenter was
        // built with.
        Context applicationContext = this.context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "mContext.applicationContext");
        handler.execute(queryLocalCategoryTask, new QueryLocalCategoryTask.LocalCategoryRequest(applicationContext), new UseCase.UseCaseCallback<QueryLocalCategoryTask.LocalCategoryResponse>() 
        {
            @Override
            public void onSuccess(QueryLocalCategoryTask.LocalCategoryResponse response) 
            {
                Intrinsics.checkParameterIsNotNull(response, "response");
                InformTabEditPresenter.buildCategoryList(InformTabEditPresenter.this, response.localAllCategory);
            }

            @Override
            public void onError() 
            {
                InformTabEditPresenter.queryRemoteCategories(InformTabEditPresenter.this);
            }
        });
    }
}
