/*
 * Looks up details for an IP address. queryIPStore passes the address to executeAsync under
 * ACTION_QUERY; execute casts it back and calls requestIPStore, which sends it as the ip parameter
 * of a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * IP地址详情
 */
public class IPStore extends API {

	public static final String NAME = "IPStore";

	/**
	 * 查询IP地址详情
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return IPStore.NAME;
	}
	
	/**
	 * 查询IP地址详情
	 * 
	 * @param ip ip
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryIPStore(String ip, APICallback cb) {
		executeAsync("/ip/query", ACTION_QUERY, cb, ip);
	}

	private void requestIPStore(String ip, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("ip", ip));
		doGet("/ip/query", ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_QUERY: {
				// The single argument must be a String; anything else fails this cast with a
				// ClassCastException.
				String ip = (String) params[0];
				requestIPStore(ip, cb);
				return true;
			}
		}
		return false;
	}

}
