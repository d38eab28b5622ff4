/*
 * Queries a fortune reading for a mobile number. queryMobileLucky passes the number to
 * executeAsync under ACTION_QUERY; execute reads it back and calls requestMobileLucky, which sends
 * it as the mobile parameter of a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 手机号码配运势
 */
public class MobileLucky extends API {

	public static final String NAME = "MobileLucky";

	/**
	 * 手机号码查询吉凶
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return MobileLucky.NAME;
	}
	
	/**
	 * 手机号码查询吉凶
	 * 
	 * @param mobile 手机号
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryMobileLucky(String mobile, APICallback cb) {
		executeAsync("/appstore/lucky/mobile/query", ACTION_QUERY, cb, mobile);
	}

	// /appstore/lucky/mobile/query
	private void requestMobileLucky(String mobile, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("mobile", mobile));
		doGet("/appstore/lucky/mobile/query", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case MobileLucky.ACTION_QUERY: {
				// Only one positional argument is expected, and it must be the number as a String.
				String mobile = (String) params[0];
				requestMobileLucky(mobile, cb);
				return true;
			}
		}
		return false;
	}

}
