/*
 * Looks up a cell base station from its mobile country code, network code, location area code and
 * cell identifier. Both public overloads turn their inputs into strings and go through
 * requestStation, which hands them to executeAsync. execute reads the four strings back by
 * position and calls requestStationDetails to send the GET. One overload takes the values from the
 * caller, the other from the current device.
 */
package com.mob.mobapi.apis;

import com.mob.MobSDK;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.utils.DeviceHelper;

import java.util.ArrayList;

/**
 * 基站查询
 */
public class Station extends API {

	public static final String NAME = "Station";
	
	/**
	 * 查询基站
	 */
	public static final int ACTION_QUERY = 1;
	
	@Override
	public String getName() {
		return Station.NAME;
	}
	
	/**
	 * 查询基站
	 * 
	 * @param mcc 移动国家代码
	 * @param mnc 移动网络号码
	 * @param lac 位置区域码
	 * @param nci 小区识别码
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void getBaseStationDetails(int mcc, int mnc, long lac, long nci, APICallback cb) {
		requestStation(String.valueOf(mcc), String.valueOf(mnc),
				String.valueOf(lac), String.valueOf(nci), cb);
	}
	
	/**
	 * 根据当前设备的基站信息查询
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void getBaseStationDetails(APICallback cb) {
		// Values come from DeviceHelper for the current device. MCC and MNC are used as returned,
		// while the area code and cell ID are converted with String.valueOf.
		DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
		requestStation(dh.getMCC(), dh.getMNC(),
				String.valueOf(dh.getCellLac()), String.valueOf(dh.getCellId()), cb);
	}

	// /station/query
	private void requestStation(String mcc, String mnc, String lac, String nci, APICallback cb) {
		executeAsync("/station/query", ACTION_QUERY, cb, mcc, mnc, lac, nci);
	}

	// /station/query
	private void requestStationDetails(String mcc, String mnc, String lac, String nci, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("mcc", mcc));
		params.add(new KVPair<String>("mnc", mnc));
		params.add(new KVPair<String>("lac", lac));
		// The cell identifier is sent under the key cell, not nci.
		params.add(new KVPair<String>("cell", nci));
		doGet("/station/query", ACTION_QUERY, params, cb);
	}
	
	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_QUERY: {
				String mcc = (String) params[0];
				String mnc = (String) params[1];
				String lac = (String) params[2];
				String nci = (String) params[3];
				requestStationDetails(mcc, mnc, lac, nci, cb);
				return true;
			}
		}
		return false;
	}
	
}
