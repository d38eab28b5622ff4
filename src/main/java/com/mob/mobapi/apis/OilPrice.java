/*
 * Fetches daily fuel prices by province. queryOilPrice calls executeAsync under ACTION_QUERY with
 * no extra arguments; execute then calls requestOilPrice, which issues a GET carrying only the
 * base parameters.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class OilPrice extends API {
	
	public static final String NAME = "OilPrice";

	/**
	 * 获取国内各省每天油价查询
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return OilPrice.NAME;
	}
	
	/**
	 * 获取国内各省每天油价详情
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryOilPrice(APICallback cb) {
		executeAsync("/oil/price/province/query", ACTION_QUERY, cb);
	}
	
	// /oil/price/province/query
	private void requestOilPrice(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/oil/price/province/query", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case OilPrice.ACTION_QUERY: {
				requestOilPrice(cb);
				return true;
			}
		}
		// Returning false signals an action code this class does not handle.
		return false;
	}

}
