/*
 * Shows a paging banner of drawable images that, once given more than one entry, advances every
 * three seconds and wraps around without end. setBannerView pads the list with a copy of the last
 * entry in front and a copy of the first at the end. It also builds one dot indicator per real
 * entry and registers this view as the pager's page-change listener. Each timed advance or user
 * swipe reaches onPageSelected. That method snaps from a padding page to its real twin without
 * animation, moves the blue dot and reposts the timer, so one startSlide call keeps the loop
 * going. Tapping a banner opens the phone dialer and logs the click.
 */
package com.landalix.car.price.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.R;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.view.CustomAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SlideBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Set true once setBannerView receives more than one entry; it gates the timer, the pause
     * while dragging and the dot updates.
     */
    private boolean canSlide;
    /**
     * Index into indicatorViews of the dot currently drawn blue, which is the real page position
     * minus one.
     */
    private int lastPosition;
    /**
     * Handler bound to the looper of the thread that constructs this view; slideRunnable is posted
     * to it.
     */
    private final Handler handler = new Handler();
    private final BannerAdapter adapter = new BannerAdapter();
    /**
     * Advances the pager one page with smooth scrolling; it does not repost itself, onPageSelected
     * does that through startSlide.
     */
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public final void run() {
            ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view);
            int currentItem = viewPager.getCurrentItem();
            if (SlideBannerView.isDebug()) {
                Log.d("SlideBannerView", "run() [currentPosition]== " + currentItem + " ");
            }
            viewPager.setCurrentItem(currentItem + 1);
        }
    };
    /**
     * One dot per real banner in the same order; padding pages have no dot.
     */
    private final ArrayList<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Drawable names shown by the pager, including the two padding copies when there is more than
     * one banner.
     */
    private final ArrayList<String> bannerInfoList = new ArrayList<>();
    /**
     * Map from view id to the view found for it, created on first use by findCachedViewById.
     */
    private HashMap viewCache;

    public final class BannerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return SlideBannerView.this.bannerInfoList.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so equality of view and key
            // decides the match.
            return view.equals(object);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            if (SlideBannerView.isDebug()) {
                Log.d("SlideBannerView", "destroyItem() [position]== " + position);
            }
            // A failure while removing is swallowed and only logged when DEBUG is on.
            try {
                viewGroup.removeView((View) object);
            } catch (Exception e) {
                if (SlideBannerView.isDebug()) {
                    Log.e("SlideBannerView", "destroyItem() error: ", e);
                }
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            if (SlideBannerView.isDebug()) {
                Log.d("SlideBannerView", "instantiateItem() [position]== " + position);
            }
            // Position indexes the padded list, so with entries A, B, C position 0 shows C and
            // position 4 shows A.
            final String bannerName = SlideBannerView.this.bannerInfoList.get(position);
            // Each banner entry is the name of a drawable resource
            int identifier = SlideBannerView.this.getContext().getResources().getIdentifier(bannerName, "drawable", SlideBannerView.this.getContext().getPackageName());
            // getIdentifier yields 0 when no drawable of that name exists, and that 0 is passed on
            // unchanged.
            CustomAdView customAdView = new CustomAdView(SlideBannerView.this.getContext());
            customAdView.setContentDrawableRes(identifier);
            // The listener captures this page's entry name so the analytics event records which
            // banner was tapped.
            customAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    gotoCallPhone(bannerName);
                }
            });
            viewGroup.addView(customAdView);
            return customAdView;
        }

        private void gotoCallPhone(String bannerName) {
            // The dialled number comes from AdConfig and is the same for every banner; bannerName
            // is used only for logging.
            String phoneNumber = AdConfig.getCustomSplashPhoneNumber();
            if (SlideBannerView.isDebug()) {
                Log.d("SlideBannerView", "gotoCallPhone() phoneNumber== " + phoneNumber + "  resId== " + bannerName);
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // by itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            SlideBannerView.this.getContext().startActivity(intent);
            AnalyticsLogger.logClickCustomAd("banner_view", bannerName);
        }
    }

    public SlideBannerView(Context context, AttributeSet attributeSet) {
        // The constructor chain used for XML inflation ends in the char variant, which passes a
        // default style attribute of 0.
        this(context, attributeSet, (byte) 0);
    }

    private SlideBannerView(Context context, AttributeSet attributeSet, byte b) {
        this(context, attributeSet, '\0');
    }

    private SlideBannerView(Context context, AttributeSet attributeSet, char c) {
        super(context, attributeSet, 0);
        // Inflates the layout into this FrameLayout; the pager and indicator container looked up
        // later come from it.
        LayoutInflater.from(context).inflate(R.layout.slide_banner_view, this);
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view);
        viewPager.setAdapter(this.adapter);
        viewPager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.dimen_10dp));
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what the adapter shows.
     */
    public static final ArrayList getBannerInfoList(SlideBannerView slideBannerView) {
        return slideBannerView.bannerInfoList;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /**
     * Looks a child up by id once and reuses the result; a null result is stored, but the next
     * call sees null again and repeats findViewById.
     */
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void startSlide() {
        if (DEBUG) {
            Log.d("SlideBannerView", "startSlide()");
        }
        // Removing first keeps at most one pending advance, so repeated calls restart the
        // three-second wait instead of stacking advances.
        if (this.canSlide) {
            this.handler.removeCallbacks(this.slideRunnable);
            this.handler.postDelayed(this.slideRunnable, 3000L);
        }
    }

    public final void stopSlide() {
        if (DEBUG) {
            Log.d("SlideBannerView", "stopSlide()");
        }
        // Drops any pending advance; sliding resumes only on the next startSlide.
        this.handler.removeCallbacks(this.slideRunnable);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (DEBUG) {
            Log.d("SlideBannerView", "onPageScrollStateChanged() [p0]== " + state);
        }
        // The timer stops while the user drags and restarts from onPageSelected.
        if (this.canSlide && state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopSlide();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (DEBUG) {
            Log.d("SlideBannerView", "onPageSelected() [position]== " + position + " mLastPosition== " + this.lastPosition);
        }
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view);
        // With A, B, C padded to C, A, B, C, A, reaching item 4 jumps to item 1 (A), and reaching
        // item 0 jumps to item 3 (C).
        int currentItem = viewPager.getCurrentItem();
        // Jump from the padding pages at both ends back to the matching real page
        if (currentItem == this.bannerInfoList.size() - 1) {
            ((ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view)).setCurrentItem(1, false);
        } else if (currentItem == 0) {
            ((ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view)).setCurrentItem(this.bannerInfoList.size() - 2, false);
        }
        // Restarting here keeps sliding going after every page change, including after a drag that
        // stopped it.
        startSlide();
        // Only positions 1 up to the number of dots are real pages; the padding positions 0 and
        // dots plus one fail this check and leave the dots unchanged.
        if (this.canSlide && position > 0 && position <= this.indicatorViews.size()) {
            this.indicatorViews.get(this.lastPosition).setImageResource(R.drawable.gray_circle_shape);
            this.indicatorViews.get(position - 1).setImageResource(R.drawable.blue_circle_shape);
            this.lastPosition = position - 1;
        }
    }

    public final void setBannerView(List<String> list) {
        int size = list.size();
        if (DEBUG) {
            Log.d("SlideBannerView", "setBannerView()");
        }
        // With zero or one entry the list is used as given: no padding, no dots, no listener and
        // no timer.
        if (size > 1) {
            this.canSlide = true;
            Context context = getContext();
            // Each dot is a 6dp square with 4dp margins on both sides, and only the first starts
            // blue.
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
            Context context2 = getContext();
            int dimensionPixelSize2 = context2.getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
            // Indicator state is reset before rebuilding, so lastPosition 0 matches the first dot,
            // which starts blue.
            this.indicatorViews.clear();
            this.lastPosition = 0;
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.slide_banner_indicator_view);
            linearLayout.removeAllViews();
            int i = 0;
            while (i < size) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                layoutParams.leftMargin = dimensionPixelSize2;
                layoutParams.rightMargin = dimensionPixelSize2;
                imageView.setImageResource(i == 0 ? R.drawable.blue_circle_shape : R.drawable.gray_circle_shape);
                this.indicatorViews.add(imageView);
                ((LinearLayout) findCachedViewById(ViewIds.slide_banner_indicator_view)).addView(imageView, layoutParams);
                LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(ViewIds.slide_banner_indicator_view);
                linearLayout2.setVisibility(View.VISIBLE);
                i++;
            }
            // Pad with the last item in front and the first item at the end for endless scrolling
            ArrayList arrayList = new ArrayList(list);
            arrayList.add(0, list.get(list.size() - 1));
            arrayList.add(list.get(0));
            if (DEBUG) {
                Log.d("SlideBannerView", "setBannerView() [finalBannerList]== " + arrayList.size() + "  bannerViewList== " + list.size());
            }
            ((ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view)).addOnPageChangeListener(this);
            list = arrayList;
        }
        this.bannerInfoList.clear();
        this.bannerInfoList.addAll(list);
        this.adapter.notifyDataSetChanged();
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.slide_banner_pager_view);
        // Keeps every page alive off screen; for zero or one entry the limit falls below 1, and
        // ViewPager raises it to its own minimum.
        viewPager.setOffscreenPageLimit(this.bannerInfoList.size() - 1);
        if (this.canSlide) {
            // Item 1 is the first real entry, since item 0 is the padding copy of the last.
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Holder with no members, reached through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
