/*
 * Queries air quality for a city, optionally narrowed by province. query passes both names to
 * executeAsync, and execute routes ACTION_QUERY to requestEnvironment. That method always sends
 * the city, adds the province only when one is given, and then issues a GET.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Environment extends API {
	/** 接口名称 */
	public static final String NAME = "Environment";

	/** 空气质量指标查询 */
	public static final int ACTION_QUERY		= 1;

	public Environment() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				requestEnvironment((String) params [0], (String) params [1], callback);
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
	 * 空气质量指标查询
	 *
	 * @param city 城市名称
	 * @param province 可[选]省级名称，为空时不传
	 * @param callback 请求的回调接口
	 */
	public void query(String city, String province, APICallback callback) {
		executeAsync("/environment/query", ACTION_QUERY, callback, city, province);
	}

	private void requestEnvironment(String city, String province, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("city", city));
		// A null or empty province is left out, so city "Suzhou" with province "" sends only the
		// city.
		if(!TextUtils.isEmpty(province)) {
			pairs.add(new KVPair<>("province", province));
		}
		doGet("/environment/query", ACTION_QUERY, pairs, callback);
	}

}
