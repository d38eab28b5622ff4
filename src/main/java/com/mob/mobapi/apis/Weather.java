/*
 * Wraps weather endpoints as four actions: a query by city, the list of supported cities, a query
 * by IP and the list of types. Public methods pass a path, a code and arguments to executeAsync.
 * execute casts the arguments back and builds parameters from buildBaseParams before calling
 * doGet. Optional province and IP fields are left out when null or empty.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 天气查询
 */
public final class Weather extends API{
	
	/**
	 * 获取API名称
	 * @return String
	 */
	@Override
	public final String getName() {
		return NAME;
	}
	
	/**
	 * 执行网络请求操作
	 * @param action 请求操作索引
	 * @param callback 请求操作回调
	 * @param args 请求接口参数
	 * @return boolean
	 */
	@Override
	public final boolean execute(int action, APICallback callback, Object ... args) {
	    // ACTION_QUERY and ACTION_IP read two strings from args and the other two actions read
	    // none; an unknown code returns false.
	    switch (action) {
	    	//城市天气查询
	    	case ACTION_QUERY: 
	    	{
	    		requestByCityName((String)args[0], (String)args[1], callback);
	    	}
	    	return true;
	    	
	    	//查询支持的城市列表
	    	case ACTION_CITYS: 
	    	{
	    		requestSupportedCities(callback);
	    	}
	    	return true;
	    	
	    	//IP对应位置天气查询
	    	case ACTION_IP: 
	    	{
	    		requestByIPAddress((String)args[0], (String)args[1], callback);
	    	}
	    	return true;
	    	
	    	//查询类型列表
	    	case ACTION_TYPE: 
	    	{
	    		// The type list has no request method of its own; its GET is built inline with the
	    		// base fields only.
	    		doGet("/v1/weather/type", ACTION_TYPE, buildBaseParams(), callback);
	    	}
	    	return true;
	    }
	    return false;
	}
	

	/**
	 * 城市天气查询
	 * @param callback 请求回调
	 */
	public final void queryByCityName(String cityName, APICallback callback) {
		// Delegates with a null province, which requestByCityName then leaves out.
		queryByCityName(cityName, null, callback);
	}
	

	/**
	 * 城市天气查询
	 * @param callback 请求回调
	 */
	public final void queryByCityName(String cityName, String provinceName, APICallback callback) {
		executeAsync("/v1/weather/query", ACTION_QUERY, callback, new Object[]{cityName, provinceName});
	}
	

	/**
	 * 城市天气查询，省份为空时不提交
	 * @param callback 请求回调
	 */
	private void requestByCityName(String cityName, String provinceName, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	// city is added even when null or empty; only province is checked.
    	params.add(new KVPair<String>("city", cityName));
    	if(!TextUtils.isEmpty(provinceName)){
			params.add(new KVPair<String>("province", provinceName));
		}
		doGet("/v1/weather/query", ACTION_QUERY, params, callback);
	}
	
	
	/**
	 * 查询支持的城市列表
	 * @param callback 请求回调
	 */
	public final void getSupportedCities(APICallback callback) {
		// An empty array is passed, and execute reads no arguments for this action.
		executeAsync("/v1/weather/citys", ACTION_CITYS, callback, new Object[0]);
	}
	
	
	/**
	 * 查询支持的城市列表
	 * @param callback 请求回调
	 */
	private void requestSupportedCities(APICallback callback) {
		doGet("/v1/weather/citys", ACTION_CITYS, buildBaseParams(), callback);
	}
	
	
	/**
	 * IP对应位置天气查询
	 * @param callback 请求回调
	 */
	public final void queryByIPAddress(APICallback callback) {
		// With ip and province both null, only the base fields are sent.
		queryByIPAddress(null, null, callback);
	}
	
	
	/**
	 * IP对应位置天气查询
	 * @param callback 请求回调
	 */
	public final void queryByIPAddress(String ip, APICallback callback) {
		queryByIPAddress(ip, null, callback);
	}
	
	
	/**
	 * IP对应位置天气查询
	 * @param callback 请求回调
	 */
	public final void queryByIPAddress(String ip, String provinceName, APICallback callback) {
		executeAsync("/v1/weather/ip", ACTION_IP, callback, new Object[]{ip, provinceName});
	}
	
	
	/**
	 * IP对应位置天气查询，IP或省份为空时不提交
	 * @param callback 请求回调
	 */
	private void requestByIPAddress(String ip, String provinceName, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	// TextUtils.isEmpty treats null and "" alike, so ip null with province "x" sends only the
    	// province field.
    	if(!TextUtils.isEmpty(ip)){
			params.add(new KVPair<String>("ip", ip));
		}
    	if(!TextUtils.isEmpty(provinceName)){
			params.add(new KVPair<String>("province", provinceName));
		}
		doGet("/v1/weather/ip", ACTION_IP, params, callback);
	}
	
	
	/**
	 * 查询类型列表
	 * @param callback 请求回调
	 */
	public final void queryType(APICallback callback) {
		executeAsync("/v1/weather/type", ACTION_TYPE, callback, new Object[0]);
	}

	
	/**
	 * The action codes below double as the case labels in execute.
	 */
	public static final String NAME = "Weather";
	//城市天气查询
	public static final int ACTION_QUERY = 1;
	//查询支持的城市列表
	public static final int ACTION_CITYS = 2;
	//IP对应位置天气查询
	public static final int ACTION_IP = 3;
	//查询类型列表
	public static final int ACTION_TYPE = 4;
}
