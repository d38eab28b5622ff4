/*
 * Queries foreign exchange data: RMB quotations by bank, the currency list, a currency by code and
 * paged real-time rates. Each public method passes its arguments to executeAsync with its own
 * action code. execute routes that code to a private request method, which adds any parameters to
 * the base list and sends a GET to the matching path. The quotation bank is the only optional
 * value, and the real-time page is the only defaulted one.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Exchange extends API {
	/** 接口名称 */
	public static final String NAME = "Exchange";

	/** 外汇人民币牌价查询 */
	public static final int ACTION_RMB_QUOTATION		= 1;

	/** 外汇币种查询 */
	public static final int ACTION_CURRENCY		= 2;

	/** 外汇代码查询 */
	public static final int ACTION_BY_CODE		= 3;

	/** 币种实时汇率查询 */
	public static final int ACTION_REAL_TIME		= 4;

	public Exchange() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_RMB_QUOTATION: {
				requestRMBQuotation((String) params [0], callback);
				return true;
			}
			case ACTION_CURRENCY: {
				requestCurrency(callback);
				return true;
			}
			case ACTION_BY_CODE: {
				requestByCode((String) params [0], callback);
				return true;
			}
			case ACTION_REAL_TIME: {
				// Real-time rates read two Integers from params, so a null in either throws
				// NullPointerException on unboxing.
				requestRealTime((Integer) params [0], (Integer) params [1], callback);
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
	 * 外汇人民币牌价查询
	 *
	 * @param bank 可[选]银行，为空时不传
	 * @param callback 请求的回调接口
	 */
	public void queryRMBQuotation(String bank, APICallback callback) {
		executeAsync("/exchange/rmbquot/query", ACTION_RMB_QUOTATION, callback, bank);
	}

	private void requestRMBQuotation(String bank, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		// A null or empty bank sends no bank parameter, which leaves the request with only the
		// base parameters.
		if(!TextUtils.isEmpty(bank)) {
			pairs.add(new KVPair<>("bank", bank));
		}
		doGet("/exchange/rmbquot/query", ACTION_RMB_QUOTATION, pairs, callback);
	}

	/**
	 * 外汇币种查询
	 *
	 * @param callback 请求的回调接口
	 */
	public void queryCurrency(APICallback callback) {
		executeAsync("/exchange/currency/query", ACTION_CURRENCY, callback);
	}

	private void requestCurrency(APICallback callback) {
		// The currency list takes no inputs, so only the base parameters are sent.
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		doGet("/exchange/currency/query", ACTION_CURRENCY, pairs, callback);
	}

	/**
	 * 外汇代码查询
	 *
	 * @param code 缩写代码
	 * @param callback 请求的回调接口
	 */
	public void queryByCode(String code, APICallback callback) {
		executeAsync("/exchange/code/query", ACTION_BY_CODE, callback, code);
	}

	private void requestByCode(String code, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("code", code));
		doGet("/exchange/code/query", ACTION_BY_CODE, pairs, callback);
	}

	/**
	 * 币种实时汇率查询
	 *
	 * @param page 页码，小于等于0时为第1页
	 * @param size 条数
	 * @param callback 请求的回调接口
	 */
	public void queryRealTime(int page, int size, APICallback callback) {
		executeAsync("/exchange/query", ACTION_REAL_TIME, callback, page, size);
	}

	private void requestRealTime(int page, int size, APICallback callback) {
		// Only page is adjusted, so page 0 becomes 1. size is sent as passed, so size 0 goes out
		// as "0".
		page = page <= 0 ? 1 : page;
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("page", String.valueOf(page)));
		pairs.add(new KVPair<>("size", String.valueOf(size)));
		doGet("/exchange/query", ACTION_REAL_TIME, pairs, callback);
	}

}
