/*
 * Looks up an idiom by its text. queryIdiom passes the name to executeAsync under ACTION_QUERY;
 * execute unpacks it and calls requestIdiom, which adds it as the name parameter and issues a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 成语解析
 */
public class Idiom extends API {

	public static final String NAME = "Idiom";

	/**
	 * 查询成语解析
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return Idiom.NAME;
	}
	
	/**
	 * 查询成语解析
	 * 
	 * @param name 成语
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryIdiom(String name, APICallback cb) {
		executeAsync("/appstore/idiom/query", ACTION_QUERY, cb, name);
	}

	// /appstore/idiom/query
	private void requestIdiom(String name, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("name", name));
		doGet("/appstore/idiom/query", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case Idiom.ACTION_QUERY: {
				String name = (String) params[0];
				requestIdiom(name, cb);
				return true;
			}
		}
		// Any action code other than ACTION_QUERY is not handled and returns false.
		return false;
	}

}
