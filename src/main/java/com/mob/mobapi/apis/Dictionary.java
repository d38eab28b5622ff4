/*
 * Looks up dictionary entries for a character. queryDictionary passes the character to
 * executeAsync under ACTION_QUERY, and execute routes that code to requestDictionary, which adds
 * the character as the name parameter and sends a GET to the same path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Dictionary extends API {
	/** 接口名称 */
	public static final String NAME = "Dictionary";

	/** 查询字典信息 */
	public static final int ACTION_QUERY		= 1;

	public Dictionary() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				// The character is read from params[0] as a String. Any other command returns
				// false below.
				requestDictionary((String) params [0], callback);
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
	 * 查询字典信息
	 *
	 * @param name 要查询的字
	 * @param callback 请求的回调接口
	 */
	public void queryDictionary(String name, APICallback callback) {
		executeAsync("/appstore/dictionary/query", ACTION_QUERY, callback, name);
	}

	private void requestDictionary(String name, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("name", name));
		doGet("/appstore/dictionary/query", ACTION_QUERY, pairs, callback);
	}

}
