/*
 * Drives the brand list screen. start first shows locally cached brand data, and if the cache read
 * fails it falls back to a remote first_load request or a network-error view. Remote loads go
 * through queryAllBrandData with a request type (first_load, reload, manual_refresh, auto_update)
 * that decides which view reaction and toast follow success or failure, and each remote success or
 * failure is logged with the network type. onAllBrandDataLoaded is the shared sink for cached and
 * remote data: it marks the data as loaded, shows series and brands and, when enabled, a rotating
 * set of banner ads. filterCarList sorts a car list in the background and shows the result, and
 * all use cases run through the shared UseCaseHandler.
 */
package com.landalix.car.price.brand2;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.landalix.car.price.R;
import com.landalix.car.price.ad.AdHelper;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.brand2.BrandContract.BrandListView;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.NetworkUtils;
import com.landalix.car.price.util.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class BrandListPresenterImpl implements BrandContract.BrandListPresenter {

  public static final Companion Companion = new Companion();
  /**
   * DEBUG is a final false constant, so every Log.d guarded by it is skipped.
   */
  private static final boolean DEBUG = false;
  private final Context context;
  private final BrandListView view;
  /**
   * Both use cases are created once and reused, and each execute rewrites the request values and
   * callback stored on them.
   */
  private final QueryRemoteAllBrandTask brandDataUseCase;
  private final QueryLocalCacheDataTask brandListUseCase;
  /**
   * Set once cached or remote data has been shown. After that start skips the cache read.
   */
  private boolean brandDataLoaded;
  /**
   * Created lazily on the first non-empty filterCarList call and reused afterwards.
   */
  private SortChildBrandTask carFilterUseCase;

  public BrandListPresenterImpl(Context mContext, BrandListView mView) {
    Intrinsics.checkParameterIsNotNull(mContext, "mContext");
    Intrinsics.checkParameterIsNotNull(mView, "mView");
    this.context = mContext;
    this.view = mView;

    this.brandDataUseCase = new QueryRemoteAllBrandTask();
    this.brandListUseCase = new QueryLocalCacheDataTask();
  }

  /**
   * 距上次请求成功超过一天时自动更新数据
   */
  private final void autoUpdateIfStale() {
    long currentTime = System.currentTimeMillis();
    // A missing stored time defaults to now, so the interval is about zero and no auto-update runs
    // until one remote load has succeeded.
    long lastSuccessTime = PrefsStore.getLong("sp_key_car_brand_request_success_time",
            System.currentTimeMillis());
    long intervalTime = currentTime - lastSuccessTime;
    if (DEBUG) {
      Log.d("CarPricePresenter",
              "autoUpdateIfStale() intervalTime== " + intervalTime);
    }

    // The threshold is 86,400,000 ms, one day; for example, a last success 25 hours ago gives
    // 90,000,000 and triggers an update.
    if (intervalTime > 24L * 60 * 60 * 1000) {
      if (NetworkUtils.isNetworkAvailable(this.context)) {
        this.queryAllBrandData("auto_update");
      } else {
        // Without a network the skipped update is still logged as a failure, with network type
        // none.
        AnalyticsLogger.logRequestCarBrand("none", "failed",
                "auto_update");
      }
    }
  }

  /**
   * 请求品牌车系数据
   */
  private final void queryAllBrandData(final String requestType) {
    // Passes null request values, so the remote use case runs without any.
    UseCaseHandler.Companion.getInstance()
            .execute(this.brandDataUseCase, null, new UseCase.UseCaseCallback() {
              @Override
              public final void onError() {
                if (BrandListPresenterImpl.DEBUG) {
                  Log.d("CarPricePresenter",
                          "queryAllBrandData() onError() requestType== " + requestType + " ");
                }

                // Each UI reaction needs both the hash test and the equals test to pass; a type
                // that fails either, such as auto_update, gets no UI change here but is still
                // logged below.
                int hashCode = requestType.hashCode();
                if (hashCode != -934641255) {
                  if (hashCode != -807142558) {
                    if (hashCode == -161031915) {
                      if (requestType.equals("first_load")) {
                        BrandListPresenterImpl.this.view.showError();
                      }
                    }
                  } else if (requestType.equals("manual_refresh")) {
                    Toast.makeText(BrandListPresenterImpl.this.context, R.string.scene_prompt_load_failed,
                            Toast.LENGTH_SHORT).show();
                    BrandListPresenterImpl.this.view.hideRefreshIndicator();
                  }
                } else if (requestType.equals("reload")) {
                  BrandListPresenterImpl.this.view.showError();
                }

                // A false isWifiConnected is logged as mobile_data, even when there is no network
                // at all.
                String networkType = NetworkUtils.INSTANCE.isWifiConnected(BrandListPresenterImpl.this.context) ? "wifi" : "mobile_data";
                AnalyticsLogger
                        .logRequestCarBrand(networkType, "failed", requestType);
              }

              @Override
              public final void onSuccess(Object response) {
                // The cast expects the remote use case to report a RemoteBrandResponse; any other
                // type throws ClassCastException here on the callback thread.
                QueryRemoteAllBrandTask.RemoteBrandResponse rsp = (QueryRemoteAllBrandTask.RemoteBrandResponse) response;
                Intrinsics.checkParameterIsNotNull(rsp, "response");
                if (DEBUG) {
                  Log.d("CarPricePresenter", "queryAllBrandData() onSuccess() " + rsp.globalList.size());
                }

                BrandListPresenterImpl.this.onAllBrandDataLoaded(rsp.globalList, rsp.brandList);
                // The loading view and refresh indicator are hidden for every request type, not
                // only the types that showed them.
                BrandListPresenterImpl.this.view.hideLoading();
                BrandListPresenterImpl.this.view.hideRefreshIndicator();
                // Only auto_update and manual_refresh show a toast on success; first_load and
                // reload update without one.
                if (TextUtils.equals(requestType, "auto_update") ||
                        TextUtils.equals(requestType, "manual_refresh")
                ) {
                  Toast.makeText(BrandListPresenterImpl.this.context, R.string.scene_prompt_update_success,
                          Toast.LENGTH_SHORT).show();
                }

                // This timestamp feeds the one-day check in autoUpdateIfStale.
                PrefsStore.saveLong(
                        "sp_key_car_brand_request_success_time",
                        System.currentTimeMillis());
                String networkType = NetworkUtils.INSTANCE.isWifiConnected(BrandListPresenterImpl.this.context) ? "wifi" : "mobile_data";
                AnalyticsLogger
                        .logRequestCarBrand(networkType, "success", requestType);
              }
            });
  }

  private void onAllBrandDataLoaded(ArrayList<ListHolder> globalList, ArrayList<ListResult> brandList) {
    if (DEBUG) {
      Log.d("CarPricePresenter", "queryAllBrandDataSuccess()");
    }

    this.brandDataLoaded = true;

    // The series list is passed on even when null or empty; only the brand list is guarded.
    this.view.showSeriesList(globalList);

    // Empty covers both null and zero elements, and in either case showBrandList is not called.
    boolean brandListEmpty = brandList != null && !brandList.isEmpty() ? false : true;

    if (!brandListEmpty) {
      this.view.showBrandList(brandList);
    }

    boolean bannerAdShown = false;
    // Banners show only when ads are enabled globally after the first run and the stored flag is
    // exactly open; the default close keeps them off.
    if (AdConfig.INSTANCE.isGlobalAdEnabledAfterFirstRun()
        && TextUtils
        .equals(PrefsStore.getString(
            "sp_key_car_banner_ad_enable", "close"),
            "open")) {
      bannerAdShown = true;
    }

    if (bannerAdShown) {
      AdHelper adHelper = new AdHelper(this.context);
      int showResId = PrefsStore.getInt("sp_key_car_banner_show_res_id", 0);
      long lastUpdateTime = PrefsStore.getLong("sp_key_car_banner_update_time", 0L);
      // 每 30 分钟轮换一次 banner 资源
      if (System.currentTimeMillis() - lastUpdateTime > 1800000L) {
        showResId++;
        showResId %= 3;
        PrefsStore.saveInt("sp_key_car_banner_show_res_id", showResId);
        PrefsStore.saveLong("sp_key_car_banner_update_time", System.currentTimeMillis());
      }

      if (AdHelper.DEBUG) {
        Log.d("AdHelper", "initView() [showResId]== " + showResId);
      }

      String[] resArray;
      Resources resources;
      // Indices 1 and 2 pick the second and third arrays; 0 and any other stored value fall
      // through to the first.
      switch (showResId) {
        case 1:
          resources = adHelper.context.getResources();
          resArray = resources.getStringArray(R.array.custom_ad_array02);
          break;
        case 2:
          resources = adHelper.context.getResources();
          resArray = resources.getStringArray(R.array.custom_ad_array03);
          break;
        default:
          resArray = adHelper.context.getResources().getStringArray(R.array.custom_ad_array01);
          break;
      }

      Intrinsics.checkExpressionValueIsNotNull(resArray, "resArray");
      List adList;
      // An empty array maps to EmptyList.INSTANCE, and one element becomes an unmodifiable singleton list.
      // Longer arrays are copied into a new ArrayList.
      switch (resArray.length) {
        case 0:
          adList = EmptyList.INSTANCE;
          break;
        case 1:
          adList = Collections.singletonList(resArray[0]);
          Intrinsics.checkExpressionValueIsNotNull(adList, "java.util.Collections.singletonList(element)");
          break;
        default:
          adList = new ArrayList<>(java.util.Arrays.asList(resArray));
          break;
      }

      this.view.showBannerAds(adList);
    }
  }

  @Override
  public final void refreshCarBrandData(final String requestType) {
    Intrinsics.checkParameterIsNotNull(requestType, "requestType");

    if (DEBUG) {
      Log.d("CarPricePresenter", "refreshCarBrandData() ");
    }

    // Without a network no request runs: reactions follow the same hash-then-equals pattern as the
    // onError above, other types get no UI change, and the failure is logged with network type
    // none.
    boolean networkAvailable = NetworkUtils.INSTANCE.isNetworkAvailable(this.context);

    if (!networkAvailable) {
      int hashCode = requestType.hashCode();

      if (hashCode != -934641255) {
        if (hashCode == -807142558 &&
                requestType.equals("manual_refresh")) {
          this.view.hideRefreshIndicator();
          Toast.makeText(this.context, 
                  R.string.scene_prompt_invalid_network, Toast.LENGTH_SHORT).show();
        }
      } else if (requestType.equals("reload")) {
        this.view.showNetworkError();
      }

      AnalyticsLogger.logRequestCarBrand(
              "none",
              "failed", requestType);
    } else {
      this.queryAllBrandData(requestType);
      // Only reload shows the full loading view here; other types start the request without it.
      if (TextUtils.equals(requestType, "reload")) {
        this.view.showLoading();
      }
    }
  }

  @Override
  public final void filterCarList(ArrayList<HashMap<String, String>> list) {
    // Null or empty input skips the background work and shows a null car list at once.
    if (list != null && !list.isEmpty()) {
      if (this.carFilterUseCase == null) {
        this.carFilterUseCase = new SortChildBrandTask();
      }

      UseCaseHandler handler = UseCaseHandler.Companion.getInstance();
      SortChildBrandTask filterUseCase = this.carFilterUseCase;
      // The lazy creation above means this is never null here; the check only guards the field
      // read.
      if (filterUseCase == null) {
        Intrinsics.throwNpe();
      }

      UseCase.RequestValues requestValues = new SortChildBrandTask.SortChildBrandRequest(list);
      UseCase.UseCaseCallback callback = new UseCase.UseCaseCallback() {
        public final void onSuccess(Object result) {
          SortChildBrandTask.SortChildBrandResponse response = (SortChildBrandTask.SortChildBrandResponse) result;
          Intrinsics.checkParameterIsNotNull(response, "response");
          BrandListPresenterImpl.this.view.showCarList(response.sortedBrands);
        }

        // Sort failures are ignored, and no view call is made.
        public final void onError() {
        }
      };
      handler.execute(filterUseCase, requestValues, callback);
    } else {
      this.view.showCarList(null);
    }
  }

  @Override
  public final void start() {
    if (DEBUG) {
      Log.d("CarPricePresenter",
              "start() mBrandDataLoadSuccess== " + this.brandDataLoaded);
    }
    // 已经加载成功则不再读取本地缓存数据
    if (!this.brandDataLoaded) {
      // Passes null request values. On success the cache is shown and then staleness is checked,
      // which may start an auto_update; on error the presenter falls back to a remote first_load.
      UseCaseHandler.Companion.getInstance().execute(this.brandListUseCase,
          null, new UseCase.UseCaseCallback() {
            @Override
            public void onSuccess(Object response) {
              QueryLocalCacheDataTask.LocalCacheResponse rsp = (QueryLocalCacheDataTask.LocalCacheResponse) response;
              Intrinsics.checkParameterIsNotNull(rsp, "response");
              onAllBrandDataLoaded(rsp.globalList, rsp.brandList);
              autoUpdateIfStale();
            }

            public void onError() {
              if (NetworkUtils.isNetworkAvailable(context)) {
                // The remote request starts before the loading view is shown; the success callback
                // later hides it.
                requestBrandData(BrandListPresenterImpl.this, "first_load");
                view.showLoading();
              } else {
                view.showNetworkError();
                AnalyticsLogger.logRequestCarBrand("none", "failed", "first_load");
              }
            }
          });
    }
  }

  /**
   * These static accessors reach private state and methods from outside an instance; the cache
   * error path uses requestBrandData.
   */
  public static final Context getContext(BrandListPresenterImpl $this) {
    return $this.context;
  }

  public static final BrandListView getView(BrandListPresenterImpl $this) {
    return $this.view;
  }

  public static final boolean isDebug() {
    return DEBUG;
  }

  public static final void requestBrandData(BrandListPresenterImpl $this, String requestType) {
    $this.queryAllBrandData(requestType);
  }

  public static final void onAllBrandDataLoaded(BrandListPresenterImpl $this, ArrayList globalList, ArrayList brandList) {
    $this.onAllBrandDataLoaded(globalList, brandList);
  }

  public static final void autoUpdateIfStale(BrandListPresenterImpl $this) {
    $this.autoUpdateIfStale();
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
