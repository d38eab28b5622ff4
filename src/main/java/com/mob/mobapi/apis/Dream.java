/*
 * Searches dream interpretations by keyword, with paging. queryDream passes name, page and size to
 * executeAsync. execute routes ACTION_QUERY to requestDream, which normalises the paging values
 * and sends a GET with all three parameters.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Dream extends API {
	/** 接口名称 */
	public static final String NAME = "Dream";

	/** 查询周公解梦信息 */
	public static final int ACTION_QUERY		= 1;

	public Dream() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				// page and size arrive boxed and are cast to Integer, so a null in either throws
				// NullPointerException when unboxed.
				requestDream((String) params [0], (Integer) params [1], (Integer) params [2], callback);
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
	 * 查询周公解梦信息
	 *
	 * @param name 内容
	 * @param page 页码，小于等于0时为第1页
	 * @param size 条数，小于等于0时为20条
	 * @param callback 请求的回调接口
	 */
	public void queryDream(String name, int page, int size, APICallback callback) {
		executeAsync("/appstore/dream/search", ACTION_QUERY, callback, name, page, size);
	}

	private void requestDream(String name, int page, int size, APICallback callback) {
		// Page -1 is sent as 1 and size 0 as 20; positive values pass through unchanged.
		page = page <= 0 ? 1 : page;
		size = size <= 0 ? 20 : size;
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("name", name));
		pairs.add(new KVPair<>("page", String.valueOf(page)));
		pairs.add(new KVPair<>("size", String.valueOf(size)));
		doGet("/appstore/dream/search", ACTION_QUERY, pairs, callback);
	}

}
