/*
 * Queries box office figures for a region over three periods: day, week and weekend. Each public
 * query method passes its area to executeAsync with its own action code and path. execute routes
 * that code to the matching private request method, which appends the area to the base parameters
 * and issues a GET to the same path. The path string appears twice per action, once in the query
 * method and once in the request method, so a change to one must be made in the other too.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class BoxOffice extends API {
	/** 接口名称 */
	public static final String NAME = "BoxOffice";

	/** 日票房查询 */
	public static final int ACTION_DAY		= 1;

	/** 周票房查询 */
	public static final int ACTION_WEEK		= 2;

	/** 周末票房查询 */
	public static final int ACTION_WEEKEND		= 3;

	public BoxOffice() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		// Every action reads a single String area from params[0]. Any command other than the three
		// action codes falls through to return false.
		switch (command) {
			case ACTION_DAY: {
				requestDay((String) params [0], callback);
				return true;
			}
			case ACTION_WEEK: {
				requestWeek((String) params [0], callback);
				return true;
			}
			case ACTION_WEEKEND: {
				requestWeekend((String) params [0], callback);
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
	 * 日票房查询
	 *
	 * @param area 地区
	 * @param callback 请求的回调接口
	 */
	public void queryDay(String area, APICallback callback) {
		executeAsync("/boxoffice/day/query", ACTION_DAY, callback, area);
	}

	private void requestDay(String area, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("area", area));
		doGet("/boxoffice/day/query", ACTION_DAY, pairs, callback);
	}

	/**
	 * 周票房查询
	 *
	 * @param area 地区
	 * @param callback 请求的回调接口
	 */
	public void queryWeek(String area, APICallback callback) {
		executeAsync("/boxoffice/week/query", ACTION_WEEK, callback, area);
	}

	private void requestWeek(String area, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("area", area));
		doGet("/boxoffice/week/query", ACTION_WEEK, pairs, callback);
	}

	/**
	 * 周末票房查询
	 *
	 * @param area 地区
	 * @param callback 请求的回调接口
	 */
	public void queryWeekend(String area, APICallback callback) {
		executeAsync("/boxoffice/weekend/query", ACTION_WEEKEND, callback, area);
	}

	private void requestWeekend(String area, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("area", area));
		doGet("/boxoffice/weekend/query", ACTION_WEEKEND, pairs, callback);
	}

}
