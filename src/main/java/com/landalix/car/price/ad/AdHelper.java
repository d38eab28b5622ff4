/*
 * Wraps one interstitial manager, obtained from the application context, and an online config
 * request. Display calls and the lifecycle methods onPause, onStop and onDestroy each pass
 * straight through to that manager, while loadOnlineConfig sends its results to
 * OnlineConfigCallback. That callback copies each recognized key's value into AdConfig.
 */
package com.landalix.car.price.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.landalix.car.price.util.AdConfig;

import java.util.Random;

/**
 * 广告工具类
 */
public final class AdHelper {
	
	/**
	 * Compile-time false, so every Log.d call guarded by it is skipped; set it to true to trace
	 * lifecycle and callback calls.
	 */
	public static final boolean DEBUG = false;
	
	public final Context context;
	
	/**
	 * One manager per AdHelper, created in the constructor and reused by every later call.
	 */
	public final cdc.sed.yff.b.b.c spotManager;

	public AdHelper(Context mContext) {
		this.context = mContext;
		// The manager is looked up with the application context, while the context kept in the
		// field is the one passed to the view and display calls.
		this.spotManager = cdc.sed.yff.b.b.c.a(context.getApplicationContext());
	}

	public static boolean isDebug() {
		return DEBUG;
	}
	
	public final View createSpotView(cdc.sed.yff.b.b.b_2 spotListener) {
		// Calls a(1) before c so the value is in place when the view is built; showInsertAd passes
		// 1 or 2 to the same call.
		spotManager.a(1);
		return this.spotManager.c(this.context, spotListener);
	}

	/**
	 * 加载联网配置
	 */
	public final void loadOnlineConfig(String key) {
		// Results come back through OnlineConfigCallback: the two-argument a gets the key and
		// value, and the one-argument a only logs.
		cdc.sed.yff.a_2.a(this.context.getApplicationContext())
				.a(key, new OnlineConfigCallback());
	}

	/**
	 * 插屏处于两种状态之一时进行处理并返回true，否则返回false
	 */
	public final boolean showAd() {
		// c() is checked before a(), so at most one of d() and b() runs per call; false means
		// neither check held and nothing was called.
		if (this.spotManager.c()) {
			this.spotManager.d();
			return true;
		} else if (this.spotManager.a()) {
			this.spotManager.b();
			return true;
		} else {
			return false;
		}
	}

	public final void onPause() {
		if (DEBUG) {
			Log.d("AdHelper", "onPause()");
		}
		this.spotManager.e();
	}

	/**
	 * 显示插屏广告，随机选择两种参数和两种显示方式
	 */
	public final void showInsertAd(cdc.sed.yff.b.b.b_2 spotListener) {
		if (DEBUG) {
			Log.d("AdHelper", "showInsertAdView()");
		}
		// Three independent coin flips. For example, true, false, true gives a(1), b(3) and then
		// the a(context, listener) path, so each of the eight combinations has probability 1/8.
		Random random = new Random();
		int mode = (random.nextBoolean()) ? 1 : 2;
		int level = (random.nextBoolean()) ? 2 : 3;
		this.spotManager.a(mode);
		this.spotManager.b(level);
		if (random.nextBoolean()) {
			this.spotManager.a(this.context, spotListener);
		} else {
			this.spotManager.b(this.context, spotListener);
		}
	}

	public final void onStop() {
		if (DEBUG) {
			Log.d("AdHelper", "onStop()");
		}
		this.spotManager.f();
	}

	public final void onDestroy() {
		if (DEBUG) {
			Log.d("AdHelper", "onDestroy()");
		}
		this.spotManager.g();
	}

	/**
	 * 联网配置回调接口
	 */
	private final class OnlineConfigCallback implements cdc.sed.yff.c.a_2 {

		@Override
		public final void a(String key, String value) {
			if (DEBUG) {
				Log.d("AdHelper", "onGetOnlineConfigSuccessful() [key]== " + key + ", [value]== " + value);
			}
			// A switch on a null String throws NullPointerException, so null keys must return
			// first.
			if (key == null)
				return;
			// Keys are matched exactly and case-sensitively, and some do not echo their setter
			// (OilSetInAdEnable sets the oil type flag). Unknown keys are ignored, and values are
			// passed on as raw strings.
			switch (key) {
				case "GlobalAdEnable":
					AdConfig.INSTANCE.setGlobalAdEnable(value);
					break;
				case "SplashAdEnable":
					AdConfig.INSTANCE.setSplashAdEnable(value);
					break;
				case "MainInAdEnable":
					AdConfig.INSTANCE.setMainInsertAdEnable(value);
					break;
				case "OilDeInAdEnable":
					AdConfig.INSTANCE.setOilDetailInsertAdEnable(value);
					break;
				case "OilDeNaAdEnable":
					AdConfig.INSTANCE.setOilDetailNativeAdEnable(value);
					break;
				case "InformInAdEnable":
					AdConfig.INSTANCE.setInformInsertAdEnable(value);
					break;
				case "InfListAdEnable":
					AdConfig.INSTANCE.setInformListAdEnable(value);
					break;
				case "OilSetInAdEnable":
					AdConfig.INSTANCE.setOilTypeInsertAdEnable(value);
					break;
				case "OilSetNaAdEnable":
					AdConfig.INSTANCE.setOilSettingsNativeAdEnable(value);
					break;
				case "CarInAdEnable":
					AdConfig.INSTANCE.setCarSeriesInsertAdEnable(value);
					break;
				case "CarSeNaAdEnable":
					AdConfig.INSTANCE.setSeriesNativeAdEnable(value);
					break;
				case "CarDesNaAdEnable":
					AdConfig.INSTANCE.setBrandDescribeNativeAdEnable(value);
					break;
				case "CarBannerAdEn":
					AdConfig.INSTANCE.setCarBannerAdEnable(value);
					break;
				case "CustomSplashAdEn":
					AdConfig.INSTANCE.setCustomSplashAdEnable(value);
					break;
				case "CustomAdPhoneNum":
					AdConfig.INSTANCE.setCustomSplashPhoneNumber(value);
					break;
				case "PointsWallEnable":
					AdConfig.INSTANCE.setPointWallEnable(value);
					break;
			}
		}

		@Override
		public final void a(String key) {
			if (DEBUG) {
				Log.d("AdHelper", "onGetOnlineConfigFailed() [key]== " + key);
			}
		}
	}

	/**
	 * 预加载数据回调接口
	 */
	public static final class InsertAdCallback implements cdc.sed.yff.b.b.d {

		/**
		 * Both callbacks only log, and only when DEBUG is true; the int is the error code.
		 */
		@Override
		public final void a(int i) {
			if (DEBUG) {
				Log.d("AdHelper", "onRequestFailed() 预加载数据失败 [errorCode]== " + String.valueOf(i));
			}
		}

		@Override
		public final void a() {
			if (DEBUG) {
				Log.d("AdHelper", "onRequestSuccess() 预加载数据成功");
			}
		}
	}

	static {
		Companion = new Companion();
	}

	public static final Companion Companion;

	public static final class Companion {
		private Companion() {
		}
	}

}
