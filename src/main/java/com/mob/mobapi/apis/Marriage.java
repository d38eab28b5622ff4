/*
 * Queries a compatibility reading for a man and a woman from each one's birth date and hour.
 * queryMarriage hands the four strings to executeAsync under ACTION_QUERY. execute reads them back
 * at positions 0 to 3 and calls requestMarriage, which sends them in a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 两人生肖看胜合
 */
public class Marriage extends API {

	public static final String NAME = "Marriage";

	/**
	 * 查询一日两人生肖看胜合
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return Marriage.NAME;
	}

	/**
	 * 查询一日两人生肖看胜合
	 * 
	 * @param man_date 男出生日期
	 * @param man_hour 男出生时辰
	 * @param woman_date 女出生日期
	 * @param woman_hour 女出生时辰
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryMarriage(String man_date, String man_hour, String woman_date, String woman_hour, APICallback cb) {
		executeAsync("/appstore/marriage/day", ACTION_QUERY, cb, man_date, man_hour, woman_date, woman_hour);
	}

	// /appstore/marriage/day
	private void requestMarriage(String man_date, String man_hour, String woman_date, String woman_hour, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		// The request keys are spelled menDate, menHour, womanDate and womanHour, not after the
		// Java parameter names.
		params.add(new KVPair<String>("menDate", man_date));
		params.add(new KVPair<String>("menHour", man_hour));
		params.add(new KVPair<String>("womanDate", woman_date));
		params.add(new KVPair<String>("womanHour", woman_hour));
		doGet("/appstore/marriage/day", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case Marriage.ACTION_QUERY: {
				// The order is man date, man hour, woman date, woman hour, matching queryMarriage;
				// all four must be Strings.
				String man_date = (String) params[0];
				String man_hour = (String) params[1];
				String woman_date = (String) params[2];
				String woman_hour = (String) params[3];
				requestMarriage(man_date, man_hour, woman_date, woman_hour, cb);
				return true;
			}
		}
		return false;
	}

}
