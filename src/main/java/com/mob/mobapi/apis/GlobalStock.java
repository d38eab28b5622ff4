/*
 * Queries world stock market lists and stock details, and overrides response parsing with a check
 * on retCode. The public methods hand their arguments to executeAsync with an action code, and
 * execute routes that code to a private request method, which builds the GET parameters.
 * parseResponse turns the raw response text into a map through the responseParser field. It raises
 * a Throwable when the text cannot be parsed or when retCode is anything other than "200".
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.ResponseParser;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;
import java.util.Map;

public class GlobalStock extends API {
	/** 接口名称 */
	public static final String NAME = "GlobalStock";

	/** 全球股市列表查询 */
	public static final int ACTION_QUERY		= 1;

	/** 股票详情查询 */
	public static final int ACTION_QUERY_DETAIL		= 2;

	/**
	 * The constructor is protected, so only this package or a subclass can create instances.
	 */
	protected GlobalStock() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				requestGlobalStock(callback);
				return true;
			}
			case ACTION_QUERY_DETAIL: {
				requestDetail((String) params [0], (String) params [1], (String) params [2], callback);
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
	 * 全球股市列表查询
	 *
	 * @param callback 请求的回调接口
	 */
	public void queryGlobalStock(APICallback callback) {
		executeAsync("/stock/global/query", ACTION_QUERY, callback);
	}

	private void requestGlobalStock(APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		doGet("/stock/global/query", ACTION_QUERY, pairs, callback);
	}

	/**
	 * 股票详情查询，只传第一个非空的参数
	 *
	 * @param code 可[选]股票编码
	 * @param countryName 可[选]国家名
	 * @param continentType 可[选]洲别名
	 * @param callback 请求的回调接口
	 */
	public void queryDetail(String code, String countryName, String continentType, APICallback callback) {
		executeAsync("/stock/global/queryDetail", ACTION_QUERY_DETAIL, callback, code, countryName, continentType);
	}

	private void requestDetail(String code, String countryName, String continentType, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		// Only the first non-empty value is sent. With code "" and countryName "Japan", only
		// countryName goes out and continentType is ignored. If all three are empty, only the base
		// parameters are sent.
		if(!TextUtils.isEmpty(code))
			pairs.add(new KVPair<>("code", code));
		else if(!TextUtils.isEmpty(countryName))
			pairs.add(new KVPair<>("countryName", countryName));
		else if(!TextUtils.isEmpty(continentType))
			pairs.add(new KVPair<>("continentType", continentType));
		doGet("/stock/global/queryDetail", ACTION_QUERY_DETAIL, pairs, callback);
	}

	/** retCode 不为 "200" 时视为请求失败 */
	@Override
	public Map<String, Object> parseResponse(String response) throws Throwable {
		Map<String, Object> resultMap = responseParser.parse(response);
		if (resultMap == null)
			throw new Throwable("response is illegal: " + response);
		// String.valueOf keeps a missing retCode from throwing here: a missing value becomes
		// "null", which then fails the check below.
		String retCode = String.valueOf(resultMap.get("retCode"));
		if (!"200".equals(retCode))
			throw new Throwable(buildErrorJson(retCode));
		return resultMap;
	}

	private ResponseParser responseParser = new ResponseParser();

}
