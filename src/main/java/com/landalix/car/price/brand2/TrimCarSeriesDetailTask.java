/*
 * Builds CarDetail entries from the maps under the "result" key of the request params and hands
 * them to the callback sorted by numeric car id. run first checks the params, then copies
 * brandName, carId, guidePrice and seriesName from each non-empty map. It then sorts the entries
 * with CarIdComparator. Missing params, a missing or empty result, or a parse failure that leaves
 * no entries all end in onError.
 */
package com.landalix.car.price.brand2;

import android.util.Log;

import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.model.CarDetail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TrimCarSeriesDetailTask extends UseCase {

	private static final boolean DEBUG = false;
	public static final Companion Companion = new Companion((byte) 0);

	public static final class TrimCarSeriesDetailResponse implements ResponseValue {
		final ArrayList<CarDetail> carSeriesList;

		public TrimCarSeriesDetailResponse(ArrayList<CarDetail> mCarSeriesList) {
			Intrinsics.checkParameterIsNotNull((Object) mCarSeriesList, "mCarSeriesList");
			this.carSeriesList = mCarSeriesList;
		}
	}

	/**
	 * Orders CarDetail objects by their code read as an int, with a null code counting as 0. For
	 * codes "12" and "7" it returns 12 - 7 = 5, so "7" sorts first. A code that is not a decimal
	 * integer throws NumberFormatException.
	 */
	static final class CarIdComparator<T> implements Comparator {
		public static final CarIdComparator INSTANCE = new CarIdComparator();

		public final int compare(Object obj, Object obj2) {
			CarDetail carDetail = (CarDetail) obj;
			String carDetailCode = ((CarDetail) obj2).code;
			int carDetailCodeInt;
			int parseInt = carDetail.code != null ? Integer.parseInt(carDetail.code) : 0;
			if (carDetailCode != null) {
				carDetailCodeInt = Integer.parseInt(carDetailCode);
			} else {
				carDetailCodeInt = 0;
			}
			return parseInt - carDetailCodeInt;
		}
	}

	public static final class Request implements RequestValues {
		/**
		 * Only the "result" entry is read; a null map makes run report an error at once.
		 */
		final Map<String, Object> params;

		public Request(Map<String, Object> map) {
			this.params = map;
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte b) {
			this();
		}
	}

	@Override
	public void run(RequestValues values) {
		Request requestValues = (Request) values;
		if ((requestValues != null ? requestValues.params : null) == null) {
			if (this.callback != null) {
				this.callback.onError();
			}
			return;
		}
		ArrayList<CarDetail> arrayList = null;
		try {
			List forceCast = (List) ResHelper.forceCast(requestValues.params.get("result"));
			if (forceCast == null || forceCast.isEmpty()) {
				arrayList = null;
			} else {
				arrayList = new ArrayList<>();
				for (HashMap hashMap : (List<HashMap>) forceCast) {
					if (!hashMap.isEmpty()) {
						CarDetail carDetail = new CarDetail();
						carDetail.name = (String) ResHelper.forceCast(hashMap.get("brandName"));
						carDetail.code = (String) ResHelper.forceCast(hashMap.get("carId"));
						carDetail.guidePrice = (String) ResHelper.forceCast(hashMap.get("guidePrice"));
						carDetail.seriesName = (String) ResHelper.forceCast(hashMap.get("seriesName"));
						arrayList.add(carDetail);
					}
				}
			}
		} catch (Exception e) {
			if (DEBUG) {
				Log.e("TrimCarSeriesDetailTask", "executeUseCase() Error: ", e);
			}
		}
		if (DEBUG) {
			Log.d("TrimCarSeriesDetailTask", new StringBuilder().append("executeUseCase() carSeriesList size== ")
					.append(arrayList != null ? Integer.valueOf(arrayList.size()) : null).toString());
		}
		if (arrayList == null || arrayList.isEmpty()) {
			if (this.callback != null) {
				this.callback.onError();
			}
			return;
		}
		try {
			kotlin.collections.CollectionsKt.sortWith((List) arrayList, (Comparator) CarIdComparator.INSTANCE);
		} catch (Exception e2) {
			if (DEBUG) {
				Log.e("TrimCarSeriesDetailTask", "executeUseCase() 分类异常：", e2);
			}
		}
		if (this.callback != null) {
			this.callback.onSuccess(new TrimCarSeriesDetailResponse(arrayList));
		}
	}
}
