/*
 * Runs a three-tab bottom bar inflated from bottom_indicator_view, where tabs 0, 1 and 2 are car
 * price, oil price and information. Tapping a tab moves the attached ViewPager to that page and
 * logs a click event. The pager's page-change listener then recolours the tabs, updates
 * selectedIndex and runs the refresh callback. The highlight therefore follows the pager rather
 * than the tap, and stays on tab 0 until setContentView links a pager. Child views are found
 * through a lazily built id cache that all lookups share.
 */
package com.landalix.car.price.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.listener.RefreshListener;

import java.util.HashMap;

public final class BottomIndicator extends LinearLayout implements View.OnClickListener {
    public static final Companion companion = new Companion((byte) 0);
    private HashMap _$_findViewCache;
    private final Context context;
    private RefreshListener pagerChangedCallback;
    /**
     * Index of the highlighted tab. It starts at 0 to match the highlight set in the constructor
     * and changes only through setSelectedIndex, which onPageSelected calls.
     */
    private int selectedIndex;
    private ViewPager viewPager;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    /**
     * A cache hit returns the stored view, and a miss calls findViewById and stores the result. A
     * null result is stored too, but get returns null for it, so the next call looks it up again.
     */
    private View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this._$_findViewCache.put(i, view);
        return view;
    }

    public BottomIndicator(Context context, AttributeSet attributeSet) {
        // Both private overloads only forward, ending in the LinearLayout constructor with
        // defStyleAttr 0.
        this(context, attributeSet, (byte) 0);
    }

    private BottomIndicator(Context context, AttributeSet attributeSet, byte b) {
        this(context, attributeSet, (char) 0);
    }

    private BottomIndicator(Context context, AttributeSet attributeSet, char c) {
        super(context, attributeSet, 0);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.bottom_indicator_view, this);
        // Tints tab 0 at start to match selectedIndex's default of 0; no other tab needs resetting
        // because none has been tinted yet.
        highlightTab(0);
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.indicator_car_price_view);
        View.OnClickListener onClickListener = this;
        linearLayout.setOnClickListener(onClickListener);
        ((LinearLayout) _$_findCachedViewById(ViewIds.indicator_oil_price_view)).setOnClickListener(onClickListener);
        ((LinearLayout) _$_findCachedViewById(ViewIds.indicator_information_view)).setOnClickListener(onClickListener);
    }

    public static final int getSelectedIndex(BottomIndicator indicator) {
        return indicator.selectedIndex;
    }

    /**
     * Applies colorPrimary to the icon tint and the label text. An index outside 0..2 finds no
     * views and changes nothing.
     */
    private final void highlightTab(int position) {
        ImageView iconView = getIconView(position);
        if (iconView != null) {
            ImageViewCompat.setImageTintList(iconView, AppCompatResources.getColorStateList(getContext(), R.color.colorPrimary));
        }
        TextView labelView = getLabelView(position);
        if (labelView != null) {
            labelView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
        }
    }

    public static final void setSelectedIndex(BottomIndicator indicator, int selectedIndex) {
        indicator.selectedIndex = selectedIndex;
    }

    // Highlights the new tab and returns the previous one to its normal colours.
    public static final void switchTab(BottomIndicator indicator, int previous, int position) {
        // The new tab is tinted first. Setting the previous icon's tint list to null shows its
        // drawable in its own colours, and its label turns color_ff999999.
        indicator.highlightTab(position);
        ImageView iconView = indicator.getIconView(previous);
        if (iconView != null) {
            ImageViewCompat.setImageTintList(iconView, null);
        }
        TextView labelView = indicator.getLabelView(previous);
        if (labelView != null) {
            labelView.setTextColor(indicator.context.getResources().getColor(R.color.color_ff999999));
        }
    }

    /**
     * Positions 0, 1 and 2 give the car price, oil price and information icons. Any other value
     * gives null, which callers check before use.
     */
    private final ImageView getIconView(int position) {
        switch (position) {
            case 0:
                return (ImageView) _$_findCachedViewById(ViewIds.indicator_car_price_iv);
            case 1:
                return (ImageView) _$_findCachedViewById(ViewIds.indicator_oil_price_iv);
            case 2:
                return (ImageView) _$_findCachedViewById(ViewIds.indicator_information_iv);
            default:
                return null;
        }
    }

    public static final RefreshListener getPagerChangedCallback(BottomIndicator indicator) {
        return indicator.pagerChangedCallback;
    }

    private final TextView getLabelView(int position) {
        switch (position) {
            case 0:
                return (TextView) _$_findCachedViewById(ViewIds.indicator_car_price_tv);
            case 1:
                return (TextView) _$_findCachedViewById(ViewIds.indicator_oil_price_tv);
            case 2:
                return (TextView) _$_findCachedViewById(ViewIds.indicator_information_tv);
            default:
                return null;
        }
    }

    @Override
    public final void onClick(View v) {
        // A null view gives null here and matches no branch. Tapping the tab that is already
        // selected does nothing: no page change and no log.
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.indicator_car_price_view) {
            if (this.selectedIndex != 0) {
                ViewPager viewPager = this.viewPager;
                if (viewPager != null) {
                    // false switches pages without the smooth scroll. With no pager attached, the
                    // event is still logged but no page changes.
                    viewPager.setCurrentItem(0, false);
                }
                AnalyticsLogger.logClickEvent("click_car_price_icon");
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.indicator_oil_price_view) {
            if (this.selectedIndex != 1) {
                ViewPager viewPager2 = this.viewPager;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(1, false);
                }
                AnalyticsLogger.logClickEvent("click_oil_price_icon");
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.indicator_information_view && this.selectedIndex != 2) {
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                viewPager3.setCurrentItem(2, false);
            }
            AnalyticsLogger.logClickEvent("click_information_icon");
        }
    }

    public final void setContentView(ViewPager viewPager) {
        this.viewPager = viewPager;
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            // Each call adds another listener to the given pager, and a listener added earlier
            // stays on its own pager.
            viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrollStateChanged(int state) {
                }

                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    BottomIndicator indicator = BottomIndicator.this;
                    // switchTab must read the old selectedIndex before the next line overwrites
                    // it, or the previous tab would never lose its highlight. Example: going from
                    // page 0 to page 2 greys tab 0 and tints tab 2, then selectedIndex becomes 2.
                    BottomIndicator.switchTab(indicator, BottomIndicator.getSelectedIndex(indicator), position);
                    BottomIndicator.setSelectedIndex(BottomIndicator.this, position);
                    // The callback runs after selectedIndex is updated, so it sees the new page
                    // index.
                    RefreshListener callback = BottomIndicator.getPagerChangedCallback(BottomIndicator.this);
                    if (callback != null) {
                        callback.onRefresh();
                    }
                }
            });
        }
    }

    /**
     * May be null; onPageSelected then skips the call.
     */
    public final void setPagerChangedCallback(RefreshListener callback) {
        this.pagerChangedCallback = callback;
    }
}
