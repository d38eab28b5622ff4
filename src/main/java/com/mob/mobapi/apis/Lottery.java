/*
 * Queries lottery draw results and the list of supported lotteries through two endpoints. Each
 * public method passes its arguments to executeAsync with an action code. execute switches on that
 * code, unpacks the arguments by position and calls the matching request method, which builds the
 * base parameters and issues a GET. The list action carries no arguments of its own.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Lottery extends API {

	public static final String NAME = "Lottery";
	
	/**
	 * 彩票查询
	 */
	public static final int ACTION_QUERY = 1;

	/**
	 * 本API所支持的所有彩票列表查询
	 */
	public static final int ACTION_LIST = 2;
	
	@Override
	public String getName() {
		return Lottery.NAME;
	}
	
	/**
	 * 查询彩票信息
	 * 
	 * @param name 彩票名称
	 * @param period 彩票期号(为空时不传)
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryLotteryResults(String name, String period, APICallback cb) {
		executeAsync("/lottery/query", ACTION_QUERY, cb, name, period);
	}

	private void requestLotteryResults(String name, String period, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		// The name is always added. A null or empty period is left out, so the request then has no
		// period key at all.
		params.add(new KVPair<String>("name", name));
		if (!TextUtils.isEmpty(period)) {
			params.add(new KVPair<String>("period", period));
		}
		doGet("/lottery/query", ACTION_QUERY, params, cb);
	}
	
	/**
	 * 列出API所支持的所有彩票
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryLotteryList(APICallback cb) {
		executeAsync("/lottery/list", ACTION_LIST, cb);
	}
	
	private void requestLotteryList(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/lottery/list", ACTION_LIST, params, cb);
	}
	
	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_QUERY: {
				String name = (String) params[0];
				String period = (String) params[1];
				requestLotteryResults(name, period, cb);
				return true;
			}
			case ACTION_LIST: {
				requestLotteryList(cb);
				return true;
			}
		}
		
		return false;
	}

}
