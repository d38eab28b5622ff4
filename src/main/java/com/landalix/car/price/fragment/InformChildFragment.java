/*
 * Shows one channel's information items in a pull-to-refresh list and passes every load, refresh,
 * page and removal to a presenter, which answers through showContent, appendContent, finishRefresh
 * and finishLoadMore. The public channel and dataSource fields are read by initViews: dataSource
 * goes to the presenter and channel names the tracked list, so values set after that reach
 * neither. Every load method does nothing while channel is null. initViews creates the adapter and
 * presenter only when a Context is available, so the other methods check both for null.
 */
package com.landalix.car.price.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.adapter.InformContentAdapter;
import com.landalix.car.price.adapter.InformContentViewHolder;
import com.landalix.car.price.listener.ItemPickListener;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.inform.InformContentPresenterImpl;
import com.landalix.car.price.inform.InformContract;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

public final class InformChildFragment extends RefreshFragment implements InformContentViewHolder.ItemListener, InformContract.InformContentView {
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Channel whose items are shown. While it is null, loadData, reload, onRefresh and onLoadMore
     * do nothing, and getPageName falls back to its fixed name.
     */
    public CarInfo channel;
    /**
     * Passed to the presenter's setCategoryListener once, in initViews.
     */
    public ItemPickListener dataSource;
    private InformContentAdapter adapter;
    private HashMap viewCache;
    private InformContract.InformContentPresenter presenter;
    private RecyclerView recyclerView;

    @Override
    public final int getContentLayoutId() {
        return R.layout.information_child_fragment;
    }

    /**
     * Drops the row from the adapter's list at once and redraws, then asks the presenter to remove
     * the same bean. With no adapter the presenter still gets the removal, and with no presenter
     * the row still disappears.
     */
    @Override
    public final void onItemAction(int position, InformContent informContentBean) {
        InformContentAdapter informContentAdapter = this.adapter;
        if (informContentAdapter != null) {
            if (InformContentAdapter.DEBUG) {
                Log.d("InformContentAdapter", "removeInformContentItem() [position]== ".concat(String.valueOf(position)));
            }
            // position must be a valid index into informList, or get throws. The item found there
            // is then removed by value, so the first equal element in the list is the one removed.
            informContentAdapter.informList.remove(informContentAdapter.informList.get(position));
            // notifyDataSetChanged redraws every row rather than animating the single removal.
            informContentAdapter.notifyDataSetChanged();
        }
        InformContract.InformContentPresenter informContentPresenter = this.presenter;
        if (informContentPresenter != null) {
            informContentPresenter.removeInformItem(informContentBean);
        }
    }

    /**
     * super runs first, then the presenter refreshes this channel. finishRefresh stops the
     * indicator once the result is in.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        CarInfo carInfo = this.channel;
        if (carInfo != null) {
            InformContract.InformContentPresenter informContentPresenter = this.presenter;
            if (informContentPresenter != null) {
                // "manual_refresh" tells this path apart from the "reload" passed by reload.
                informContentPresenter.refreshContent(carInfo, "manual_refresh");
            }
        }
    }

    /**
     * Replaces the whole list, unlike appendContent, which adds to the end. An empty list clears
     * the view, and a null list makes addAll throw.
     */
    @Override
    public final void showContent(List<InformContent> list) {
        InformContentAdapter informContentAdapter = this.adapter;
        if (informContentAdapter != null) {
            informContentAdapter.informList.clear();
            informContentAdapter.informList.addAll(list);
            informContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the same request as onRefresh but without the swipe and without calling
     * super.onRefresh.
     */
    @Override
    public final void reload() {
        CarInfo carInfo = this.channel;
        if (carInfo != null) {
            InformContract.InformContentPresenter informContentPresenter = this.presenter;
            if (informContentPresenter != null) {
                informContentPresenter.refreshContent(carInfo, "reload");
            }
        }
    }

    /**
     * Called by RefreshFragment.initView with the refresh layout that holds the inflated content.
     * Order matters: the adapter must exist before setAdapter and before its listener is set, and
     * the presenter must exist before it receives dataSource.
     */
    @Override
    public final void initViews(View view) {
        // The list comes from information_child_fragment, which the base class inflated into the
        // refresh layout.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.inform_content_recycler_view);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        Context context = getContext();
        if (context != null) {
            this.adapter = new InformContentAdapter(context);
            RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 != null) {
                recyclerView3.setAdapter(this.adapter);
            }
        }
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 != null) {
            // With nested scrolling off, the list does not pass its scroll deltas on to
            // nested-scrolling parents.
            recyclerView4.setNestedScrollingEnabled(false);
        }
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 != null) {
            // Tells RecyclerView that adapter changes do not change the list's own size.
            recyclerView5.setHasFixedSize(true);
        }
        RecyclerView recyclerView6 = this.recyclerView;
        if (recyclerView6 != null) {
            recyclerView6.setFocusable(false);
        }
        Context context2 = getContext();
        if (context2 != null) {
            // The presenter gets this fragment as its view, so its results come back through
            // showContent and appendContent.
            this.presenter = new InformContentPresenterImpl(context2, this);
        }
        InformContract.InformContentPresenter informContentPresenter = this.presenter;
        if (informContentPresenter != null) {
            informContentPresenter.setCategoryListener(this.dataSource);
        }
        InformContentAdapter informContentAdapter = this.adapter;
        if (informContentAdapter != null) {
            // Item actions from the rows come back to onItemAction.
            informContentAdapter.listener = this;
        }
        // Turns on list tracking and then names the list after the channel. For example, a
        // categoryName of SUV gives "SUV内容列表".
        StatService.enableListTrack(this.recyclerView);
        View view2 = this.recyclerView;
        CarInfo carInfo = this.channel;
        // Java string concatenation turns a null channel or name into the text "null" in front of
        // the suffix.
        StatService.setListName(view2, (carInfo != null ? carInfo.categoryName : null) + "内容列表");
    }

    /**
     * Asks for the next page of the current channel. Results arrive through appendContent, and
     * finishLoadMore stops the footer.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        CarInfo carInfo = this.channel;
        if (carInfo != null) {
            InformContract.InformContentPresenter informContentPresenter = this.presenter;
            if (informContentPresenter != null) {
                informContentPresenter.loadMoreContent(carInfo);
            }
        }
    }

    /**
     * Adds the next page after the existing rows. Items already in the list are not checked for
     * again.
     */
    @Override
    public final void appendContent(List<InformContent> list) {
        InformContentAdapter informContentAdapter = this.adapter;
        if (informContentAdapter != null) {
            informContentAdapter.informList.addAll(list);
            informContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    /**
     * The first load goes through loadLocalContent. The swipe handler and reload go through
     * refreshContent with a reason string instead.
     */
    @Override
    public final void loadData() {
        // The base class's loadData runs before the presenter is asked for anything.
        super.loadData();
        if (DEBUG) {
            StringBuilder sb = new StringBuilder("startLoadData() mTitleText== ");
            CarInfo carInfo = this.channel;
            sb.append(carInfo != null ? carInfo.categoryName : null);
            Log.d("InformChildFragment", sb.toString());
        }
        // Nothing loads while channel is null, or when initViews found no Context to build a
        // presenter.
        CarInfo carInfo = this.channel;
        if (carInfo != null) {
            InformContract.InformContentPresenter informContentPresenter = this.presenter;
            if (informContentPresenter != null) {
                informContentPresenter.loadLocalContent(carInfo);
            }
        }
    }

    @Override
    public final String getPageName() {
        String categoryName;
        CarInfo carInfo = this.channel;
        // Falls back to the fixed page name when channel or its categoryName is null.
        return (carInfo == null || (categoryName = carInfo.categoryName) == null) ? "内容页面" : categoryName;
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returning true enables paging, so pulling past the end calls onLoadMore.
     */
    @Override
    public final boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public final void finishRefresh() {
        getRefreshLayout().finishRefresh();
    }

    /**
     * The base class finishes both indicators and clears its own cache first. This class's view
     * cache is cleared afterwards.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void finishLoadMore() {
        getRefreshLayout().finishLoadMore();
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
