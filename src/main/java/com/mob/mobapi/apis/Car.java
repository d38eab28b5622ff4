/*
 * Queries car brands, car series by name and car series by brand id. Each public method passes its
 * arguments to executeAsync with an action code, and execute dispatches on that code. The brand
 * list needs no extra parameters and is sent straight from execute. The two series lookups go
 * through private helpers, each of which adds one named parameter before issuing a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Car extends API {
	/** 接口名称 */
	public static final String NAME = "Car";

	/** 品牌列表查询 */
	public static final int ACTION_BRAND		= 1;

	/** 车型名称查询 */
	public static final int ACTION_SERIES_NAME		= 2;

	/** 车型查询 */
	public static final int ACTION_SERIES		= 3;

	public Car() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_BRAND: {
				// The brand query sends only the base parameters, so params is not read and may be
				// empty.
				doGet("/car/brand/query", ACTION_BRAND, buildBaseParams(), callback);
				return true;
			}
			case ACTION_SERIES_NAME: {
				requestSeriesName((String) params [0], callback);
				return true;
			}
			case ACTION_SERIES: {
				// For ACTION_SERIES, params[0] is sent as the cid parameter, which is the brand
				// id.
				requestSeries((String) params [0], callback);
				return true;
			}
		}

		return false;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 品牌列表查询
	 *
	 * @param callback 请求的回调接口
	 */
	public void queryBrand(APICallback callback) {
		executeAsync("/car/brand/query", ACTION_BRAND, callback);
	}

	/**
	 * 车型名称查询
	 *
	 * @param name 车系名称
	 * @param callback 请求的回调接口
	 */
	public void querySeriesName(String name, APICallback callback) {
		executeAsync("/car/seriesname/query", ACTION_SERIES_NAME, callback, name);
	}

	private void requestSeriesName(String name, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("name", name));
		doGet("/car/seriesname/query", ACTION_SERIES_NAME, pairs, callback);
	}

	/**
	 * 车型查询
	 *
	 * @param cid 品牌Id
	 * @param callback 请求的回调接口
	 */
	public void querySeries(String cid, APICallback callback) {
		executeAsync("/car/series/query", ACTION_SERIES, callback, cid);
	}

	private void requestSeries(String cid, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("cid", cid));
		doGet("/car/series/query", ACTION_SERIES, pairs, callback);
	}

}
