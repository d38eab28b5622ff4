/*
 * Queries the almanac for one date. queryLaoHuangLi passes the date to executeAsync under
 * ACTION_QUERY; execute reads it back and calls requestLaoHuangLi, which sends it as the date
 * parameter of a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 老黄历
 */
public class LaoHuangLi extends API {

	public static final String NAME = "LaoHuangLi";

	/**
	 * 查询老黄历
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return LaoHuangLi.NAME;
	}

	/**
	 * 查询老黄历
	 * 
	 * @param date 日期
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryLaoHuangLi(String date, APICallback cb) {
		executeAsync("/appstore/laohuangli/day", ACTION_QUERY, cb, date);
	}

	// /appstore/laohuangli/day
	private void requestLaoHuangLi(String date, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		// The date string is added exactly as given, with no format check and no empty test.
		params.add(new KVPair<String>("date", date));
		doGet("/appstore/laohuangli/day", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case LaoHuangLi.ACTION_QUERY: {
				String date = (String) params[0];
				requestLaoHuangLi(date, cb);
				return true;
			}
		}
		return false;
	}

}
