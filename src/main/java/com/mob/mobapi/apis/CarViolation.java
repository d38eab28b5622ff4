/*
 * Looks up traffic violations for one vehicle. queryInfo passes four strings to executeAsync.
 * execute builds the request inline rather than in a helper: it appends the four values to the
 * base parameters and sends a GET to the violation path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class CarViolation extends API {
	/** 接口名称 */
	public static final String NAME = "CarViolation";

	/** 车辆违章信息查询 */
	public static final int ACTION_INFO		= 1;

	public CarViolation() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_INFO: {
				ArrayList<KVPair<String>> pairs = buildBaseParams();
				// The params positions are fixed: 0 is the plate number, 1 the plate type, 2 the
				// engine number and 3 the area code, matching the argument order of queryInfo.
				// Swapping any two sends values under the wrong keys.
				pairs.add(new KVPair<>("plateNumber", (String) params [0]));
				pairs.add(new KVPair<>("plateType", (String) params [1]));
				pairs.add(new KVPair<>("engineNumber", (String) params [2]));
				pairs.add(new KVPair<>("areaCode", (String) params [3]));
				doGet("/car/violation", ACTION_INFO, pairs, callback);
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
	 * 车辆违章信息查询
	 *
	 * @param plateNumber 车牌号
	 * @param plateType 车辆类型
	 * @param engineNumber 发动机号
	 * @param areaCode 车牌所在地区编号
	 * @param callback 请求的回调接口
	 */
	public void queryInfo(String plateNumber, String plateType, String engineNumber, String areaCode, APICallback callback) {
		executeAsync("/car/violation", ACTION_INFO, callback, plateNumber, plateType, engineNumber, areaCode);
	}

}
