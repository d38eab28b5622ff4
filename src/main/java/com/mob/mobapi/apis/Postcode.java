/*
 * Offers three postcode lookups: address by postcode, the list of provinces, cities and districts,
 * and postcode by address. Each public method passes its arguments to executeAsync with an action
 * code. execute switches on that code, unpacks the arguments by position and calls the matching
 * request method, which builds the query parameters and issues a GET. The class and its overrides
 * are final.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 邮编查询
 */
public final class Postcode extends API {
	public static final String NAME = "Postcode";

	/**
	 * 根据邮政编码查询地址信息
	 */
	public static final int ACTION_QUERY = 1;

	/**
	 * 列表可用的省份和城市地区等地名
	 */
	public static final int ACTION_PCD = 2;

	/**
	 * 根据地址查询邮政编码
	 */
	public static final int ACTION_SEARCH = 3;

	@Override
	public final String getName() {
		return Postcode.NAME;
	}
	
	/**
	 * 根据邮政编码查询地址信息
	 * 
	 * @param postcode 邮政编码
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public final void postcodeToAddress(String postcode, APICallback cb) {
		executeAsync("/v1/postcode/query", ACTION_QUERY, cb, postcode);
	}
	
	private void requestPostcodeQuery(String postcode, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("code", postcode));
		doGet("/v1/postcode/query", ACTION_QUERY, params, cb);
	}
	
	/**
	 * 列表可用的省份和城市地区等地名
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public final void listAddress(APICallback cb) {
		executeAsync("/v1/postcode/pcd", ACTION_PCD, cb);
	}

	private void requestPostcodeList(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/v1/postcode/pcd", ACTION_PCD, params, cb);
	}
	
	/**
	 * 根据地址查询邮政编码
	 * 
	 * @param provinceId 省份ID
	 * @param cityId 城市ID
	 * @param districtId 区县ID(不大于0时不传)
	 * @param word 地址关键字(为空时不传)
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public final void addressToPostcode(String provinceId, int cityId, int districtId, String word, APICallback cb){
		executeAsync("/v1/postcode/search", ACTION_SEARCH, cb, provinceId, cityId, districtId, word);
	}

	private void requestPostcodeSearch(String provinceId, int cityId, int districtId, String word, APICallback cb){
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("pid", provinceId));
		// The city ID is always sent, converted to text, even when it is zero or negative.
		params.add(new KVPair<String>("cid", String.valueOf(cityId)));
		// District and keyword are optional: a districtId of 0 or below drops the did key, and a
		// null or empty word drops the word key. For example, ("1", 3, 0, "") sends only pid=1 and
		// cid=3 besides the base parameters.
		if (districtId > 0) {
			params.add(new KVPair<String>("did", String.valueOf(districtId)));
		}
		if (!TextUtils.isEmpty(word)) {
			params.add(new KVPair<String>("word", word));
		}
		doGet("/v1/postcode/search", ACTION_SEARCH, params, cb);
	}
	
	@Override
	public final boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case Postcode.ACTION_QUERY: {
				String postcode = (String) params[0];
				requestPostcodeQuery(postcode, cb);
				return true;
			}
			case Postcode.ACTION_PCD: {
				requestPostcodeList(cb);
				return true;
			}
			case Postcode.ACTION_SEARCH: {
				String provinceId = (String) params[0];
				// The two int arguments arrive boxed as Integer; casting and unboxing here throws
				// if either one is missing or null.
				int cityId = (Integer) params[1];
				int districtId = (Integer) params[2];
				String word = (String) params[3];
				requestPostcodeSearch(provinceId, cityId, districtId, word, cb);
				return true;
			}
		}
		return false;
	}

}
