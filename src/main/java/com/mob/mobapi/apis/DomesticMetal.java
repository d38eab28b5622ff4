/*
 * Queries domestic precious metal spot prices for one exchange. querySpot passes the exchange code
 * to executeAsync under ACTION_SPOT, and execute routes that code to requestSpot, which adds the
 * code to the base parameters and sends a GET to the same path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class DomesticMetal extends API {
	/** 接口名称 */
	public static final String NAME = "DomesticMetal";

	/** 国内贵金属现货 */
	public static final int ACTION_SPOT		= 1;

	public DomesticMetal() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_SPOT: {
				requestSpot((String) params [0], callback);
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
	 * 国内贵金属现货查询
	 *
	 * @param exchange 交易所代码
	 * @param callback 请求的回调接口
	 */
	public void querySpot(String exchange, APICallback callback) {
		executeAsync("/finance/domestic/spot/query", ACTION_SPOT, callback, exchange);
	}

	private void requestSpot(String exchange, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		// The exchange code is sent as given, with no empty check.
		pairs.add(new KVPair<>("exchange", exchange));
		doGet("/finance/domestic/spot/query", ACTION_SPOT, pairs, callback);
	}

}
