/*
 * Looks up bank card information by card number through a single query action. queryBankCard hands
 * the card number to executeAsync under ACTION_QUERY, and execute maps that action code to
 * requestBankCard, which builds the GET parameters and sends them to the same path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class BankCard extends API {
	/** 接口名称 */
	public static final String NAME = "BankCard";

	/** 查询银行卡信息 */
	public static final int ACTION_QUERY		= 1;

	public BankCard() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_QUERY: {
				// params[0] must be the card number as a String, or the cast throws
				// ClassCastException.
				requestBankCard((String) params [0], callback);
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
	 * 查询银行卡信息
	 *
	 * @param card 银行卡卡号
	 * @param callback 请求的回调接口
	 */
	public void queryBankCard(String card, APICallback callback) {
		executeAsync("/appstore/bank/card/query", ACTION_QUERY, callback, card);
	}

	private void requestBankCard(String card, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("card", card));
		doGet("/appstore/bank/card/query", ACTION_QUERY, pairs, callback);
	}

}
