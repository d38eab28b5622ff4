/*
 * Looks up where a phone number is registered. phoneNumberToAddress passes the number to
 * executeAsync under ACTION_ADDRESS; execute casts it back and calls requestMobileAddress, which
 * sends it as the phone parameter of a GET. The class and its overridden methods are final, so no
 * subclass can change this routing.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 手机归属地查询
 */
public final class Mobile extends API {
	public static final String NAME = "Mobile";

	/**
	 * 查询手机信息
	 */
	public static final int ACTION_ADDRESS = 1;
	
	@Override
	public final String getName() {
		return Mobile.NAME;
	}
	
	/**
	 * 查询手机归属信息
	 * 
	 * @param phone 手机号
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public final void phoneNumberToAddress(String phone, APICallback cb) {
		executeAsync("/v1/mobile/address/query", ACTION_ADDRESS, cb, phone);
	}

	private void requestMobileAddress(String phone, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("phone", phone));
		doGet("/v1/mobile/address/query", ACTION_ADDRESS, params, cb);
	}

	@Override
	public final boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_ADDRESS: {
				String phone = (String) params[0];
				requestMobileAddress(phone, cb);
				return true;
			}
		}
		return false;
	}

}
