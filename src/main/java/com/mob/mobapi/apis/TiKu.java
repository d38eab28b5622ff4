/*
 * Pages through driving-test question banks and through a practice question bank with its
 * categories, over four endpoints. Each public method passes its arguments to executeAsync with an
 * action code. execute switches on the code, unpacks the arguments by position and calls a request
 * method that builds parameters and issues a GET. The two driving-test subjects share requestKeMu,
 * which picks the endpoint from the action code it receives.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 驾考题库
 */
public class TiKu extends API {
	
	public static final String NAME = "TiKu";

	/**
	 * 驾考科目一
	 */
	public static final int ACTION_KEMU1 = 1;

	/**
	 * 驾考科目四
	 */
	public static final int ACTION_KEMU4 = 2;
	
	/**
	 * 实务题库列表
	 */
	public static final int ACTION_SHITIKU_CATEGORY = 3;

	/**
	 * 实务题库具体内容
	 */
	public static final int ACTION_SHITIKU = 4;
	
	@Override
	public String getName() {
		return TiKu.NAME;
	}
	
	/**
	 * 驾考科目一查询
	 * 
	 * @param page 页数
	 * @param size 条数(默认每次查询10条)
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryKeMu1(int page, int size, APICallback cb) {
		executeAsync("/tiku/kemu1/query", ACTION_KEMU1, cb, page, size);
	}
	
	/**
	 * 驾考科目四查询
	 * 
	 * @param page 页数
	 * @param size 条数(默认每次查询10条)
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryKeMu4(int page, int size, APICallback cb) {
		executeAsync("/tiku/kemu4/query", ACTION_KEMU4, cb, page, size);
	}
	
	private void requestKeMu(int keMu, int page, int size, APICallback cb) {
		// Non-positive paging values fall back to defaults: page 0 becomes 1 and size -5 becomes
		// 10, so the request always carries a page of at least 1.
		if (page <= 0) {
			page = 1;
		}
		if (size <= 0) {
			size = 10;
		}
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("page", String.valueOf(page)));
		params.add(new KVPair<String>("size", String.valueOf(size)));
		
		// Only ACTION_KEMU1 selects the subject-one path. Every other code, in practice
		// ACTION_KEMU4, selects subject four, and the same code is passed on to doGet.
		String api = keMu == ACTION_KEMU1 ? "/tiku/kemu1/query" : "/tiku/kemu4/query";
		doGet(api, keMu, params, cb);
	}
	
	/**
	 * 查询实务题库列表
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryShiTiKuCategory(APICallback cb) {
		executeAsync("/tiku/shitiku/category/query", ACTION_SHITIKU_CATEGORY, cb);
	}
	
	// /tiku/shitiku/category/query
	private void requestCategory(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/tiku/shitiku/category/query", ACTION_SHITIKU_CATEGORY, params, cb);
	}
	
	/**
	 * 查询实务题库
	 * 
	 * @param category 实务题库类型
	 * @param page 页数
	 * @param size 条数(默认每次查询10条)
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryShiTiKu(String category, int page, int size, APICallback cb) {
		executeAsync("/tiku/shitiku/query", ACTION_SHITIKU, cb, category, page, size);
	}
	
	// /tiku/shitiku/query
	private void requestShiTiKu(String category, int page, int size, APICallback cb) {
		if (page <= 0) {
			page = 1;
		}
		if (size <= 0) {
			size = 10;
		}
		ArrayList<KVPair<String>> params = buildBaseParams();
		// The category is sent under the key cid as given, without an empty check.
		params.add(new KVPair<String>("cid", category));
		params.add(new KVPair<String>("page", String.valueOf(page)));
		params.add(new KVPair<String>("size", String.valueOf(size)));
		doGet("/tiku/shitiku/query", ACTION_SHITIKU, params, cb);
	}
	
	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_KEMU1:
			// Both subjects share one branch, and the action code itself is forwarded so
			// requestKeMu can choose the endpoint.
			case ACTION_KEMU4: {
				int page = (Integer) params[0];
				int size = (Integer) params[1];
				requestKeMu(action, page, size, cb);
				return true;
			}
			case ACTION_SHITIKU_CATEGORY: {
				requestCategory(cb);
				return true;
			}
			case ACTION_SHITIKU: {
				String category = (String) params[0];
				int page = (Integer) params[1];
				int size = (Integer) params[2];
				requestShiTiKu(category, page, size, cb);
				return true;
			}
		}
		
		return false;
	}

}
