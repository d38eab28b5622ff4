/*
 * Queries flight data: city airport three-letter codes, flights by flight number and flights by
 * route. Each public method passes its arguments to executeAsync with an action code, and execute
 * dispatches on that code. The code list needs no inputs and is sent straight from execute. The
 * other two actions go through private helpers, which add their parameters to the base list before
 * a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Flight extends API {
	/** 接口名称 */
	public static final String NAME = "Flight";

	/** 查询三字码信息 */
	public static final int ACTION_QUERY_THREE_CODE		= 1;

	/** 根据航班号查询航班信息 */
	public static final int ACTION_QUERY_BY_NO		= 2;

	/** 根据航线查询航班信息 */
	public static final int ACTION_QUERY_BY_LINE		= 3;

	public Flight() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY_THREE_CODE: {
				// This action sends only the base parameters, so params is not read.
				doGet("/flight/city/query", ACTION_QUERY_THREE_CODE, buildBaseParams(), callback);
				return true;
			}
			case ACTION_QUERY_BY_NO: {
				requestByNo((String) params [0], callback);
				return true;
			}
			case ACTION_QUERY_BY_LINE: {
				// Route lookups read start from params[0] and end from params[1]; reversing them
				// queries the opposite direction.
				requestByLine((String) params [0], (String) params [1], callback);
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
	 * 查询城市机场三字码信息
	 *
	 * @param callback 请求的回调接口
	 */
	public void queryCityAirportThreeCodes(APICallback callback) {
		executeAsync("/flight/city/query", ACTION_QUERY_THREE_CODE, callback);
	}

	/**
	 * 根据航班号查询航班信息
	 *
	 * @param name 航班号
	 * @param callback 请求的回调接口
	 */
	public void queryByNo(String name, APICallback callback) {
		executeAsync("/flight/no/query", ACTION_QUERY_BY_NO, callback, name);
	}

	private void requestByNo(String name, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("name", name));
		doGet("/flight/no/query", ACTION_QUERY_BY_NO, pairs, callback);
	}

	/**
	 * 根据航线查询航班信息
	 *
	 * @param start 起点城市名称
	 * @param end 终点城市名称
	 * @param callback 请求的回调接口
	 */
	public void queryByLine(String start, String end, APICallback callback) {
		executeAsync("/flight/line/query", ACTION_QUERY_BY_LINE, callback, start, end);
	}

	private void requestByLine(String start, String end, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("start", start));
		// Both city names are sent even when null or empty.
		pairs.add(new KVPair<>("end", end));
		doGet("/flight/line/query", ACTION_QUERY_BY_LINE, pairs, callback);
	}

}
