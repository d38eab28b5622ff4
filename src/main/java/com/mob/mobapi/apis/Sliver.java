/*
 * Fetches silver prices, futures and spot, from two endpoints. queryFuture and querySpot each call
 * executeAsync with their own action code and no arguments. execute switches on the code and calls
 * the matching request method, which issues a GET with only the base parameters.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 白银价格
 */
public class Sliver extends API {

	public static final String NAME = "Sliver";

	/**
	 * 白银期货
	 */
	public static final int ACTION_FUTURE = 1;

	/**
	 * 白银现货
	 */
	public static final int ACTION_SPOT = 2;

	@Override
	public String getName() {
		return Sliver.NAME;
	}

	/**
	 * 查询白银期货价格
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryFuture(APICallback cb) {
		executeAsync("/finance/silver/shfuture/query", ACTION_FUTURE, cb);
	}

	// /finance/silver/shfuture/query
	private void requestSliverFuture(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/finance/silver/shfuture/query", ACTION_FUTURE, params, cb);
	}

	/**
	 * 查询白银现货价格
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void querySpot(APICallback cb) {
		executeAsync("/gold/silver/spot/query", ACTION_SPOT, cb);
	}

	// /gold/silver/spot/query
	private void requestSliverSpot(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/gold/silver/spot/query", ACTION_SPOT, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			// Neither action reads params, so an empty argument array is enough for both branches.
			case ACTION_FUTURE: {
				requestSliverFuture(cb);
				return true;
			}
			case ACTION_SPOT: {
				requestSliverSpot(cb);
				return true;
			}
		}
		// Codes other than the two defined ones fall through to false.
		return false;
	}

}
