/*
 * Queries gold futures and gold spot prices. queryFuture and querySpot pass their action codes to
 * executeAsync with no arguments. execute then sends a GET with only the base parameters to the
 * matching path, so neither action reads params.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;

public class Gold extends API {
	/** 接口名称 */
	public static final String NAME = "Gold";

	/** 黄金期货查询 */
	public static final int ACTION_FUTURE		= 1;

	/** 黄金现货查询 */
	public static final int ACTION_SPOT		= 2;

	public Gold() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_FUTURE: {
				doGet("/gold/future/query", ACTION_FUTURE, buildBaseParams(), callback);
				return true;
			}
			case ACTION_SPOT: {
				doGet("/gold/spot/query", ACTION_SPOT, buildBaseParams(), callback);
				return true;
			}
		}

		// Codes other than ACTION_FUTURE and ACTION_SPOT are reported as not handled.
		return false;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 黄金期货查询
	 *
	 * @param callback 请求的回调接口
	 */
	public void queryFuture(APICallback callback) {
		executeAsync("/gold/future/query", ACTION_FUTURE, callback);
	}

	/**
	 * 黄金现货查询
	 *
	 * @param callback 请求的回调接口
	 */
	public void querySpot(APICallback callback) {
		executeAsync("/gold/spot/query", ACTION_SPOT, callback);
	}

}
