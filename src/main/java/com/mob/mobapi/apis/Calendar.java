/*
 * Fetches almanac information for one date. queryCalendar passes the date to executeAsync under
 * ACTION_QUERY, and execute routes that code to requestCalendar, which adds the date to the base
 * parameters and sends a GET to the same path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Calendar extends API {
	/** 接口名称 */
	public static final String NAME = "Calendar";

	/** 查询老黄历信息 */
	public static final int ACTION_QUERY		= 1;

	public Calendar() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				// The date is read from params[0] as a String and is the only value this action
				// uses.
				requestCalendar((String) params [0], callback);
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
	 * 查询老黄历信息
	 *
	 * @param date 日期
	 * @param callback 请求的回调接口
	 */
	public void queryCalendar(String date, APICallback callback) {
		executeAsync("/appstore/calendar/day", ACTION_QUERY, callback, date);
	}

	private void requestCalendar(String date, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("date", date));
		doGet("/appstore/calendar/day", ACTION_QUERY, pairs, callback);
	}

}
