/*
 * Looks up an identity card number through one remote endpoint. queryIDCard passes the number to
 * executeAsync under ACTION_QUERY; execute unpacks it and calls requestIDCard, which sends it as
 * the cardno parameter of a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 身份证信息
 */
public class IDCard extends API {

	public static final String NAME = "IDCard";

	/**
	 * 查询身份证信息
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return IDCard.NAME;
	}

	/**
	 * 查询身份证信息
	 * 
	 * @param id 身份证号码
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryIDCard(String id, APICallback cb) {
		executeAsync("/idcard/query", ACTION_QUERY, cb, id);
	}

	private void requestIDCard(String id, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("cardno", id));
		doGet("/idcard/query", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_QUERY: {
				String id = (String) params[0];
				requestIDCard(id, cb);
				return true;
			}
		}
		// Action codes other than ACTION_QUERY are not handled here and report false.
		return false;
	}

}
