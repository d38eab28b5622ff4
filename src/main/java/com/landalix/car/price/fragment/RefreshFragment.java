/*
 * Base for fragments whose content sits inside a SmartRefreshLayout with pull-to-refresh and
 * optional load-more. initView finds the layout in refresh_fragment, inflates the subclass's
 * content layout into it, sets load-more from isLoadMoreEnabled, registers itself for both
 * gestures and then calls initViews. onRefresh and onLoadMore are empty hooks. When the view is
 * destroyed, both indicators are finished and the cache is cleared.
 */
package com.landalix.car.price.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.landalix.car.price.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

public abstract class RefreshFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private static final boolean debug = false;
    public static final Companion companion = new Companion((byte) 0);
    private HashMap cache;
    /**
     * Set only in initView. onDestroyView and getRefreshLayout expect initView to have run.
     */
    protected SmartRefreshLayout refreshLayout;

    public abstract int getContentLayoutId();

    @Override
    public final void initView(View view) {
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_fragment_container);
        LayoutInflater.from(getContext()).inflate(getContentLayoutId(), this.refreshLayout);
        // isLoadMoreEnabled is read once here, so overriding it affects only views built afterwards.
        this.refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        // initViews receives the refresh layout itself, so subclasses find their views inside the
        // inflated content.
        initViews(this.refreshLayout);
    }

    /**
     * Empty by default. Subclasses call super and then start their own request.
     */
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

    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (debug) {
            Log.d("RefreshFragment", "onDestroyView() ");
        }
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        clearViewCache();
    }

    protected final SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
