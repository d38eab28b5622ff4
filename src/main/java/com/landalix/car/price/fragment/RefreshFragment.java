package com.landalix.car.price.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.landalix.car.price.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

/**
 * Base for fragments whose content sits inside a SmartRefreshLayout container.
 */
public abstract class RefreshFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private static final boolean debug = false;
    public static final Companion companion = new Companion((byte) 0);
    private HashMap cache;
    protected SmartRefreshLayout refreshLayout;

    /**
     * Returns the layout resource inflated into the refresh container, not the outer layout.
     */
    public abstract int tryLoadData2();

    @Override
    public final void initView(View view) {
        // The subclass layout is inflated into the container before initViews runs, so the
        // subclass's findViewById calls reach its views. initViews receives the container, not the
        // root view.
        View findViewById = view.findViewById(R.id.refresh_fragment_container);
        this.refreshLayout = (SmartRefreshLayout) findViewById;
        LayoutInflater from = LayoutInflater.from(getContext());
        int tryLoadData2 = tryLoadData2();
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        from.inflate(tryLoadData2, smartRefreshLayout);
        SmartRefreshLayout smartRefreshLayout2 = this.refreshLayout;
        // stopLoading2 is read once here, so overriding it affects only views built afterwards.
        smartRefreshLayout2.setEnableLoadMore(stopLoading2());
        SmartRefreshLayout smartRefreshLayout3 = this.refreshLayout;
        smartRefreshLayout3.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
        SmartRefreshLayout smartRefreshLayout4 = this.refreshLayout;
        initViews(smartRefreshLayout4);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public abstract void initViews(View view);

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.refresh_fragment;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Default is false. Subclasses override this to change the value passed in initView.
     */
    public boolean stopLoading2() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (debug) {
            Log.d("RefreshFragment", "onDestroyView() ");
        }
        // refreshLayout is dereferenced without a check, so this relies on initView having run.
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        smartRefreshLayout.finishRefresh();
        SmartRefreshLayout smartRefreshLayout2 = this.refreshLayout;
        smartRefreshLayout2.finishLoadMore();
        clearViewCache();
    }

    protected final SmartRefreshLayout getRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        return smartRefreshLayout;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
