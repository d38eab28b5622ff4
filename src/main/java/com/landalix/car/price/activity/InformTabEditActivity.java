/*
 * Lets the user edit which news channels appear as tabs, using two four-column grids: the user's
 * own channels, which can be reordered by dragging, and the remaining channels. An
 * InformTabEditPresenter loads the saved categories and passes them back through showCategories
 * and appendCategories. Tapping an item moves it between the two adapters, and a drag is animated
 * through onRangeChanged and written to the list in onRangeCommitted. After each change,
 * setChannelResult writes both lists into the launching intent and sets it as an OK result, so the
 * caller gets the latest state whenever the screen closes.
 */
package com.landalix.car.price.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ad.CategoryItemTouchCallback;
import com.landalix.car.price.adapter.ChannelAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.listener.IntRangeListener;
import com.landalix.car.price.listener.ViewBinder;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.inform.InformTabEditContract;
import com.landalix.car.price.inform.InformTabEditPresenter;
import com.landalix.car.price.util.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @see InformTabEditContract.InformTabEditView
 */
public final class InformTabEditActivity extends Activity implements IntRangeListener, InformTabEditContract.InformTabEditView {
    private static final String TAG = "InformTabEditActivity";
    private static final boolean DEBUG = false;

    public static final Companion Companion = new Companion();

    /**
     * Adapter for the user's own channels; its channelList is the list that drags reorder and that
     * is returned as the activated list.
     */
    private ChannelAdapter myChannelAdapter;
    /**
     * Adapter for the channels not currently selected; its list is returned as the inactivated
     * list.
     */
    private ChannelAdapter moreChannelAdapter;

    /**
     * Maps view ids to views already looked up, filled lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Returns the view for an id, calling findViewById only on the first lookup. A null result is
     * stored too, but because get then returns null, the next call looks it up again.
     */
    private View findCachedView(int itemId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(itemId);
        if (view == null) {
            view = findViewById(itemId);
            viewCache.put(itemId, view);
        }
        return view;
    }

    /**
     * Both lists are written only when both adapters exist and hold lists, yet setResult runs in
     * every case, so the result is RESULT_OK with whatever extras the intent already carries. The
     * extras go into the activity's own intent object, which is then handed back as the result
     * data.
     */
    private final void setChannelResult() {
        List<CarInfo> myChannelList = myChannelAdapter != null ? myChannelAdapter.channelList : null;
        List<CarInfo> moreChannelList = moreChannelAdapter != null ? moreChannelAdapter.channelList : null;

        if (myChannelList != null && moreChannelList != null) {
            getIntent().putExtra("result_key_activate_channel_list", (Serializable) myChannelList);
            getIntent().putExtra("result_key_inactivate_channel_list", (Serializable) moreChannelList);
        }

        setResult(Activity.RESULT_OK, getIntent());
    }

    /**
     * Only animates the move while dragging and leaves channelList untouched; the list itself is
     * reordered in onRangeCommitted.
     */
    @Override
    public void onRangeChanged(int fromPosition, int toPosition) {
        if (myChannelAdapter != null) {
            myChannelAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Presenter callback with the user's channels; replaces the first grid's content.
     */
    @Override
    public void showCategories(List<CarInfo> myChannelList) {
        if (DEBUG) {
            Log.d(TAG, "showMyChannelList size== " + myChannelList.size() + " ");
        }
        if (myChannelAdapter != null) {
            myChannelAdapter.setChannels(myChannelList);
        }
    }

    @Override
    public void onRangeCommitted(int fromPosition, int toPosition) {
        if (DEBUG) {
            Log.d(TAG, "onItemTouchCancel() fromPosition== " + fromPosition + ", toPosition== " + toPosition);
        }
        // Read before the list is reordered, so it names the dragged channel.
        String channelName = null;
        // With no adapter the name stays null; an out-of-range start position logs an empty name.
        if (myChannelAdapter != null) {
            if (fromPosition >= 0 && fromPosition < myChannelAdapter.channelList.size()) {
                CarInfo channelBean = myChannelAdapter.channelList.get(fromPosition);
                channelName = channelBean.categoryName;
            } else {
                channelName = "";
            }
        }

        if (myChannelAdapter != null) {
            // Moves the item by removing it and inserting it at the target index. For [A, B, C, D]
            // with from 0 and to 2, removing A gives [B, C, D], and inserting at 2 gives [B, C, A,
            // D]. Equal or out-of-range positions leave the list as it is.
            if (fromPosition != toPosition && fromPosition >= 0 && fromPosition < myChannelAdapter.channelList.size() && toPosition >= 0 && toPosition < myChannelAdapter.channelList.size()) {
                ArrayList<CarInfo> channelList = myChannelAdapter.channelList;
                channelList.add(toPosition, channelList.remove(fromPosition));
            }
        }

        // Rewrites the result even when nothing moved.
        setChannelResult();

        AnalyticsLogger.logDragInformEditTab(channelName, String.valueOf(fromPosition), String.valueOf(toPosition));
    }

    /**
     * Presenter callback with the remaining channels; replaces the second grid's content.
     */
    @Override
    public void appendCategories(List<CarInfo> moreChannelList) {
        if (DEBUG) {
            Log.d(TAG, "showMoreChannelList size== " + moreChannelList.size() + " ");
        }
        if (moreChannelAdapter != null) {
            moreChannelAdapter.setChannels(moreChannelList);
        }
    }

    /**
     * Applies the fade transition on every exit, including the cancel button and the back press,
     * since both end in finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsLogger.logClickEvent("click_inform_tab_edit_press_back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same fade pair on entry that finish() uses on exit.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        setContentView(R.layout.activity_inform_tab_edit);
        StatusBarUtils.setActivityStatusBarColor(this, 0x7F000000);
        Context context = this;
        LinearLayout cl_root = (LinearLayout) findCachedView(R.id.inform_tab_edit_root_view);
        StatusBarUtils.applyStatusBarPadding(context, cl_root);

        // Created before the adapters but queried only at the end of onCreate, once both adapters
        // exist to receive its lists.
        InformTabEditPresenter presenter = new InformTabEditPresenter(getApplicationContext(), this);
        final ImageView cancel = (ImageView) findCachedView(R.id.inform_tab_edit_cancel_view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AnalyticsLogger.logClickEvent("click_inform_tab_edit_cancel");
            }
        });

        myChannelAdapter = new ChannelAdapter();
        RecyclerView rv_my_channel = (RecyclerView) findCachedView(R.id.inform_tab_edit_my_channel_view);
        rv_my_channel.setAdapter(myChannelAdapter);
        rv_my_channel.setLayoutManager(new GridLayoutManager(context, 4));
        int space = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        rv_my_channel.addItemDecoration(new GridSpaceDecoration(space));
        rv_my_channel.setNestedScrollingEnabled(false);
        rv_my_channel.setHasFixedSize(true);
        rv_my_channel.setFocusable(false);

        ChannelAdapter adapter = myChannelAdapter;
        if (adapter != null) {
            // Tapping a channel in the first grid moves it to the second, unless it is the last
            // one left.
            adapter.listener = new ViewBinder() {
                @Override
                public void bindTitle(TextView itemView) {
                    itemView.setBackgroundResource(R.drawable.gray_round_rectangle_shape);
                }

                @Override
                public void bindItem(CarInfo channelBean) {
                    ChannelAdapter myChannelAdapter = InformTabEditActivity.this.myChannelAdapter;
                    int size = myChannelAdapter != null && myChannelAdapter.channelList != null
                            ? myChannelAdapter.channelList.size() : 0;
                    // keep at least one channel in "my channels"
                    if (size < 2) {
                        // With exactly one channel left, size is 1, so the tap only shows this tip
                        // and returns with both lists unchanged.
                        Toast.makeText(getApplicationContext(), R.string.inform_tab_edit_limit_remove_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (myChannelAdapter != null) {
                        myChannelAdapter.removeChannel(channelBean);
                    }
                    if (moreChannelAdapter != null) {
                        moreChannelAdapter.addChannel(channelBean);
                    }

                    setChannelResult();

                    // The two flag arguments come in the opposite order from the other grid's
                    // handler, which moves channels the other way.
                    AnalyticsLogger.logClickInformEditTab(channelBean.categoryName, "1", "0");
                }
            };
        }

        // Drag support is attached to the first grid only, with this activity passed as the
        // IntRangeListener.
        CategoryItemTouchCallback callback = new CategoryItemTouchCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView((RecyclerView) findCachedView(R.id.inform_tab_edit_my_channel_view));


        moreChannelAdapter = new ChannelAdapter();
        RecyclerView rv_more_channel = (RecyclerView) findCachedView(R.id.inform_tab_edit_more_channel_view);
        rv_more_channel.setAdapter(moreChannelAdapter);
        rv_more_channel.setLayoutManager(new GridLayoutManager(context, 4));
        int space2 = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        rv_more_channel.addItemDecoration(new GridSpaceDecoration(space2));
        rv_more_channel.setNestedScrollingEnabled(false);
        rv_more_channel.setHasFixedSize(true);
        rv_more_channel.setFocusable(false);

        ChannelAdapter adapter2 = moreChannelAdapter;
        if (adapter2 != null) {
            // Tapping a channel in the second grid always moves it to the first; this direction
            // has no count limit.
            adapter2.listener = new ViewBinder() {
                @Override
                public void bindTitle(TextView itemView) {
                    itemView.setBackgroundResource(R.drawable.gray_round_ractangle_frame);
                }

                @Override
                public void bindItem(CarInfo channelBean) {
                    if (moreChannelAdapter != null) {
                        moreChannelAdapter.removeChannel(channelBean);
                    }
                    if (myChannelAdapter != null) {
                        myChannelAdapter.addChannel(channelBean);
                    }

                    setChannelResult();

                    AnalyticsLogger.logClickInformEditTab(channelBean.categoryName, "0", "1");
                }
            };
        }

        // Runs last so that both adapters exist if the presenter calls back; showCategories and
        // appendCategories skip a null adapter, so the lists would otherwise be dropped.
        presenter.queryLocalCategories();
    }

    /**
     * Pause and resume are reported to StatService for page statistics.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }


    /**
     * Equal spacing on every side of a grid item.
     */
    public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel offset applied on every side, so adjacent items sit twice this far apart; for
         * example, 8 px per side leaves 16 px between neighbours and 8 px at the grid's edges.
         */
        private final int spacing;

        public GridSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * Empty holder with a private constructor; its only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
