/*
 * Brand section: a clickable title with the brand name, logo and an arrow, above a list of the
 * brand's car series. bind stores the brand name and description file and loads the logo from
 * assets. On any failure it shows the launcher icon instead. setChildBrandList installs a new
 * adapter and registers this view as its item listener, so onBind fills string rows and onSelected
 * opens the series detail screen. The title's click handler reads the fields set by bind, so they
 * are null until bind has run.
 */
package com.landalix.car.price.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.activity.CarBrandDescribeActivity;
import com.landalix.car.price.activity.CarSeriesDetailActivity;
import com.landalix.car.price.adapter.AllBrandSortAdapter;
import com.landalix.car.price.adapter.SortChildAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.listener.DataCallback;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.util.AssetUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class CarSeriesView extends LinearLayout implements DataCallback {

  private static final boolean DEBUG = false;

  public static final Companion Companion = new Companion();

  public static final class Companion {

    private Companion() {
    }
  }

  private AllBrandSortAdapter childBrandAdapter;
  private String brandName;
  private String brandDescribeFile;
  /**
   * Created on the first lookup. An id whose lookup returns null is stored as null and searched
   * again on the next call.
   */
  private HashMap<Integer, View> viewCache;

  // Looks a view up by id once and reuses it afterwards
  private View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public final void onBind(SortChildAdapter.SortChildViewHolder holder, Object sortItemInfo) {
    // Rows whose item is not a String are left unchanged.
    if (sortItemInfo instanceof String) {
      holder.setName((String) sortItemInfo);
    }
  }

  @Override
  public final void onSelected(Object sortItemInfo) {
    if (DEBUG) {
      Log.d("CarSeriesView",
          "onClickSortChildItemView() sorItemInfo== ".concat(String.valueOf(sortItemInfo)));
    }

    if (sortItemInfo instanceof String) {
      Context context = this.getContext();
      // The series name becomes the intent extra and is also logged as the clicked car type.
      String carTypeName = (String) sortItemInfo;
      Intent intent = new Intent(context, CarSeriesDetailActivity.class);
      intent.putExtra("key_car_series_name", carTypeName);
      // The analytics event is logged even when the context is null and no screen was started.
      if (context != null) {
        context.startActivity(intent);
      }

      AnalyticsLogger.logClickCarType(carTypeName);
    }
  }

  public final void bind(String carBrandName, String carLogoFileName) {
    this.brandName = carBrandName;
    this.brandDescribeFile = carLogoFileName;
    TextView nameView = (TextView) this.findCachedView(ViewIds.child_brand_name_tv);
    nameView.setText(carBrandName);

    try {
      Context context = this.getContext();
      AssetManager assetManager = context.getAssets();
      // A missing file name falls back to the launcher icon below
      if (carLogoFileName == null) {
        throw new NullPointerException();
      }
      InputStream is = assetManager.open(AssetUtils.getLogoPath(carLogoFileName));
      ImageView iconView = (ImageView) this.findCachedView(ViewIds.child_brand_icon_iv);
      context = this.getContext();
      Resources resources = context.getResources();
      // The stream is decoded inside the BitmapDrawable constructor, before close runs.
      iconView.setImageDrawable(new BitmapDrawable(resources, is));
      is.close();
    } catch (Exception e) {
      // Any exception from opening, decoding or closing lands here, and Glide loads the launcher
      // icon into the same view.
      Glide.with(this.getContext()).load(Integer.valueOf(R.mipmap.ic_launcher))
          .into((ImageView) this.findCachedView(ViewIds.child_brand_icon_iv));
    }

  }

  public final void setChildBrandList(ArrayList<ListHolder> list) {
    // A null list leaves the current adapter and rows in place. Otherwise each call replaces the
    // adapter with a new one.
    if (list != null) {
      this.childBrandAdapter = new AllBrandSortAdapter();
      RecyclerView contentView = (RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv);
      contentView.setAdapter(this.childBrandAdapter);
      AllBrandSortAdapter adapter = this.childBrandAdapter;
      if (adapter != null) {
        adapter.setSortList(list);
      }

      adapter = this.childBrandAdapter;
      if (adapter != null) {
        // Setting this view as the listener routes row binding and selection to onBind and
        // onSelected.
        adapter.itemListener = this;
      }

    }
  }

  public CarSeriesView(final Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    LayoutInflater.from(context).inflate(R.layout.car_child_brand_view, this);
    Resources resources = this.getResources();
    Drawable drawable = resources.getDrawable(R.drawable.arrows_icon);
    int drawableLen = this.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
    // setCompoundDrawables draws with the drawable's existing bounds, so they are set first to a
    // 20dp square.
    drawable.setBounds(0, 0, drawableLen, drawableLen);
    ((TextView) this.findCachedView(ViewIds.child_brand_des_tv)).setCompoundDrawables(null,
        null, drawable, null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    RecyclerView contentView = (RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv);
    contentView.setLayoutManager(layoutManager);
    contentView = (RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv);
    // With nested scrolling off, the list does not pass nested scroll events up to its parents.
    contentView.setNestedScrollingEnabled(false);
    ((RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv)).setHasFixedSize(true);
    contentView = (RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv);
    contentView.setFocusable(false);
    ((LinearLayout) this.findCachedView(ViewIds.child_brand_title_view)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // The constructor's context is captured once. brandName and brandDescribeFile are read
        // when the click happens, so they reflect the latest bind.
        Context launchContext = context;
        String carBrandName = brandName;
        String carBrandDesFile = brandDescribeFile;
        Intent intent = new Intent(launchContext, CarBrandDescribeActivity.class);
        intent.putExtra("key_car_brand_des_file", carBrandDesFile);
        intent.putExtra("key_car_brand_name", carBrandName);
        if (launchContext != null) {
          launchContext.startActivity(intent);
        }

        AnalyticsLogger.logClickBrandDescribe(brandName);
      }
    });
    // The list is registered with StatService for list tracking under a fixed list name.
    StatService.enableListTrack(
        (RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv));
    StatService
        .setListName((RecyclerView) this.findCachedView(ViewIds.child_brand_content_rv),
            "汽车类型列表");
  }
}
