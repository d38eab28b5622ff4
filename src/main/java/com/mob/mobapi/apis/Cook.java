/*
 * Queries recipe categories, searches recipes and fetches recipe details. Each public method
 * passes its arguments to executeAsync with an action code. execute routes that code to a private
 * request method, which adds its parameters to the base list and sends a GET to the same path.
 * Search is the only action with optional or defaulted parameters.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public final class Cook extends API {
	/** 接口名称 */
	public static final String NAME = "Cook";

	/** 菜谱分类查询 */
	public static final int ACTION_CATEGORY_QUERY		= 1;

	/** 菜谱搜索 */
	public static final int ACTION_MENU_SEARCH		= 2;

	/** 菜谱详情查询 */
	public static final int ACTION_MENU_QUERY		= 3;

	/**
	 * 构造函数
	 */
	public Cook() {
	}

	@Override
	public final boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_CATEGORY_QUERY: {
				requestCategory(callback);
				return true;
			}
			case ACTION_MENU_SEARCH: {
				// Search reads params in the order cid, name, page, size. page and size are cast
				// to Integer and unboxed, so a null in either throws NullPointerException.
				requestMenuSearch((String) params [0], (String) params [1], (Integer) params [2], (Integer) params [3], callback);
				return true;
			}
			case ACTION_MENU_QUERY: {
				requestMenu((String) params [0], callback);
				return true;
			}
		}

		return false;
	}

	@Override
	public final String getName() {
		return NAME;
	}

	/**
	 * 菜谱分类查询
	 *
	 * @param callback 请求的回调接口
	 */
	public final void queryCategory(APICallback callback) {
		executeAsync("/v1/cook/category/query", ACTION_CATEGORY_QUERY, callback);
	}

	private void requestCategory(APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		doGet("/v1/cook/category/query", ACTION_CATEGORY_QUERY, pairs, callback);
	}

	/**
	 * 菜谱搜索
	 *
	 * @param cid 分类id
	 * @param name 可[选]菜名，为空时不传
	 * @param page 页码，小于等于0时为第1页
	 * @param size 条数，小于等于0时为20条
	 * @param callback 请求的回调接口
	 */
	public final void searchMenu(String cid, String name, int page, int size, APICallback callback) {
		executeAsync("/v1/cook/menu/search", ACTION_MENU_SEARCH, callback, cid, name, page, size);
	}

	private void requestMenuSearch(String cid, String name, int page, int size, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("cid", cid));
		// TextUtils.isEmpty is true for both null and "", so a missing name is left out of the
		// request rather than sent empty.
		if(!TextUtils.isEmpty(name)) {
			pairs.add(new KVPair<>("name", name));
		}
		// Non-positive values fall back to defaults: page -2 becomes 1 and size 0 becomes 20,
		// while page 3 and size 50 are sent unchanged.
		page = page <= 0 ? 1 : page;
		pairs.add(new KVPair<>("page", String.valueOf(page)));
		size = size <= 0 ? 20 : size;
		pairs.add(new KVPair<>("size", String.valueOf(size)));
		doGet("/v1/cook/menu/search", ACTION_MENU_SEARCH, pairs, callback);
	}

	/**
	 * 菜谱详情查询
	 *
	 * @param id 菜谱详情ID
	 * @param callback 请求的回调接口
	 */
	public final void queryMenu(String id, APICallback callback) {
		executeAsync("/v1/cook/menu/query", ACTION_MENU_QUERY, callback, id);
	}

	private void requestMenu(String id, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("id", id));
		doGet("/v1/cook/menu/query", ACTION_MENU_QUERY, pairs, callback);
	}

}
