/*
 * Looks up events that happened on a given day in history. queryHistory passes the day string to
 * executeAsync under ACTION_QUERY, and execute routes that code to requestHistory, which adds the
 * string as the day parameter and sends a GET to the same path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class History extends API {
	/** 接口名称 */
	public static final String NAME = "History";

	/** 查询历史上的今天的事 */
	public static final int ACTION_QUERY		= 1;

	public History() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				// The day is read from params[0] as a String.
				requestHistory((String) params [0], callback);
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
	 * 查询历史上的今天的事
	 *
	 * @param day 月日
	 * @param callback 请求的回调接口
	 */
	public void queryHistory(String day, APICallback callback) {
		executeAsync("/appstore/history/query", ACTION_QUERY, callback, day);
	}

	private void requestHistory(String day, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("day", day));
		doGet("/appstore/history/query", ACTION_QUERY, pairs, callback);
	}

}
